/*
 * Adds the stored cookie string as the Cookie header on each outgoing request.
 */
package huya.com.libcommon.http.interceptor;

import huya.com.libcommon.file.SharedPreferenceManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UseCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // header() replaces any Cookie header already set, and with nothing stored an empty value
        // is sent.
        builder.header("Cookie", SharedPreferenceManager.getString("app_cookie", "cookie", ""));

        return chain.proceed(builder.build());
    }
}
