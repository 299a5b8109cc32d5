/*
 * Reads a string field, returning null for a missing key or a JSON null instead of the "null" text
 * optString would give. Other values come back as text, so 5 gives "5".
 */
package com.garvizo.util;

import org.json.JSONObject;

public class JSONUtil {

    /** obj 为 null 或没有该键时返回 null */
    public static String getString(JSONObject obj, String key) {
        if (obj == null || !obj.has(key) || obj.isNull(key)) {
            return null;
        }
        return obj.optString(key);
    }
}
