/*
 * Retrofit converter that reads the body once as a string and then picks a result by target type:
 * the raw string for String, a `Response` wrapping the string for any parameterized
 * `Response<...>`, and Gson parsing for everything else.
 */
package com.dx168.framework.dxrpc;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

@NBSInstrumented
public class DXGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    DXGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        // A plain Class other than String, including a raw `Response` with no type argument, falls
        // through to Gson.
        if (type instanceof Class) {
            if (type == String.class) {
                return (T) response;
            }
        } else if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();
            // The wrapper carries only the raw string; its data is filled in later, for example by
            // `DXObserver.convertResponse`.
            if (rawType == Response.class) {
                return (T) new Response(response);
            }
        }
        return NBSGsonInstrumentation.fromJson(gson, response, type);
    }
}
