/*
 * Holds three enums for the states of a fine record, each bound through @JsonAdapter to its own
 * Gson adapter so the JSON carries the constant's stored string. Writing emits getValue(), and
 * reading takes the next JSON string and looks it up with fromValue, which scans the constants in
 * declaration order. A string that matches no constant, including one in a different letter case,
 * reads as null instead of failing, so fields of these types can be null after parsing.
 */
package swagger.eps.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class FinesDataItems {

    /**
     * Binding the adapter to the enum type itself makes Gson use it for every value of this type
     * without separate registration.
     */
    @JsonAdapter(FineStateEnum.Adapter.class)
    public enum FineStateEnum {
        NOT_PAYED("NOT_PAYED"),

        PAYED("PAYED");

        private String value;

        FineStateEnum(String value) {
            this.value = value;
        }

        /**
         * Exact, case-sensitive match against each stored value, so "payed" or an unlisted state
         * returns null, and a null text matches nothing and also returns null.
         */
        public static FineStateEnum fromValue(String text) {
            for (FineStateEnum b : FineStateEnum.values()) {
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

        public static class Adapter extends TypeAdapter<FineStateEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final FineStateEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public FineStateEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                // String.valueOf only re-wraps the String that nextString returned, and the lookup
                // result, possibly null, is returned to Gson as is.
                return FineStateEnum.fromValue(String.valueOf(value));
            }
        }
    }

    @JsonAdapter(FsspStateEnum.Adapter.class)
    public enum FsspStateEnum {
        UNKNOWN("UNKNOWN"),

        SENDED("SENDED"),

        /**
         * The comma before the semicolon is legal Java and adds no constant. SENDED is the stored
         * wire string, so it must stay spelled this way for lookups to match.
         */
        CLOSED("CLOSED"),;

        private String value;

        FsspStateEnum(String value) {
            this.value = value;
        }

        public static FsspStateEnum fromValue(String text) {
            for (FsspStateEnum b : FsspStateEnum.values()) {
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

        public static class Adapter extends TypeAdapter<FsspStateEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final FsspStateEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public FsspStateEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return FsspStateEnum.fromValue(String.valueOf(value));
            }
        }
    }

    @JsonAdapter(RnipFineStateEnum.Adapter.class)
    public enum RnipFineStateEnum {
        /**
         * Unlike FineStateEnum this set has UNKNOWN, so a value of this type can be an explicit
         * unknown state from the server as well as null for unmatched text.
         */
        UNKNOWN("UNKNOWN"),

        NOT_PAYED("NOT_PAYED"),

        PAYED("PAYED");

        private String value;

        RnipFineStateEnum(String value) {
            this.value = value;
        }

        public static RnipFineStateEnum fromValue(String text) {
            for (RnipFineStateEnum b : RnipFineStateEnum.values()) {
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

        public static class Adapter extends TypeAdapter<RnipFineStateEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final RnipFineStateEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public RnipFineStateEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return RnipFineStateEnum.fromValue(String.valueOf(value));
            }
        }
    }
}
