/*
 * Turns fragment lifecycle callbacks into an RxLifecycle provider: each event method pushes its
 * FragmentEvent into a BehaviorSubject, from ATTACH through DETACH. The owning fragment must call
 * them in lifecycle order, since the subject keeps only the latest event and that event decides
 * where bindToLifecycle ends a stream. bindUntilEvent instead ends at one fixed event. getInstance
 * gives every caller a separate manager, so events pushed into one never reach streams bound to
 * another.
 */
package huya.com.libcommon.view.manager.rxmanager;

import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * RxAndroid生命周期管理类
 *
 */
public class RxFragmentLifeManager implements LifecycleProvider<FragmentEvent> {

    /**
     * 生命周期管理类实例
     */
    private static volatile RxFragmentLifeManager instance;

    /**
     * 生命周期事件发射器
     */
    private BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * 私有构造方法
     */
    private RxFragmentLifeManager() {
        //do nothing
    }

    /**
     * 获取实例
     *
     * @return 创建实例
     */
    public static RxFragmentLifeManager getInstance() {
        // Builds a new manager with its own empty subject on every call and overwrites the static
        // field.
        instance = new RxFragmentLifeManager();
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
    public final Observable<FragmentEvent> lifecycle() {
        // Read-only view of the subject; late subscribers still receive the most recent event.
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
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // Completes the bound stream when this exact event is next emitted.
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
        // Ends at the partner of the latest event: ATTACH pairs with DETACH, CREATE_VIEW with
        // DESTROY_VIEW, and RESUME with PAUSE. Binding after DETACH makes the library raise an
        // error.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    /**
     * Fragment onCreate
     *
     * @param savedInstanceState
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    /**
     * Fragment onAttach
     *
     */
    public void onAttach() {
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    /**
     * Fragment onCreateView
     *
     */
    public void onCreateView() {
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    /**
     * Fragment onStart
     */
    public void onStart() {
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    /**
     * Fragment onResume
     */
    public void onResume() {
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    /**
     * Fragment onPause
     */
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
    }

    /**
     * Fragment onStop
     */
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
    }

    /**
     * Fragment onDestroyView
     */
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Fragment onDestroy
     */
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
    }

    /**
     * Fragment onDetach
     */
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
    }

}
