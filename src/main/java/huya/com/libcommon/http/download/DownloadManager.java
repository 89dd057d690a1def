/*
 * Downloads files over HTTP with resume and an optional bandwidth cap. startDownload asks for
 * bytes from the current size of savePath.tmp onward and hands the streamed body to a
 * DownloadSubscriber on an IO thread. The subscriber appends to the .tmp file, posts progress to
 * the listener on the main thread, and renames the file to savePath once it is complete.
 * Subscriptions and subscribers are kept per download URL, so stopDownload can both unsubscribe
 * and raise the subscriber's stop flag; this ends the write loop and leaves the .tmp file for a
 * later resume.
 */
package huya.com.libcommon.http.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.http.manager.RetrofitManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

import okio.BufferedSource;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public enum DownloadManager {
    INSTANCE;
    /**
     * Bytes allowed per one-second window in the write loop; the default of Integer.MAX_VALUE
     * leaves downloads effectively unthrottled. Each subscriber reads it on every chunk.
     */
    long bandWidthLimit = Integer.MAX_VALUE;
    private Map<String, Subscription> subscriptionMap = new ConcurrentHashMap<>();
    private Map<String, DownloadSubscriber> subscriberMap = new ConcurrentHashMap<>();
    private DownloadService downloadService;
    Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private DownloadManager() {
        downloadService = RetrofitManager.getInstance().get(DownloadService.class);
    }

    /**
     * The partial file's length is both the resume offset for the Range header and the starting
     * count for progress.
     */
    final long getDownloadedSize(String savePath) {
        String tmpPath = getTmpFilePath(savePath);
        File tmpFile = new File(tmpPath);

        if (tmpFile.exists()) {
            return tmpFile.length();
        } else {
            return 0;
        }
    }

    final String getTmpFilePath(String savePath) {
        return savePath + ".tmp";
    }

    public int getDownloadedPercent(String savePath, long totalSize) {
        // Example: 512 bytes on disk of 1024 gives 50. The cap at 99 keeps a file still in .tmp
        // from reading as 100. A total of 0 gives NaN with nothing downloaded, which casts to 0.
        int percent = (int) ((float) getDownloadedSize(savePath) * 100 / totalSize);
        if (percent >= 100) {
            percent = 99;
        }
        return percent;
    }

    public boolean isPartDownloaded(String savePath) {
        return new File(getTmpFilePath(savePath)).exists();
    }

    public void setBandWidthLimit(int bandWidthLimit) {
        this.bandWidthLimit = bandWidthLimit;
    }

    public void startDownload(String downloadUrl, final String savePath, DownloadListener downloadListener) {
        DownloadSubscriber downloadSubscriber = new DownloadSubscriber(this, downloadUrl, savePath, downloadListener);

        // The Range value bytes=N- asks the server for everything from offset N, where N is the
        // .tmp length; with no .tmp it is bytes=0-. A later call for the same URL replaces both
        // map entries.
        Subscription subscription = downloadService.download("bytes=" + getDownloadedSize(savePath) + "-", downloadUrl)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())

                .subscribe(downloadSubscriber);

        subscriptionMap.put(downloadUrl, subscription);
        subscriberMap.put(downloadUrl, downloadSubscriber);
    }

    public void stopDownload(String downloadUrl) {
        Subscription subscription = subscriptionMap.get(downloadUrl);
        // Besides unsubscribing, the subscriber's stop flag is set. The write loop checks it
        // before each read, and an IOException raised after stopping is not reported.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (subscriberMap.get(downloadUrl) != null) {
            subscriberMap.get(downloadUrl).setStop();
        }
        subscriptionMap.remove(downloadUrl);
        subscriberMap.remove(downloadUrl);
    }

    static class DownloadSubscriber extends Subscriber<ResponseBody> {
        final DownloadManager manager;
        private String downloadUrl;
        private String savePath;
        private String tmpPath;
        WeakReference<DownloadListener> downloadListener;
        /**
         * Volatile because stopDownload sets it from another thread while onNext runs on an IO
         * thread.
         */
        private volatile boolean stop = false;
        public DownloadSubscriber(DownloadManager manager, String downloadUrl, String savePath, DownloadListener downloadListener) {
            this.manager = manager;
            this.downloadUrl = downloadUrl;
            this.savePath = savePath;
            this.tmpPath = manager.getTmpFilePath(savePath);
            // Held weakly, so a listener with no other references can be collected; its callbacks
            // are then dropped.
            this.downloadListener = new WeakReference<>(downloadListener);
        }

        private void moveToSavePath() {
            File tmpFile = new File(tmpPath);
            File saveFile = new File(savePath);
            if (saveFile.exists()) {
                // An existing file at savePath is deleted first so the rename can take its place.
                saveFile.delete();
            }
            tmpFile.renameTo(saveFile);
            notifyProgress(100);
            notifySuccess();
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(final Throwable e) {
            e.printStackTrace();
            notifyError(ErrorCode.fromThrowable(e));
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            if (responseBody != null) {
                // The free-space check runs only when the length is known; a length of -1 skips
                // it.
                if (responseBody.contentLength() > 0
                        && Environment.getExternalStorageDirectory().getUsableSpace() < responseBody.contentLength()) {
                    manager.stopDownload(downloadUrl);
                    responseBody.close();
                    notifyError(ErrorCode.NO_SPACE);
                    return;
                }
                BufferedSource bufferedSource = responseBody.source();
                RandomAccessFile file = null;
                try {
                    byte[] buffer = new byte[32 * 1024];
                    long downloadedSize = manager.getDownloadedSize(savePath);
                    // Example: 400 bytes already on disk and a 600-byte response give a total of
                    // 1000, and progress counts on from 400.
                    long totalSize = responseBody.contentLength() + downloadedSize;
                    // Mode rws writes content and metadata synchronously. Seeking to 0 and then
                    // skipping the existing length puts the pointer at the end of the partial
                    // file, so new bytes are appended.
                    file = new RandomAccessFile(tmpPath, "rws");
                    file.seek(0);
                    file.skipBytes((int) downloadedSize);

                    int len ;
                    long now = System.currentTimeMillis();
                    // bytes read within the current one-second window
                    long readBytes = 0;
                    while (!stop && (len = bufferedSource.read(buffer)) != -1) {
                        long currentTime = System.currentTimeMillis();
                        long interval = currentTime - now;
                        readBytes += len;
                        // Once a second has passed, the window restarts. Otherwise currentTime is
                        // pulled back to now, so the window start stays fixed across chunks.
                        if (interval >= 1000) {
                            readBytes = 0;
                        } else {
                            currentTime = now;
                        }
                        // Example: with a limit of 65536 and 32 KB reads, two reads within 300 ms
                        // reach the limit, and the thread sleeps 700 ms before a new window
                        // starts.
                        if (readBytes >= manager.bandWidthLimit && interval < 1000) {
                            try {
                                Thread.sleep(1000 - interval);
                            } catch (InterruptedException e) {
                                //ignore
                            }
                            currentTime = System.currentTimeMillis();
                            readBytes = 0;
                        }
                        file.write(buffer, 0, len);
                        downloadedSize += len;
                        int percent = (int) ((float) downloadedSize * 100 / totalSize);
                        // Capped at 99, so 100 is sent only after the rename.
                        if (percent > 99) {
                            percent = 99;
                        }
                        notifyProgress(percent);
                        now = currentTime;
                    }
                    file.close();
                    file = null;
                    // Renames only when every expected byte has arrived, or, with an unknown
                    // length, when the body ended unstopped. A stopped or short download keeps the
                    // .tmp file for resuming.
                    if (downloadedSize == totalSize || (!stop && responseBody.contentLength() == -1)) {
                        moveToSavePath();
                    }
                } catch (IOException e) {
                    // An IOException after a stop is not passed to the listener.
                    if (!stop) {
                        e.printStackTrace();
                        notifyError(ErrorCode.fromThrowable(e));
                    }
                } finally {
                    try {
                        if (bufferedSource != null) {
                            bufferedSource.close();
                        }
                        if (file != null) {
                            file.close();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }

        public void setStop() {
            stop = true;
        }

        private void notifyProgress(final int percent) {
            runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (downloadListener.get() != null) {
                        downloadListener.get().onProgress(percent);
                    }
                }
            });
        }

        private void notifySuccess() {
            runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (downloadListener.get() != null) {
                        downloadListener.get().onSuccess();
                    }
                }
            });
        }

        private void notifyError(final int errorCode) {
            runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (downloadListener.get() != null) {
                        downloadListener.get().onError(errorCode);
                    }
                }
            });
        }

        private void runInMainThread(Runnable runnable) {
            // Posting to the main looper's handler puts every listener callback on the main
            // thread.
            manager.mainThreadHandler.post(runnable);
        }
    }
}
