package huya.com.libcommon.http.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.http.exception.UserExpiredException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.http.GET;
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
        Observable<Answer> get(@Url String url);
    }

    static class Answer {
        String code;
        String message;
        Item data;
    }

    static class Item {
        int id;
        String title;
    }

    private HttpServer server;
    private String baseUrl;

    private void serve(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String result = AESUtil.encrypt(CommonUtil.getKeyByType(1), "{\"id\":7,\"title\":\"Lake\"}");
        serve("/ok", "{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"keyType\":1,\"result\":\"" + result + "\"}}");
        serve("/expired", "{\"code\":\"401\",\"message\":\"expired\",\"data\":null}");
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("screenmaster.server", baseUrl);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void decryptsTheResultIntoTheBean() {
        Answer answer = RetrofitManager.getInstance().get(Service.class).get(baseUrl + "/ok").toBlocking().first();
        assertEquals("200", answer.code);
        assertEquals("ok", answer.message);
        assertEquals(7, answer.data.id);
        assertEquals("Lake", answer.data.title);
    }

    @Test
    public void aFailingCodeBecomesItsException() {
        try {
            RetrofitManager.getInstance().get(Service.class).get(baseUrl + "/expired").toBlocking().first();
            fail();
        } catch (UserExpiredException e) {
            assertEquals(401, ErrorCode.fromThrowable(e));
        }
    }
}
