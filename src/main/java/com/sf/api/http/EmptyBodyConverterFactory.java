package com.sf.api.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Answers EmptyResponse for calls declared to return it, whatever the body holds (often nothing,
 * which Gson could not parse). Other types go on to the next converter.
 */
public class EmptyBodyConverterFactory extends Converter.Factory {

    public static EmptyBodyConverterFactory create() {
        return new EmptyBodyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != EmptyResponse.class) {
            return null;
        }
        return body -> {
            body.close();
            return new EmptyResponse();
        };
    }
}
