/*
 * Parses a JSON string into a Date using a fixed pattern with a numeric zone offset. On a parse
 * failure it logs the error and returns null.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.landania.youmiam.logger.AppLogger;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {
    public Date deserialize(final JsonElement json, final Type typeOfT,
                            final JsonDeserializationContext context) throws JsonParseException {
        try{
            // A new formatter is made per call because SimpleDateFormat keeps mutable state and
            // cannot be shared across threads.
            final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            return formatter.parse(json.getAsString());
        }
        catch (ParseException pe) {
            AppLogger.d("Parse error", pe);
        }
        // Reached only after a ParseException, so the target Date field ends up null instead of
        // failing the whole parse.
        return null;
    }
}
