/*
 * Forwards a tap on the share guide mask to the online fragment's onSharedGuideClick, the same
 * method the guide itself calls.
 */
package huya.com.screenmaster.preview.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseOnlinePreviewFragment_ViewBinding$3 extends DebouncingOnClickListener {
    final BaseOnlinePreviewFragment_ViewBinding binding;
    final BaseOnlinePreviewFragment fragment;

    BaseOnlinePreviewFragment_ViewBinding$3(BaseOnlinePreviewFragment_ViewBinding binding, BaseOnlinePreviewFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * A tap on the mask around the guide reaches the fragment just as a tap on the guide does.
     */
    @Override
    public void doClick(View view) {
        fragment.onSharedGuideClick();
    }
}
