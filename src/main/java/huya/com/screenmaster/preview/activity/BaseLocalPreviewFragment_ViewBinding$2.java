/*
 * Forwards a tap on the delete button to the fragment's onDeleteButtonClicked. The binding's
 * constructor attaches it, and unbind removes it.
 */
package huya.com.screenmaster.preview.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseLocalPreviewFragment_ViewBinding$2 extends DebouncingOnClickListener {
    final BaseLocalPreviewFragment_ViewBinding binding;
    final BaseLocalPreviewFragment fragment;

    BaseLocalPreviewFragment_ViewBinding$2(BaseLocalPreviewFragment_ViewBinding binding, BaseLocalPreviewFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Because of the debouncing base, a double tap starts only one delete, not two in a row.
     */
    @Override
    public void doClick(View view) {
        fragment.onDeleteButtonClicked();
    }
}
