package huya.com.screenmaster.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import huya.com.libcommon.file.ScreenMasterCacheManager;
import huya.com.libcommon.http.interceptor.ServerAddressInterceptor;
import huya.com.libcommon.loading.LoadingNoAutomaticManager;
import huya.com.screenmaster.R;
import huya.com.screenmaster.persistence.dao.HotSearchWordDao;
import huya.com.screenmaster.persistence.database.MasterDataBaseHelper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.ContentServer;

/**
 * The search screen against the content server's stand-in. The title view (the search box) is
 * hidden by the protection shell, so a search is started as a tag click goes on once it has shown
 * the tag's text in that box: requestSearch with the tag's word.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void startServer() throws Exception {
        // Singletons kept from an earlier test would hold that test's files.
        ReflectionHelpers.setStaticField(ScreenMasterCacheManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MasterDataBaseHelper.class, "instance", null);
        System.setProperty(ServerAddressInterceptor.SERVER_PROPERTY,
                ContentServer.start(0, new File("stubs/server/data")));
    }

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    private static SearchActivity open() {
        Intent intent = new Intent().putExtra("fromPath", "home");
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, the answers coming from other threads. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String tagText(SearchActivity activity, int position) {
        return ((TextView) activity.mTagFlowLayout.getChildAt(position)).getText().toString();
    }

    @Test
    public void hotWordsAreShownStoredAndThenReadFromTheDatabase() throws Exception {
        final SearchActivity activity = open();
        waitUntil(() -> activity.mTagFlowLayout.getChildCount() == 6);
        assertEquals("Sea", tagText(activity, 0));
        assertEquals("Color", tagText(activity, 5));
        waitUntil(() -> new HotSearchWordDao().queryAll().size() == 6);

        // Within 12 hours the words are not asked of the server again: with it gone, the stored
        // words are shown, in the server's order.
        ContentServer.stop();
        final SearchActivity again = open();
        waitUntil(() -> again.mTagFlowLayout.getChildCount() == 6);
        assertEquals("Sea", tagText(again, 0));
        assertEquals("Forest", tagText(again, 1));
    }

    @Test
    public void theHotWordsErrorIsRetriedByATapOnItsButton() throws Exception {
        ContentServer.stop();
        final SearchActivity activity = open();
        final View error = activity.findViewById(R.id.network_exception);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);

        System.setProperty(ServerAddressInterceptor.SERVER_PROPERTY,
                ContentServer.start(0, new File("stubs/server/data")));
        tap(error.findViewById(R.id.try_btn));
        waitUntil(() -> activity.mTagFlowLayout.getChildCount() == 6);
        assertEquals(View.GONE, error.getVisibility());
    }

    /** A finger's tap at the middle of the view, as the window hands it on. */
    private static void tap(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHotWordShowsTheMatchingResults() throws Exception {
        final SearchActivity activity = open();
        waitUntil(() -> activity.mTagFlowLayout.getChildCount() == 6);
        activity.requestSearch(1, tagText(activity, 0), false, true);
        waitUntil(() -> !activity.mSearchResults.isEmpty());
        assertEquals("Blue sea", activity.mSearchResults.get(0).getTitle());
        assertEquals(activity.mSearchResults.size(), activity.mSearchAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.mScreenMasterView.getVisibility());
        assertEquals(View.GONE, activity.mLvSearchTag.getVisibility());
    }

    @Test
    public void aKeywordWithoutMatchShowsTheEmptyState() throws Exception {
        final SearchActivity activity = open();
        final View noResult = activity.findViewById(R.id.no_result);
        activity.requestSearch(1, "nothing like it", false, false);
        waitUntil(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.search_no_result),
                ((TextView) activity.findViewById(R.id.tv_no_results)).getText().toString());
        assertEquals(0, activity.mSearchAdapter.getItemCount());

        ReflectionHelpers.<LoadingNoAutomaticManager>getField(activity, "mLoadingManager").hideAllLayouts();
        assertEquals(View.GONE, noResult.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theSecondPageLoadsAtTheEndOfTheList() throws Exception {
        final SearchActivity activity = open();
        // "e" is in nearly every title or description: more than a page of 14.
        activity.requestSearch(1, "e", false, false);
        waitUntil(() -> !activity.mSearchResults.isEmpty());
        final int firstPage = activity.mSearchResults.size();
        // A frame lays the list out, so that it can be scrolled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.mScreenMasterView.scrollBy(0, 100000);
        waitUntil(() -> activity.mSearchResults.size() > firstPage);
        assertEquals(15, activity.mCurrentPage);
        assertEquals(activity.mSearchResults.size(), activity.mSearchAdapter.getItemCount());
    }
}
