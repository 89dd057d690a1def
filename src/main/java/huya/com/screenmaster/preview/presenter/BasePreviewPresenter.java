/*
 * Drives setting a video wallpaper from a preview screen and reports each step to the data
 * tracker. A click records the location and reports the click. It then launches the system live
 * wallpaper picker when the running wallpaper type differs from the requested one, or applies the
 * video straight away when they match. Picker outcomes come back through setWallpaperFromActivity
 * or setWallpaperFromFragment, which apply the video and go home on success or report failure.
 * Shared preferences hold the pending and applied video values, and a time-limited cache entry
 * tracks the first set of the day.
 */
package huya.com.screenmaster.preview.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.file.ScreenMasterCacheManager;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.screenmaster.R;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.ipc.client.MainIpcClient;
import huya.com.screenmaster.preview.view.BasePreviewView;
import huya.com.screenmaster.util.WallpaperUtil;

import java.util.Calendar;
import java.util.HashMap;

public abstract class BasePreviewPresenter<T extends BasePreviewView> extends AbsBasePresenter<T> {
    /**
     * Request code for the picker launch; setWallpaperFromActivity proceeds only when the code it
     * is given equals this value, and being static it is shared by all presenters.
     */
    private static int wallpaperRequestCode = 10000;
    /**
     * Set by onSetWallpaperClick and copied into every later event map, so events reported before
     * any click carry a null location.
     */
    private String location;
    private ScreenMasterCacheManager cacheManager = ScreenMasterCacheManager.getInstance(ScreenMasterApplication.getContext());
    /**
     * Becomes true in onWallpaperSet and is reset to false by reportAllFail; read through
     * isSettingWallpaper.
     */
    private boolean settingWallpaper = false;
    /**
     * Whether the last launch of the system picker worked: set true before each launch and false
     * when it throws. While false, handleReportMap is skipped.
     */
    private boolean systemSetOk = true;


    /**
     * Moves the video from the pending keys written before the picker launch to the apply keys.
     * The pending id, type and path are reset to -1, -1 and empty, the given values are written as
     * applied, and only then is the IPC client asked to switch.
     */
    private String applyVideo(int wallpaperType, String videoPath, String videoId) {
        SharedPreferenceManager.putString("config", "pendingVideoId", "-1");
        SharedPreferenceManager.putInt("config", "pendingVideoType", -1);
        SharedPreferenceManager.putString("config", "pendingVideoPath", "");
        SharedPreferenceManager.putString("config", "applyVideoPath", videoPath);
        SharedPreferenceManager.putString("config", "applyVideoId", videoId + "");
        SharedPreferenceManager.putInt("config", "applyVideoType", wallpaperType);
        //确定壁纸的时候，返回正在设置的壁纸可以更新mode,path,videoid等信息了
        return MainIpcClient.getInstance().switchVideo();
    }


    /**
     * Starts the home screen; if that launch throws, it falls back to moving this activity's task
     * to the back. A null activity does nothing.
     */
    private void goHome(Activity activity) {
        if (activity != null) {
            try {
                Intent it = new Intent(Intent.ACTION_MAIN);
                it.addCategory(Intent.CATEGORY_HOME);
                activity.startActivity(it);
            } catch (Exception exp) {
                exp.printStackTrace();
                activity.moveTaskToBack(true);
            }
        }
    }


    /**
     * Reports only for tab type 2; any other type sends nothing here.
     */
    private void reportSystemFail(int tabType) {
        if (tabType == 2) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("device", Build.MODEL);
                DataTrackerManager.getInstance().reportEvent("full_setscreen_system_fail", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Tab type 1 is tagged video and every other value full, but the extra full_ event goes out
     * only for type 2, so type 3 would be tagged full with no extra event. Exceptions from the
     * tracker are printed and swallowed.
     */
    private void reportSystemSuccess(int tabType) {
        try {
            HashMap<String, String> map = new HashMap<>();
            if (tabType == 1) {
                map.put("sort", "video");
            } else {
                map.put("sort", "full");
            }
            map.put("location", location);
            map.put("android_system", CommonUtil.getOsVersion());
            map.put("device", Build.MODEL);
            DataTrackerManager.getInstance().reportEvent("setscreen_system_success", map);

            if (tabType == 2) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("device", Build.MODEL);
                DataTrackerManager.getInstance().reportEvent("full_setscreen_system_success", map1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears settingWallpaper before reporting, so isSettingWallpaper reads false after any failed
     * attempt.
     */
    private void reportAllFail(int tabType) {
        settingWallpaper = false;
        //所有设置都失败了
        HashMap<String, String> map = new HashMap<>();
        if (tabType == 1) {
            map.put("sort", "video");
        } else {
            map.put("sort", "full");
        }
        map.put("location", location);
        map.put("android_system", CommonUtil.getOsVersion());
        map.put("device", Build.MODEL);
        DataTrackerManager.getInstance().reportEvent("setscreen_all_fail", map);

        if (tabType == 2) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("device", Build.MODEL);
            DataTrackerManager.getInstance().reportEvent("full_setscreen_fail", map1);
        }
    }


    /**
     * Common success step for both the picker path and the direct path. The first-set flag is
     * saved as true only when the cache has no entry yet, so the first set in the cache window
     * writes true and later sets rewrite false, each with a fresh one-day lifetime.
     */
    protected void onWallpaperSet(int tabType) {
        settingWallpaper = true;
        saveFirstSetToday(TextUtils.isEmpty(cacheManager.getString("firstSetWallpaperToday")));
        HashMap<String, String> map = new HashMap<>();

        //确认壁纸
        if (tabType == 1) {
            map.put("sort", "video");
        } else {
            map.put("sort", "full");
        }
        map.put("location", location);
        map.put("android_system", CommonUtil.getOsVersion());
        map.put("device", Build.MODEL);
        DataTrackerManager.getInstance().reportEventAndValue("setscreen_success_all_final", "setscreen_success_all_final_1", map, 1);


        if (tabType == 2) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("device", Build.MODEL);
            DataTrackerManager.getInstance().reportEvent("full_setscreen_success", map1);
        }


    }


    /**
     * 微视壁纸类型切换成功从回调进来。
     */
    public void setWallpaperFromActivity(Activity activity, int resultCode, int wallpaperType, String videoPath, String videoId) {
        // Proceeds only when the given code matches the request code. The video is applied only if
        // the running wallpaper type now equals the requested type; otherwise the loading view is
        // shown when a view is attached, and nothing is reported.
        if (resultCode == wallpaperRequestCode) {
            int runningWallpaperType = WallpaperUtil.getRunningWallpaperType();
            if (runningWallpaperType == wallpaperType) {
                applyVideo(wallpaperType, videoPath, videoId);
                HashMap<String, String> map = new HashMap<>();
                if (wallpaperType == 1) {
                    map.put("sort", "video");
                } else {
                    map.put("sort", "full");
                }
                map.put("location", location);
                map.put("android_system", CommonUtil.getOsVersion());
                map.put("device", Build.MODEL);
                DataTrackerManager.getInstance().reportEventAndValue(
                        "setscreen_success_final",
                        "setscreen_success_final_1", map, 1);

                onWallpaperSet(wallpaperType);
                goHome(activity);

            } else {
                if (getView() != null) {
                    //用户点击取消了，我也没有办法
                    getView().showLoading();
                }
            }
        }
    }


    /**
     * 检查视频壁纸是否已生效，并上报设置结果。
     *
     * @param fragment
     * @param wallpaperType
     * @param videoPath
     * @param videoId
     */
    public void setWallpaperFromFragment(Fragment fragment, int wallpaperType, String videoPath, String videoId) {
        //切换壁纸成功之后回到桌面
        if (WallpaperUtil.isVideoWallpaperApplied(fragment.getActivity())) {
            // The check is only whether a video wallpaper is applied at all, not that its type
            // matches wallpaperType; success then follows the same apply, report, go-home order as
            // the activity path.
            applyVideo(wallpaperType, videoPath, videoId);
            HashMap<String, String> map = new HashMap<>();
            if (wallpaperType == 1) {
                map.put("sort", "video");
            } else {
                map.put("sort", "full");
            }
            map.put("location", location);
            map.put("android_system", CommonUtil.getOsVersion());
            map.put("device", Build.MODEL);
            DataTrackerManager.getInstance().reportEventAndValue(
                    "setscreen_success_final",
                    "setscreen_success_final_1", map, 1);

            onWallpaperSet(wallpaperType);
            goHome(fragment.getActivity());
        } else {
            //用户取消了设置，上报设置失败日志。
            HashMap<String, String> map = new HashMap<>();
            // This map lacks the sort, from and label keys that the click path's map carries, and
            // handleReportMap gets it only if the last picker launch did not throw.
            map.put("location", location);
            map.put("android_system", CommonUtil.getOsVersion());
            map.put("device", Build.MODEL);

            reportAllFail(wallpaperType);
            if (systemSetOk) {
                handleReportMap(map);
            }
        }
    }


    /**
     * 上报点击设置壁纸事件
     *
     * @param fragment
     * @param wallpaperType 壁纸类型
     * @param videoPath     当前壁纸地址
     * @param videoId       当前壁纸id
     * @param title         当前标题
     * @param location      位置
     * @param from          来源
     */
    public void onSetWallpaperClick(Fragment fragment, int wallpaperType, String videoPath, String videoId, String title,
                                    String location, String from) {
        // Location is stored before the null check, so it is updated even when the fragment is
        // null and nothing else happens.
        this.location = location;
        if (fragment == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("location", this.location);
        map.put("from", from);
        map.put("device", Build.MODEL);
        map.put("label", title);

        if (wallpaperType == 1) {
            map.put("sort", "video");
        } else {
            map.put("sort", "full");
        }

        // The running type is read once and drives both the system flag and the branch below:
        // system is true exactly when the picker will be launched.
        int runningWallpaperType = WallpaperUtil.getRunningWallpaperType();
        map.put("system", runningWallpaperType == wallpaperType ? "false" : "true");
        if ("splash".equals(from)) {
            DataTrackerManager.getInstance().reportEventAndValue("new_setscreen_click", "new_setscreen_click_1", map, 1);
        } else {
            DataTrackerManager.getInstance().reportEventAndValue("setscreen_click", "setscreen_click_1", map, 1);
        }
        if (wallpaperType == 2) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("device", Build.MODEL);
            DataTrackerManager.getInstance().reportEvent("full_setscreen_click", map1);
        }

        if (runningWallpaperType != wallpaperType) {
            // With no view attached the picker still launches; with a view, it launches only when
            // the view reports permission, and without permission nothing further happens or is
            // reported.
            if (getView() == null || getView().hasPermission()) {
                //先清空上次的设置
                WallpaperUtil.clearWallpaperSettings(fragment.getContext());
                SharedPreferenceManager.putString("config", "pendingVideoId", videoId + "");
                SharedPreferenceManager.putInt("config", "pendingVideoType", wallpaperType);
                SharedPreferenceManager.putString("config", "pendingVideoPath", videoPath);
                Intent intent = WallpaperUtil.createLiveWallpaperIntent(fragment.getActivity());
                systemSetOk = true;
                try {
                    fragment.startActivityForResult(intent, wallpaperRequestCode);
                } catch (Exception exp) {
                    exp.printStackTrace();
                    // False until a later click launches the picker.
                    systemSetOk = false;
                    Context context = fragment.getContext();
                    Toast.makeText(context, context.getString(R.string.toast_device_no_permission_hint), Toast.LENGTH_LONG).show();
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("device", Build.MODEL);
                    DataTrackerManager.getInstance().reportEvent("unsupport_device", map1);
                }
                // These events are sent whether or not the launch threw; the success or fail
                // report below depends on systemSetOk as set just above.
                DataTrackerManager.getInstance().reportEvent("setscreen_click_system", null);
                if (wallpaperType == 2) {
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("device", Build.MODEL);
                    DataTrackerManager.getInstance().reportEvent("full_setscreen_system", map1);
                }
                //上报弹出系统界面设置结果
                if (systemSetOk) {
                    reportSystemSuccess(wallpaperType);
                } else {
                    reportSystemFail(wallpaperType);
                }
            }

        } else {
            //点击切换壁纸没有弹出系统弹窗，可能当前类型已存在，直接上报设置成功
            String applyVideoPath = applyVideo(wallpaperType, videoPath, videoId);
            //小视频->全景，但是视频URL没有变化
            if (videoPath.equalsIgnoreCase(applyVideoPath)) {
                onWallpaperSet(wallpaperType);
                goHome(fragment.getActivity());
            } else {
                //小视频->全景，但是视频URL变了（存在2种情况，1.本地下载，2.api获取）
                //点击按钮就失败了，我也没有办法
                reportAllFail(wallpaperType);

                if (systemSetOk) {
                    handleReportMap(map);
                }
            }
        }


    }


    /**
     * Empty hook for subclasses, called with a failure map only when systemSetOk is true.
     */
    public void handleReportMap(HashMap<String, String> map) {

    }


    /**
     * The lifetime runs to the same clock time tomorrow: adding one day to now gives a duration of
     * about 86,400,000 ms, passed as about 86,400 seconds. The value is written in both branches,
     * so each set extends the entry by a day.
     */
    public void saveFirstSetToday(boolean firstSetToday) {
        // 把当前日期+1(计算第二天的date)
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 1);
        long duration = date.getTimeInMillis() - System.currentTimeMillis();
        if (firstSetToday) {
            //今天首次设置，缓存到第二天同一时刻
            cacheManager.putString("firstSetWallpaperToday", "true", (int) (duration / 1000));
        } else {
            //刷新cache
            cacheManager.putString("firstSetWallpaperToday", "false", (int) (duration / 1000));
        }
    }


    public boolean isSettingWallpaper() {
        return settingWallpaper;
    }

    /**
     * Returns false when the entry is missing or expired, empty, not the text true, or when
     * reading throws.
     */
    public boolean isFirstSetToday() {
        boolean firstSetToday = false;
        try {
            String value = cacheManager.getString("firstSetWallpaperToday");
            if (!TextUtils.isEmpty(value)) {
                firstSetToday = Boolean.parseBoolean(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstSetToday;
    }
}
