/*
 * Shows the app's settings as a list and carries out what each row asks for. The presenter
 * delivers the rows through showSettingData, which keeps them in mSettingData and hands the same
 * list to the adapter; onItemClick and showUpdate look rows up by position in that list. Toggle
 * rows only report a tracking event. The cache and update rows open mLoadingDialog, and
 * showCacheCleared, showError or showUpdate close it when the presenter answers. The adapter from
 * initViews and the dialog from onPresenterCreated must exist before setupListeners runs and
 * before any tap.
 */
package huya.com.screenmaster.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.utils.ScreenMasterUtil;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.widget.ProgressDialogLoading;
import huya.com.libcommon.widget.ScreenMasterRecyclerView;
import huya.com.screenmaster.R;
import huya.com.screenmaster.home.util.HomeConstant;
import huya.com.screenmaster.setting.bean.SettingDataBean;
import huya.com.screenmaster.setting.bean.SettingErrorBean;
import huya.com.screenmaster.setting.bean.UpdateAppDataBean;
import huya.com.screenmaster.setting.presenter.impl.SettingPresenterImpl;
import huya.com.screenmaster.setting.serviceapi.UpdateAppRequest;
import huya.com.screenmaster.setting.update.UpdateConfig;
import huya.com.screenmaster.setting.update.UpdateConfig$Builder;
import huya.com.screenmaster.setting.update.UpdateManager;
import huya.com.screenmaster.setting.view.adapter.SettingAdapter;
import huya.com.screenmaster.setting.view.base.ISettingDataView;

import java.util.HashMap;
import java.util.List;

/**
 * Description:
 * 设置页面
 */

public class SettingActivity extends BaseActivity implements ISettingDataView, View.OnClickListener, SettingAdapter.RecycleViewClickListener {

    @BindView(R.id.rc_setting)
    ScreenMasterRecyclerView mScreenMasterRecycleView;
    @BindView(R.id.ll_root_container)
    LinearLayout mLnRootContainer;
    private SettingAdapter mAdapter;

    private TextView mTvEmpty;

    /**
     * The rows from the last showSettingData call, in the adapter's order, so an adapter position
     * names the same row here.
     */
    private List<SettingDataBean> mSettingData;

    private TextView mTvSubtitle;
    private ProgressDialogLoading mLoadingDialog;
    private ImageView mIvIcon;

    static {
        StartShell.restore(3);
    }

    /**
     * Needs mScreenMasterRecycleView to be bound already; it creates the adapter that
     * setupListeners and every show method use.
     */
    private void initSettingList() {
        mAdapter = new SettingAdapter();
        mScreenMasterRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mScreenMasterRecycleView.setRecycleViewAdapter(mAdapter);
    }

    @Override
    protected void onNetChanged(int netState) {
        // The rows are local; the update check asks the network only when its row is tapped.
    }

    /**
     * presenter is the SettingPresenterImpl returned by createPresenter, so the cast holds.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The rows of setting.json; the cache size follows once they are shown
        // (SettingPresenterImpl$1).
        ((SettingPresenterImpl) presenter).loadSettingData();
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) throws StartException {
        // No events: the event bus stays off for this page (isEventBusEnabled).
    }


    /**
     * Only closes the dialog that a tap on the cache row opened; the isShowing check avoids
     * calling dismiss on a dialog that is already closed.
     */
    @Override
    public void showCacheCleared(Boolean cleared) {
        // The result of clearing the cache (SettingPresenterImpl$2); the new size follows.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Storing the list and giving it to the adapter together keeps positions in step between them.
     */
    @Override
    public void showSettingData(List<SettingDataBean> data) {
        mSettingData = data;
        mAdapter.setData(data);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected View getContentView() {
        return LayoutInflater.from(this).inflate(StartShell.E(28), null);
    }

    @Override
    public void showMessage(String cacheSize) {
        // The cache size, shown in the cache row.
        mAdapter.showStatusMessage(cacheSize);
    }

    @Override
    protected boolean useBackStack() {
        return false;
    }

    /**
     * Creates the dialog shown while the presenter clears the cache or checks for an update.
     */
    @Override
    protected void onPresenterCreated() {
        mLoadingDialog = new ProgressDialogLoading(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back icon would come here; that bar is the hidden layout of
        // getContentView.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentContainerId() {
        // No fragments on this page.
        return -1;
    }

    /**
     * The root container is the view given to the base class for its loading state.
     */
    @Override
    protected View getLoadingTargetView() {
        return mLnRootContainer;
    }

    /**
     * Uses mAdapter, so initViews must have run first, or this throws NullPointerException.
     */
    @Override
    protected void setupListeners() {
        mAdapter.setListener(this);
    }

    @Override
    protected void initViews() {
        initSettingList();
    }


    /**
     * position indexes mSettingData; a CompoundButton view means a toggle, and any other view
     * means a tap on the row itself. For example, a tap on the setting_update row opens the dialog
     * and sends a new UpdateAppRequest, and the answer comes back through showUpdate or showError.
     */
    @Override
    public void onItemClick(View view, int position, boolean isChecked) {
        String content = mSettingData.get(position).getContent();
        if (view instanceof CompoundButton) {
            // A toggle changed; the adapter has already stored it and told the wallpaper.
            HashMap<String, String> params = new HashMap<>();
            // The reported value is the new state, so switching the voice off reports off.
            params.put(HomeConstant.status, isChecked ? "on" : "off");
            if ("setting_voice".equals(content)) {
                // Lock-screen voice can be chosen only while the voice is on.
                mAdapter.setLastItemEnabled(isChecked);
                DataTrackerManager.getInstance().reportEvent(HomeConstant.soundsetClick, params);
            } else if ("setting_auto_preview".equals(content)) {
                DataTrackerManager.getInstance().reportEvent(HomeConstant.wifiAutoClick, params);
            }
            return;
        }
        // A tap on a row with any other key does nothing.
        if ("setting_clean_cache".equals(content)) {
            mLoadingDialog.show();
            ((SettingPresenterImpl) presenter).clearCache();
        } else if ("setting_update".equals(content)) {
            mLoadingDialog.show();
            ((SettingPresenterImpl) presenter).updateApp(new UpdateAppRequest());
        } else if ("setting_about".equals(content)) {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }

    @Override
    public void showError(SettingErrorBean errorState) {
        // Operator type 3: the update check failed.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // With a connection the toast shows a general error; without one it reports that there is
        // no network.
        Toast.makeText(this, NetworkManager.isNetworkAvailable(this) ? R.string.common_show_exception
                : R.string.no_network, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUpdate(UpdateAppDataBean updateAppDataBean) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // newer is false when no data came back or the server's version code is not above the
        // installed one; for example, server 12 against installed 12 gives false and the no-update
        // toast.
        boolean newer = updateAppDataBean != null
                && updateAppDataBean.getVersion() > ScreenMasterUtil.getAppVersionCode();
        // The flag shows the new-version badge on the update row and on Home's setting entry.
        SharedPreferenceManager.putBoolean("update_file", "update", newer);
        // Every row keyed setting_update is redrawn so it picks up the new flag.
        for (int i = 0; i < mSettingData.size(); i++) {
            if ("setting_update".equals(mSettingData.get(i).getContent())) {
                mAdapter.notifyItemChanged(i);
            }
        }
        if (!newer) {
            Toast.makeText(this, R.string.no_update_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        // apkName is the file name from the download address, apkTitle the server's name.
        UpdateConfig updateConfig = new UpdateConfig$Builder(this)
                .title(updateAppDataBean.getApkTitle())
                .description(getString(R.string.system_download_description))
                .url(updateAppDataBean.getApkUrl())
                .fileName(updateAppDataBean.getApkName())
                .checksum(updateAppDataBean.getMd5())
                .build();
        // Reached only when the server's version is newer than the installed one.
        UpdateManager.getInstance().checkUpdate(updateConfig);
    }

    /**
     * Returning the concrete type keeps the casts in initData and onItemClick valid; this activity
     * is passed for both constructor arguments.
     */
    @Override
    public SettingPresenterImpl createPresenter() {
        return new SettingPresenterImpl(this, this);
    }

}
