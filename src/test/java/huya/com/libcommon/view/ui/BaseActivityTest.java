/*
 * Exercises BaseActivity and BaseFragment through TestActivity and TestFragment, which use the
 * common loading layout and record what the base classes call back: bus event codes, network
 * types, connections and lazy loads. Each test builds the activity with Robolectric, then drives
 * lifecycle steps, fragment transactions, connectivity broadcasts or a worker thread, and idles
 * the main looper so posted work runs before the checks. NetStateReceiver and EventBusManager are
 * reached through static calls rather than through the activity.
 */
package huya.com.libcommon.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParseException;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.R;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.network.NetChangeListener;
import huya.com.libcommon.network.NetStateReceiver;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.subscriber.BaseSubscriber;
import huya.com.libcommon.subscriber.SubscriberListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens' base lifecycle, through a minimal screen: loading states swapped in for the target
 * view, toasts, bus events delivered to handleEvent while the screen lives, network changes,
 * errors from other threads, back after the background, and a lazy page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class BaseActivityTest {

    /**
     * Its content is common_loading_no_data_layout, tv_no_results is the view the loading and
     * error states replace, the event bus is on, and each callback only appends to a list or bumps
     * a counter for the tests to read.
     */
    public static class TestActivity extends BaseActivity<Object, AbsBasePresenter<Object>> {
        final List<Integer> events = new ArrayList<>();
        final List<Integer> netTypes = new ArrayList<>();
        int connected;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that whatever the base class inflates uses
            // it.
            setTheme(huya.com.screenmaster.R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getContentViewId() {
            return R.layout.common_loading_no_data_layout;
        }

        @Override
        protected View getLoadingTargetView() {
            // The parent of this view is where the state views are swapped in, at child index 0,
            // as loadingAndErrorTakeTheTargetsPlace checks.
            return findViewById(R.id.tv_no_results);
        }

        @Override
        protected boolean isEventBusEnabled() {
            return true;
        }

        @Override
        protected void handleEvent(EventCenter eventCenter) {
            events.add(eventCenter.getCode());
        }

        @Override
        protected void onNetChanged(int netType) {
            netTypes.add(netType);
        }

        @Override
        protected void onNetConnected() {
            connected++;
        }

        @Override
        protected boolean useBackStack() {
            return false;
        }

        @Override
        protected void onPresenterCreated() {
        }

        @Override
        public AbsBasePresenter<Object> createPresenter() {
            return new AbsBasePresenter<Object>() {
            };
        }

        @Override
        protected View getContentView() {
            return null;
        }
    }

    /** A lazy page, as in a pager; it counts its loads. */
    public static class TestFragment extends BaseFragment<Object, AbsBasePresenter<Object>> {
        /**
         * Incremented by initData; the lazy test expects exactly 1 after the page turns visible
         * and still 1 after its view returns from the back stack.
         */
        int loads;

        @Override
        protected int getLayoutId() {
            return R.layout.common_loading_no_data_layout;
        }

        @Override
        protected boolean isLazyLoad() {
            return true;
        }

        @Override
        protected void initData() {
            loads++;
        }

        @Override
        public AbsBasePresenter<Object> createPresenter() {
            return new AbsBasePresenter<Object>() {
            };
        }
    }

    @Test
    public void loadingAndErrorTakeTheTargetsPlace() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        View target = activity.findViewById(R.id.tv_no_results);
        ViewGroup parent = (ViewGroup) target.getParent();

        // Each state view takes the target's slot at index 0 of the same parent.
        activity.showLoading("loading");
        assertEquals(R.id.loading_view, parent.getChildAt(0).getId());

        activity.showErrorView("timeout");
        assertEquals(R.id.network_exception, parent.getChildAt(0).getId());
        // The error text is shown in parentheses at the end of the message, so "timeout" gives a
        // message ending in "(timeout)".
        assertTrue(((TextView) parent.findViewById(R.id.message_info)).getText().toString().endsWith("(timeout)"));

        activity.dismissLoading();
        // dismissLoading must put back the very same target instance.
        assertSame(target, parent.getChildAt(0));
    }

    @Test
    public void aToastLeavesTheScreenAsItIs() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        View target = activity.findViewById(R.id.tv_no_results);
        ViewGroup parent = (ViewGroup) target.getParent();
        activity.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // A toast must not swap anything in for the target.
        assertSame(target, parent.getChildAt(0));

        TestFragment fragment = new TestFragment();
        // commitNow attaches the fragment synchronously, so it is attached when showToast runs on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.showToast("deleted");
        assertEquals("deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorFromAnotherThreadReachesTheListenerOnTheMainThread() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        final List<Thread> threads = new ArrayList<>();
        // The activity is passed in both of the last two roles; only onError records anything,
        // namely the thread it ran on.
        final BaseSubscriber<Object> subscriber = new BaseSubscriber<>(new SubscriberListener<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(int errorCode) {
                threads.add(Thread.currentThread());
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onStart() {
            }
        }, activity, activity);
        // onError gets a parse exception off the main thread; join makes sure that call has
        // returned before the looper is idled.
        Thread worker = new Thread(() -> subscriber.onError(new JsonParseException("bad answer")));
        worker.start();
        worker.join();
        // Idling the main looper delivers whatever onError posted; the list must then hold exactly
        // one entry, the main looper's thread.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), threads);
    }

    @Test
    public void backAfterReturningFromTheBackgroundPopsTheBackStack() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        // The plain fragment tagged "dialog" gives the back stack one entry, and
        // executePendingTransactions applies it before the lifecycle steps.
        manager.beginTransaction().add(new Fragment(), "dialog").addToBackStack(null).commit();
        manager.executePendingTransactions();
        // State is saved and the activity stopped, then brought back to resumed, the path of a
        // screen returning from the background.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();

        controller.get().onBackPressed();
        // Back must pop the entry rather than finish the activity, leaving zero entries.
        assertFalse(controller.get().isFinishing());
        assertEquals(0, manager.getBackStackEntryCount());
    }

    @Test
    public void aLazyPageLoadsOnceAndItsViewFromTheBackStackGetsResults() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        TestFragment page = new TestFragment();
        // A pager hides its pages before adding them, and shows the one swiped to.
        page.setUserVisibleHint(false);
        manager.beginTransaction().add(android.R.id.content, page).commitNow();
        // Turning visible after being added triggers the single lazy load.
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);

        // Replacing the page on a stacked transaction removes its view while the fragment is kept;
        // popping brings the view back.
        manager.beginTransaction().replace(android.R.id.content, new TestFragment()).addToBackStack(null).commit();
        manager.executePendingTransactions();
        manager.popBackStackImmediate();
        // The presenter must be attached again to the recreated view, yet initData must not run a
        // second time.
        assertTrue(page.presenter.isViewAttached());
        assertEquals(1, page.loads);
    }

    @Test
    public void busEventsReachHandleEventUntilDestroyed() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        // Code 5 is posted while the activity is alive; code 6 is posted after destroy and must
        // not arrive.
        EventBusManager.postIfHasSubscriber(new EventCenter<>(5));
        controller.pause().stop().destroy();
        EventBusManager.post(new EventCenter<>(6));

        assertEquals(1, controller.get().events.size());
        assertEquals(5, (int) controller.get().events.get(0));
    }

    @Test
    public void networkLossAndReturnReachTheScreen() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        Context app = activity.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network must be reported as NetworkManager.TYPE_NONE.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Each broadcast is delivered when the main looper is idled, so the two changes arrive in
        // order.
        NetStateReceiver.sendConnectivityBroadcast(app);
        ShadowLooper.idleMainLooper();
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetStateReceiver.sendConnectivityBroadcast(app);
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.netTypes.size());
        assertEquals(NetworkManager.TYPE_NONE, (int) activity.netTypes.get(0));
        assertEquals(ConnectivityManager.TYPE_WIFI, (int) activity.netTypes.get(1));
        // Only the change to a connected Wi-Fi network counts as a connection; the loss does not.
        assertEquals(1, activity.connected);
    }

    @Test
    public void aListenerThatRemovesItselfLetsTheOthersHearTheChange() {
        // Registered before the activity, this listener removes itself from inside the callback,
        // while the broadcast is being dispatched.
        NetStateReceiver.addListener(new NetChangeListener() {
            @Override
            public void onNetworkChanged(int netWorkType) {
                NetStateReceiver.removeListener(this);
            }
        });
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        NetStateReceiver.sendConnectivityBroadcast(activity.getApplicationContext());
        ShadowLooper.idleMainLooper();

        // The activity must still receive the Wi-Fi type in the same broadcast in which the other
        // listener removed itself.
        assertEquals(ConnectivityManager.TYPE_WIFI, (int) activity.netTypes.get(0));
    }
}
