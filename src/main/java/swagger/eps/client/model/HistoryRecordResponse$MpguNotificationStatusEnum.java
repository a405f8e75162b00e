package swagger.eps.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Статус операции в части нотификации МПГУ
 */
@JsonAdapter(HistoryRecordResponse$MpguNotificationStatusEnum.Adapter.class)
public enum HistoryRecordResponse$MpguNotificationStatusEnum {
    /**
     * Shares its wire values with the other notification status enums but stays a distinct type.
     */
    DO_NOT_NOTIFY("DO_NOT_NOTIFY"),
    
    NOTIFICATION_REQUIRED("NOTIFICATION_REQUIRED"),
    
    NOTIFIED("NOTIFIED");

    private String value;

    HistoryRecordResponse$MpguNotificationStatusEnum(String value) {
        this.value = value;
    }

    /**
     * Case-sensitive match on value; any string not listed, or null, returns null.
     */
    public static HistoryRecordResponse$MpguNotificationStatusEnum fromValue(String text) {
        for (HistoryRecordResponse$MpguNotificationStatusEnum b : HistoryRecordResponse$MpguNotificationStatusEnum.values()) {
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

    public static class Adapter extends TypeAdapter<HistoryRecordResponse$MpguNotificationStatusEnum> {
        @Override
        public void write(final JsonWriter jsonWriter, final HistoryRecordResponse$MpguNotificationStatusEnum enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public HistoryRecordResponse$MpguNotificationStatusEnum read(final JsonReader jsonReader) throws IOException {
            // An unknown notification status yields null rather than a parse error, so callers
            // must check for null.
            String value = jsonReader.nextString();
            return HistoryRecordResponse$MpguNotificationStatusEnum.fromValue(String.valueOf(value));
        }
    }
}
