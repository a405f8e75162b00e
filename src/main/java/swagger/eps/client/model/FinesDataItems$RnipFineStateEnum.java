package swagger.eps.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(FinesDataItems$RnipFineStateEnum.Adapter.class)
public enum FinesDataItems$RnipFineStateEnum {
    /**
     * UNKNOWN is a real constant sent by the server, distinct from the null that fromValue returns
     * for unmatched text.
     */
    UNKNOWN("UNKNOWN"),

    NOT_PAYED("NOT_PAYED"),

    PAYED("PAYED");

    private String value;

    FinesDataItems$RnipFineStateEnum(String value) {
        this.value = value;
    }

    /**
     * Compares against value with exact, case-sensitive equals; no match gives null.
     */
    public static FinesDataItems$RnipFineStateEnum fromValue(String text) {
        for (FinesDataItems$RnipFineStateEnum b : FinesDataItems$RnipFineStateEnum.values()) {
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

    public static class Adapter extends TypeAdapter<FinesDataItems$RnipFineStateEnum> {
        @Override
        public void write(final JsonWriter jsonWriter, final FinesDataItems$RnipFineStateEnum enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public FinesDataItems$RnipFineStateEnum read(final JsonReader jsonReader) throws IOException {
            // A state string the enum does not list leaves the field null instead of failing
            // deserialization.
            String value = jsonReader.nextString();
            return FinesDataItems$RnipFineStateEnum.fromValue(String.valueOf(value));
        }
    }
}
