/*
 * Links the share dialog's six buttons to its handlers and can undo that link. The constructor
 * finds each button in the dialog's view tree, keeps it in a field and gives it a click listener
 * that calls the matching dialog method. unbind removes those listeners, clears the fields and
 * drops the dialog reference, and it may run only once.
 */
package huya.com.screenmaster.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import huya.com.screenmaster.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * This stays non-null while the binding is active, and unbind uses a null value to detect a
   * second call.
   */
  private ShareDialog dialog;

  private View wechatTimelineButton;
  private View wechatButton;
  private View weiboButton;
  private View qzoneButton;
  private View qqButton;
  private View copyLinkButton;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog dialog) {
    // With no view given, lookups search the dialog window's decor view, which holds the content
    // set by setContentView.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog dialog, View source) {
    this.dialog = dialog;

    View view;
    // This throws if the layout lacks the id, and the quoted method name goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.button_wechat_timeline, "method 'shareToWeChatTimeline'");
    wechatTimelineButton = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.shareToWeChatTimeline();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_wechat, "method 'shareToWeChat'");
    wechatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.shareToWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_weibo, "method 'shareToWeibo'");
    weiboButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.shareToWeibo();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_qzone, "method 'shareToQZone'");
    qzoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.shareToQZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_qq, "method 'shareToQQ'");
    qqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.shareToQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_copy_link, "method 'copyLink'");
    copyLinkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.copyLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog dialog = this.dialog;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    this.dialog = null;

    // Removing each listener stops the views from holding the dialog through the anonymous
    // listeners.
    wechatTimelineButton.setOnClickListener(null);
    wechatTimelineButton = null;
    wechatButton.setOnClickListener(null);
    wechatButton = null;
    weiboButton.setOnClickListener(null);
    weiboButton = null;
    qzoneButton.setOnClickListener(null);
    qzoneButton = null;
    qqButton.setOnClickListener(null);
    qqButton = null;
    copyLinkButton.setOnClickListener(null);
    copyLinkButton = null;
  }
}
