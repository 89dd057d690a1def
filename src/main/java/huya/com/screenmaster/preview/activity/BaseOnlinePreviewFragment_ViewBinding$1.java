/*
 * Forwards a tap on the back button to the online fragment's onBackButtonClick. The binding's
 * constructor attaches it, and unbind removes it.
 */
package huya.com.screenmaster.preview.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseOnlinePreviewFragment_ViewBinding$1 extends DebouncingOnClickListener {
    final BaseOnlinePreviewFragment_ViewBinding binding;
    final BaseOnlinePreviewFragment fragment;

    BaseOnlinePreviewFragment_ViewBinding$1(BaseOnlinePreviewFragment_ViewBinding binding, BaseOnlinePreviewFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Because of the debouncing base, a quick double tap calls onBackButtonClick only once.
     */
    @Override
    public void doClick(View view) {
        fragment.onBackButtonClick();
    }
}
