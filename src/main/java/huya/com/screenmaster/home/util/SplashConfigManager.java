/*
 * Loads the splash screen config from JSON, preferring a copy downloaded into the app files
 * directory over the bundled asset, and copies the chosen fields into one SplashConfigBean held by
 * a lazily created singleton. The constructor runs loadConfig once; downloadConfig fetches fresh
 * JSON to the same path and, through SplashDownloadListener, calls loadConfig again on success.
 * Each load also asks Glide for the cover image so SplashCoverTarget can put it in the bitmap
 * pool. getConfig fills in a built-in default when no positive id has been loaded.
 */
package huya.com.screenmaster.home.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.download.DownloadListener;
import huya.com.libcommon.http.download.DownloadManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.home.bean.SplashConfigBean;
import huya.com.screenmaster.util.HardwareUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SplashConfigManager {
    /**
     * One bean is reused across loads; each load overwrites its fields instead of replacing it, so
     * callers holding the reference see updates.
     */
    private SplashConfigBean config = new SplashConfigBean();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private volatile static SplashConfigManager instance;
    private DownloadListener downloadListener;

    private SplashConfigManager() {
        loadConfig();
    }

    public static SplashConfigManager getInstance() {
        if (instance == null) {
            synchronized (SplashConfigManager.class) {
                if (instance == null) {
                    instance = new SplashConfigManager();
                }
            }
        }
        return instance;
    }


    final void loadConfig() {
        // Prefer the downloaded config, fall back to the one bundled in assets
        File file = new File(ScreenMasterApplication.getInstance().getFilesDir(), HomeConstant.splashOnlineFile);
        JsonReader reader = null;
        if (file.exists()) {
            try {
                reader = new JsonReader(new FileReader(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Reached when no downloaded file exists or opening it failed. If parsing then throws,
        // config keeps its previous values.
        if (reader == null) {
            AssetManager assetManager = ScreenMasterApplication.getInstance().getAssets();
            try {
                InputStream is = assetManager.open(HomeConstant.splashOnlineFile);
                reader = new JsonReader(new InputStreamReader(is));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            SplashConfigBean bean = new Gson().fromJson(reader, SplashConfigBean.class);
            // The cover is always loaded from the non-pano preview image, whichever branch runs
            // below, with Glide disk caching turned off.
            Glide.with(CommonApplication.getContext()).load(bean.getPreviewCoverImage()).asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SplashCoverTarget(this, bean));

            // Pano fields are used only for videoType 2 on a device that can play live wallpapers;
            // otherwise videoType is forced to 1 with the regular fields, so a type 2 config on an
            // unsupported device falls back to plain video.
            if (HardwareUtil.canPlayLiveWallpaper() && bean.getVideoType() == 2) {
                config.setId(bean.getPanoId());
                config.setShowTime(bean.getShowTime());
                config.setVideoType(bean.getVideoType());
                config.setRequiredFirst(bean.isRequiredFirst());
                config.setPreviewCoverImage(bean.getPreviewPanoCoverImage());
                config.setPreviewDownloadAddress(bean.getPreviewPanoDownloadAddress());
                config.setPreviewAddress(bean.getPreviewPanoAddress());
            } else {
                config.setId(bean.getId());
                config.setVideoType(1);
                config.setShowTime(bean.getShowTime());
                config.setRequiredFirst(bean.isRequiredFirst());
                config.setPreviewCoverImage(bean.getPreviewCoverImage());
                config.setPreviewDownloadAddress(bean.getPreviewDownloadAddress());
                config.setPreviewAddress(bean.getPreviewAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes the file or asset stream under the reader.
                CommonUtil.closeStream(reader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves to the same files-dir path that loadConfig tries first, so after a successful download
     * the reload prefers the new file.
     */
    public void downloadConfig(Context context) {
        String splashOnlinePath = context.getFilesDir().getAbsolutePath() + File.separator + HomeConstant.splashOnlineFile;
        downloadListener = new SplashDownloadListener(this);
        DownloadManager.INSTANCE.startDownload(HomeConstant.splashOnlineUrl, splashOnlinePath, downloadListener);
    }


    /**
     * The default is written into the shared bean itself, so later calls return it until a load
     * sets a positive id.
     */
    public SplashConfigBean getConfig() {
        // No valid config loaded: use the built-in default splash
        if (config.getId() <= 0) {
            config.setId(835);
            config.setShowTime(null);
            config.setRequiredFirst(true);
            config.setVideoType(1);
            config.setPreviewAddress("http://cdn.screenapp.example/screenVideoProd/201706221733301170/a.mp4.360p.mp4");
            config.setPreviewDownloadAddress("http://cdn.screenapp.example/screenVideoProd/201706221733299321/a.mp4.720p.mp4");
            config.setPreviewCoverImage("http://cdn.screenapp.example/screenImageProd/201706221554323515/LMU6F4.png");

        }
        return config;
    }
}
