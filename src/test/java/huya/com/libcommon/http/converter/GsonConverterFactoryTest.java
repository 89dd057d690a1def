/*
 * Robolectric tests of RetrofitManager's Retrofit client against a JDK HttpServer on a free local
 * port, started anew before each test and stopped after it. Each path answers with a fixed body
 * and can set cookies, and every request records its Cookie header, so a test can check what the
 * client sent last. Service uses @Url so that each call names its full address.
 */
package huya.com.libcommon.http.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.http.exception.UserExpiredException;
import huya.com.libcommon.http.interceptor.ServerAddressInterceptor;
import huya.com.libcommon.http.manager.RetrofitManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * RetrofitManager's client with GsonConverterFactory, against a server on 127.0.0.1 answering
 * {code, message, data: {keyType, result}}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class GsonConverterFactoryTest {

    public interface Service {
        @GET
        Observable<Object> get(@Url String url);

        @POST
        Observable<Object> post(@Url String url, @Body String body);
    }

    private HttpServer server;
    private String baseUrl;
    private volatile String lastCookie;

    private void serve(String path, String body, String... cookies) {
        server.createContext(path, exchange -> {
            // Overwritten on every request, so after a sequence of calls it holds the last
            // request's Cookie header, or null when none was sent.
            lastCookie = exchange.getRequestHeaders().getFirst("Cookie");
            for (String cookie : cookies) {
                exchange.getResponseHeaders().add("Set-Cookie", cookie);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/expired", "{\"code\":\"401\",\"message\":\"expired\",\"data\":null}");
        serve("/login", "{}", "session=abc; Path=/", "theme=dark");
        serve("/theme", "{}", "theme=light");
        serve("/page", "{}");
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // Sets ServerAddressInterceptor.SERVER_PROPERTY to this server's address, the same base
        // the tests use in their URLs.
        System.setProperty(ServerAddressInterceptor.SERVER_PROPERTY, baseUrl);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aFailingCodeBecomesItsException() {
        try {
            RetrofitManager.getInstance().get(Service.class).get(baseUrl + "/expired").toBlocking().first();
            fail();
        } catch (UserExpiredException e) {
            // The server sends the code as the string "401", and ErrorCode reads 401 back from the
            // exception.
            assertEquals(401, ErrorCode.fromThrowable(e));
        }
    }

    @Test
    public void aLaterCookieKeepsTheEarlierOnes() {
        Service service = RetrofitManager.getInstance().get(Service.class);
        service.get(baseUrl + "/login").toBlocking().first();
        service.get(baseUrl + "/theme").toBlocking().first();
        service.get(baseUrl + "/page").toBlocking().first();

        // Login set session=abc and theme=dark, then theme=light replaced theme=dark while
        // session=abc stayed. The header lists the updated cookie first, and each cookie is
        // followed by a semicolon.
        assertEquals("theme=light;session=abc;", lastCookie);
    }

    @Test
    public void aBodyThatIsNoRequestIsNotSent() {
        try {
            RetrofitManager.getInstance().get(Service.class).post(baseUrl + "/page", "{\"keyType\":1}").toBlocking().first();
            fail();
        } catch (RuntimeException e) {
            // The failure comes out of toBlocking as a RuntimeException that wraps an IOException.
            assertTrue(e.getCause() instanceof IOException);
        }
    }
}
