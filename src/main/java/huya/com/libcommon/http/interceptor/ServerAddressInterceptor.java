package huya.com.libcommon.http.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points every request of the app's client (the services and the downloads) at the server named
 * by the system property "screenmaster.server", e.g. http://127.0.0.1:8080: scheme, host and port
 * are replaced, path and query kept. Unset, requests go to the addresses as the code writes them.
 */
public class ServerAddressInterceptor implements Interceptor {

    public static final String SERVER_PROPERTY = "screenmaster.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl serverUrl = server == null ? null : HttpUrl.parse(server);
        if (serverUrl == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(serverUrl.scheme())
                .host(serverUrl.host())
                .port(serverUrl.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
