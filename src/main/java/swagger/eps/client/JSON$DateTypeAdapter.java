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

/**
 * Gson TypeAdapter for java.util.Date type
 * If the dateFormat is null, ISO8601Utils will be used.
 */
public class JSON$DateTypeAdapter extends TypeAdapter<Date> {

    /**
     * When null, both read and write fall back to ISO 8601 through ISO8601Utils.
     */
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
                // The true flag keeps milliseconds, and the output is in UTC, e.g.
                // 2020-01-02T03:04:05.678Z.
                value = ISO8601Utils.format(date, true);
            }
            out.value(value);
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        // Both IllegalArgumentException and ParseException are rethrown as JsonParseException, so
        // a malformed date gives callers one failure type.
        try {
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
                        // ParsePosition(0) starts parsing at the first character of the string.
                        return ISO8601Utils.parse(date, new ParsePosition(0));
                    } catch (ParseException e) {
                        throw new JsonParseException(e);
                    }
            }
        } catch (IllegalArgumentException e) {
            throw new JsonParseException(e);
        }
    }
}
