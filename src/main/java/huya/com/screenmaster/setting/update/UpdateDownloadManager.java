/*
 * Wraps the system DownloadManager for APK updates. startDownload turns an UpdateConfig into a
 * queued download and saves its id through UpdateUtil; the query methods look that id up again to
 * get its status, content uri or file path. One instance is shared through getInstance, and it
 * keeps the system service from the first context it is given. A stored id of -1 means no
 * download, and the status query returns -1 when no row matches.
 */
package huya.com.screenmaster.setting.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import huya.com.libcommon.utils.CommonUtil;
import huya.com.screenmaster.R;
import huya.com.screenmaster.setting.utils.UpdateUtil;

import java.io.File;

class UpdateDownloadManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static UpdateDownloadManager instance;

    /**
     * Filled lazily by getDownloadManager, then reused for every later call.
     */
    private DownloadManager downloadManager;

    private UpdateDownloadManager() {
    }

    public static UpdateDownloadManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (UpdateDownloadManager.class) {
                if (instance == null) {
                    instance = new UpdateDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the local-uri column for the given download id, or null when the cursor is null or
     * has no row for that id.
     */
    private String getLocalUri(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = getDownloadManager(context).query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                }
            } finally {
                // Closed in finally, so the cursor is released on the early return and also when
                // getColumnIndexOrThrow throws.
                c.close();
            }
        }
        return null;
    }

    /**
     * Returns the new download id, or -1 when building or queuing the request throws.
     */
    long startDownload(UpdateConfig updateConfig) {
        long downloadId = -1;
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateConfig.getUrl()));
            request.setAllowedNetworkTypes(updateConfig.getAllowedNetworkTypes());
            request.setAllowedOverRoaming(updateConfig.isAllowedOverRoaming());
            if (updateConfig.isAllowScanning()) {
                request.allowScanningByMediaScanner();
            }
            // The system notification stays visible while the download runs and after it
            // completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(updateConfig.isVisibleInDownloadsUi());
            // The file goes into the public Downloads directory under the config's file name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, updateConfig.getFileName());
            request.setTitle(updateConfig.getTitle());
            request.setDescription(updateConfig.getDescription());
            downloadId = getDownloadManager(updateConfig.getContext()).enqueue(request);
            // Saved only after enqueue succeeds, so a failed attempt leaves the previously stored
            // id in place.
            UpdateUtil.setDownloadId(downloadId);
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was queued (no external storage, no name or address): the user is told.
            Toast.makeText(updateConfig.getContext(), R.string.download_fail_please_retry, Toast.LENGTH_SHORT).show();
        }
        return downloadId;
    }

    /**
     * Takes the service from the application context on the first call; the context passed to any
     * later call is ignored.
     */
    public DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    /**
     * Delegates to getUriForDownloadedFile, which gives null unless the download finished
     * successfully.
     */
    public Uri getDownloadedFileUri(Context context, long downloadId) {
        return getDownloadManager(context).getUriForDownloadedFile(downloadId);
    }

    /**
     * Returns the COLUMN_STATUS value for the id, such as STATUS_RUNNING or STATUS_SUCCESSFUL, or
     * -1 when the cursor is null or no row matches, as happens after the download has been
     * removed.
     */
    public int getDownloadStatus(Context context, long downloadId) {
        DownloadManager.Query downloadQuery = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = getDownloadManager(context).query(downloadQuery);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                c.close();
            }
        }
        return -1;
    }

    /**
     * Resolves the stored download to a File through its local-uri column. Returns null when no id
     * is stored, no successful row matches or the uri string is empty. Unlike the other queries,
     * it asks the given context for the service instead of using the cached one.
     */
    public File getDownloadedFile(Context context) {
        File file = null;
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = UpdateUtil.getDownloadId();
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // With both filters, a download that is still running or has failed yields no row and
            // so a null file.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = manager.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uristring = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!CommonUtil.isNullOrEmpty(uristring)) {
                        Uri fileuri = Uri.parse(uristring);
                        // Only the path part of the local uri is used to build the File.
                        String filepath = fileuri.getPath();
                        file = new File(filepath);
                    }
                }
                cur.close();
            }
        }
        return file;
    }
}
