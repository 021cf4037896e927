package com.dx168.retrofit.utils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the bodies that Gson cannot build, org.json's JSONObject; every other type is left to the
 * factories added after it.
 */
public class SwissArmyKnifeGsonConverterFactory extends Converter.Factory
{
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
    {
        // Only an exact JSONObject match; a subclass goes on to the later factories.
        if (type == JSONObject.class)
        {
            return body ->
            {
                try
                {
                    return new JSONObject(body.string());
                }
                catch (JSONException e)
                {
                    // Converter.convert may only throw IOException, so a malformed body is wrapped
                    // in one.
                    throw new IOException(e);
                }
            };
        }
        // Null makes Retrofit ask the next factory.
        return null;
    }
}
