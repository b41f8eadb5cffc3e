/*
 * Wraps two factories and asks the String one first for each body type. That one answers null for
 * any type other than String, and only then is the fastjson factory asked. A String answer or
 * @Body therefore always gets the text converter, while every other type, such as a BaseResponse
 * model, is read and written as JSON by fastjson.
 */
package tech.cylavik.component.network.string;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for both kinds of API: String bodies and answers as text (see
 * {@link StringConverterFactory}), every other type as JSON through fastjson (e.g.
 * {@code BaseResponse<UserModel>}).
 */
public class StringOrFastjsonConverterFactory extends Converter.Factory {

    private final StringConverterFactory mStringFactory = StringConverterFactory.create();
    private final Retrofit2ConverterFactory mFastjsonFactory = Retrofit2ConverterFactory.create();

    public static StringOrFastjsonConverterFactory create() {
        return new StringOrFastjsonConverterFactory();
    }

    private StringOrFastjsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Converter<ResponseBody, ?> converter = mStringFactory.responseBodyConverter(type, annotations, retrofit);
        // Example: String gets the text reader, while BaseResponse<Object> gets null from the
        // string factory and falls to fastjson.
        return converter != null ? converter : mFastjsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        Converter<?, RequestBody> converter =
                mStringFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        // Same order for request bodies: a String @Body is sent as its own JSON text.
        return converter != null ? converter
                : mFastjsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
