/*
 * Runs DownloadManager.INSTANCE against a local HttpServer with three routes: one serving a seeded
 * 102400-byte buffer from the offset in the Range header, one sending the same bytes chunked, and
 * one announcing an enormous length with no body. Each test starts a download, polls its Listener
 * through await while idling the main looper, then checks the callbacks and the file on disk. The
 * server is rebuilt around each test, and its address is stored in a system property before any
 * download starts.
 */
package huya.com.libcommon.http.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.interceptor.ServerAddressInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * DownloadManager against a server on 127.0.0.1 that answers Range requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class DownloadManagerTest {

    /**
     * 100 * 1024 = 102400 bytes; startServer refills it from Random(1) before each test, so its
     * content is the same in every run and every test.
     */
    private static final byte[] DATA = new byte[100 * 1024];

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String baseUrl;
    /**
     * Holds the Range header of the latest /file request; it is written on the server's handler
     * thread and read by the test thread, hence volatile.
     */
    private volatile String lastRange;

    /**
     * Collects a download's callbacks; success false together with error 0 means nothing has ended
     * yet, which is the condition await polls.
     */
    static class Listener implements DownloadListener {
        final List<Integer> progress = new ArrayList<>();
        boolean success;
        int error;

        @Override
        public void onProgress(int p) {
            progress.add(p);
        }

        @Override
        public void onSuccess() {
            success = true;
        }

        @Override
        public void onError(int errorCode) {
            error = errorCode;
        }
    }

    @Before
    public void startServer() throws Exception {
        new Random(1).nextBytes(DATA);
        // Port 0 lets the system pick a free port; baseUrl is built below from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            lastRange = exchange.getRequestHeaders().getFirst("Range");
            // The handler needs a Range header of the form bytes=N-; the regex reduces it to N, so
            // "bytes=40000-" gives 40000.
            int from = Integer.parseInt(lastRange.replaceAll("bytes=(\\d+)-", "$1"));
            // For bytes=0- it answers 200 with all 102400 bytes; for bytes=40000- it answers 206
            // with the remaining 62400.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, DATA.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(DATA, from, DATA.length - from);
            }
        });
        // sends the file without a content length
        server.createContext("/chunked", exchange -> {
            // With HttpServer a length of 0 selects chunked encoding, and closing the body stream
            // ends the response.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(DATA);
            }
        });
        // announces far more bytes than any disk has free
        server.createContext("/huge", exchange -> {
            // 1L << 52 is 4503599627370496 bytes; the exchange is then closed with no body, so
            // only the announced length can lead to the error.
            exchange.sendResponseHeaders(200, 1L << 52);
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // The port changes on every run, so the property is replaced before each test.
        System.setProperty(ServerAddressInterceptor.SERVER_PROPERTY, baseUrl);
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Polls every 20 ms for up to 10 seconds and returns quietly on timeout, leaving the
     * assertions that follow to report the failure.
     */
    private static void await(Listener listener) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!listener.success && listener.error == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // the callbacks are posted to the main thread
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void resumesAPartialFileFromItsLength() throws Exception {
        File save = new File(folder.getRoot(), "video.mp4");
        // The partial download sits beside the target with a .tmp suffix and holds the first 40000
        // bytes of DATA.
        try (FileOutputStream out = new FileOutputStream(save.getPath() + ".tmp")) {
            out.write(Arrays.copyOf(DATA, 40000));
        }
        Listener listener = new Listener();
        DownloadManager.INSTANCE.startDownload(baseUrl + "/file", save.getPath(), listener);
        await(listener);

        assertTrue(listener.success);
        // The request must start exactly where the partial file ends.
        assertEquals("bytes=40000-", lastRange);
        // The finished file must be the 40000 bytes already on disk followed by the 62400 served,
        // byte for byte.
        assertArrayEquals(DATA, Files.readAllBytes(save.toPath()));
        // counted from what was already on disk
        assertTrue(listener.progress.get(0) > 40);
    }

    @Test
    public void finishesAFileOfUnknownLength() throws Exception {
        File save = new File(folder.getRoot(), "chunked.mp4");
        Listener listener = new Listener();
        DownloadManager.INSTANCE.startDownload(baseUrl + "/chunked", save.getPath(), listener);
        await(listener);

        // With no length announced, the download must still end in success with all 102400 bytes.
        assertTrue(listener.success);
        assertArrayEquals(DATA, Files.readAllBytes(save.toPath()));
    }

    @Test
    public void reportsNoSpace() throws Exception {
        File save = new File(folder.getRoot(), "huge.mp4");
        Listener listener = new Listener();
        DownloadManager.INSTANCE.startDownload(baseUrl + "/huge", save.getPath(), listener);
        await(listener);

        // The listener must get error code 1008, and nothing may be left at the save path.
        assertEquals(1008, listener.error);
        assertFalse(save.exists());
    }
}
