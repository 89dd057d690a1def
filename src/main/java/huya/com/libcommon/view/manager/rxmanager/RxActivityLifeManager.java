/*
 * Turns activity lifecycle callbacks into an RxLifecycle provider: the owning activity calls
 * onCreate through onDestroy in order, and each pushes the matching ActivityEvent into a
 * BehaviorSubject. Observables composed with bindToLifecycle or bindUntilEvent read that subject
 * and stop at the chosen event. getInstance builds a new manager on every call, so each activity
 * must keep the one it got; the static field only points at the latest.
 */
package huya.com.libcommon.view.manager.rxmanager;

import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * RxAndroid生命周期管理类
 *
 */
public class RxActivityLifeManager implements LifecycleProvider<ActivityEvent> {

    /**
     * 生命周期管理类实例
     */
    private static volatile RxActivityLifeManager instance;

    /**
     * 生命周期事件发射器
     */
    private BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * 私有构造方法
     */
    private RxActivityLifeManager() {
        //do nothing
    }

    /**
     * 获取实例
     *
     * @return 返回实例
     */
    public static RxActivityLifeManager getInstance(){
        instance = new RxActivityLifeManager();
        return instance;
    }

    /**
     * 获取生命周期事件监听器
     *
     * @return
     */
    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // asObservable hides the subject so subscribers cannot push events; a new subscriber first
        // receives the latest event, which BehaviorSubject replays.
        return lifecycleSubject.asObservable();
    }

    /**
     * 获取生命周期绑定的监听器
     *
     * @param event
     * @param <T>
     * @return
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Completes the bound stream when the given event arrives, whatever phase it was
        // subscribed in.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * 绑定生命周期
     *
     * @param <T>
     * @return
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Picks the end event from the latest one: subscribing after RESUME ends at PAUSE, and
        // after CREATE ends at DESTROY. Binding after DESTROY makes the library raise an error.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /**
     * Activity onCreate
     *
     * @param savedInstanceState
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    /**
     * Activity onStart
     */
    public void onStart() {
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    /**
     * Activity onResume
     */
    public void onResume() {
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    /**
     * Activity onPause
     */
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
    }

    /**
     * Activity onStop
     */
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
    }

    /**
     * Activity onDestroy
     */
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
    }
}
