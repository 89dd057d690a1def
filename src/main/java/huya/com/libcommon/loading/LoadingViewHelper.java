/*
 * Swaps a content view in its parent for another view at the same child index with the same layout
 * params, and can swap the content view back. Parent, index and params are captured on the first
 * showView, so later changes to the content view's position are not seen.
 */
package huya.com.libcommon.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import huya.com.libcommon.log.LogManager;

public class LoadingViewHelper implements ILoadingViewHelper {
    private static final String TAG = "LoadingViewHelper";
    private View view;
    private View currentView;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private int childIndex;

    public LoadingViewHelper(View view) {
        this.view = view;
    }

    /**
     * 初始化父View信息
     */
    private void initParentInfo() {
        layoutParams = view.getLayoutParams();
        if (view.getParent() != null) {
            parent = (ViewGroup) view.getParent();
        } else {
            // With no parent, the window's content frame is used; if the view is not found there,
            // childIndex stays 0 and the first child is replaced.
            parent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        }

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            if (view == parent.getChildAt(i)) {
                childIndex = i;
                break;
            }
        }

        currentView = view;
    }

    @Override
    public View getCurrentView() {
        return currentView;
    }

    @Override
    public View inflateLayout(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }

    @Override
    public void showView(View view) {
        if (parent == null) {
            initParentInfo();
        }

        this.currentView = view;
        final View child = parent.getChildAt(childIndex);
        // When the view is already at the index nothing changes, so repeated calls with the same
        // view do nothing.
        if (child != view) {
            LogManager.debug(TAG, "===" + child);
            final ViewGroup parent = (ViewGroup) view.getParent();
            // A View can have only one parent and addView throws IllegalStateException if it still
            // has one, so it is detached first.
            if (parent != null) {
                parent.removeView(view);
            }
            this.parent.removeViewAt(childIndex);
            // Reusing the captured layoutParams gives the replacement the content view's size and
            // placement rules.
            this.parent.addView(view, childIndex, layoutParams);
        }

    }

    @Override
    public void restoreOriginalView() {
        showView(view);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getOriginalView() {
        return view;
    }
}
