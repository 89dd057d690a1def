/*
 * A presenter base that holds its view of type T through a weak reference, so the presenter does
 * not keep the view alive. After the view is collected or detached, getView returns null and
 * isViewAttached returns false. Callers attach the view, check isViewAttached before using
 * getView, and detach when done.
 */
package huya.com.libcommon.presenter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class AbsBasePresenter<T> {

    private Reference<T> viewRef;

    public void attachView(T view) {
        // Each call replaces the previous reference, so only the most recently attached view is
        // reachable.
        viewRef = new WeakReference<>(view);
    }


    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public T getView() {
        return viewRef == null ? null : viewRef.get();
    }

}
