package swagger.eps.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson reads and writes this enum only through Adapter, using the string in value rather than the
 * constant name.
 */
@JsonAdapter(FinesDataItems$FineStateEnum.Adapter.class)
public enum FinesDataItems$FineStateEnum {
    NOT_PAYED("NOT_PAYED"),
    
    PAYED("PAYED");

    private String value;

    FinesDataItems$FineStateEnum(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match on the wire string; unknown or null text yields null.
     */
    public static FinesDataItems$FineStateEnum fromValue(String text) {
        for (FinesDataItems$FineStateEnum b : FinesDataItems$FineStateEnum.values()) {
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

    public static class Adapter extends TypeAdapter<FinesDataItems$FineStateEnum> {
        @Override
        public void write(final JsonWriter jsonWriter, final FinesDataItems$FineStateEnum enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public FinesDataItems$FineStateEnum read(final JsonReader jsonReader) throws IOException {
            // An unrecognised state from the server becomes null instead of failing the whole
            // parse.
            String value = jsonReader.nextString();
            return FinesDataItems$FineStateEnum.fromValue(String.valueOf(value));
        }
    }
}
