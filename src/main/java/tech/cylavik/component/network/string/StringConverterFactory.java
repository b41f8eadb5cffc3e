package tech.cylavik.component.network.string;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for String: a response body is read as its text; a String {@code @Body} is sent as
 * it is, as JSON text (the app's String bodies are JSON it built). Other types are left to later
 * converters.
 */
public class StringConverterFactory extends Converter.Factory {

    static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8");

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    protected StringConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws java.io.IOException {
                try {
                    return value.string();
                } finally {
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) {
                return RequestBody.create(MEDIA_TYPE_JSON, value);
            }
        };
    }
}
