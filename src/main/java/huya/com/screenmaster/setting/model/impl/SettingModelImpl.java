/*
 * Runs four RxJava chains of the same shape: they are bound to the activity so they end on
 * DESTROY, they transform their input in map on the io scheduler, and they deliver to the caller's
 * subscriber on the Android main thread. checkUpdate sends an AES-encrypted request, reshapes the
 * reply and saves the update details in the "update_file" preferences. loadSettings parses the
 * bundled setting.json, and the cache methods work on Glide's disk cache and the app cache
 * directory, turning failures into default values.
 */
package huya.com.screenmaster.setting.model.impl;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.trello.rxlifecycle.android.ActivityEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.HttpResultFunc;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ScreenMasterUtil;
import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.setting.bean.SettingBean;
import huya.com.screenmaster.setting.bean.SettingDataBean;
import huya.com.screenmaster.setting.bean.UpdateAppDataBean;
import huya.com.screenmaster.setting.bean.UpdateBean;
import huya.com.screenmaster.setting.model.ISettingModel;
import huya.com.screenmaster.setting.serviceapi.UpdateAppRequest;
import huya.com.screenmaster.setting.serviceapi.api.UpdateAppService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingModelImpl implements ISettingModel {
    /**
     * Encrypts the request's toString text with the key for its key type and sends the ciphertext
     * together with that key type; replies pass through HttpResultFunc before the mapping below.
     */
    @Override
    public void checkUpdate(RxActivityLifeManager rxActivityLifeManager,
            UpdateAppRequest updateAppRequest, Subscriber<UpdateBean> subscriber) {
        // the request is sent encrypted with the key selected by its key type
        String param = AESUtil
                .encrypt(CommonUtil.getKeyByType(updateAppRequest.getKeyType()),
                        updateAppRequest.toString());
        // Binding to DESTROY before the maps means a reply that arrives after the activity is
        // destroyed is not delivered.
        RetrofitManager.getInstance().get(UpdateAppService.class)
                .getUpdateInfo(param, updateAppRequest.getKeyType())
                .compose(rxActivityLifeManager.bindUntilEvent(ActivityEvent.DESTROY))
                .map(new HttpResultFunc<UpdateBean>())
                .map(new Func1<UpdateBean, UpdateBean>() {
                    @Override
                    public UpdateBean call(UpdateBean t) {
                        // A fresh bean copies only the code; for any code other than 200, data
                        // stays null and no preference is written.
                        UpdateBean updateBean = new UpdateBean();
                        updateBean.setCode(t.getCode());
                        if (t.getCode() == 200) {
                            if (t.getData() != null) {
                                UpdateAppDataBean rt = t.getData();
                                // the local file name is the last path segment of the download url
                                int index = rt.getApkUrl().lastIndexOf("/");
                                String apkName = rt.getApkUrl().substring(index + 1);
                                UpdateAppDataBean data = new UpdateAppDataBean();
                                data.setApkName(apkName);
                                // The server's apkName moves to the title, which frees apkName for
                                // the local file name.
                                data.setApkTitle(rt.getApkName());
                                data.setMd5(rt.getMd5());
                                data.setLowestVersion(rt.getLowestVersion());
                                data.setSpecialVersion(rt.getSpecialVersion());
                                data.setVersion(rt.getVersion());
                                data.setUpdateContent(rt.getUpdateContent());
                                data.setApkUrl(rt.getApkUrl());

                                // These writes run on the io thread before the bean is emitted, so
                                // by the time the subscriber sees data the preferences already
                                // hold the same values.
                                SharedPreferenceManager.putInt("update_file", "special_version",
                                        rt.getSpecialVersion());
                                SharedPreferenceManager.putInt("update_file", "lowest_version",
                                        rt.getLowestVersion());
                                SharedPreferenceManager.putString("update_file", "update_content",
                                        rt.getUpdateContent());
                                SharedPreferenceManager.putString("update_file", "update_url",
                                        rt.getApkUrl());
                                // Stored as the file name, which is what readers of this
                                // key put into apkName (HomeActivity$2).
                                SharedPreferenceManager.putString("update_file", "update_app_name",
                                        apkName);
                                updateBean.setData(data);
                            } else {
                                updateBean.setData(null);
                            }
                        }
                        return updateBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Parses setting.json from assets into a SettingBean and fills each row's showContent from the
     * string resource named by its content.
     */
    @Override
    public void loadSettings(RxActivityLifeManager rxActivityLifeManager, Subscriber<SettingBean> subscriber) {
        // Observable.just(true) only starts the chain so the work runs inside map on the io
        // scheduler; the emitted value is ignored.
        Observable.just(true).compose(rxActivityLifeManager.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<Boolean, SettingBean>() {
                    @Override
                    public SettingBean call(Boolean t) {
                        InputStream is = null;
                        SettingBean bean = null;
                        // Only IOException is caught; any other exception thrown in this block,
                        // from parsing or from a missing list, goes to the subscriber's onError.
                        try {
                            is = CommonApplication.getContext().getAssets().open("setting.json");
                            JsonReader reader = new JsonReader(new InputStreamReader(is));
                            Gson gson = new Gson();
                            bean = gson.fromJson(reader, SettingBean.class);
                            for (SettingDataBean settingDataBean : bean.getSettingDataBeanList()) {
                                // getIdentifier returns 0 when no string resource has that name,
                                // hence the id > 0 test; a content of "about" resolves only if a
                                // string resource named about exists.
                                int id = CommonApplication.getContext().getResources().getIdentifier(settingDataBean.getContent(), "string", CommonApplication.getContext().getPackageName());
                                if (id > 0){
                                    settingDataBean.setShowContent(CommonApplication.getContext().getResources().getString(id));
                                }
                            }
                        } catch (IOException e) {
                            // An IOException can only come from open here, so bean is still null
                            // and null is emitted to the subscriber.
                            e.printStackTrace();
                        } finally {
                            try {
                                CommonUtil.closeStream(is);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Clears Glide's disk cache, then deletes the contents of the app cache directory, and emits
     * true only when both calls return without throwing.
     */
    @Override
    public void clearCache(RxActivityLifeManager rxActivityLifeManager, Subscriber<Boolean> subscriber) {
        Observable.just(true).compose(rxActivityLifeManager.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        boolean clear = false;
                        try {
                            // Glide requires clearDiskCache to run off the main thread, and the io
                            // scheduler below provides that.
                            Glide.get(ScreenMasterApplication.getInstance()).clearDiskCache();
                            ScreenMasterUtil.deleteRecursively(CommonApplication.getContext().getCacheDir().getAbsolutePath(), false);
                            clear = true;
                        }catch (Exception e){

                        }
                        // false means one step threw and the exception was swallowed; if the
                        // deletion failed after Glide succeeded, the disk cache is already gone.
                        return clear;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Measures the app cache directory and emits its size as formatted text.
     */
    @Override
    public void getCacheSize(RxActivityLifeManager rxActivityLifeManager, Subscriber<String> subscriber) {
        Observable.just(true).compose(rxActivityLifeManager.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<Boolean, String>() {
                    @Override
                    public String call(Boolean aBoolean) {
                        // This fallback is emitted when measuring throws, so a failure shows as a
                        // zero size rather than as an error.
                        String allSize = "0.0B";
                        try {
                            allSize = ScreenMasterUtil.getFormattedFolderSize(CommonApplication.getContext().getCacheDir());
                        }catch (Exception e){

                        }
                        return allSize;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
