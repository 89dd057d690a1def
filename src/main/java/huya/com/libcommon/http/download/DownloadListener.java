package huya.com.libcommon.http.download;

/**
 * Callbacks of one DownloadManager download, all on the main thread.
 */
public interface DownloadListener {

    /**
     * @param progress percent done, 0 to 100; 100 comes only with success
     */
    void onProgress(int progress);

    void onSuccess();

    /**
     * @param errorCode an ErrorCode value, 1008 when storage has too little space
     */
    void onError(int errorCode);
}
