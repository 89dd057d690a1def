package huya.com.libcommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner in a dialog without title, shown while a long task (such as clearing the cache) runs.
 */
public class ProgressDialogLoading extends Dialog {

    public ProgressDialogLoading(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
