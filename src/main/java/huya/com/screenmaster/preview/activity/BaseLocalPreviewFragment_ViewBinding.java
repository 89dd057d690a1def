/*
 * Connects a local preview fragment to its layout. The constructor finds each required view,
 * stores it in the fragment's fields, and attaches one debouncing listener per clickable view.
 * Those views are also kept here, so unbind can detach the listeners. Each binding is meant for
 * one bind and one unbind. After unbind, the fragment's view fields are null, so code that reads
 * them later must check for null.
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

public class BaseLocalPreviewFragment_ViewBinding implements Unbinder {
    private BaseLocalPreviewFragment target;

    /**
     * These views are kept apart from the fragment's fields. The set-wallpaper view has no field
     * on the target, so these references are the only way unbind can reach it.
     */
    private View backButtonView;

    private View deleteButtonView;

    private View shareGuideView;

    private View shareGuideMaskView;

    private View shareButtonView;

    private View setWallpaperButtonView;

    @UiThread
    public BaseLocalPreviewFragment_ViewBinding(final BaseLocalPreviewFragment target, View source) {
        this.target = target;

        View view;
        target.maskView = Utils.findRequiredView(source, R.id.preview_video_mask, "field 'maskView'");
        target.loadingContainer = Utils.findRequiredView(source, R.id.screen_loading_container, "field 'loadingContainer'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackButtonClicked'");
        target.backButton = view;
        backButtonView = view;
        view.setOnClickListener(new BaseLocalPreviewFragment_ViewBinding$1(this, target));
        view = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'onDeleteButtonClicked'");
        target.deleteButton = view;
        deleteButtonView = view;
        view.setOnClickListener(new BaseLocalPreviewFragment_ViewBinding$2(this, target));
        view = Utils.findRequiredView(source, R.id.share_guide, "field 'shareGuide' and method 'onSharedGuideClick'");
        target.shareGuide = view;
        shareGuideView = view;
        view.setOnClickListener(new BaseLocalPreviewFragment_ViewBinding$3(this, target));
        view = Utils.findRequiredView(source, R.id.share_guide_mask, "field 'shareGuideMask' and method 'onSharedGuideClick'");
        target.shareGuideMask = view;
        shareGuideMaskView = view;
        view.setOnClickListener(new BaseLocalPreviewFragment_ViewBinding$4(this, target));
        view = Utils.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'onShareButtonClick'");
        // castView throws if the share_button view is not an ImageView, so the type in the layout
        // must match.
        target.shareButton = Utils.castView(view, R.id.share_button, "field 'shareButton'", ImageView.class);
        shareButtonView = view;
        view.setOnClickListener(new BaseLocalPreviewFragment_ViewBinding$5(this, target));
        // This view is bound only for its click method and stored in no field, which is why the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.set_wallpaper_button, "method 'onSetWallpaperButtonClicked'");
        setWallpaperButtonView = view;
        view.setOnClickListener(new BaseLocalPreviewFragment_ViewBinding$6(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseLocalPreviewFragment target = this.target;
        // A second unbind throws here. The check works because target is cleared before any other
        // step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.maskView = null;
        target.loadingContainer = null;
        target.titleView = null;
        target.backButton = null;
        target.deleteButton = null;
        target.shareGuide = null;
        target.shareGuideMask = null;
        target.shareButton = null;

        // Removing the listeners drops the last references the views hold to the fragment.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        shareGuideView.setOnClickListener(null);
        shareGuideView = null;
        shareGuideMaskView.setOnClickListener(null);
        shareGuideMaskView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
        setWallpaperButtonView.setOnClickListener(null);
        setWallpaperButtonView = null;
    }
}
