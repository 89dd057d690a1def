/*
 * Forwards a tap on the share guide mask to the fragment's onSharedGuideClick, the same handler
 * the guide view itself uses.
 */
package huya.com.screenmaster.preview.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseLocalPreviewFragment_ViewBinding$4 extends DebouncingOnClickListener {
    final BaseLocalPreviewFragment_ViewBinding binding;

    final BaseLocalPreviewFragment fragment;

    BaseLocalPreviewFragment_ViewBinding$4(BaseLocalPreviewFragment_ViewBinding binding, BaseLocalPreviewFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The mask is handled separately from the guide view, so a tap outside the guide also reaches
     * the fragment.
     */
    @Override
    public void doClick(View view) {
        fragment.onSharedGuideClick();
    }
}
