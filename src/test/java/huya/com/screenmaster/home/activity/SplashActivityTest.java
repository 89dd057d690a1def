/*
 * Launches SplashActivity after changing the shared SplashConfigManager config, advances the main
 * looper past the splash's delay, and checks which activity the finished splash started and with
 * which extras. A third test checks that trimming memory in the background recycles a bitmap held
 * in BitmapPoolUtil's pool.
 */
package huya.com.screenmaster.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import huya.com.libcommon.utils.BitmapPoolUtil;
import huya.com.screenmaster.home.bean.SplashConfigBean;
import huya.com.screenmaster.home.util.SplashConfigManager;
import huya.com.screenmaster.preview.activity.OnlinePreviewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the application's splash config decides, after the splash's delay, between Home and
 * the splash's preview on its show day.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Intent splashThenNext() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2100 ms of looper time must be enough for the splash to finish; the assertion checks it
        // did before the started intent is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(splash.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashOpensHome() {
        // As the bundled splash_online.json says: never shown.
        SplashConfigManager.getInstance().getConfig().setShowTime("****-**-**");

        // With the show time set above, the finished splash must start Home.
        assertEquals(HomeActivity.class.getName(), splashThenNext().getComponent().getClassName());
    }

    @Test
    public void onItsShowDayTheSplashOpensItsPreview() {
        // This is the singleton's own config object, changed before the splash is built so the
        // splash sees the new values.
        SplashConfigBean config = SplashConfigManager.getInstance().getConfig();
        config.setShowTime("####-##-##");
        config.setPreviewAddress("http://cdn.screenapp.example/media/preview.mp4");

        Intent next = splashThenNext();

        assertEquals(OnlinePreviewActivity.class.getName(), next.getComponent().getClassName());
        // The preview intent must carry the config's id, preview address and download address
        // under resourceId, previewVideoUrl and downloadUrl.
        assertEquals(config.getId(), next.getIntExtra("resourceId", 0));
        assertEquals(config.getPreviewAddress(), next.getStringExtra("previewVideoUrl"));
        assertEquals(config.getPreviewDownloadAddress(), next.getStringExtra("downloadUrl"));
    }

    @Test
    public void inTheBackgroundTheApplicationRecyclesThePooledBitmaps() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        BitmapPoolUtil.getPool(0).putBitmap("splash", bitmap);

        // TRIM_MEMORY_BACKGROUND must recycle the bitmap pooled under "splash" in pool 0.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);

        assertTrue(bitmap.isRecycled());
    }
}
