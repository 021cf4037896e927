/*
 * Gson helpers. Parsing uses `newGson`, which on API 23 (M) and later excludes final, transient
 * and static fields; on earlier versions it uses a default Gson. `toJson` always uses a default
 * Gson, so serialization still includes final fields.
 */
package com.dx168.framework.dxrpc;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

@NBSInstrumented
class JsonUtils {

    @SuppressWarnings("unchecked")
    public static <T> T jsonToObject(String jsonStr, Class<T> clazz) {
        Gson gson = newGson();
        return NBSGsonInstrumentation.fromJson(gson, jsonStr, clazz);
    }

    public static Object jsonToObject(String resonseString, Type t) {
        Gson gson = newGson();
        return NBSGsonInstrumentation.fromJson(gson, resonseString, t);
    }

    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, obj);
    }

    public static Gson newGson() {
        Gson gson;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // `excludeFieldsWithModifiers` replaces Gson's default exclusions, so transient and
            // static are listed again along with final.
            gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create();
        } else {
            gson = new Gson();
        }
        return gson;
    }
}
