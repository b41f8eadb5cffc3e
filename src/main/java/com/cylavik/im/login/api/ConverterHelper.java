/*
 * Supplies a Retrofit converter factory that reshapes every response through DataConvertFactory
 * using a lenient Gson.
 */
package com.cylavik.im.login.api;

import com.google.gson.GsonBuilder;

import retrofit2.Converter;

public class ConverterHelper {

    /**
     * 统一的返回结果转换
     */
    public static Converter.Factory getDataConverter() {
        return DataConvertFactory.create(new GsonBuilder().setLenient().create());
    }
}
