/*
 * Builds one shared Retrofit instance on first use and creates API service proxies from it. The
 * OkHttp client behind it checks TLS servers against the platform's default trust store, uses
 * fixed timeouts, and runs three interceptors that store response cookies, attach stored cookies,
 * and apply ServerAddressInterceptor. Responses are parsed with the project's
 * GsonConverterFactory, and the RxJava adapter lets service methods return Observables.
 */
package huya.com.libcommon.http.manager;

import huya.com.libcommon.http.converter.GsonConverterFactory;
import huya.com.libcommon.http.interceptor.ObtainCookiesInterceptor;
import huya.com.libcommon.http.interceptor.ServerAddressInterceptor;
import huya.com.libcommon.http.interceptor.UseCookiesInterceptor;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitManager {

    public static final String BASE_URL = "http://api.example/";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile RetrofitManager instance = null;
    private static final Object mRetrofitLock = new Object();
    /**
     * Shared by every caller of get(), and built once inside getRetrofit under mRetrofitLock.
     */
    private static Retrofit sRetrofit = null;

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized(RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }

        }

        return instance;
    }

    /**
     * Builds the client and Retrofit the first time a service is requested; the second null check
     * inside the lock stops two threads from both building one.
     */
    private static Retrofit getRetrofit() {
        if (sRetrofit == null) {
            synchronized(mRetrofitLock) {
                if (sRetrofit == null) {
                    OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                    X509TrustManager trustManager = defaultTrustManager();
                    builder.sslSocketFactory(sslSocketFactory(trustManager), trustManager);

                    // Connects and writes time out after 15 seconds, and reads after 30.
                    builder.connectTimeout(15L, TimeUnit.SECONDS);
                    builder.readTimeout(30L, TimeUnit.SECONDS);
                    builder.writeTimeout(15L, TimeUnit.SECONDS);

                    // Application interceptors run in the order added, so ObtainCookiesInterceptor
                    // wraps the other two and sees the final response after UseCookiesInterceptor
                    // has put the Cookie header on the request.
                    builder.addInterceptor(new ObtainCookiesInterceptor()); //返回值取cookie
                    builder.addInterceptor(new UseCookiesInterceptor());  //带cookie进行访问
                    builder.addInterceptor(new ServerAddressInterceptor()); // the setting screenmaster.server

                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    sRetrofit = retrofitBuilder.client(builder.build())
                            .baseUrl(BASE_URL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                }
            }
        }

        return sRetrofit;
    }

    /**
     * TrustManagerFactory.init with a null KeyStore loads the platform's default CA certificates.
     * The first X509TrustManager found is returned, and failing to build the factory or find one
     * ends in IllegalStateException.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Creates a TLS SSLContext that trusts only through the given manager and has no client key
     * managers; OkHttp takes this same manager alongside the factory.
     */
    private static SSLSocketFactory sslSocketFactory(X509TrustManager trustManager) {
        SSLSocketFactory sslSocketFactory = null;

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = new TrustManager[]{trustManager};
            sslContext.init(null, trustManagers, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        return sslSocketFactory;
    }


    /**
     * Returns a proxy implementing the given Retrofit interface, and every proxy shares the one
     * client, cookie store and timeouts.
     */
    public <T> T get(Class<T> clz) {
        return getRetrofit().create(clz);
    }
}
