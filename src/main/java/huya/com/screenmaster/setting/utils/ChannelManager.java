package huya.com.screenmaster.setting.utils;

import android.content.Context;

import com.google.gson.Gson;

import huya.com.libcommon.http.download.DownloadListener;
import huya.com.libcommon.http.download.DownloadManager;
import huya.com.libcommon.utils.ScreenMasterUtil;
import huya.com.screenmaster.setting.bean.ChannelBean;
import huya.com.screenmaster.setting.bean.ChannelItemBean;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;

/**
 * The market channels' config (channel_online.json: {"markets": [ChannelItemBean...]}), fetched
 * at start into the files folder like the splash config. It tells, for the app's channel, whether
 * the app store is to be opened and at which address.
 */
public class ChannelManager implements DownloadListener {

    static final String CHANNEL_FILE = "channel_online.json";
    static final String CHANNEL_URL = "http://cdn.screenapp.example/screen/config/" + CHANNEL_FILE;

    private volatile static ChannelManager instance;
    private volatile ChannelItemBean channelItem;
    private File configFile;

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the config downloaded before, then fetches the current one.
     */
    public void downloadChannelConfig(Context context) {
        configFile = new File(context.getFilesDir(), CHANNEL_FILE);
        loadConfig();
        DownloadManager.INSTANCE.startDownload(CHANNEL_URL, configFile.getAbsolutePath(), this);
    }

    /**
     * The market entry of the app's channel, null when the config names none.
     */
    public ChannelItemBean getChannelItem() {
        return channelItem;
    }

    final void loadConfig() {
        if (!configFile.exists()) {
            return;
        }
        Reader reader = null;
        try {
            reader = new FileReader(configFile);
            ChannelBean bean = new Gson().fromJson(reader, ChannelBean.class);
            ChannelItemBean found = null;
            if (bean != null && bean.getMarkets() != null) {
                String channelName = ScreenMasterUtil.getChannelName();
                for (ChannelItemBean item : bean.getMarkets()) {
                    if (item != null && channelName.equals(item.getChannelName())) {
                        found = item;
                        break;
                    }
                }
            }
            channelItem = found;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    @Override
    public void onSuccess() {
        loadConfig();
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onProgress(int progress) {
    }
}
