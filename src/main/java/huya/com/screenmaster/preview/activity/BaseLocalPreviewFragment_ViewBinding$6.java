/*
 * Forwards a tap on the set-wallpaper button to the fragment's onSetWallpaperButtonClicked, a call
 * that dispatches to the subclass's override.
 */
package huya.com.screenmaster.preview.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseLocalPreviewFragment_ViewBinding$6 extends DebouncingOnClickListener {
    final  BaseLocalPreviewFragment_ViewBinding binding;

    final BaseLocalPreviewFragment fragment;

    BaseLocalPreviewFragment_ViewBinding$6(BaseLocalPreviewFragment_ViewBinding binding, BaseLocalPreviewFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * In a LocalPreviewFragment, the subclass binding replaces this listener on the same view, and
     * its listener calls the same method.
     */
    @Override
    public void doClick(View view) {
        fragment.onSetWallpaperButtonClicked();
    }
}
