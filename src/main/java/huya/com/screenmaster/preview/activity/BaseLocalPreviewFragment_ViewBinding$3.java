/*
 * Forwards a tap on the share guide view to the fragment's onSharedGuideClick. The guide's mask
 * uses a second listener that calls the same method.
 */
package huya.com.screenmaster.preview.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseLocalPreviewFragment_ViewBinding$3 extends DebouncingOnClickListener {
    final BaseLocalPreviewFragment_ViewBinding binding;
    final BaseLocalPreviewFragment fragment;

    BaseLocalPreviewFragment_ViewBinding$3(BaseLocalPreviewFragment_ViewBinding binding, BaseLocalPreviewFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Both the guide and its mask end up here, so tapping either one has the same effect.
     */
    @Override
    public void doClick(View view) {
        fragment.onSharedGuideClick();
    }
}
