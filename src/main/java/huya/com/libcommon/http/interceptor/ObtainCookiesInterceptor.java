/*
 * Reads the cookies from each response that sets any and merges them into the one cookie string
 * stored in SharedPreferenceManager, which UseCookiesInterceptor reads back under the same keys.
 */
package huya.com.libcommon.http.interceptor;

import huya.com.libcommon.file.SharedPreferenceManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ObtainCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //这里获取请求返回的cookie
        Response originalResponse = chain.proceed(chain.request());
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            final StringBuffer cookieBuffer = new StringBuffer();
            // Only the name=value part before the first ';' is kept, so "sid=abc; Path=/;
            // HttpOnly" becomes "sid=abc;".
            for (String s : originalResponse.headers("Set-Cookie")) {
                String[] cookieArray = s.split(";");
                cookieBuffer.append(cookieArray[0]).append(";");
            }
            //keep the stored cookies that this response does not set again
            for (String stored : SharedPreferenceManager.getString("app_cookie", "cookie", "").split(";")) {
                // Names are matched with a leading ';' so a stored "id" is not seen in "sid=abc;";
                // stored "sid=old;lang=en;" plus new "sid=abc;" gives "sid=abc;lang=en;".
                if (!stored.isEmpty() && !(";" + cookieBuffer).contains(";" + stored.split("=")[0] + "=")) {
                    cookieBuffer.append(stored).append(";");
                }
            }

            //保存cookie到本地preference
            SharedPreferenceManager.putString("app_cookie", "cookie", cookieBuffer.toString());
        }
        return originalResponse;
    }
}
