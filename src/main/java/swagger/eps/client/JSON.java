/*
 * Converts date and time values to and from JSON strings for Gson, with one TypeAdapter each for
 * java.util.Date, java.sql.Date and the threetenbp LocalDate and OffsetDateTime. Every adapter
 * writes a JSON null for a null value and reads a JSON null back as null. Otherwise it formats or
 * parses with its own formatter field. The two java date adapters fall back to Gson's ISO8601Utils
 * when their DateFormat is null, while the threetenbp ones always go through a DateTimeFormatter.
 * The adapters share no state with each other.
 */
package swagger.eps.client;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Gson type adapters for the gateway models' date types.
 */
public class JSON {

    /**
     * Gson TypeAdapter for java.util.Date type
     * If the dateFormat is null, ISO8601Utils will be used.
     */
    public static class DateTypeAdapter extends TypeAdapter<Date> {

        private DateFormat dateFormat;

        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                String value;
                if (dateFormat != null) {
                    value = dateFormat.format(date);
                } else {
                    // With milliseconds enabled the output is UTC with a Z suffix and three
                    // fraction digits, for example ...T10:00:00.000Z, so the full Date precision
                    // survives.
                    value = ISO8601Utils.format(date, true);
                }
                out.value(value);
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            try {
                // Peeking first is needed because a JSON null must be consumed with nextNull, and
                // nextString on a null token would throw instead of returning null.
                switch (in.peek()) {
                    case NULL:
                        in.nextNull();
                        return null;
                    default:
                        String date = in.nextString();
                        try {
                            if (dateFormat != null) {
                                return dateFormat.parse(date);
                            }
                            // ParsePosition(0) starts parsing at the first character, and
                            // ISO8601Utils accepts a bare date as well as a date-time with an
                            // offset or Z.
                            return ISO8601Utils.parse(date, new ParsePosition(0));
                        } catch (ParseException e) {
                            throw new JsonParseException(e);
                        }
                }
            } catch (IllegalArgumentException e) {
                // Parse failures and any IllegalArgumentException raised while reading both
                // surface as JsonParseException, so a bad date reaches callers as one Gson
                // exception type.
                throw new JsonParseException(e);
            }
        }
    }

    /**
     * Dates travel as strings produced and parsed by dateTimeFormatter; a JSON null maps to a null LocalDate
     * and back.
     */
    public static class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {

        private DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE;

        @Override
        public void write(JsonWriter out, LocalDate date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                out.value(dateTimeFormatter.format(date));
            }
        }

        @Override
        public LocalDate read(JsonReader in) throws IOException {
            switch(in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    String date = in.nextString();
                    // Text that does not fit the formatter throws threetenbp's
                    // DateTimeParseException, which this adapter does not turn into
                    // JsonParseException.
                    return LocalDate.parse(date, dateTimeFormatter);
            }
        }
    }

    /**
     * Carries OffsetDateTime as text in the formatter given to the constructor. The no-argument
     * constructor picks ISO_OFFSET_DATE_TIME, which writes the offset with a colon or as Z.
     */
    public static class OffsetDateTimeTypeAdapter extends TypeAdapter<OffsetDateTime> {

        private DateTimeFormatter dateTimeFormatter;

        public OffsetDateTimeTypeAdapter() {
            this(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        }

        public OffsetDateTimeTypeAdapter(DateTimeFormatter dateTimeFormatter) {
            this.dateTimeFormatter = dateTimeFormatter;
        }

        @Override
        public void write(JsonWriter out, OffsetDateTime date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                out.value(dateTimeFormatter.format(date));
            }
        }

        @Override
        public OffsetDateTime read(JsonReader in) throws IOException {
            switch(in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    String date = in.nextString();
                    // ISO_OFFSET_DATE_TIME reads an offset with a colon, such as +00:00, or Z, so
                    // a value ending in the colonless +0000 has those five characters replaced by
                    // Z: ...T10:00:00+0000 becomes ...T10:00:00Z. Only +0000 is rewritten, and an
                    // offset such as +0300 reaches the formatter unchanged.
                    if (date.endsWith("+0000")) {
                        date = date.substring(0, date.length()-5) + "Z";
                    }
                    return OffsetDateTime.parse(date, dateTimeFormatter);
            }
        }
    }

    public static class SqlDateTypeAdapter extends TypeAdapter<java.sql.Date> {

        private DateFormat dateFormat;

        @Override
        public void write(JsonWriter out, java.sql.Date date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                String value;
                if (dateFormat != null) {
                    value = dateFormat.format(date);
                } else {
                    // toString gives year-month-day with no time, and read parses that form back
                    // through ISO8601Utils, so the default write and read pair round-trips a date.
                    value = date.toString();
                }
                out.value(value);
            }
        }

        @Override
        public java.sql.Date read(JsonReader in) throws IOException {
            switch(in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    String date = in.nextString();
                    try {
                        if (dateFormat != null) {
                            return new java.sql.Date(dateFormat.parse(date).getTime());
                        }
                        return new java.sql.Date(ISO8601Utils.parse(date, new ParsePosition(0)).getTime());
                    } catch (ParseException e) {
                        throw new JsonParseException(e);
                    }
            }
        }
    }
}
