package android.app.wallpaper;

/**
 * Test fixture only: Robolectric's ShadowWallpaperManager names this class (Android 16) in its
 * methods, and the android-all jar of the tests' SDK (35) lacks it, so WallpaperManager could not
 * load in the tests. An empty class lets the shadow load; nothing uses it.
 */
public final class WallpaperDescription {
}
