package huya.com.screenmaster.setting.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.screenmaster.R;

/**
 * Description:
 * 常见问题页面: a web page in its WebView, the help page unless the intent names another address
 * (EXTRA_URL, e.g. the privacy page from About).
 */
public class QualityActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    /**
     * Address of the help page.
     */
    static final String QA_URL = "http://cdn.screenapp.example/screen/help/qa.html";

    /**
     * Filled by QualityActivity_ViewBinding.
     */
    @BindView(R.id.ll_container)
    FrameLayout mWebViewContainer;
    @BindView(R.id.wv_eva)
    WebView mWebView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_quality;
    }

    @Override
    protected void initViews() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        mWebView.loadUrl(url != null ? url : QA_URL);
    }

    @Override
    protected void onDestroy() {
        // Taken out of its container before it is destroyed, so no window still holds it.
        mWebViewContainer.removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected boolean useBackStack() {
        return false;
    }

    @Override
    protected void onPresenterCreated() {
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected View getContentView() {
        return null;
    }
}
