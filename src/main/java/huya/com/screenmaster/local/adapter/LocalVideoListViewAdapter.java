/*
 * Shows VideoResource items as a grid of thumbnail images and reports taps through a click
 * listener. It keeps its own copy of the list, replaced as a whole by setVideos. Each bind loads
 * the thumbnail with Glide and attaches a listener that carries the item's position back to
 * clickListener.
 */
package huya.com.screenmaster.local.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import huya.com.libcommon.widget.AbsViewHolder;
import huya.com.screenmaster.R;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.widget.FitScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoListViewAdapter extends RecyclerView.Adapter {

    /**
     * Own copy: later changes to the caller's list are not seen until setVideos is called again.
     */
    private List<VideoResource> videos = new ArrayList<>();
    private boolean offsetsEnabled;

    public LocalVideoListViewAdapter(List<VideoResource> videoResources) {
        videos.addAll(videoResources);
    }

    /**
     * Package-visible so each item's click listener can read it at click time; while null, clicks
     * are dropped.
     */
    LocalVideoListViewAdapter$RecycleViewClickListener clickListener;


    public AbsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        FitScaleImageView imageView = new FitScaleImageView(parent.getContext());
        imageView.setAspectRatio(9, 16);
        imageView.setMeasureByHeight(false);
        return new LocalVideoListViewAdapter$ViewHolder(imageView);
    }

    public VideoResource getVideo(int position) {
        return videos.get(position);
    }

    public void bindViewHolder(AbsViewHolder holder, int position) {

        FitScaleImageView imageView = (FitScaleImageView) holder.itemView;
        VideoResource video = videos.get(position);
        // An id of -1 has Glide load the video path itself; any other id loads the cover image
        // with its source cached on disk.
        if (video.getId() == -1) {
            Glide.with(imageView.getContext()).load(video.getVideoPath()).placeholder(R.drawable.ic_placeholder)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(video.getCoverImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_placeholder)
                    .into(imageView);
        }

        // Type and the dimension-resource offsets are applied only while offsetsEnabled is false,
        // its default.
        if (!offsetsEnabled) {
            imageView.setType(video.getResourceType());
            imageView.setOffsetX((int) imageView.getContext().getResources().getDimension(R.dimen.local_video_offset_x));
            imageView.setOffsetY((int) imageView.getContext().getResources().getDimension(R.dimen.local_video_offset_y));
        }
        // A new listener on each bind captures the current position, so a recycled view never
        // reports the item it showed before.
        imageView.setOnClickListener(new LocalVideoListViewAdapter$1(this, position));
    }

    public void setClickListener(LocalVideoListViewAdapter$RecycleViewClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setVideos(List<VideoResource> videoResources) {
        videos.clear();
        videos.addAll(videoResources);
        // Rebinding every item also refreshes the positions captured by the click listeners.
        notifyDataSetChanged();
    }

    public void setOffsetsEnabled(boolean offsetsEnabled) {
        this.offsetsEnabled = offsetsEnabled;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the slot, not the video.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AbsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
