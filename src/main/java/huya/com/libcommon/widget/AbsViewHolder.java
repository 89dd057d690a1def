package huya.com.libcommon.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the lists' view holders.
 */
public abstract class AbsViewHolder extends RecyclerView.ViewHolder {

    public AbsViewHolder(View itemView) {
        super(itemView);
    }
}
