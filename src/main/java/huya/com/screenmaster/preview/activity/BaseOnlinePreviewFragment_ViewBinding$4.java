/*
 * Forwards a tap on the share button to the online fragment's onShareButtonClick. The binding's
 * constructor attaches it, and unbind removes it.
 */
package huya.com.screenmaster.preview.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseOnlinePreviewFragment_ViewBinding$4 extends DebouncingOnClickListener {
    final BaseOnlinePreviewFragment_ViewBinding binding;
    final BaseOnlinePreviewFragment fragment;

    BaseOnlinePreviewFragment_ViewBinding$4(BaseOnlinePreviewFragment_ViewBinding binding, BaseOnlinePreviewFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Because of the debouncing base, a rapid double tap starts only one share.
     */
    @Override
    public void doClick(View view) {
        fragment.onShareButtonClick();
    }
}
