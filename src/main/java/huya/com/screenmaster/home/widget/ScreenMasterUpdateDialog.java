package huya.com.screenmaster.home.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.ListView;

import huya.com.screenmaster.R;
import huya.com.screenmaster.home.view.adapter.UpdateAdapter;
import huya.com.screenmaster.setting.bean.UpdateAppDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The update dialog: the new version's notes one line a row, "update now" and "later". Shown as
 * type 1 it is a forced update: it can't be cancelled away and stays up after "update now".
 */
public class ScreenMasterUpdateDialog extends AppCompatDialog implements View.OnClickListener {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FORCE = 1;

    /**
     * Told which button closed (or, for a forced update, was pressed in) the dialog.
     */
    public interface DialogDismissListener {
        void onConfirm(View view, UpdateAppDataBean updateAppDataBean);

        void onCancel();
    }

    private final UpdateAdapter adapter = new UpdateAdapter();
    private final DialogDismissListener listener;
    private UpdateAppDataBean updateData;
    private int type = TYPE_NORMAL;

    public ScreenMasterUpdateDialog(Context context, DialogDismissListener listener) {
        super(context, R.style.HomeUpdateDialogStyle);
        this.listener = listener;
        setContentView(R.layout.dialog_home_update);
        ((ListView) findViewById(R.id.lv_update_content)).setAdapter(adapter);
        findViewById(R.id.btn_update_confirm).setOnClickListener(this);
        findViewById(R.id.btn_update_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog as TYPE_NORMAL or TYPE_FORCE.
     */
    public void show(int type) {
        this.type = type;
        setCancelable(type != TYPE_FORCE);
        show();
    }

    public boolean isForceUpdate() {
        return type == TYPE_FORCE;
    }

    /**
     * The notes are the update content split at its line breaks, blank lines left out.
     */
    public void setUpdateData(UpdateAppDataBean updateAppDataBean) {
        this.updateData = updateAppDataBean;
        List<String> lines = new ArrayList<>();
        String content = updateAppDataBean.getUpdateContent();
        if (content != null) {
            for (String line : content.split("\\r?\\n")) {
                if (line.trim().length() > 0) {
                    lines.add(line);
                }
            }
        }
        adapter.setItems(lines);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update_confirm) {
            if (!isForceUpdate()) {
                dismiss();
            }
            if (listener != null) {
                listener.onConfirm(v, updateData);
            }
        } else if (v.getId() == R.id.btn_update_cancel) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
