/*
 * Feeds search results into a RecyclerView. setData replaces the backing list and appendData
 * extends it, each followed by the matching change notification. bindItemViewHolder loads each
 * cover image with Glide into a ScaleImageView sized from the item. Image clicks are forwarded
 * with the row position to the listener from setItemClickListener, which is read at click time and
 * so may be null or set later.
 */
package huya.com.screenmaster.search.view.adapter;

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
import huya.com.screenmaster.home.view.adapter.HomeListAdapter.RecycleViewClickListener;
import huya.com.screenmaster.home.widget.ScaleImageView;
import huya.com.screenmaster.search.bean.SearchListDataBean;
import huya.com.screenmaster.util.GlideBitmapTransformation;
import huya.com.screenmaster.util.GlideImageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果适配器
 */

public class SearchListAdapter extends RecyclerView.Adapter {
    RecycleViewClickListener itemClickListener;
    private List<SearchListDataBean> dataList = new ArrayList<>();
    /**
     * Loaded once per adapter from the application context and reused as the Glide placeholder for
     * every row.
     */
    private Drawable placeholderDrawable = CommonApplication.getContext().getResources().getDrawable(R.drawable.home_item_default_size);

    /**
     * 点击监听器
     *
     * @param listener 监听器
     */
    public void setItemClickListener(RecycleViewClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置数据
     *
     * @param datas 新数据
     */
    public void setData(List<SearchListDataBean> datas) {
        // A null list is ignored and keeps the current rows. An empty list clears them and,
        // through appendData, triggers a full refresh.
        if (datas != null) {
            dataList.clear();
            appendData(datas);
        }
    }

    public void appendData(List<SearchListDataBean> datas) {
        int positionStart = dataList.size();
        // datas must not be null: setData checks this, but direct callers of appendData must
        // ensure it themselves.
        int itemCount = datas.size();
        dataList.addAll(datas);
        // Only a non-empty append onto existing rows is announced as a range insert. For example,
        // 14 rows plus 14 new ones gives notifyItemRangeInserted(14, 14). A first page or an empty
        // append falls back to notifyDataSetChanged.
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_list_recycle, parent, false);
        return new SearchListAdapter$ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((AbsViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's getType is returned as the view type, but onCreateViewHolder ignores
        // viewType and inflates the same layout for every row.
        return dataList.get(position).getType();
    }

    public void clear() {
        if (dataList != null) {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 绑定列表项数据
     *
     * @param holder   列表项
     * @param position 位置
     */
    public void bindItemViewHolder(AbsViewHolder holder, final int position) {
        // Any failure while binding, such as a missing view or an out-of-range position, is
        // printed and swallowed, leaving the row as it was.
        try {
            View itemView = holder.itemView;
            String imgUrl = dataList.get(position).getCoverImage();
            final ScaleImageView view = itemView.findViewById(R.id.home_item_icon);
            view.setImageSize(dataList.get(position).getWidth(), dataList.get(position).getHeight());
            int videoType = dataList.get(position).getVideoType();
            view.setType(videoType);
            view.setDrawingCacheEnabled(true);
            // DiskCacheStrategy.SOURCE keeps the downloaded source data on disk. The click
            // listener is also handed to GlideImageListener.
            Glide.with(CommonApplication.getContext()).load(imgUrl).placeholder(placeholderDrawable)
                    .transform(new GlideBitmapTransformation(ScreenMasterApplication.getInstance(), imgUrl))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new GlideImageListener(itemClickListener)).into(view);
            // 设置点击监听器
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
