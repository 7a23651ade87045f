/*
 * Reads typed values from a JSONObject and falls back to false, 0, 0 or null when the key is
 * missing or its value cannot be converted. It also writes a list of longs as a JSON object keyed
 * by index.
 */
package com.landania.youmiam.util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    public static boolean getBool(JSONObject jsonObject, String key) {
        boolean value = false;
        // has() avoids an exception for a missing key. A value that is present but fails
        // conversion is printed and the default is returned; the same pattern repeats in each
        // getter below.
        if (jsonObject.has(key)) {
            try {
                value = jsonObject.getBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static long getLong(JSONObject jsonObject, String key) {
        long value = 0;
        if (jsonObject.has(key)) {
            try {
                value = jsonObject.getLong(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static int getInt(JSONObject jsonObject, String key) {
        int value = 0;
        if (jsonObject.has(key)) {
            try {
                value = jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static String getString(JSONObject jsonObject, String key) {
        String value = null;
        if (jsonObject.has(key)) {
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    // We assume we have only number in the list!
    public static String getJsonStringFromLongList(List<Long> longList) {

        if (longList == null) {
            return null;
        }

        try {
            int i = 0;
            JSONObject jsonObject = new JSONObject();
            for (Long l : longList) {
                // Keys are the running index as strings. A null element takes an index but leaves
                // no key, since putting null removes the mapping.
                jsonObject.put("" + (i++), l);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            return null;
        }
    }

}
