package com.cylavik.im.login.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter of the SSO answers: each body is rewrapped as {code, msg, data} (DataResponseBodyConverter,
 * DataConvertUtils) and read by Gson into the declared type.
 */
public class DataConvertFactory extends Converter.Factory {

    private final Gson gson;

    public static DataConvertFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new DataConvertFactory(gson);
    }

    private DataConvertFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new DataResponseBodyConverter<>(adapter);
    }
}
