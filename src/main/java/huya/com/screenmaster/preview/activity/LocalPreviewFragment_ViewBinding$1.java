/*
 * Forwards a tap on the set-wallpaper button to LocalPreviewFragment's
 * onSetWallpaperButtonClicked, which pauses the player and then calls the base version.
 */
package huya.com.screenmaster.preview.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LocalPreviewFragment_ViewBinding$1 extends DebouncingOnClickListener {
    final LocalPreviewFragment_ViewBinding binding;
    final LocalPreviewFragment fragment;

    LocalPreviewFragment_ViewBinding$1(LocalPreviewFragment_ViewBinding binding, LocalPreviewFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * This listener replaces the base binding's listener on the same view, so this is the one that
     * runs.
     */
    @Override
    public void doClick(View view) {
        fragment.onSetWallpaperButtonClicked();
    }
}
