/*
 * Backs a list-style navigation of HomeTypeDataBean entries in which one entry at a time is
 * highlighted. getView draws the selected position with the bean's title colour and its second
 * image, draws every other row in white with its first image, and remembers the selected row's
 * holder. updateSelection repaints in place: it reverts the remembered holder to the plain look
 * and highlights the given row, without a full refresh. updateSelection does not change
 * selectedPosition, so the next getView highlights whatever setSelectedPosition last stored.
 */
package huya.com.screenmaster.home.view.adapter;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import huya.com.libcommon.CommonApplication;
import huya.com.screenmaster.R;
import huya.com.screenmaster.home.bean.HomeTypeDataBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeNavigationAdapter extends BaseAdapter {

    private List<HomeTypeDataBean> types = new CopyOnWriteArrayList<>();

    private int selectedPosition = 0;
    /**
     * Holder of the row currently drawn as selected, set by getView and updateSelection;
     * updateSelection uses it to repaint the previous row back to normal.
     */
    private HomeNavigationAdapter.ViewHolder selectedHolder;


    public int getSelectedPosition(){
        return selectedPosition;
    }


    public HomeTypeDataBean getTypeAt(int position) {
        return types.get(position);
    }

    public void updateSelection(View convertView, int position) {
        // convertView must be a row produced by getView, whose holder is kept in its tag.
        HomeNavigationAdapter.ViewHolder holder = (HomeNavigationAdapter.ViewHolder) convertView.getTag();
        TextView tvTitle = (TextView) holder.findView(R.id.itNavTitle);
        ImageView imageView = (ImageView) holder.findView(R.id.itNavIcon);

        if (selectedHolder!=null) {
            TextView tvSelectedTitle = (TextView) selectedHolder.findView(R.id.itNavTitle);
            ImageView ivSelectedIcon = (ImageView) selectedHolder.findView(R.id.itNavIcon);
            tvSelectedTitle.setTextColor(Color.parseColor("#ffffff"));
            // The old row's current drawable serves as the placeholder so the icon does not blank
            // out while Glide swaps it back to the first image.
            Glide.with(CommonApplication.getContext())
                    .load(types.get(selectedHolder.position).getImgOne())
                    .placeholder(ivSelectedIcon.getDrawable())
                    .into(ivSelectedIcon);
        }


        selectedHolder = holder;

        // getTitleColor must return a string Color.parseColor accepts, or this call throws.
        tvTitle.setTextColor(Color.parseColor(types.get(position).getTitleColor()));

        Glide.with(CommonApplication.getContext())
                .load(types.get(position).getImgTwo())
                .placeholder(imageView.getDrawable())
                .into(imageView);
    }

    public void setTypes(List<HomeTypeDataBean> types) {
        if (null != types) {
            this.types.clear();
            this.types.addAll(types);
            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
    }
    @Override
    public int getCount(){
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return getTypeAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       HomeNavigationAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nav, parent, false);
            holder = new HomeNavigationAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeNavigationAdapter.ViewHolder) convertView.getTag();
        }
        // Stored on the holder so updateSelection can later find which bean the remembered row was
        // showing.
        holder.position = position;
        HomeTypeDataBean typeDataBean = types.get(position);

        TextView tvTitle = (TextView) holder.findView(R.id.itNavTitle);
        ImageView imageView = (ImageView) holder.findView(R.id.itNavIcon);

        tvTitle.setText(typeDataBean.getTitle());


        // Drawing the selected position also makes its holder the one updateSelection will repaint
        // next.
        if (position==selectedPosition){
            selectedHolder = holder;

            tvTitle.setTextColor(Color.parseColor(typeDataBean.getTitleColor()));
            Glide.with(CommonApplication.getContext())
                    .load(typeDataBean.getImgTwo())
                    .into(imageView);


        }else{
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
            Glide.with(CommonApplication.getContext())
                    .load(typeDataBean.getImgOne())
                    .into(imageView);

        }



        return convertView;
    }

    private class ViewHolder {

        private View itemView;
        private SparseArray<View> views;
        public int position;

        public ViewHolder(View itemView) {
            views = new SparseArray<>();
            this.itemView = itemView;
        }

        /**
         * Looks each id up in the row once and caches the view; the cast is unchecked, so a wrong
         * expected type fails with a ClassCastException at the caller.
         */
        public <T extends View> T findView(int resId) {
            View view = views.get(resId);
            if (null == view) {
                view = this.itemView.findViewById(resId);
                views.put(resId, view);
            }
            return (T) view;
        }
    }

}
