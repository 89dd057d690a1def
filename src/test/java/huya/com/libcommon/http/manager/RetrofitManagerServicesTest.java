/*
 * Sends a home-types request through RetrofitManager's client to ContentServer, started on a free
 * port with the data under stubs/server/data, and checks how the failure reaches the caller. The
 * address ContentServer.start returns is put in the system property before each test, and the
 * server is stopped after it.
 */
package huya.com.libcommon.http.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.exception.ServerException;
import huya.com.libcommon.http.interceptor.ServerAddressInterceptor;
import huya.com.screenmaster.home.serviceapi.HomeTypeRequest;
import huya.com.screenmaster.home.serviceapi.api.HomeDataService;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ContentServer;

/**
 * The app's request classes and services, through RetrofitManager's client with the setting
 * screenmaster.server pointing at the content server's stand-in started here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class RetrofitManagerServicesTest {


    @Before
    public void startServer() throws Exception {
        System.setProperty(ServerAddressInterceptor.SERVER_PROPERTY,
                ContentServer.start(0, new File("stubs/server/data")));
    }

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void aBadRequestEndsInTheConvertersError() {
        // the request's JSON sent unencrypted
        HomeTypeRequest request = new HomeTypeRequest();
        try {
            // toBlocking().first() waits for the first item or rethrows the error; fail() throws
            // AssertionError, which the catch below does not take, so any returned item fails the
            // test.
            RetrofitManager.getInstance().get(HomeDataService.class)
                    .fetchHomeTypes(request.toString(), request.getKeyType(), request.getUrl()).toBlocking().first();
            fail();
        } catch (ServerException e) {
            // The ServerException's message must be exactly the code "1003".
            assertEquals("1003", e.getMessage());
        }
    }
}
