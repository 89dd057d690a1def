/*
 * Handles the "no" button of the leave-during-download dialog: it closes the dialog and the
 * preview stays open.
 */
package huya.com.screenmaster.preview.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
  final OnlinePreviewActivity activity;

  DismissDialogClickListener(OnlinePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
