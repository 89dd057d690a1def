/*
 * Shows an AlertDialog with a confirm button labelled by the caller and the app's cancel string;
 * both buttons report to one callback.
 */
package huya.com.screenmaster.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import huya.com.screenmaster.R;

/**
 * A two-button dialog whose choice goes to one callback.
 */
public class DialogUtil {

    public interface DialogCallBack {
        /**
         * okClick is true for the confirm button and false for cancel.
         */
        void onDialogResult(DialogInterface dialogInterface, boolean okClick);
    }

    public static void showConfirmDialog(Activity activity, String title, String content, String okMsg, final DialogCallBack callBack) {
        // Nothing is shown for a missing or finishing activity, so the dialog is never attached to
        // a window that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton(okMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback may be null, and the buttons then only dismiss. Closing the
                        // dialog with back or by an outside tap calls no callback.
                        if (callBack != null) {
                            callBack.onDialogResult(dialog, true);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.onDialogResult(dialog, false);
                        }
                    }
                });
        builder.create().show();
    }
}
