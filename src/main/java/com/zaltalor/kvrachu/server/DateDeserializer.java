/*
 * Gson deserializer that reads timestamps in the form "yyyy-MM-dd HH:mm:ss.SSS" and interprets
 * them as UTC. Fraction digits past three are cut off before parsing. A string that still fails to
 * parse is logged and yields null.
 */
package com.zaltalor.kvrachu.server;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateDeserializer implements JsonDeserializer<Date> {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String date = json.getAsString();
        // Keep only millisecond precision of the fractional second
        int dot = date.lastIndexOf('.');
        // The check is true only when more than three characters follow the last dot. For example,
        // a fraction ".1234567" is cut to ".123", while ".12" is left unchanged.
        if (dot >= 0 && date.length() - dot > 4) {
            date = date.substring(0, dot + 4);
        }

        // Change the date format to match one given in the JSON
        SimpleDateFormat formatter = new SimpleDateFormat(PATTERN, Locale.getDefault());
        // The string carries no zone, so UTC is fixed here. Otherwise the device time zone would
        // shift the resulting Date.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            return formatter.parse(date);
        } catch (ParseException e) {
            Log.e("DateDeserializer", "Failed to parse Date due to: ", e);
            // Returning null lets the rest of the object deserialize, with only this field left
            // empty.
            return null;
        }
    }
}
