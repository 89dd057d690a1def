/*
 * Shows a list of strings, one trimmed string per row of the item_update layout, for a
 * ListView-style widget. setItems swaps in a whole new list and refreshes; getView reuses a
 * recycled row when given one, keeping its holder in the view's tag.
 */
package huya.com.screenmaster.home.view.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import huya.com.screenmaster.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateAdapter extends BaseAdapter {

    private List<String> items = new CopyOnWriteArrayList<>();

    public String getItemAt(int position) {
        return items.get(position);
    }



    /**
     * A null list is ignored and keeps the current rows; an empty one clears them.
     */
    public void setItems(List<String> items) {
        if (null != items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount(){
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not follow a string across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UpdateAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_update, parent, false);
            holder = new UpdateAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UpdateAdapter.ViewHolder) convertView.getTag();
        }
        holder.position = position;
        String item = items.get(position);
        TextView textView = (TextView) holder.findView(R.id.itUpdate);
        // Trimming strips leading and trailing whitespace for display only; the stored string is
        // unchanged.
        textView.setText(item.trim());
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
         * Finds each id in the row once and caches the view in a SparseArray for later binds of
         * the same row.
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
