/*
 * Adapts an RxJava Subscriber so that its lifecycle callbacks reach a SubscriberListener on the
 * main thread. When a callback arrives on a worker thread, it is re-posted through a Handler bound
 * to the main looper. An optional IBaseView is driven alongside the listener: onStart shows
 * loading, onNext dismisses it, and onError picks an empty view, an error view or a toast. The
 * Throwable is reduced to an int by ErrorCode.fromThrowable, and the listener only ever sees that
 * code.
 */
package huya.com.libcommon.subscriber;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.view.base.IBaseView;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "BaseSubscriber";
    /**
     * Created in both constructors on the main looper, so every posted Runnable runs on the UI
     * thread.
     */
    private Handler handler;

    /**
     * Both listener and view may be null, and each callback checks them before use.
     */
    SubscriberListener listener;
    IBaseView view;
    private Context context;
    /**
     * Leaves view null, so only the listener is notified and no loading, error or empty UI is
     * shown.
     */
    public BaseSubscriber(SubscriberListener listener, Context context) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
    }

    public BaseSubscriber(SubscriberListener listener, IBaseView view, Context context) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        this.view = view;

        this.context = context;

    }

    @Override
    public void onCompleted() {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            if (listener != null) {
                listener.onCompleted();
            }
        } else {
            if (listener != null) {
                // When listener is null nothing is posted at all.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompleted();
                    }
                });
            }
        }
    }

    @Override
    public void onError(final Throwable e) {
        // Posts this same method, so the second call runs on the main thread and takes the normal
        // path; the re-post happens at most once.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            // On the main thread, as the other callbacks: the view and listener touch views.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onError(e);
                }
            });
            return;
        }
        // Code to view reaction: 1005 shows the empty view, 1004 and 9999 show a toast, and 1002,
        // 1003, 401 and any other code show the error view.
        int errorCode = ErrorCode.fromThrowable(e);
        if(view != null) {
            String hint = "";
            switch (errorCode){
                case 1005:
                    hint = "";
                    view.showEmptyView();
                    break;
                case 1002:
                case 1003:
                    hint = "";
                    view.showErrorView(hint);
                    break;
                case 401:
                    hint = "";
                    view.showErrorView(hint);
                    break;
                case 1004:
                case 9999:
                    hint = "";
                    view.showToast(hint);
                    break;
                default:
                    hint = "";
                    view.showErrorView(hint);
                    break;
            }
        }
        // Runs whether or not a view is attached.
        if (listener != null) {
            listener.onError(errorCode);
        }
    }

    @Override
    public void onNext(final T t) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            if (listener != null) {
                // Loading is dismissed before listener.onNext so the listener can show its content
                // over a cleared view.
                if(view != null) {
                    view.dismissLoading();
                }

                listener.onNext(t);
            }
        } else {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view != null) {
                            view.dismissLoading();
                        }
                        // The listener is checked again inside the Runnable, at the time it runs.
                        if (listener != null) {
                            listener.onNext(t);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            if (listener != null) {
                // On the main thread the loading view appears only when the network is available;
                // the posted branch below shows it without that check.
                if (view != null && NetworkManager.isNetworkAvailable(context)) {
                    view.showLoading("正在加载");
                }
                listener.onStart();
            }
        } else {
            // With a null listener nothing is posted, so the view gets no loading state either.
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showLoading("正在加载");
                        }
                        listener.onStart();
                    }
                });
            }
        }
    }
}
