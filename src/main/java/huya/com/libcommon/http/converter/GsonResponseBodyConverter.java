/*
 * Turns an HTTP response body into the type Retrofit asks for, after undoing the server's encoding
 * and checking the code field. A body that is not a JSON object is decrypted whole with key 0. A
 * JSON body whose data has keyType 1 has its result decrypted with AES and key 1, and combineJson
 * rebuilds the envelope with that plaintext as data. The final text's code then either selects an
 * exception or lets Gson deserialize it, and the finally block closes the response body on every
 * path.
 */
package huya.com.libcommon.http.converter;

import android.text.TextUtils;

import com.google.gson.Gson;

import huya.com.libcommon.http.base.response.OriginResponseModel;
import huya.com.libcommon.http.exception.CommentFrequencyException;
import huya.com.libcommon.http.exception.ServerException;
import huya.com.libcommon.http.exception.TokenException;
import huya.com.libcommon.http.exception.TokenNotExistException;
import huya.com.libcommon.http.exception.UserExpiredException;
import huya.com.libcommon.http.exception.UserNoPermissionException;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.base64.Base64DecodeUtil;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private Gson mGson;
    private final Type type;

    public GsonResponseBodyConverter(Type type) {

        this.type = type;
        this.mGson = new Gson();
    }


    /**
     * Writes a JSON object by hand from the map. The data value is inserted raw, so it must
     * already be JSON text or the word null, while every other value is quoted by Gson. A null or
     * empty code becomes "200", a null or empty message becomes "No data", and any other null
     * value is written as null. Example: code "200", message null and data {"id":1} give
     * {"code":"200","message":"No data","data":{"id":1}}, with keys in the HashMap's iteration
     * order.
     */
    public String combineJson(Map<String,String> resultMap) {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = resultMap.entrySet();
        sb.append("{");
        if (entries != null) {
            for (Map.Entry<String, String> entry : entries) {

                String keyStr = entry.getKey();
                String valueStr = null;

                if(entry.getValue() != null) {
                    if (!CommonUtil.isNullOrEmpty(entry.getValue())) {
                        valueStr = entry.getValue();
                    } else {
                        if (keyStr.equals("code")) {
                            valueStr = "200";
                        } else if (keyStr.equals("message")) {
                            valueStr = "No data";
                        }
                    }
                }else{
                    if (keyStr.equals("code")) {
                        valueStr = "200";
                    } else if (keyStr.equals("message")) {
                        valueStr = "No data";
                    }
                }
                if(keyStr.equals("data")){
                    sb.append("\"" + keyStr + "\"").append(":").append(valueStr).append(",");
                } else {
                    sb.append("\"" + keyStr + "\"").append(":").append(mGson.toJson(valueStr)).

                            append(",");
                }
            }
        }
        // Drops the trailing comma left by the last entry; the caller here always passes three
        // entries.
        return sb.toString().substring(0,sb.toString().length()-1) + "}";

    }

    @Override public T convert(ResponseBody value) throws IOException {

        byte[] body = value.bytes();
        // Decoded with the platform default charset.
        String result = new String(body);

        StringReader jsonReader = null;

        try{

            // Non-JSON text is treated as the whole response encrypted with key 0.
            if(!CommonUtil.isJsonObject(result)){

                result = Base64DecodeUtil.decryptString(result,CommonUtil.getKeyByType(0));

            }else{

                try{
                    OriginResponseModel originResponseModel = mGson.fromJson(result,OriginResponseModel.class);

                    if(originResponseModel.getData() != null ){

                        int keyType = originResponseModel.getData().getKeyType();

                        // Only keyType 1 is handled; for any other value the JSON text passes on
                        // unchanged.
                        switch (keyType) {
                            case 1 :

                                String key = CommonUtil.getKeyByType(1);

                                // An empty or null result becomes the literal null, which
                                // combineJson writes as JSON null under data.
                                String decryptedResult = "null";

                                if(!CommonUtil.isNullOrEmpty(originResponseModel.getData().getResult())){

                                    decryptedResult = AESUtil.decrypt(key,originResponseModel.getData().getResult());

                                }

                                originResponseModel.getData().setResult(decryptedResult);

                                Map<String,String> resultMap = new HashMap<>();
                                resultMap.put("code",originResponseModel.code);
                                resultMap.put("message",originResponseModel.message);
                                resultMap.put("data",originResponseModel.data.getResult());

                                result = this.combineJson(resultMap);
                                break;
                        }
                    }

                }catch (Exception e){

                    // Parse or decrypt failures treat the body as text encoded with key 0. What
                    // that decodes to goes through the code check below.
                    result = Base64DecodeUtil.decryptString(result,CommonUtil.getKeyByType(0));

                }
            }



            // An empty result skips every check, and the method falls through to return null.
            if(!TextUtils.isEmpty(result)){
                jsonReader = new StringReader(result);


                String resultCode = null;
                try
                {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.has("code")){
                        resultCode = jsonObject.getString("code");
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Text without a code field, or text that is not a JSON object, is deserialized as
                // it stands.
                if ( TextUtils.isEmpty(resultCode)) {
                    return mGson.fromJson(jsonReader, type);
                }else{
                    // A code that is not an integer makes parseInt throw NumberFormatException out
                    // of convert.
                    int commonCode = Integer.parseInt(resultCode);

                    // Each listed error code maps to its own exception, and 500 becomes
                    // ServerException(1002). Any code not listed, such as 404, falls through to
                    // ServerException(1003) below.
                    if (commonCode == 304) {
                        throw new TokenNotExistException(304);
                    }else if(commonCode == 305){
                        throw new TokenException(305);
                    }else if(commonCode == 405){
                        throw new UserNoPermissionException(405);
                    }else if(commonCode == 401){
                        throw new UserExpiredException(commonCode);
                    }else if(commonCode == 409){
                        throw new CommentFrequencyException(commonCode);
                    }else if (commonCode == 500) {
                        throw new ServerException(1002);
                    }else if(commonCode == 200 || commonCode == 201 || commonCode == 300||
                    commonCode == 604 || commonCode == 601){

                        return  mGson.fromJson(jsonReader, type);
                    }
                }

                throw new ServerException(1003);
            }


        }finally{
            // The reader exists only when the text was non-empty, hence the null check.
            if(jsonReader != null){
                jsonReader.close();
            }

            value.close();
        }

        return null;
    }
}
