/*
 * Static helpers that turn one JSON value into a Java value, with a default for absent data; the
 * typed readers of AbstractDeserializer delegate here. Every method first calls isMissing, so a
 * caller can pass jsonObject.get(key) directly without checking that the key exists.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * Static reads of a single JSON value as sent by the server, where flags come as booleans, 0/1
 * numbers or strings. A missing value (null) or a JSON null gives false, 0 or null.
 */
public class CommonDeserializer {

    /**
     * Private because the class has only static methods and is never instantiated.
     */
    private CommonDeserializer() {
    }

    private static boolean isMissing(JsonElement element) {
        return element == null || element.isJsonNull();
    }

    public static String getString(JsonElement element) {
        if (isMissing(element)) {
            return null;
        }
        return element.getAsString();
    }

    /**
     * True for true, any non-zero number, and the strings "1" and "true" (any case); false for
     * everything else.
     */
    public static boolean getBoolean(JsonElement element) {
        // An object or an array gives false rather than an error.
        if (isMissing(element) || !element.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // Compared as a double, so 0.0 is false and 0.5 is true.
            return primitive.getAsDouble() != 0;
        }
        // The text is trimmed, so " TRUE " is true; "yes" and "0" are false.
        String value = primitive.getAsString().trim();
        return value.equals("1") || value.equalsIgnoreCase("true");
    }

    public static long getLong(JsonElement element) {
        if (isMissing(element)) {
            return 0;
        }
        // Throws for text that is not a number, unlike getDouble, which returns null.
        return element.getAsLong();
    }

    public static int getInteger(JsonElement element) {
        if (isMissing(element)) {
            return 0;
        }
        return element.getAsInt();
    }

    /**
     * Null when the value is missing or is not a number (an empty string, for instance).
     */
    public static Double getDouble(JsonElement element) {
        if (isMissing(element)) {
            return null;
        }
        // Only NumberFormatException is caught. An object or an array still throws from
        // getAsDouble.
        try {
            return element.getAsDouble();
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
