package huya.com.screenmaster.local.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.util.List;

/**
 * Screen listing videos as tappable items; it is both the adapter's click listener and the
 * presenter's view. Most lifecycle and click bodies here throw StartException when invoked; only
 * getContentView, createPresenter and getListView return values.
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
        throw rethrow(new StartException("function not found"));
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        throw rethrow(new StartException("function not found"));
    }

    @Override
    protected boolean isEventBusEnabled() {
        throw rethrow(new StartException("function not found"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        throw rethrow(new StartException("function not found"));
    }

    @Override
    public void onItemClick(View view, int position) {
        throw rethrow(new StartException("function not found"));
    }

    /**
     * This override declares StartException, so it throws it directly; the other bodies go through
     * rethrow.
     */
    @Override
    protected void onEventCenter(EventCenter eventCenter) throws StartException {
        throw new StartException("function not found");
    }

    @Override
    public void showVideos(List<VideoResource> videoResources) {
        throw rethrow(new StartException("function not found"));
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean useBackStack() {
        throw rethrow(new StartException("function not found"));
    }

    @Override
    protected void initViews2() {
        throw rethrow(new StartException("function not found"));
    }

    @Override
    public LocalVideoListPresenter createPresenter() {
        // Builds a new presenter on every call; nothing here caches it.
        return new LocalVideoListPresenter();
    }

    @Override
    protected int getLayoutId() {
        throw rethrow(new StartException("function not found"));
    }

    @Override
    protected View getListView() {
        // Null until the view binding has run, and null again after unbind.
        return listView;
    }

    @Override
    protected void initListeners() {
        throw rethrow(new StartException("function not found"));
    }

    @Override
    protected void loadData() {
        throw rethrow(new StartException("function not found"));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        throw rethrow(new StartException("function not found"));
    }

    @OnClick(R.id.downloaded_tab)
    protected void onDownloadedClicked() {
        throw rethrow(new StartException("function not found"));
    }

    @OnClick(R.id.local_tab)
    protected void onLocalClicked() {
        throw rethrow(new StartException("function not found"));
    }

    @OnClick(R.id.back_button)
    protected void onBackButtonClick() {
        throw rethrow(new StartException("function not found"));
    }

    @OnClick(R.id.go_to_home)
    protected void onGoToHomePage() {
        throw rethrow(new StartException("function not found"));
    }

    // Throws a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
