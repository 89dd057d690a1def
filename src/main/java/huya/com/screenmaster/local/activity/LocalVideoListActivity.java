package huya.com.screenmaster.local.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.widget.ScreenMasterRecyclerView;
import huya.com.screenmaster.R;
import huya.com.screenmaster.local.adapter.LocalVideoListViewAdapter;
import huya.com.screenmaster.local.adapter.LocalVideoListViewAdapter$RecycleViewClickListener;
import huya.com.screenmaster.local.presenter.LocalVideoListPresenter;
import huya.com.screenmaster.local.view.LocalVideoListView;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.persistence.event.ResourceDeleteEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing videos as tappable items; it is both the adapter's click listener and the
 * presenter's view. The downloaded tab shows the rows of the dao, the local tab the videos found
 * under DCIM and in MediaStore.
 */
public class LocalVideoListActivity extends BaseActivity
        implements LocalVideoListViewAdapter$RecycleViewClickListener, LocalVideoListView {

    @BindView(R.id.listview)
    ScreenMasterRecyclerView listView;

    @BindView(R.id.downloaded_tab)
    Button downloadedTab;

    @BindView(R.id.local_tab)
    Button localTab;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.local_hint)
    TextView localHint;

    private LocalVideoListViewAdapter adapter;
    /**
     * The downloaded tab is the starting selection.
     */
    private boolean showDownloaded = true;
    private boolean loaded = false;

    static {
        // Registers this class with the protection shell
        StartShell.restore(7);
    }

    @Override
    protected void setContentLayout(int layoutResID) {
        super.setContentLayout(layoutResID);
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Registered so that ResourceDeleteEvent reaches handleEvent.
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showTabs();
    }

    @Override
    public void onItemClick(View view, int position) {
        ((LocalVideoListPresenter) presenter).openPreview(this, adapter.getVideo(position));
    }

    /**
     * A deleted resource makes the dao's rows in memory stale; the downloaded tab reads them again.
     */
    @Override
    protected void handleEvent(EventCenter eventCenter) throws StartException {
        if (eventCenter.getData() instanceof ResourceDeleteEvent) {
            loaded = false;
            if (showDownloaded) {
                loadData();
            }
        }
    }

    @Override
    public void showVideos(List<VideoResource> videoResources) {
        adapter.setVideos(videoResources);
        // Only the downloaded tab has the empty view; the local tab keeps its hint above the list.
        boolean empty = showDownloaded && videoResources.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean useBackStack() {
        return false;
    }

    @Override
    protected void onPresenterCreated() {
        listView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.local_video_grid_columns)));
        listView.setRecycleViewAdapter(adapter);
    }

    @Override
    public LocalVideoListPresenter createPresenter() {
        // Builds a new presenter on every call; nothing here caches it.
        return new LocalVideoListPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_local_video_list;
    }

    @Override
    protected View getLoadingTargetView() {
        // Null until the view binding has run, and null again after unbind.
        return listView;
    }

    @Override
    protected void setupListeners() {
        adapter = new LocalVideoListViewAdapter(new ArrayList<VideoResource>());
        adapter.setClickListener(this);
    }

    @Override
    protected void loadData() {
        LocalVideoListPresenter listPresenter = (LocalVideoListPresenter) presenter;
        if (showDownloaded) {
            // The dao is read again only when its rows in memory are stale.
            listPresenter.fetchVideos(!loaded);
            loaded = true;
        } else {
            listPresenter.loadVideos();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.downloaded_tab)
    protected void onDownloadedClicked() {
        switchTab(true);
    }

    @OnClick(R.id.local_tab)
    protected void onLocalClicked() {
        switchTab(false);
    }

    @OnClick(R.id.back_button)
    protected void onBackButtonClick() {
        finish();
    }

    @OnClick(R.id.go_to_home)
    protected void onGoToHomePage() {
        // Home is the screen below this one.
        finish();
    }

    private void switchTab(boolean downloaded) {
        if (showDownloaded != downloaded) {
            showDownloaded = downloaded;
            showTabs();
            loadData();
        }
    }

    private void showTabs() {
        downloadedTab.setSelected(showDownloaded);
        localTab.setSelected(!showDownloaded);
        localHint.setVisibility(showDownloaded ? View.GONE : View.VISIBLE);
    }
}
