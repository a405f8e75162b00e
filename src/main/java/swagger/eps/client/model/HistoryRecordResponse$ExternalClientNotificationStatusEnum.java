package swagger.eps.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Статус операции в части нотификации внешних клиентов
 */
@JsonAdapter(HistoryRecordResponse$ExternalClientNotificationStatusEnum.Adapter.class)
public enum HistoryRecordResponse$ExternalClientNotificationStatusEnum {
    /**
     * Same three wire values as the MPGU and RNIP notification enums, but a separate type, so
     * constants cannot be assigned across them.
     */
    DO_NOT_NOTIFY("DO_NOT_NOTIFY"),
    
    NOTIFICATION_REQUIRED("NOTIFICATION_REQUIRED"),
    
    NOTIFIED("NOTIFIED");

    private String value;

    HistoryRecordResponse$ExternalClientNotificationStatusEnum(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive lookup by value; returns null for null or unknown text.
     */
    public static HistoryRecordResponse$ExternalClientNotificationStatusEnum fromValue(String text) {
        for (HistoryRecordResponse$ExternalClientNotificationStatusEnum b : HistoryRecordResponse$ExternalClientNotificationStatusEnum.values()) {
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

    public static class Adapter extends TypeAdapter<HistoryRecordResponse$ExternalClientNotificationStatusEnum> {
        @Override
        public void write(final JsonWriter jsonWriter, final HistoryRecordResponse$ExternalClientNotificationStatusEnum enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public HistoryRecordResponse$ExternalClientNotificationStatusEnum read(final JsonReader jsonReader) throws IOException {
            // An unlisted status string from the server becomes null, and the rest of the record
            // still parses.
            String value = jsonReader.nextString();
            return HistoryRecordResponse$ExternalClientNotificationStatusEnum.fromValue(String.valueOf(value));
        }
    }
}
