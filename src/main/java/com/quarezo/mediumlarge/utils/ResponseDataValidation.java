/*
 * Reads a typed value for a key from a JSONObject. If the key is absent or its value can't be read
 * as that type, it returns a default ("", 0 or false) instead of throwing. JSONExceptions are
 * printed, except in the boolean reader, which drops them silently.
 */
package com.quarezo.mediumlarge.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseDataValidation {

    public static String reponseStringData(JSONObject response, String key)
    {
        String jsonData = "";
        try {

            if (response.has(key) && (response.getString(key) != null)) {
                // The literal text "null" is mapped to "", so {"name":"null"} gives "".
                jsonData = response.getString(key).equals("null") ? "" : response.getString(key);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonData;
    }
    public static double reponseDoubleData(JSONObject response, String key)
    {
        double jsonData = 0;
        try {

            // A stored 0 and a missing key both give 0, so callers can't tell them apart. A
            // non-numeric value throws inside the try and also ends as 0.
            if (response.has(key) && (response.getDouble(key) != 0)) {
                jsonData = response.getDouble(key);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonData;
    }
    public static long reponseLongData(JSONObject response, String key)
    {
        long jsonData = 0;
        try {

            // A long or int read follows the same rule: 0 for absent, zero or unreadable values.
            if (response.has(key) && (response.getLong(key) != 0)) {
                jsonData = response.getLong(key);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonData;
    }
    public static int reponseIntegerData(JSONObject response, String key)
    {
        int jsonData = 0;
        try {

            if (response.has(key) && (response.getInt(key) != 0)) {
                jsonData = response.getInt(key);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonData;
    }

    public static boolean reponseBoolData(JSONObject response, String key)
    {
        boolean jsonData = false;
        try {

            // A value that isn't a boolean makes getBoolean throw; the catch leaves the result
            // false.
            if (response.has(key) && (response.get(key) != null)) {
                jsonData = response.getBoolean(key);
            }

        } catch (JSONException e)
        {
            //do nothing
        }
        return jsonData;
    }

}
