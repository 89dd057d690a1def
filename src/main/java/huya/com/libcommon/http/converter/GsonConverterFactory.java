/*
 * Retrofit asks this factory for one converter per declared body type, and each call builds a new
 * converter that holds only that type; annotations and the Retrofit instance play no part in the
 * choice.
 */
package huya.com.libcommon.http.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands Retrofit the protocol's converters: answers are decrypted and their code checked by
 * GsonResponseBodyConverter, request bodies wrapped by GsonRequestBodyConverter.
 */
public final class GsonConverterFactory extends Converter.Factory {

    /**
     * The only way to get a factory, since the constructor is private; the factory keeps no state.
     */
    public static GsonConverterFactory create() {
        return new GsonConverterFactory();
    }

    private GsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Every answer type takes this same converter, whatever annotations the service method
        // carries.
        return new GsonResponseBodyConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new GsonRequestBodyConverter<>(type);
    }
}
