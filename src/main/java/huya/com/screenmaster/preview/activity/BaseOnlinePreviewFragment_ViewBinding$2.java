/*
 * Forwards a tap on the share guide view to the online fragment's onSharedGuideClick. The guide's
 * mask uses a second listener that calls the same method.
 */
package huya.com.screenmaster.preview.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseOnlinePreviewFragment_ViewBinding$2 extends DebouncingOnClickListener {
    final BaseOnlinePreviewFragment_ViewBinding binding;
    final BaseOnlinePreviewFragment fragment;

    BaseOnlinePreviewFragment_ViewBinding$2(BaseOnlinePreviewFragment_ViewBinding binding, BaseOnlinePreviewFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Because the guide and its mask share this handler, tapping either one gives the same result.
     */
    @Override
    public void doClick(View view) {
        fragment.onSharedGuideClick();
    }
}
