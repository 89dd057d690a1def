/*
 * Shows the settings rows in a RecyclerView, with each SettingDataBean's type choosing both the
 * row layout and how bindItem fills it. Toggle rows (type 1) read their checked state from
 * SharedPreferences when bound and write it back when flipped. A flip may also post a
 * VoiceRefreshEvent, always tells MainIpcClient, then reaches the RecycleViewClickListener. Type-3
 * rows show the version name, an update badge or cache status. The adapter keeps references to the
 * last bound gray toggle row and to the cache-status widgets, so setLastItemEnabled and
 * showStatusMessage can change them later without a rebind.
 */
package huya.com.screenmaster.setting.view.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.libcommon.utils.ScreenMasterUtil;
import huya.com.libcommon.widget.AbsViewHolder;
import huya.com.screenmaster.R;
import huya.com.screenmaster.ipc.client.MainIpcClient;
import huya.com.screenmaster.setting.bean.SettingDataBean;
import huya.com.screenmaster.setting.event.VoiceRefreshEvent;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<AbsViewHolder> {
    /**
     * Backing list for every position-based call; setData, appendData, clearItems and removeItem
     * change it and send the matching notification.
     */
    List<SettingDataBean> dataList = new ArrayList<>();
    /**
     * Optional; while null, toggle changes and row clicks are not forwarded, and toggle changes
     * are not stored either.
     */
    SettingAdapter.RecycleViewClickListener listener;

    /**
     * Cache-status widgets of the most recently bound type-3 row that is gray or is
     * "setting_clean_cache"; they stay null until such a row is bound.
     */
    private TextView statusText;
    private ProgressBar statusProgress;

    /**
     * When disabled is true the row text is grayed and the toggle is forced off and locked; false
     * only re-enables the toggle and keeps its checked state. setLastItemEnabled passes the
     * negation of its enabled argument into this flag.
     */
    private void setItemDisabled(boolean disabled,TextView content,ToggleButton toggleButton){
        if(disabled){
            content.setTextColor(Color.parseColor("#616265"));
            toggleButton.setChecked(false);
            toggleButton.setEnabled(false);
        } else {
            content.setTextColor(Color.parseColor("#ffffff"));
            toggleButton.setEnabled(true);
        }
    }

    /**
     * <p>Create a View and wrap in a viewHolder</>
     *
     * @param holderGroup holderGroup
     * @param viewType    viewType
     * @return return a genericHolder specified by viewType
     */
    public AbsViewHolder createItemHolder(ViewGroup holderGroup, int viewType) {
        AbsViewHolder holder;
        // getItemViewType returns the bean's type, so type 1 gets the button layout, 2 the text
        // layout, and any other value, such as 3, the public layout.
        if (viewType == 1) {
            View rowView = LayoutInflater.from(holderGroup.getContext()).inflate(R.layout.item_layout_setting_btn, holderGroup, false);
            holder = new ViewHolder(rowView);
        } else if(viewType == 2){
            View rowView = LayoutInflater.from(holderGroup.getContext()).inflate(R.layout.item_layout_setting_text, holderGroup, false);
            holder = new ViewHolder(rowView);
        } else {
            View rowView = LayoutInflater.from(holderGroup.getContext()).inflate(R.layout.item_layout_setting_public, holderGroup, false);
            holder = new ViewHolder(rowView);
        }
        return holder;
    }

    public void clearItems() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * position must be inside the list, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Holder of the last bound gray toggle row, kept so setLastItemEnabled can change it later; a
     * recycled holder may by then show another row.
     */
    private AbsViewHolder lastHolder ;
    /**
     * Fills a recycled holder from dataList at position and wires its listeners. Every row view is
     * expected to contain text_content, since its text is set at the end for all types.
     */
    public void bindItem(final AbsViewHolder holder, final int position) {
        final View itemView = holder.itemView;
        TextView text = (TextView) itemView.findViewById(R.id.text_content);
        if(dataList.get(position).getType() == 1){
            final ToggleButton toggleButton = (ToggleButton)itemView.findViewById(R.id.toggle_btn);
            // The holder may have shown another row: its listener goes before the toggle is set,
            // and the row starts enabled.
            toggleButton.setOnCheckedChangeListener(null);
            setItemDisabled(false,text,toggleButton);
            // A gray toggle row reflects "lock_voice", and only while the stored "voice" setting
            // is on; otherwise it is grayed and forced off.
            if(dataList.get(position).isShowGrayOrNumber()){
                lastHolder = holder;
                if(!SharedPreferenceManager.getBoolean("setting", "voice", false)){
                   setItemDisabled(true,text,toggleButton);
                } else {
                    if(SharedPreferenceManager.getBoolean("setting", "lock_voice", false)){
                        toggleButton.setChecked(true);
                    } else {
                        toggleButton.setChecked(false);
                    }
                }
            } else {
                // For "setting_voice", "home_voice"/"status" being true wins; only when it is
                // false does the stored "voice" value decide on or off.
                if(SharedPreferenceManager.getBoolean("home_voice", "status", false)){
                    if("setting_voice".equals(dataList.get(position).getContent())){
                        toggleButton.setChecked(true);
                    }
                } else {
                    if(SharedPreferenceManager.getBoolean("setting", "voice", false)){
                        if ("setting_voice".equals(dataList.get(position).getContent())) {
                            toggleButton.setChecked(true);
                        }
                    }else {
                        if ("setting_voice".equals(dataList.get(position).getContent())) {
                            toggleButton.setChecked(false);
                        }
                    }
                }

                // Both of these keys default to true, so on a first run, with nothing stored, the
                // toggles show checked.
                if("setting_auto_preview".equals(dataList.get(position).getContent())){
                    if(SharedPreferenceManager.getBoolean("setting", "wifi_auto", true)){
                        toggleButton.setChecked(true);
                    } else {
                        toggleButton.setChecked(false);
                    }
                }
                if("setting_pano_touch_control".equals(dataList.get(position).getContent())){
                    if(SharedPreferenceManager.getBoolean("setting", "pano_touch", true)){
                        toggleButton.setChecked(true);
                    } else {
                        toggleButton.setChecked(false);
                    }
                }
            }
            // Added after all setChecked calls above, so binding itself never stores values or
            // fires events.
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The row's position now, not at bind time (rows may have been removed since).
                    int position = holder.getAdapterPosition();
                    // With no listener set, or for a row being removed, a toggle flips on screen
                    // but nothing is stored or sent.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        // Non-gray rows each write their own key; the gray row writes only
                        // "lock_voice".
                        if(!dataList.get(position).isShowGrayOrNumber()){
                            if ("setting_voice".equals(dataList.get(position).getContent())) {
                                // Carries the new on/off state to EventBus subscribers;
                                // postIfHasSubscriber is used, so nothing needs to be listening.
                                VoiceRefreshEvent voiceRefreshEvent = new VoiceRefreshEvent(2000);
                                if(isChecked){
                                   voiceRefreshEvent.setData(true);
                                   EventBusManager.postIfHasSubscriber(voiceRefreshEvent);
                                   SharedPreferenceManager.putBoolean("setting", "voice", true);
                                } else {
                                   voiceRefreshEvent.setData(false);
                                   EventBusManager.postIfHasSubscriber(voiceRefreshEvent);
                                   SharedPreferenceManager.putBoolean("setting", "voice", false);
                                }
                            } else if("setting_auto_preview".equals(dataList.get(position).getContent())){
                                if(isChecked){
                                    SharedPreferenceManager.putBoolean("setting", "wifi_auto", true);
                                }else{
                                    SharedPreferenceManager.putBoolean("setting", "wifi_auto", false);
                                }
                            } else if("setting_pano_touch_control".equals(dataList.get(position).getContent())){
                                if(isChecked){
                                    SharedPreferenceManager.putBoolean("setting", "pano_touch", true);
                                }else{
                                    SharedPreferenceManager.putBoolean("setting", "pano_touch", false);
                                }
                                // Pano touch changes also push the touch setting over IPC, in
                                // addition to the voice update below.
                                MainIpcClient.getInstance().updateTouchSetting();
                            }
                        }else{
                            if(isChecked){
                                SharedPreferenceManager.putBoolean("setting", "lock_voice", true);
                            }else{
                                SharedPreferenceManager.putBoolean("setting", "lock_voice", false);
                            }
                        }
                        // Runs after every stored toggle change, whichever row it is, so the other
                        // process rereads the voice setting after each flip.
                        MainIpcClient.getInstance().updateVoiceSetting();
                        listener.onItemClick(buttonView, position, isChecked);
                    }
                }
            });
        } else if(dataList.get(position).getType() == 3){
            // Type-3 rows: a gray one only registers its widgets as the status target; the others
            // show version text or an update badge.
            final ProgressBar cleanCacheProgress = (ProgressBar) itemView.findViewById(R.id.clean_cache_progress);
            final TextView cachedText = (TextView) itemView.findViewById(R.id.cache_text);
            final TextView newVersionText = (TextView)itemView.findViewById(R.id.new_version_text);
            if(dataList.get(position).isShowGrayOrNumber()){
                statusText = cachedText;
                statusProgress = cleanCacheProgress;
            } else {
                // The "new version" badge shows only on the update row, and only while
                // "update_file"/"update" is true.
                if("setting_update".equals(dataList.get(position).getContent())){
                    if(SharedPreferenceManager.getBoolean("update_file", "update", false)){
                        newVersionText.setVisibility(View.VISIBLE);
                    } else {
                        newVersionText.setVisibility(View.GONE);
                    }
                } else {
                    newVersionText.setVisibility(View.GONE);
                }
                // Default for non-gray type-3 rows: version name visible, progress hidden; the
                // switch below adjusts it per row.
                cachedText.setText(ScreenMasterUtil.getAppVersionName());
                cleanCacheProgress.setVisibility(View.GONE);
                cachedText.setVisibility(View.VISIBLE);

                switch (dataList.get(position).getContent()) {
                    case "setting_close":
                        // The close row shows no trailing text.
                        cachedText.setText("");
                        cleanCacheProgress.setVisibility(View.GONE);
                        cachedText.setVisibility(View.VISIBLE);
                        break;
                    case "setting_clean_cache":
                        // Registered so a later showStatusMessage writes into this row, for
                        // example the result of a cache clean.
                        statusText = cachedText;
                        statusProgress = cleanCacheProgress;
                        break;

                    case "setting_update":
                        cachedText.setText(ScreenMasterUtil.getAppVersionName());
                        cleanCacheProgress.setVisibility(View.GONE);
                        cachedText.setVisibility(View.VISIBLE);
                        break;

                    default:

                        break;
                }
            }

        }
        // Whole-row click, reported with isChecked false and the position at click time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(itemView, holder.getAdapterPosition(), false);
                }
            }
        });
        text.setText(dataList.get(position).getShowContent());
    }

    public void setListener(RecycleViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Writes into whichever row last registered the status widgets; does nothing when none has
     * been bound yet.
     */
    public void showStatusMessage(String message){
        if(statusText != null){
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(message);
        }
        if(statusProgress != null){
            statusProgress.setVisibility(View.GONE);
        }
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the list is replaced and
     * appendData sends a full refresh, since the list is now empty.
     */
    public void setData(List<SettingDataBean> data){
        if(data != null) {
            dataList.clear();
            appendData(data);
        }
    }

    /**
     * Acts only on lastHolder. Enabling leaves the toggle's checked state as it is; disabling
     * turns it off without calling the listener the toggle then holds.
     */
    public void setLastItemEnabled(boolean enabled){
        if(lastHolder != null){
            final View lastItemView = lastHolder.itemView;
            TextView text = (TextView) lastItemView.findViewById(R.id.text_content);
            ToggleButton toggleButton = (ToggleButton)lastItemView.findViewById(R.id.toggle_btn);
            setItemDisabled(!enabled,text,toggleButton);
        }
    }

    /**
     * 追加更多item view
     *
     * @param data 更多item
     */
    public void appendData(List<SettingDataBean> data) {
        // Example: 5 rows plus 3 new gives notifyItemRangeInserted(5, 3). An empty list before, or
        // nothing added, gives notifyDataSetChanged instead.
        int start = dataList.size();
        int addSize = data.size();
        dataList.addAll(data);
        if (start > 0 && addSize > 0) {
            notifyItemRangeInserted(start, addSize);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean type drives both createItemHolder's layout choice and bindItem's branch.
        return dataList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public interface RecycleViewClickListener {
        /**
         * Called when an item is clicked or its toggle button changes.
         *
         * @param position    itemIndex
         * @param isChecked new checked state of the toggle, false for a plain item click
         */
        void onItemClick(View v, int position, boolean isChecked);
    }

    static class ViewHolder extends AbsViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
