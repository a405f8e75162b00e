package swagger.eps.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(FinesDataItems$FsspStateEnum.Adapter.class)
public enum FinesDataItems$FsspStateEnum {
    UNKNOWN("UNKNOWN"),

    SENDED("SENDED"),

    /**
     * The trailing comma before the semicolon is legal Java; these three constants are the full
     * set.
     */
    CLOSED("CLOSED"),;

    private String value;

    FinesDataItems$FsspStateEnum(String value) {
        this.value = value;
    }

    /**
     * Case-sensitive match on value; text matching no constant, or null, returns null.
     */
    public static FinesDataItems$FsspStateEnum fromValue(String text) {
        for (FinesDataItems$FsspStateEnum b : FinesDataItems$FsspStateEnum.values()) {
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

    public static class Adapter extends TypeAdapter<FinesDataItems$FsspStateEnum> {
        @Override
        public void write(final JsonWriter jsonWriter, final FinesDataItems$FsspStateEnum enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public FinesDataItems$FsspStateEnum read(final JsonReader jsonReader) throws IOException {
            // Unknown state strings deserialize to null rather than raising an error, so callers
            // must handle null.
            String value = jsonReader.nextString();
            return FinesDataItems$FsspStateEnum.fromValue(String.valueOf(value));
        }
    }
}
