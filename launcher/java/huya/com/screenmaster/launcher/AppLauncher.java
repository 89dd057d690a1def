package huya.com.screenmaster.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import huya.com.screenmaster.home.activity.SplashActivity;
import server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: plays the host's part for the app, in Robolectric. The application is created
 * from the manifest, SplashActivity is started as the launcher would, the main looper runs past each
 * screen's delays, and each activity that the app starts is started in turn. The name of each screen
 * reached is printed and a PNG of it written under target/screens/. The content server stand-in
 * (stubs/server) is started first on 127.0.0.1, and the app's setting screenmaster.server points at it,
 * before the application is created, so that its start steps reach it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private static final int MAX_SCREENS = 10;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("screenmaster.server", ContentServer.start(0, new File("stubs/server/data")));
    }

    @AfterClass
    public static void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent next = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (int i = 0; i < MAX_SCREENS && next != null; i++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            Activity activity = controller.get();
            // Runs the screen's delayed work (the splash waits 2 s) and its network answers. Robolectric
            // draws no frames itself, so one is drawn each step: cross-fades (Glide's covers over their
            // placeholder) start at their first draw and end after their duration.
            for (int k = 0; k < 50; k++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                draw(activity);
            }
            String name = activity.getClass().getSimpleName();
            System.out.println("Screen reached: " + name);
            writePng(activity, new File(screens, (i + 1) + "-" + name + ".png"));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 320;
        int height = root.getHeight() > 0 ? root.getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void writePng(Activity activity, File file) throws Exception {
        Bitmap bitmap = draw(activity);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
