/*
 * Reads and writes JSON objects as Map<String, Object> trees for Gson. read walks the token stream
 * recursively: objects become LinkedHashMaps, arrays become ArrayLists, and each number becomes an
 * Integer, Long or Double. write walks the same kinds of values back out, so a map that was read
 * can be written again.
 */
package app.billing2;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson adapter for {@code Map<String, Object>} message bodies. Unlike Gson's default, which makes
 * every number a Double, whole numbers come back as Integer (Long when too big for an int), so a
 * field such as "commandType" can be cast to int. Nested objects are maps, arrays are lists.
 */
public class MapTypeAdapter extends TypeAdapter<Map<String, Object>> {

    @Override
    public Map<String, Object> read(JsonReader in) throws IOException {
        // A top-level JSON null gives a null map; any other non-object token makes beginObject
        // throw.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return readObject(in);
    }

    private Map<String, Object> readObject(JsonReader in) throws IOException {
        // LinkedHashMap keeps keys in input order; a repeated key keeps its first position but
        // takes the last value.
        Map<String, Object> map = new LinkedHashMap<>();
        in.beginObject();
        while (in.hasNext()) {
            map.put(in.nextName(), readValue(in));
        }
        in.endObject();
        return map;
    }

    private Object readValue(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_OBJECT:
                return readObject(in);
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(readValue(in));
                }
                in.endArray();
                return list;
            case STRING:
                return in.nextString();
            case NUMBER:
                // The number is taken as its literal text so the digits themselves decide the
                // type, not a parsed double.
                String number = in.nextString();
                double d = Double.parseDouble(number);
                // "Whole" means the literal has no point and no exponent, such as "42" or "-7".
                boolean whole = !number.contains(".") && !number.contains("e") && !number.contains("E");
                // A literal like "3.0" or "1e3" still becomes integral when its value is a whole
                // number below 9e15, so "1e3" gives Integer 1000, while "2.5" stays Double.
                if (whole || (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15)) {
                    long l = whole ? Long.parseLong(number) : (long) d;
                    // Values that fit an int become Integer; "3000000000" becomes Long.
                    if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                        return (int) l;
                    }
                    return l;
                }
                return d;
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Any other token at a value position, such as END_OBJECT, means malformed input.
                throw new IllegalStateException("Unexpected JSON token " + in.peek());
        }
    }

    @Override
    public void write(JsonWriter out, Map<String, Object> value) throws IOException {
        writeValue(out, value);
    }

    /**
     * Keys are written through String.valueOf. Any value that is not a map, collection, number or
     * boolean is written as its String.valueOf text.
     */
    private void writeValue(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.name(String.valueOf(e.getKey()));
                writeValue(out, e.getValue());
            }
            out.endObject();
        } else if (value instanceof Collection) {
            out.beginArray();
            for (Object o : (Collection<?>) value) {
                writeValue(out, o);
            }
            out.endArray();
        } else if (value instanceof Number) {
            out.value((Number) value);
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else {
            out.value(String.valueOf(value));
        }
    }
}
