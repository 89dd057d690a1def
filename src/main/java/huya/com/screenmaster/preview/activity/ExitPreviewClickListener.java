/*
 * Handles the "yes" button of the leave-during-download dialog. It closes the dialog, lets the
 * preview fragment show its score dialog if needed, then finishes the activity.
 */
package huya.com.screenmaster.preview.activity;

import android.content.DialogInterface;

class ExitPreviewClickListener implements DialogInterface.OnClickListener {
  final OnlinePreviewActivity activity;

  ExitPreviewClickListener(OnlinePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (activity.getPreviewFragment() != null) {
      dialog.dismiss();
      activity.getPreviewFragment().showScoreDialogIfNeeded();
      activity.finish();
    }
  }
}
