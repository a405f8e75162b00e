package swagger.eps.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Статус операции
 */
@JsonAdapter(HistoryRecordResponse$StatusEnum.Adapter.class)
public enum HistoryRecordResponse$StatusEnum {
    /**
     * Reordering constants changes ordinal() and the scan order of fromValue but not the JSON
     * form, which uses only value.
     */
    REGISTERED("REGISTERED"),
    
    NOT_PAID("NOT_PAID"),
    
    IN_PROGRESS_PAYMASTER("IN_PROGRESS_PAYMASTER"),
    
    IN_PROGRESS("IN_PROGRESS"),
    
    PAID("PAID");

    private String value;

    HistoryRecordResponse$StatusEnum(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive lookup; null or unknown text returns null.
     */
    public static HistoryRecordResponse$StatusEnum fromValue(String text) {
        for (HistoryRecordResponse$StatusEnum b : HistoryRecordResponse$StatusEnum.values()) {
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

    public static class Adapter extends TypeAdapter<HistoryRecordResponse$StatusEnum> {
        @Override
        public void write(final JsonWriter jsonWriter, final HistoryRecordResponse$StatusEnum enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public HistoryRecordResponse$StatusEnum read(final JsonReader jsonReader) throws IOException {
            // A status the enum does not list deserializes to null instead of aborting the parse.
            String value = jsonReader.nextString();
            return HistoryRecordResponse$StatusEnum.fromValue(String.valueOf(value));
        }
    }
}
