/*
 * Answers the wallpaper process's reads in the app's process: BaseIpcServer.call picks each method
 * by name, passes the extras as its arguments and sends back the boxed Integer, Boolean or String
 * it returns.
 */
package huya.com.screenmaster.ipc.server;

import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.screenmaster.ipc.server.stub.MainIpcServerStub;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.persistence.dao.VideoResourceDao;

/**
 * Runs in the app's process: answers the wallpaper process's reads of preferences and of the
 * saved panorama start rotation.
 */
public class MainIpcServer extends BaseIpcServer implements MainIpcServerStub {

    /**
     * Android creates content providers through a public no-argument constructor, so the stub
     * class is fixed here.
     */
    public MainIpcServer() {
        super(MainIpcServerStub.class);
    }

    /**
     * A resource that isn't saved starts at rotation 0, the column's default.
     */
    @Override
    public Integer getPanoImageInitRotationX(Integer imgId) {
        VideoResource resource = new VideoResourceDao().getResourceById(imgId);
        return resource == null ? 0 : resource.getPanoRotationX();
    }

    @Override
    public Integer getPanoImageInitRotationY(Integer imgId) {
        VideoResource resource = new VideoResourceDao().getResourceById(imgId);
        return resource == null ? 0 : resource.getPanoRotationY();
    }

    @Override
    public Boolean getPreferenceBoolean(String preferenceName, String key) {
        // The default is always false; unlike getPreferenceInt, the caller can't choose it.
        return SharedPreferenceManager.getBoolean(preferenceName, key, false);
    }

    @Override
    public Integer getPreferenceInt(String preferenceName, String key, Integer defValue) {
        return SharedPreferenceManager.getInt(preferenceName, key, defValue);
    }

    @Override
    public String getPreferenceString(String preferenceName, String key) {
        // A missing key answers "", the same value as the client's fallback.
        return SharedPreferenceManager.getString(preferenceName, key, "");
    }
}
