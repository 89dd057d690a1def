/*
 * Forwards a tap on the back button to the fragment's onBackButtonClicked. The binding's
 * constructor attaches it, and unbind removes it.
 */
package huya.com.screenmaster.preview.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseLocalPreviewFragment_ViewBinding$1 extends DebouncingOnClickListener {
    final  BaseLocalPreviewFragment_ViewBinding binding;

    final BaseLocalPreviewFragment fragment;

    BaseLocalPreviewFragment_ViewBinding$1(BaseLocalPreviewFragment_ViewBinding binding, BaseLocalPreviewFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * ButterKnife's debouncing base ignores a tap that arrives before the last tap's re-enable has
     * run, so a quick double tap calls the handler once.
     */
    @Override
    public void doClick(View view) {
        fragment.onBackButtonClicked();
    }
}
