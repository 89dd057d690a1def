/*
 * Drives HomeActivity against ContentServer, restarted on a free port around each test, and checks
 * the drawer's category list, the per-category HomeFragment grids, paging, the bottom bar's voice
 * button and the stored update settings. Answers arrive on other threads, so waitFor and drawUntil
 * poll a condition while advancing the main looper's clock, and drawUntil also draws the window so
 * the drawer's slide can progress. pick chains these: it opens the drawer, waits until it is open
 * with four rows, then clicks a row, after which the matching fragment is found by its tag.
 */
package huya.com.screenmaster.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.ListView;

import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.http.interceptor.ServerAddressInterceptor;
import huya.com.screenmaster.R;
import huya.com.screenmaster.home.view.adapter.HomeListAdapter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ContentServer;

/**
 * The Home screen against the content server's stand-in: the drawer's categories, switching the
 * grid, paging, the voice button and the stored update info.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty(ServerAddressInterceptor.SERVER_PROPERTY,
                ContentServer.start(0, new File("stubs/server/data")));
    }

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    /** Runs the main looper, the clock going on, until done (the answers come from other threads). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each sleeping 10 ms and advancing the looper 50 ms, so up to 2 s of
        // sleep and 10 s of looper time; it returns quietly on timeout, leaving the following
        // assertion to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static int items(HomeFragment fragment) {
        // Returns 0 while the fragment or its grid does not exist yet, so it can be polled from
        // the start.
        return fragment == null || fragment.mScreenMasterView == null
                ? 0 : fragment.mScreenMasterView.getAdapter().getItemCount();
    }

    /** As waitFor, drawing a frame each time: the drawer slides as it is drawn (computeScroll). */
    private static void drawUntil(HomeActivity activity, BooleanSupplier done) throws InterruptedException {
        // A 1x1 bitmap is enough, since only the drawing pass matters, not the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            activity.getWindow().getDecorView().draw(canvas);
            return done.getAsBoolean();
        });
    }

    private static HomeFragment fragment(HomeActivity activity, int type) {
        // Fragments are tagged "HomeFragment" followed by the category type, so 101 gives
        // "HomeFragment101".
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment" + type);
    }

    private static void pick(HomeActivity activity, int position) throws InterruptedException {
        ListView types = activity.findViewById(R.id.lv_home_type);
        activity.mHomeBottomView.getIvMenu().performClick();
        // Four rows must be laid out before the click, since getChildAt(position) returns null for
        // a row that is not there.
        drawUntil(activity, () -> activity.mDrawerLayout.isDrawerOpen(GravityCompat.START) && types.getChildCount() == 4);
        // The position also serves as the item id.
        types.performItemClick(types.getChildAt(position), position, position);
    }

    @Test
    public void drawerListsTheCategoriesAndPickingOneShowsItsGrid() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView types = activity.findViewById(R.id.lv_home_type);
        waitFor(() -> types.getAdapter().getCount() == 4);
        assertEquals(4, types.getAdapter().getCount());

        pick(activity, 1);
        drawUntil(activity, () -> items(fragment(activity, 101)) > 0);

        HomeFragment picked = fragment(activity, 101);
        // Picking row 1 shows category 101: its grid holds 12 items and is visible, while category
        // 100 is hidden.
        assertEquals(12, items(picked));
        assertFalse(picked.isHidden());
        assertTrue(fragment(activity, 100).isHidden());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void scrollingToTheEndLoadsTheSecondPageAndBackThenLeaves() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment100");
        waitFor(() -> items(fragment) == 14);
        assertEquals(14, items(fragment));

        // 100000 pixels is far past the end of the list, which must bring the next page.
        fragment.mScreenMasterView.scrollBy(0, 100000);
        waitFor(() -> items(fragment) > 14);
        assertTrue(items(fragment) > 14);

        // The end of the list also brings the search guide once; back closes it, then leaves.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving must not start another activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFailedCategoryKeepsItsErrorInItsOwnViewAndRetries() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> items(fragment(activity, 100)) == 14);
        // The first category has loaded; from here on every request fails.
        ContentServer.stop();
        pick(activity, 1);
        drawUntil(activity, () -> activity.findViewById(huya.com.libcommon.R.id.try_btn) != null);
        HomeFragment failed = fragment(activity, 101);
        View retry = failed.getView().findViewById(huya.com.libcommon.R.id.try_btn);
        assertNotNull(retry);

        // The server starts again on a new free port, so the property must be set again too.
        System.setProperty(ServerAddressInterceptor.SERVER_PROPERTY,
                ContentServer.start(0, new File("stubs/server/data")));
        pick(activity, 2);
        drawUntil(activity, () -> items(fragment(activity, 102)) > 0);
        assertTrue(failed.isHidden());
        // Hidden along with its fragment, the failed grid's retry button must not show while
        // category 102 is displayed.
        assertFalse(retry.isShown());
        assertTrue(fragment(activity, 102).mScreenMasterView.isShown());

        pick(activity, 1);
        drawUntil(activity, () -> !failed.isHidden());
        // The same retry button, kept in the failed fragment's own view, reloads category 101 once
        // that fragment is shown again.
        retry.performClick();
        drawUntil(activity, () -> items(failed) > 0);
        assertTrue(failed.mScreenMasterView.isShown());
    }

    @Test
    public void aTapAfterARemovedItemGivesTheItemsNewPosition() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment fragment = fragment(activity, 100);
        waitFor(() -> items(fragment) == 14);
        HomeListAdapter adapter = (HomeListAdapter) fragment.mScreenMasterView.getAdapter();
        List<Integer> tapped = new ArrayList<>();
        adapter.setListener(new HomeListAdapter.RecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped.add(position);
            }

            @Override
            public void onRefresh() {
            }
        });

        // After item 0 is removed, the view now at position 0 belongs to the item that was at 1;
        // tapping it must report 0, its new position.
        adapter.removeItem(0);
        waitFor(() -> fragment.mScreenMasterView.findViewHolderForAdapterPosition(0) != null);
        fragment.mScreenMasterView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        assertEquals(Arrays.asList(0), tapped);
    }

    @Test
    public void voiceButtonFlipsTheStoredSetting() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        boolean before = SharedPreferenceManager.getBoolean("setting", "voice", false);

        activity.mHomeBottomView.getIvVoice().performClick();

        // Both stored flags, in "setting" and in "home_voice", must be flipped from the value read
        // before the click.
        assertEquals(!before, SharedPreferenceManager.getBoolean("setting", "voice", false));
        assertEquals(!before, SharedPreferenceManager.getBoolean("home_voice", "status", false));
    }

    @Test
    public void homeStaysWhenTheCategoriesFail() throws Exception {
        ContentServer.stop();
        // What the main thread would crash on (Rx hands it to the thread's handler).
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is kept and put back in finally, since it belongs to the test
        // thread and not to this test.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            waitFor(() -> activity.findViewById(huya.com.libcommon.R.id.try_btn) != null);
            // An extra second of looper time gives any late error the chance to reach the handler.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            assertEquals(new ArrayList<Throwable>(), crashes);
            assertFalse(activity.isFinishing());
            // With no categories, the drawer's list must stay empty.
            assertEquals(0, ((ListView) activity.findViewById(R.id.lv_home_type)).getAdapter().getCount());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void storedLowestVersionAboveThisOneForcesTheUpdate() throws Exception {
        // Both values are stored before the activity is built, so they are already there when it
        // starts.
        SharedPreferenceManager.putInt("update_file", "lowest_version", 5);
        SharedPreferenceManager.putString("update_file", "update_url", "http://127.0.0.1/media/sm-5.apk");

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> activity.updateDialog.isShowing());

        assertTrue(activity.updateDialog.isShowing());
        assertTrue(activity.updateDialog.isForceUpdate());
    }
}
