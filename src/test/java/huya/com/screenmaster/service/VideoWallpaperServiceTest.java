/*
 * Robolectric tests that run VideoWallpaperService's engines as the live wallpaper, with no window
 * session. setUp records every MediaPlayer the shadow creates, oldest first, so currentPlayer is
 * always the newest one. apply writes the config preferences an applied resource leaves behind and
 * registers playable media info for its path; startEngine then lets the service pick an engine
 * from those preferences and fires the surface callbacks. Tests then change the preferences and
 * reach the running engine through MainIpcClient, player error listeners, visibility changes or a
 * broadcast. Panorama tests copy real images to the applied path so they decode under native
 * graphics.
 */
package huya.com.screenmaster.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.screenmaster.ipc.client.MainIpcClient;
import huya.com.screenmaster.pano.PanoImageRenderer;
import huya.com.screenmaster.util.PathUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ShadowEngine applies to every test here; ShadowTextures is added only to the test that tracks
 * texture names.
 */
@RunWith(RobolectricTestRunner.class)
// Native graphics: the panorama is decoded from its file for real.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = VideoWallpaperServiceTest.ShadowEngine.class)
public class VideoWallpaperServiceTest {

    /**
     * The system attaches engines through its window session, which the host lacks: the engines
     * here run as the wallpaper itself, not as a preview.
     */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine {
        @Implementation
        protected boolean isPreview() {
            // With isPreview false, each engine takes the wallpaper path, which is the path these
            // tests check.
            return false;
        }
    }

    /** GL texture names as the renderer generates and deletes them (the host has no GL). */
    @Implements(GLES20.class)
    public static class ShadowTextures {
        /**
         * Never reset, so the names keep counting up across tests in the same class loader.
         */
        static int generated;
        static final List<Integer> deleted = new ArrayList<>();

        @Implementation
        protected static void glGenTextures(int n, int[] textures, int offset) {
            // Fills only textures[offset], so one name is handed out per call whatever n is.
            textures[offset] = ++generated;
        }

        @Implementation
        protected static void glDeleteTextures(int n, int[] textures, int offset) {
            // Deleted names are kept in call order, so the texture test can compare the whole
            // list.
            deleted.add(textures[offset]);
        }
    }

    /**
     * Every player created since setUp, oldest first.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private VideoWallpaperService service;

    @Before
    public void setUp() {
        // Registered before the service is set up, so players created while the engine starts are
        // caught as well.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        service = Robolectric.setupService(VideoWallpaperService.class);
    }

    /** Stores the resource as applied, as BasePreviewPresenter.applyVideo does. */
    private static String apply(int type, int id) {
        String path = PathUtil.getVideoFilePath(id);
        // A 1000 ms duration with no preparation delay lets the shadow player accept this path;
        // the error test registers null info for the same source to make setDataSource fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The pending entries are cleared, so only the applied entries describe the wallpaper.
        SharedPreferenceManager.putString("config", "pendingVideoId", "-1");
        SharedPreferenceManager.putInt("config", "pendingVideoType", -1);
        SharedPreferenceManager.putString("config", "pendingVideoPath", "");
        SharedPreferenceManager.putString("config", "applyVideoPath", path);
        SharedPreferenceManager.putString("config", "applyVideoId", id + "");
        SharedPreferenceManager.putInt("config", "applyVideoType", type);
        return path;
    }

    /** Creates the engine and its surface as the system does when the wallpaper is shown. */
    private BaseEngine startEngine() {
        // The service chooses the engine from the stored type: type 1 gives a VideoEngine and type
        // 2 a PanoImageEngine in these tests.
        BaseEngine engine = (BaseEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        // Each registered callback is told of the surface, the panorama view among them, as the
        // system would do when the wallpaper appears.
        for (SurfaceHolder.Callback callback : ((BaseSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs the work the engine posted to the main thread, such as opening the player.
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }

    private ShadowMediaPlayer currentPlayer() {
        // Throws if no player has been created yet.
        return shadowOf(players.get(players.size() - 1));
    }

    @Test
    public void videoEnginePlaysAppliedFileAndSwitchesOverIpc() {
        String first = apply(1, 11);
        assertTrue(startEngine() instanceof VideoEngine);
        assertEquals(DataSource.toDataSource(first), currentPlayer().getDataSource());
        assertTrue(currentPlayer().isReallyPlaying());

        String second = apply(1, 12);
        // The client returns the newly applied path, and after an idle the engine has loaded it
        // into a new player.
        assertEquals(second, MainIpcClient.getInstance().switchVideo());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(second), currentPlayer().getDataSource());
        assertTrue(currentPlayer().isReallyPlaying());
    }

    @Test
    public void videoEngineReopensAndPlaysAfterError() {
        String path = apply(1, 13);
        startEngine();
        currentPlayer().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The error made the engine create a second player for the same file.
        assertEquals(2, players.size());
        assertEquals(DataSource.toDataSource(path), currentPlayer().getDataSource());
        assertTrue(currentPlayer().isReallyPlaying());

        // The next reopen fails as its source is set, and the one after it plays again.
        DataSource source = DataSource.toDataSource(path);
        // With null info, the next player fails when its source is set. Players so far: 2, so the
        // failing one is the 3rd, and its error leads to a 4th.
        ShadowMediaPlayer.addMediaInfo(source, null);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            if (players.size() == 4) {
                // The listener runs as the 4th player is created, before its source is set, so
                // that player accepts the file and plays.
                ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
            }
        });
        currentPlayer().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, players.size());
        assertTrue(currentPlayer().isReallyPlaying());
    }

    @Test
    public void panoramaEngineRendersAppliedFile() throws Exception {
        String path = apply(2, 16);
        // A real JPEG is needed because the renderer decodes the file.
        Files.copy(Paths.get("stubs/server/data/media/pano.jpg"), Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
        BaseEngine engine = startEngine();
        assertTrue(engine instanceof PanoImageEngine);
        Object panoView = ReflectionHelpers.getField(engine, "panoView");
        // The engine registers its panorama view as a surface callback.
        assertTrue(Arrays.asList(((BaseSurfaceHolder) engine.getSurfaceHolder()).getCallbacks()).contains(panoView));

        // Becoming visible makes the renderer load the applied file into its pending bitmap.
        engine.onVisibilityChanged(true);
        Object renderer = ReflectionHelpers.getField(panoView, "renderer");
        assertEquals(path, ReflectionHelpers.getField(renderer, "filePath"));
        Bitmap decoded = ReflectionHelpers.getField(renderer, "pendingBitmap");
        // The decoded bitmap waits in pendingBitmap until a frame uploads it.
        assertEquals(512, decoded.getWidth());
    }

    @Test
    @Config(shadows = ShadowTextures.class)
    public void panoramaEngineTakesNoFocusAndShowsEachSwitchedImageInItsOwnTexture() throws Exception {
        String first = apply(2, 17);
        Files.copy(Paths.get("stubs/server/data/media/pano.jpg"), Paths.get(first), StandardCopyOption.REPLACE_EXISTING);
        BaseEngine engine = startEngine();
        // The panorama engine never asked for audio focus.
        assertNull(audioManager().getLastAudioFocusRequest());
        engine.onVisibilityChanged(true);
        PanoImageRenderer renderer = ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "panoView"), "renderer");
        // Drawing a frame turns the pending bitmap into texture firstTexture.
        renderer.onDrawFrame(null);
        int firstTexture = ReflectionHelpers.getField(renderer, "textureId");

        // a second image, then the first again before the second has been drawn
        String second = apply(2, 18);
        Files.copy(Paths.get("stubs/server/data/media/cover_blue.png"), Paths.get(second), StandardCopyOption.REPLACE_EXISTING);
        MainIpcClient.getInstance().switchVideo();
        // The second image becomes pending, and before any frame is drawn the first one is applied
        // again.
        engine.onVisibilityChanged(true);
        apply(2, 17);
        MainIpcClient.getInstance().switchVideo();
        engine.onVisibilityChanged(true);
        // A width of 512 shows that the pending bitmap is the first image again.
        assertEquals(512, ((Bitmap) ReflectionHelpers.getField(renderer, "pendingBitmap")).getWidth());
        renderer.onDrawFrame(null);
        // Only the first texture was deleted: the second image was replaced before a frame could
        // give it a texture.
        assertEquals(Arrays.asList(firstTexture), ShadowTextures.deleted);
    }

    @Test
    public void aFailedFocusRequestLeavesTheVisibleVideoMuted() {
        // The shadow refuses the engine's next focus request.
        audioManager().setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        SharedPreferenceManager.putBoolean("setting", "voice", false);
        apply(1, 19);
        BaseEngine engine = startEngine();
        engine.onVisibilityChanged(true);
        // Voice is off and focus failed, so the visible video stays at volume 0.
        assertEquals(0f, currentPlayer().getLeftVolume(), 0f);
    }

    private static ShadowAudioManager audioManager() {
        // Shadow of the application's audio manager, where focus requests are recorded and
        // answered.
        return shadowOf((AudioManager) CommonApplication.getContext().getSystemService(Context.AUDIO_SERVICE));
    }

    @Test
    public void voiceSettingOverIpcReachesEngine() {
        SharedPreferenceManager.putBoolean("setting", "voice", true);
        apply(1, 14);
        startEngine();
        assertEquals(1f, currentPlayer().getLeftVolume(), 0f);

        SharedPreferenceManager.putBoolean("setting", "voice", false);
        MainIpcClient.getInstance().updateVoiceSetting();
        // The volume drops right after the call, with no looper idle between them.
        assertEquals(0f, currentPlayer().getLeftVolume(), 0f);
    }

    @Test
    public void screenOffWithoutLockVoiceMutes() {
        SharedPreferenceManager.putBoolean("setting", "voice", true);
        SharedPreferenceManager.putBoolean("setting", "lock_voice", false);
        apply(1, 15);
        startEngine();
        // With lock_voice off, a screen-off broadcast mutes the player once the looper delivers
        // it.
        service.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, currentPlayer().getLeftVolume(), 0f);
    }
}
