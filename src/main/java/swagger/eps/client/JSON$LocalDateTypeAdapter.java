package swagger.eps.client;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import m.f.a.e_2;
import m.f.a.q.b;

/**
 * Dates travel as strings produced and parsed by dateTimeFormatter; a JSON null maps to a null e_2
 * and back.
 */
public class JSON$LocalDateTypeAdapter extends TypeAdapter<e_2> {

    private b dateTimeFormatter;

    @Override
    public void write(JsonWriter out, e_2 date) throws IOException {
        if (date == null) {
            out.nullValue();
        } else {
            out.value(dateTimeFormatter.b(date));
        }
    }

    @Override
    public e_2 read(JsonReader in) throws IOException {
        switch(in.peek()) {
            case NULL:
                // The null token must be consumed so the reader moves past it.
                in.nextNull();
                return null;
            default:
                String date = in.nextString();
                return e_2.h0(date, dateTimeFormatter);
        }
    }
}
