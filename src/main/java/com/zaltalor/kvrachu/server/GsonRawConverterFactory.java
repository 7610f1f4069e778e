package com.zaltalor.kvrachu.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit factory for the API services: bodies are sent through GsonRawRequestBodyConverter, as
 * a key=value&amp;... form, and responses are read as JSON with the same Gson.
 */
public final class GsonRawConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final GsonConverterFactory responseFactory;

    private GsonRawConverterFactory(Gson gson) {
        this.gson = gson;
        this.responseFactory = GsonConverterFactory.create(gson);
    }

    public static GsonRawConverterFactory create(Gson gson) {
        return new GsonRawConverterFactory(gson);
    }

    /**
     * Bodies typed RequestBody never get here: Retrofit's built-in converter takes them first.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new GsonRawRequestBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return responseFactory.responseBodyConverter(type, annotations, retrofit);
    }
}
