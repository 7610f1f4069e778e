package com.zaltalor.kvrachu.server;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.zaltalor.kvrachu.util.Strings;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * The type Gson raw request body converter.
 */
public final class GsonRawRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;


    /**
     * Instantiates a new Gson raw request body converter.
     *
     * @param gson    the gson
     * @param adapter the adapter type adapter
     */
    public GsonRawRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * The value is turned into JSON, read back as a string-to-string map, and joined as key=value
     * pairs with '&', each key and value URL-encoded. For example, {"a":"1","b":"2 & 3"} gives
     * a=1&b=2+%26+3. The values must be JSON primitives, because nested objects or arrays make
     * Gson throw.
     */
    @Override
    public RequestBody convert(T value) throws IOException {
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        String s = gson.toJson(value);
        Map<String, String> map = null;
        // When this check fails, the map stays null and the body is empty.
        if (Strings.notEmpty(value)) {
            map = gson.fromJson(s, type);
        }

        StringBuilder body = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                // A null key aborts the whole conversion.
                if (key == null) throw new IllegalArgumentException("Parameter query map contained null key.");

                String val = entry.getValue();
                // The separator is added before every entry but the first, even when the value is
                // null.
                body.append(body.length() > 0 ? '&' : "");
                if (val != null) {
                    body.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(val, "UTF-8"));
                }
            }
        }

        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
