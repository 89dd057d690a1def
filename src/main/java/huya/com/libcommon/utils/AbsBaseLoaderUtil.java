/*
 * Runs loadInBackground on one background thread shared by every subclass, then posts the result
 * to onLoaded on the main thread. The executor is static and single-threaded, so loads from all
 * instances run one at a time in submission order. An exception thrown by loadInBackground is only
 * printed, and onLoaded is then not called.
 */
package huya.com.libcommon.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载器工具类 T为结果
 */
public abstract class AbsBaseLoaderUtil<T> {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One thread serves all loaders, so a slow load delays every later one.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 结果返回
     * @param result T
     */
    final void deliverResult(final T result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onLoaded(result);
            }
        });
    }

    /**
     * 触发加载 结果在onLoaded中返回
     */
    public final void load () {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Lowers the priority of the shared worker thread itself, so it stays lowered
                    // for later tasks.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    // A null result is still delivered to onLoaded.
                    deliverResult(loadInBackground());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 在后台加载
     * @return T
     */
    protected abstract T loadInBackground();

    /**
     * 成功回调
     * @param result T
     */
    protected void onLoaded(T result) {

    }
}
