package swagger.eps.client;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import m.f.a.i_2;
import m.f.a.q.b;

public class JSON$OffsetDateTimeTypeAdapter extends TypeAdapter<i_2> {

    private b dateTimeFormatter;

    public JSON$OffsetDateTimeTypeAdapter() {
        this(b.k);
    }

    public JSON$OffsetDateTimeTypeAdapter(b dateTimeFormatter) {
        this.dateTimeFormatter = dateTimeFormatter;
    }

    @Override
    public void write(JsonWriter out, i_2 date) throws IOException {
        if (date == null) {
            out.nullValue();
        } else {
            out.value(dateTimeFormatter.b(date));
        }
    }

    @Override
    public i_2 read(JsonReader in) throws IOException {
        switch(in.peek()) {
            case NULL:
                in.nextNull();
                return null;
            default:
                String date = in.nextString();
                // A trailing +0000 offset is rewritten to Z before parsing, e.g.
                // 2020-01-02T03:04:05+0000 becomes 2020-01-02T03:04:05Z; any other offset passes
                // through unchanged.
                if (date.endsWith("+0000")) {
                    date = date.substring(0, date.length()-5) + "Z";
                }
                return i_2.v(date, dateTimeFormatter);
        }
    }
}
