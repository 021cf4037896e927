package com.dx168.framework.dxrpc;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolUtil {

    /**
     * A top-level field of a JSON answer as a string, or defaultValue when it is missing. The
     * answer may be given as a JSONObject, its text, or a Response holding that text.
     */
    public static String getStringProtocolFieldValue(Object res, String key, String defaultValue) throws JSONException {
        // Order matters: a Response becomes text and text becomes a JSONObject, so all three forms
        // reach the last check. null gives defaultValue.
        if (res instanceof Response) {
            res = ((Response) res).getResponseString();
        }
        if (res instanceof String) {
            // Text that is not JSON throws JSONException instead of giving the default.
            res = new JSONObject((String) res);
        }
        return res instanceof JSONObject ? ((JSONObject) res).optString(key, defaultValue) : defaultValue;
    }
}
