/*
 * Connects an online preview fragment to its layout. The constructor looks up the preview image,
 * video mask, download button, title, source label and loading container, and stores each in a
 * fragment field. It also attaches debouncing listeners for back, share guide, guide mask and
 * share. unbind nulls every field and detaches the four listeners using the views kept here. Bind
 * and unbind are meant to be called once each.
 */
package huya.com.screenmaster.preview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huya.com.screenmaster.R;
import huya.com.screenmaster.widget.ScreenMasterDownloadButton;

public class BaseOnlinePreviewFragment_ViewBinding implements Unbinder {

    private BaseOnlinePreviewFragment target;

    /**
     * Only the four views that get listeners are kept here, because unbind needs them to detach
     * the listeners after the fragment's fields are cleared.
     */
    private View backButtonView;

    private View shareGuideView;

    private View shareGuideMaskView;

    private View shareButtonView;

    @UiThread
    public BaseOnlinePreviewFragment_ViewBinding(final BaseOnlinePreviewFragment target, View source) {
        this.target = target;
        View view;
        target.previewImageView = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImageView'", ImageView.class);
        target.maskView = Utils.findRequiredView(source, R.id.preview_video_mask, "field 'maskView'");
        target.downloadButton = Utils.findRequiredViewAsType(source, R.id.download_button, "field 'downloadButton'", ScreenMasterDownloadButton.class);
        view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackButtonClick'");
        target.backButton = view;
        backButtonView = view;
        view.setOnClickListener(new BaseOnlinePreviewFragment_ViewBinding$1(this, target));
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'videoTitle'", TextView.class);
        target.loadingContainer = Utils.findRequiredView(source, R.id.screen_loading_container, "field 'loadingContainer'");
        view = Utils.findRequiredView(source, R.id.share_guide, "field 'shareGuide' and method 'onSharedGuideClick'");
        target.shareGuide = view;
        shareGuideView = view;
        view.setOnClickListener(new BaseOnlinePreviewFragment_ViewBinding$2(this, target));
        view = Utils.findRequiredView(source, R.id.share_guide_mask, "field 'shareGuideMask' and method 'onSharedGuideClick'");
        target.shareGuideMask = view;
        shareGuideMaskView = view;
        view.setOnClickListener(new BaseOnlinePreviewFragment_ViewBinding$3(this, target));
        view = Utils.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'onShareButtonClick'");
        // The share button is found as a plain View and then cast, because the uncast view is
        // still needed for setOnClickListener and for unbind.
        target.shareButton = Utils.castView(view, R.id.share_button, "field 'shareButton'", ImageView.class);
        shareButtonView = view;
        view.setOnClickListener(new BaseOnlinePreviewFragment_ViewBinding$4(this, target));
        target.sourceTextView = Utils.findRequiredViewAsType(source, R.id.preview_source, "field 'sourceTextView'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        BaseOnlinePreviewFragment target = this.target;
        // Calling unbind a second time throws. The check relies on target being cleared on the
        // next line, before any other work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewImageView = null;
        target.maskView = null;
        target.downloadButton = null;
        target.backButton = null;
        target.videoTitle = null;
        target.loadingContainer = null;
        target.shareGuide = null;
        target.shareGuideMask = null;
        target.shareButton = null;
        target.sourceTextView = null;

        // Listeners are removed after the fields are cleared, using the references kept in this
        // binding, so the views stop holding the fragment.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        shareGuideView.setOnClickListener(null);
        shareGuideView = null;
        shareGuideMaskView.setOnClickListener(null);
        shareGuideMaskView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
    }
}
