/*
 * Turns the JSON string produced by a request object into the HTTP body that Retrofit sends. It
 * rejects anything that is not a JSON object carrying baseRequest, then reads requireEncode. When
 * that is true, it encrypts the whole string with the key for the request's keyType and wraps it
 * with that keyType. When it is false, it wraps the text unchanged. The wrapper is serialized as
 * an object with keyType and body fields.
 */
package huya.com.libcommon.http.converter;

import com.google.gson.Gson;

import huya.com.libcommon.http.base.response.ApiRequestModel;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.base64.Base64DecodeUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final String UTF_8 = "UTF-8";

    private final Gson gson;
    private final Type mType;

    public GsonRequestBodyConverter(Type type) {
        gson = new Gson();
        mType = type;
    }

    @Override public RequestBody convert(T value) throws IOException {
        // Only strings are accepted, so Retrofit calls must pass the result of a request object's
        // toString, not the object itself.
        if (!(value instanceof String)) {
            throw new RuntimeException("RequestParam must implement BaseRequest and convert into String");
        }
        ApiRequestModel apiRequestModel = null;
        try {
            // Exceptions thrown inside this try, including these checks, are caught below and
            // fail the request with an IOException.
            if (!CommonUtil.isJsonObject(value.toString())) {
                throw new RuntimeException("RequestParam must implement BaseRequest and convert into String");
            }

            JSONObject jsonBean = new JSONObject(value.toString());

            if(!jsonBean.has("baseRequest")){
                throw new RuntimeException("RequestParam must implement BaseRequest and convert into String");
            }

            // getString throws when requireEncode is absent, which fails the request the same way.
            String requireEncode = jsonBean.getString("requireEncode");

            if(Boolean.parseBoolean(requireEncode)){

                // Output of BaseRequest always has keyType. If it were absent, apiRequestModel
                // would stay null and Gson would write the whole body as null.
                if(jsonBean.has("keyType")){

                    int keyType = jsonBean.getInt("keyType");
                    // keyType 1 picks key 1, and every other value, including 0, picks key 0. In
                    // both cases the wrapper keeps the original keyType value.
                    switch (keyType) {
                        case 1:

                            String key = CommonUtil.getKeyByType(1);
                            apiRequestModel = new ApiRequestModel();
                            apiRequestModel.setKeyType(keyType);
                            apiRequestModel.setBody(Base64DecodeUtil.encryptString(value.toString(),key));
                            break;

                        default:

                            key = CommonUtil.getKeyByType(0);
                            apiRequestModel = new ApiRequestModel();
                            apiRequestModel.setKeyType(keyType);
                            apiRequestModel.setBody(Base64DecodeUtil.encryptString(value.toString(),key));
                            break;
                    }
                }

            }else{
                // Unencrypted bodies leave keyType at its int default of 0.
                apiRequestModel = new ApiRequestModel();
                apiRequestModel.setBody(value.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }

        String req = gson.toJson(apiRequestModel);
        return RequestBody.create(MEDIA_TYPE, req);

    }


}
