package swagger.eps.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Статус операции в части нотификации РНИП
 */
@JsonAdapter(HistoryRecordResponse$RnipNotificationStatusEnum.Adapter.class)
public enum HistoryRecordResponse$RnipNotificationStatusEnum {
    /**
     * Same wire values as the other notification enums; Adapter maps them by value string, not by
     * constant name.
     */
    DO_NOT_NOTIFY("DO_NOT_NOTIFY"),
    
    NOTIFICATION_REQUIRED("NOTIFICATION_REQUIRED"),
    
    NOTIFIED("NOTIFIED");

    private String value;

    HistoryRecordResponse$RnipNotificationStatusEnum(String value) {
        this.value = value;
    }

    /**
     * Returns null instead of throwing when text is null or matches no value.
     */
    public static HistoryRecordResponse$RnipNotificationStatusEnum fromValue(String text) {
        for (HistoryRecordResponse$RnipNotificationStatusEnum b : HistoryRecordResponse$RnipNotificationStatusEnum.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<HistoryRecordResponse$RnipNotificationStatusEnum> {
        @Override
        public void write(final JsonWriter jsonWriter, final HistoryRecordResponse$RnipNotificationStatusEnum enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public HistoryRecordResponse$RnipNotificationStatusEnum read(final JsonReader jsonReader) throws IOException {
            // An unrecognised status becomes null, leaving the rest of the response intact.
            String value = jsonReader.nextString();
            return HistoryRecordResponse$RnipNotificationStatusEnum.fromValue(String.valueOf(value));
        }
    }
}
