/*
 * Download callback for SplashConfigManager.downloadConfig: a successful download reloads the
 * splash config from the newly saved file, while errors and progress are ignored.
 */
package huya.com.screenmaster.home.util;

import huya.com.libcommon.http.download.DownloadListener;

class SplashDownloadListener implements DownloadListener {
    final SplashConfigManager outerManager;

    SplashDownloadListener(SplashConfigManager manager) {
        outerManager = manager;
    }

    @Override
    public void onSuccess() {
        outerManager.loadConfig();
    }

    @Override
    public void onError(int code) {

    }

    @Override
    public void onProgress(int progress) {

    }
}
