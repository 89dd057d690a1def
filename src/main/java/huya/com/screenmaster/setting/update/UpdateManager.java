/*
 * Decides, on each update request, whether to install, wait or download. If the system download
 * service is disabled, the user is sent to its settings. Otherwise the download id kept by
 * UpdateUtil is looked up, and the action depends on that download's status. A pending, running or
 * paused download is left alone. A finished one is installed if its file is newer than the app and
 * replaced otherwise, and anything else starts a fresh download through UpdateDownloadManager.
 */
package huya.com.screenmaster.setting.update;

import android.app.DownloadManager;
import android.net.Uri;
import android.widget.Toast;

import huya.com.screenmaster.R;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.setting.utils.UpdateUtil;

import java.io.File;

public class UpdateManager {
    /**
     * volatile for the double-checked locking in getInstance, the same pattern as
     * UpdateDownloadManager.
     */
    private volatile static UpdateManager instance;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    private void startDownload(UpdateConfig updateConfig) {
        // The returned id is dropped here; UpdateDownloadManager has already stored it through
        // UpdateUtil.
        UpdateDownloadManager.getInstance().startDownload(updateConfig);
    }

    public void checkUpdate(UpdateConfig updateConfig) {
        // With the service disabled, nothing is queued: the user sees a message and the download
        // settings, and a later call is needed to start the update.
        if (!UpdateUtil.isDownloadManagerEnabled(updateConfig.getContext())) {
            Toast.makeText(updateConfig.getContext(), R.string.huya_ms_set_notice_download_setting, Toast.LENGTH_SHORT).show();
            UpdateUtil.openDownloadSettings(updateConfig.getContext());
        } else {
            long downloadId = UpdateUtil.getDownloadId();
            // A stored id of -1 means no download was ever kept, which the else branch below
            // handles.
            if (downloadId != -1) {
                UpdateDownloadManager downloadManager = UpdateDownloadManager.getInstance();
                switch (downloadManager.getDownloadStatus(updateConfig.getContext(), downloadId)) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        // A download still in progress is left to finish; nothing is shown or
                        // queued.
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        Uri uri = downloadManager.getDownloadedFileUri(updateConfig.getContext(), downloadId);
                        if (uri != null) {
                            // The version is read from the file itself: from Android 7 on the uri
                            // is a content address, whose path is no file's.
                            File apk = downloadManager.getDownloadedFile(updateConfig.getContext());
                            // Installs only when the file exists and is newer than the installed
                            // app; a missing or older file counts as stale.
                            if (apk != null && UpdateUtil.hasNewerVersion(updateConfig.getContext(), apk.getPath())) {
                                UpdateUtil.installApk(updateConfig.getContext(), uri);
                            } else {
                                // The stale entry is removed from the system list, which also
                                // deletes its file, before a new download starts.
                                downloadManager.getDownloadManager(updateConfig.getContext()).remove(downloadId);
                                startDownload(updateConfig);
                                Toast.makeText(ScreenMasterApplication.getContext(),
                                        ScreenMasterApplication.getContext().getResources().getString(R.string.huya_ms_version_upgrade_tip),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Marked successful but with no uri: the APK is downloaded again.
                            startDownload(updateConfig);
                            Toast.makeText(ScreenMasterApplication.getContext(),
                                    ScreenMasterApplication.getContext().getResources().getString(R.string.huya_ms_version_upgrade_tip),
                                    Toast.LENGTH_LONG).show();
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                    // -1: the kept download is gone (removed by the user or the system).
                    default:
                        // A failed or unknown status restarts the download with no message, unlike
                        // the other restart paths.
                        startDownload(updateConfig);
                        break;
                }
            } else {
                // No stored id, so this is the first download: the upgrade message is shown and
                // the download starts right away.
                Toast.makeText(ScreenMasterApplication.getContext(),
                        ScreenMasterApplication.getContext().getResources().getString(R.string.huya_ms_version_upgrade_tip),
                        Toast.LENGTH_LONG).show();
                startDownload(updateConfig);
            }
        }
    }

}
