package huya.com.screenmaster.util;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import huya.com.screenmaster.home.view.adapter.HomeListAdapter;

/**
 * Tells the list's listener when a cover has loaded (onRefresh), so the list hides its loading
 * layouts. Glide's own handling goes on in both cases.
 */
public class GlideImageListener implements RequestListener<String, GlideDrawable> {

    private final HomeListAdapter.RecycleViewClickListener listener;

    public GlideImageListener(HomeListAdapter.RecycleViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (listener != null) {
            listener.onRefresh();
        }
        return false;
    }
}
