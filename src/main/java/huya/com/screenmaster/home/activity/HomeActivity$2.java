/*
 * Rebuilds the update info stored in preferences and uses it to choose between a forced update
 * dialog and the first-start guide. loadInBackground returns the bean from loadUpdateInfo, and
 * onLoaded(Object) casts it and passes it to the typed onLoaded. Nothing is shown once the
 * activity is destroyed.
 */
package huya.com.screenmaster.home.activity;

import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.utils.AbsBaseLoaderUtil;
import huya.com.libcommon.utils.ScreenMasterUtil;
import huya.com.screenmaster.home.util.HomeConstant;
import huya.com.screenmaster.home.util.HomeUtil;
import huya.com.screenmaster.home.widget.ScreenMasterUpdateDialog;
import huya.com.screenmaster.setting.bean.UpdateAppDataBean;

class HomeActivity$2 extends AbsBaseLoaderUtil
{
    final HomeActivity activity;
    final int versionCode;
    
    HomeActivity$2(final HomeActivity activity, final int versionCode) {
        this.activity = activity;
        this.versionCode = versionCode;
    }
    
    protected void onLoaded(final UpdateAppDataBean updateAppDataBean) {
        super.onLoaded(updateAppDataBean);
        if (!ScreenMasterUtil.isActivityDestroyed(this.activity)) {
            // Version 12 with lowest 10 and special 0 goes to the guide, while 9, or 12 with
            // special 12, gets the forced dialog. With nothing stored, both values are 0, so any
            // version of 1 or more passes.
            if (this.versionCode >= updateAppDataBean.getLowestVersion() && this.versionCode != updateAppDataBean.getSpecialVersion()) {
                // For new users, pendingGuide is set before showGuideDialog so that its
                // showVoiceGuideIfDue can post the voice guide. No first start is recorded in this
                // branch.
                if (SharedPreferenceManager.getBoolean(HomeConstant.newUserFile, HomeConstant.newUser, false)) {
                    if (HomeUtil.getFirstStartTime() <= 0) {
                        this.activity.pendingGuide = true;
                        this.activity.showGuideDialog();
                    }
                }
                else if (HomeUtil.getFirstStartTime() <= 0) {
                    this.activity.showGuideDialog();
                    HomeUtil.recordFirstStart();
                }
            }
            else {
                // Cancelling the forced dialog finishes the activity (onCancel).
                this.activity.updateDialog.show(ScreenMasterUpdateDialog.TYPE_FORCE);
                this.activity.updateDialog.setUpdateData(updateAppDataBean);
            }
        }
    }
    
    @Override
    protected void onLoaded(final Object o) {
        this.onLoaded((UpdateAppDataBean)o);
    }
    
    @Override
    protected Object loadInBackground() {
        return this.loadUpdateInfo();
    }
    
    protected UpdateAppDataBean loadUpdateInfo() {
        final int specialVersion = SharedPreferenceManager.getInt(HomeConstant.updateFile, HomeConstant.specialVersion, 0);
        final int lowestVersion = SharedPreferenceManager.getInt(HomeConstant.updateFile, HomeConstant.lowestVersion, 0);
        final String updateContent = SharedPreferenceManager.getString(HomeConstant.updateFile, HomeConstant.updateContent, "");
        final String apkUrl = SharedPreferenceManager.getString(HomeConstant.updateFile, HomeConstant.updateUrl, "");
        final String apkName = SharedPreferenceManager.getString(HomeConstant.updateFile, HomeConstant.updateAppName, "");
        final UpdateAppDataBean updateAppDataBean = new UpdateAppDataBean();
        updateAppDataBean.setUpdateContent(updateContent);
        updateAppDataBean.setApkUrl(apkUrl);
        updateAppDataBean.setLowestVersion(lowestVersion);
        updateAppDataBean.setSpecialVersion(specialVersion);
        updateAppDataBean.setApkName(apkName);
        return updateAppDataBean;
    }
}
