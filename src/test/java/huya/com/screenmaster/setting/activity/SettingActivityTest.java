/*
 * Drives SettingActivity under Robolectric against a ContentServer started for each test, whose
 * address reaches the app through the ServerAddressInterceptor system property. open() builds the
 * screen and uses waitUntil, which pumps the main looper, until the rows are laid out and the
 * cache size is shown. row() finds a shown row by its text. The update tests tap the update row
 * after registering the download provider package, then wait on the shadow DownloadManager or a
 * toast. Tests share state through SharedPreferences, the static voiceUpdates counter and the
 * UpdateDownloadManager singleton, which setUp clears.
 */
package huya.com.screenmaster.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.http.interceptor.ServerAddressInterceptor;
import huya.com.libcommon.utils.ScreenMasterUtil;
import huya.com.libcommon.widget.AbsViewHolder;
import huya.com.screenmaster.R;
import huya.com.screenmaster.ipc.server.RemoteIpcServer;
import huya.com.screenmaster.setting.utils.UpdateUtil;
import huya.com.screenmaster.setting.view.adapter.SettingAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ContentServer;

/**
 * The settings screen with its rows from setting.json, against the content server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The wallpaper process's server, counting the voice setting pushes. */
    public static class RecordingRemoteServer extends RemoteIpcServer {
        /**
         * Static because Robolectric creates the provider instance, so the test can only reach the
         * count through the class.
         */
        static int voiceUpdates;

        @Override
        public String updateVoiceSetting() {
            // Counts first and then delegates, so the wallpaper side still gets the real update.
            voiceUpdates++;
            return super.updateVoiceSetting();
        }
    }

    /**
     * Gives each test a new directory that is deleted afterwards; serveANewerVersion builds its
     * edited data there.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The base address that ContentServer.start returns; serveANewerVersion replaces it, and the
     * expected download URL is built from it.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        // A singleton kept from an earlier test would hold that test's DownloadManager.
        ReflectionHelpers.setStaticField(
                Class.forName("huya.com.screenmaster.setting.update.UpdateDownloadManager"), "instance", null);
        // Port 0 lets the server pick a free port; the returned string is its base address.
        server = ContentServer.start(0, new File("stubs/server/data"));
        // Set before any activity is built, so the app's first requests already go to this server.
        System.setProperty(ServerAddressInterceptor.SERVER_PROPERTY, server);
    }

    @After
    public void tearDown() {
        // No handle is kept; the static stop is called once, even after serveANewerVersion has
        // started a second server.
        ContentServer.stop();
    }

    /** Runs the main looper until the condition holds, the answers coming from other threads. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // A 10-second deadline, so a condition that never holds fails the test rather than hanging
        // it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background threads time to answer; idle() then runs whatever they
            // posted to the main looper, where the screen is updated.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The shown row of the string named content, null while not laid out. */
    private static View row(SettingActivity activity, String content) {
        // Turns the resource name into its text at run time; a name with no string resource gives
        // id 0, and getString throws.
        String text = activity.getString(activity.getResources().getIdentifier(content, "string", activity.getPackageName()));
        // Only children currently attached to the list are searched, so a row scrolled off or not
        // yet laid out yields null.
        for (int i = 0; i < activity.mScreenMasterRecycleView.getChildCount(); i++) {
            View child = activity.mScreenMasterRecycleView.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(R.id.text_content)).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    private static TextView cacheText(SettingActivity activity) {
        // Throws if the cache row is not shown; open() waits for the list first.
        return (TextView) row(activity, "setting_clean_cache").findViewById(R.id.cache_text);
    }

    private SettingActivity open() throws InterruptedException {
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The wait ends once the update row is shown and the cache text ends in B, as formatted
        // sizes such as 0.0B do.
        waitUntil(() -> row(activity, "setting_update") != null
                && cacheText(activity).getText().toString().endsWith("B"));
        return activity;
    }

    private SettingActivity checkUpdate() throws InterruptedException {
        // the system's download component is there and enabled
        PackageInfo downloads = new PackageInfo();
        // Registering the provider package with the shadow package manager before the screen opens
        // means any lookup of it during the update check finds it.
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        shadowOf(CommonApplication.getContext().getPackageManager()).installPackage(downloads);
        SettingActivity activity = open();
        // The tap starts the check against the server's update.json.
        row(activity, "setting_update").performClick();
        return activity;
    }

    private static DownloadManager downloadManager() {
        // Under Robolectric this manager is shadowed, so its shadow can count and return the
        // enqueued requests.
        return (DownloadManager) CommonApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void togglingTheVoiceStoresItTellsTheWallpaperAndUnlocksLockScreenVoice() throws Exception {
        // Registers the counting subclass under the RemoteIpcServer authority, so the app's calls
        // to that authority reach it.
        Robolectric.setupContentProvider(RecordingRemoteServer.class, "huya.com.screenmaster.ipc.server.RemoteIpcServer");
        // Reset so the count at 178 reflects only this test's clicks.
        RecordingRemoteServer.voiceUpdates = 0;
        SettingActivity activity = open();
        ToggleButton voice = (ToggleButton) row(activity, "setting_voice").findViewById(R.id.toggle_btn);
        ToggleButton lockVoice = (ToggleButton) row(activity, "setting_lock_voice").findViewById(R.id.toggle_btn);
        assertFalse(voice.isChecked());
        assertFalse(lockVoice.isEnabled());

        // One click must store the flag, push it to the wallpaper exactly once and enable the
        // lock-screen toggle.
        voice.performClick();
        assertTrue(SharedPreferenceManager.getBoolean("setting", "voice", false));
        assertEquals(1, RecordingRemoteServer.voiceUpdates);
        assertTrue(lockVoice.isEnabled());

        lockVoice.performClick();
        assertTrue(SharedPreferenceManager.getBoolean("setting", "lock_voice", false));
        // voice off again: lock-screen voice goes off with it and is locked
        voice.performClick();
        // The default passed is true, so each check passes only if false was actually stored, not
        // merely absent.
        assertFalse(SharedPreferenceManager.getBoolean("setting", "voice", true));
        assertFalse(SharedPreferenceManager.getBoolean("setting", "lock_voice", true));
        assertFalse(lockVoice.isEnabled());
    }

    private static ToggleButton toggle(SettingActivity activity, String content) {
        return (ToggleButton) row(activity, content).findViewById(R.id.toggle_btn);
    }

    @Test
    public void aReboundRowShowsItsOwnStateAndStoresNothing() throws Exception {
        SettingActivity activity = open();
        // The adapter is used directly to rebind a holder without scrolling.
        SettingAdapter adapter = (SettingAdapter) activity.mScreenMasterRecycleView.getAdapter();
        // the lock-screen voice row, grayed while the voice is off, bound again once it is on
        AbsViewHolder holder = (AbsViewHolder) activity.mScreenMasterRecycleView
                .getChildViewHolder(row(activity, "setting_lock_voice"));
        ToggleButton toggle = (ToggleButton) holder.itemView.findViewById(R.id.toggle_btn);
        // Written straight to the preferences, bypassing the toggle, so the enabled state at 204
        // can only come from binding reading the stored flag.
        SharedPreferenceManager.putBoolean("setting", "voice", true);
        adapter.onBindViewHolder(holder, 1);
        assertTrue(toggle.isEnabled());

        // the list reuses the row's holder for the panorama row (on)
        adapter.onBindViewHolder(holder, 3);
        assertTrue(toggle.isChecked());
        // Setting the checked state while binding must not fire the listener left from the earlier
        // row and store lock_voice.
        assertFalse(SharedPreferenceManager.getBoolean("setting", "lock_voice", false));
    }

    @Test
    public void aToggleAfterARemovedRowStoresItsOwnSetting() throws Exception {
        SettingActivity activity = open();
        ((SettingAdapter) activity.mScreenMasterRecycleView.getAdapter()).removeItem(0);
        // Lets the list lay out again after the removal before rows are searched.
        shadowOf(Looper.getMainLooper()).idle();
        toggle(activity, "setting_auto_preview").performClick();
        // The click must store wifi_auto, the auto-preview key; pano_touch, read with default
        // true, must not have been written false by a listener still tied to the old position.
        assertFalse(SharedPreferenceManager.getBoolean("setting", "wifi_auto", true));
        assertTrue(SharedPreferenceManager.getBoolean("setting", "pano_touch", true));
    }

    @Test
    public void theCacheRowShowsTheSizeAndClearingEmptiesTheCacheFolder() throws Exception {
        File cacheDir = CommonApplication.getContext().getCacheDir();
        File folder = new File(cacheDir, "images");
        folder.mkdirs();
        // A 3072-byte file in a subfolder makes the cache size nonzero and checks that clearing
        // reaches nested folders.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "cover.png"))) {
            out.write(new byte[3072]);
        }
        final SettingActivity activity = open();
        // The expected text comes from the same formatter, so the check does not depend on its
        // exact format.
        assertEquals(ScreenMasterUtil.getFormattedFolderSize(cacheDir), cacheText(activity).getText().toString());
        assertFalse("0.0B".equals(cacheText(activity).getText().toString()));

        row(activity, "setting_clean_cache").performClick();
        // Clearing finishes on another thread; the row is updated through the main looper, which
        // waitUntil pumps.
        waitUntil(() -> "0.0B".equals(cacheText(activity).getText().toString()));
        // The cache directory itself remains, but the subfolder and its file are gone.
        assertEquals(0, cacheDir.list().length);
    }

    /** The server's update info with a version above the app's (1). */
    private void serveANewerVersion() throws Exception {
        File data = temp.newFolder("data");
        for (File file : new File("stubs/server/data").listFiles()) {
            // Only plain files at the top level are copied; subdirectories are skipped.
            if (file.isFile()) {
                Files.copy(file.toPath(), new File(data, file.getName()).toPath());
            }
        }
        File update = new File(data, "update.json");
        String json = new String(Files.readAllBytes(update.toPath()), StandardCharsets.UTF_8);
        // A plain text replace, so it only changes the version if update.json spells it exactly as
        // "version": 1.
        Files.write(update.toPath(), json.replace("\"version\": 1", "\"version\": 2").getBytes(StandardCharsets.UTF_8));
        // A second server on a new port; the field is updated so the expected URL at 261 points at
        // it.
        server = ContentServer.start(0, data);
        System.setProperty(ServerAddressInterceptor.SERVER_PROPERTY, server);
    }

    @Test
    public void aNewerVersionShowsTheUpdateAndStartsItsDownload() throws Exception {
        serveANewerVersion();
        final SettingActivity activity = checkUpdate();
        // Waits until exactly one download request has been enqueued.
        waitUntil(() -> shadowOf(downloadManager()).getRequestCount() == 1);
        // the download's id is kept for the next check
        DownloadManager.Request request = shadowOf(downloadManager()).getRequest(UpdateUtil.getDownloadId());
        assertEquals(server + "/media/screenmaster-1.0.0.apk", shadowOf(request).getUri().toString());
        assertTrue(SharedPreferenceManager.getBoolean("update_file", "update", false));
        // Home's update dialog reads the stored name as the file name
        assertEquals("screenmaster-1.0.0.apk", SharedPreferenceManager.getString("update_file", "update_app_name", ""));
        // The update badge is set from a posted task, so the looper is run before its visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(activity, "setting_update").findViewById(R.id.new_version_text).getVisibility());
    }

    @Test
    public void aKeptDownloadThatIsGoneIsStartedAgain() throws Exception {
        // the id of an earlier download that the user has since removed
        UpdateUtil.setDownloadId(42);
        serveANewerVersion();
        checkUpdate();
        waitUntil(() -> shadowOf(downloadManager()).getRequestCount() == 1);
        assertTrue(UpdateUtil.getDownloadId() != 42);
    }

    @Test
    public void theSameVersionSaysThereIsNoUpdate() throws Exception {
        // The unchanged data serves the app's own version, so the check finds nothing newer.
        final SettingActivity activity = checkUpdate();
        final String none = activity.getString(R.string.no_update_tips);
        // The toast is the only sign that the check finished, so the test waits on it.
        waitUntil(() -> none.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shadowOf(downloadManager()).getRequestCount());
        // Default true, so this passes only if the flag was stored as false.
        assertFalse(SharedPreferenceManager.getBoolean("update_file", "update", true));
        assertEquals(View.GONE, row(activity, "setting_update").findViewById(R.id.new_version_text).getVisibility());
    }
}
