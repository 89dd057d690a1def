/*
 * Feeds a RecyclerView with HomeListDataBean entries, all drawn into one item layout. Binding
 * passes each bean's video type and image size to a ScaleImageView, which uses them to size itself
 * and draw a badge, then loads the cover through Glide. The list is changed only through the
 * replace, append, remove and clear methods, each sending its own change notification, and taps go
 * to one optional listener.
 */
package huya.com.screenmaster.home.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.widget.AbsViewHolder;
import huya.com.screenmaster.R;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.home.bean.HomeListDataBean;
import huya.com.screenmaster.home.widget.ScaleImageView;
import huya.com.screenmaster.util.GlideBitmapTransformation;
import huya.com.screenmaster.util.GlideImageListener;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter {
    private List<HomeListDataBean> items;
    private Drawable placeholder;
    /**
     * May be null; the click handler checks it on every tap.
     */
    RecycleViewClickListener listener;


    public HomeListAdapter() {
        items = new ArrayList<>();
        placeholder = CommonApplication.getContext().getResources().getDrawable(R.drawable.ic_placeholder);
    }


    public interface RecycleViewClickListener{
        void onItemClick(View view,int position);
        void onRefresh();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type becomes the view type, yet every type inflates the same layout, so it
        // only keeps recycled holders apart.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public AbsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View sampleView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_sample,parent,false);

        return new ViewHolder(sampleView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AbsViewHolder)holder,position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyItemRemoved(index);
    }


    /**
     * Any exception while binding, such as a bad position, is printed and not rethrown.
     */
    public void bindViewHolder(final AbsViewHolder holder, final int position) {
        try {
            View itemView = holder.itemView;
            final String coverUrl =items.get(position).getCoverImage();

            final int type =items.get(position).getVideoType();
            final ScaleImageView imageView = itemView.findViewById(R.id.imageView);
            // Type and size are set on every bind so a recycled view measures and badges itself
            // for this bean, not the one it showed before.
            imageView.setType(type);

            imageView.setImageSize(items.get(position).getWidth(), items.get(position).getHeight());
            imageView.setDrawingCacheEnabled(true);
            Glide.with(CommonApplication.getContext())
                    .load(coverUrl)
                    .placeholder(placeholder)
                    .transform(new GlideBitmapTransformation(ScreenMasterApplication.getInstance(), coverUrl))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new GlideImageListener(listener))
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, or for an item being removed, clicks are ignored. The
                    // position is the item's now, not at bind time.
                    if (listener!=null && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                        listener.onItemClick(v,holder.getAdapterPosition());

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class ViewHolder extends AbsViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setListener(RecycleViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list leaves the items as they are; otherwise the list is emptied first, so
     * appendItems sees a size of 0 and sends a full refresh.
     */
    public void replaceItems(List<HomeListDataBean> items) {
        if (null != items) {
            this.items.clear();
            appendItems(items);
        }
    }

    /**
     * Example: with 10 items and 5 appended, only positions 10 to 14 are announced as inserted; if
     * the list was empty, or nothing was appended, a full refresh is sent instead. The argument
     * must not be null.
     */
    public void appendItems(List<HomeListDataBean> items) {
        int preSize = this.items.size();
        int appendSize = items.size();
        this.items.addAll(items);
        if (preSize > 0 && appendSize > 0) {
            notifyItemRangeInserted(preSize, appendSize);
        } else {
            notifyDataSetChanged();
        }
    }

}
