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

public class JSON$SqlDateTypeAdapter extends TypeAdapter<java.sql.Date> {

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
                // With no format set, java.sql.Date.toString gives the yyyy-mm-dd form, e.g.
                // 2020-01-02.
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
                        // Only the millisecond value of the parsed date is carried over into the
                        // java.sql.Date.
                        return new java.sql.Date(dateFormat.parse(date).getTime());
                    }
                    // Only ParseException is wrapped in JsonParseException here; any other runtime
                    // exception from the parser propagates unchanged.
                    return new java.sql.Date(ISO8601Utils.parse(date, new ParsePosition(0)).getTime());
                } catch (ParseException e) {
                    throw new JsonParseException(e);
                }
        }
    }
}
