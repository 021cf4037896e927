/*
 * A Retrofit converter factory that decodes every response type with DXGsonResponseBodyConverter
 * and encodes request bodies with Gson's own converter. Both sides share the one Gson instance
 * that JsonUtils.newGson builds.
 */
package com.dx168.framework.dxrpc;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads bodies with DXGsonResponseBodyConverter (String and Response pass through unparsed) and
 * writes request bodies as Gson JSON.
 */
public class DXGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private DXGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static DXGsonConverterFactory create() {
        return new DXGsonConverterFactory(JsonUtils.newGson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This never returns null, so Retrofit never asks a factory added after this one for a
        // response converter.
        return new DXGsonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new GsonConverterFactory is made on each call, but it wraps the shared gson, so
        // request bodies follow the same Gson settings as responses.
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
