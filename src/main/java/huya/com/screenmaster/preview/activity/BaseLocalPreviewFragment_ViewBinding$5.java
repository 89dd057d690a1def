/*
 * Forwards a tap on the share button to the fragment's onShareButtonClick. The binding's
 * constructor attaches it, and unbind removes it.
 */
package huya.com.screenmaster.preview.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseLocalPreviewFragment_ViewBinding$5 extends DebouncingOnClickListener {
    final BaseLocalPreviewFragment_ViewBinding binding;
    final BaseLocalPreviewFragment fragment;

    BaseLocalPreviewFragment_ViewBinding$5(BaseLocalPreviewFragment_ViewBinding binding, BaseLocalPreviewFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Because of the debouncing base, a rapid double tap triggers only one share.
     */
    @Override
    public void doClick(View view) {
        fragment.onShareButtonClick();
    }
}
