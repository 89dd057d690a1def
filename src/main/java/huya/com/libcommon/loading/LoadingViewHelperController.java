/*
 * Shows loading, no-data, no-network and error placeholders in place of a content view, leaving
 * the swap to an ILoadingViewHelper. Each show method inflates a fresh layout, fills its text and
 * click listener, then passes it to showView, and showOriginalView puts the content back. Each
 * toggle method picks between a placeholder and the original view from a boolean.
 */
package huya.com.libcommon.loading;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import huya.com.libcommon.R;

public class LoadingViewHelperController {

    private static final String TAG = "LoadingViewHelperController";
    private ILoadingViewHelper helper;

    public LoadingViewHelperController(View view) {
        this(new LoadingViewHelper(view));
    }

    public LoadingViewHelperController(ILoadingViewHelper helper) {
        this.helper = helper;
    }

    public void showOriginalView() {
        helper.restoreOriginalView();
    }

    /**
     * The listener goes on both the button and the whole layout, so a tap anywhere calls it; with
     * null, neither gets one.
     */
    public void showNoNetwork(View.OnClickListener listener) {
        final View loadingLayout = helper.inflateLayout(R.layout.common_loading_no_network);
        Button tryBut =  (Button) loadingLayout.findViewById(R.id.try_btn);
        if (listener != null) {
            tryBut.setOnClickListener(listener);
            loadingLayout.setOnClickListener(listener);
        }
        helper.showView(loadingLayout);
    }

    public void showLoading(String hinttext) {
        final View loadingLayout = helper.inflateLayout(R.layout.common_loading_layout);
        TextView hint = (TextView) loadingLayout.findViewById(R.id.loading_text);
        // Any hinttext, even an empty one, replaces the layout's text when the text view exists.
        if (hint != null) {
            hint.setText(hinttext);
        }

        helper.showView(loadingLayout);
    }

    public void showNetworkException(String exceptionText, View.OnClickListener listener) {
        final View loadingLayout = helper.inflateLayout(R.layout.common_loading_network_exception);
        TextView view = (TextView) loadingLayout.findViewById(R.id.message_info);
        Button tryBut =  (Button) loadingLayout.findViewById(R.id.try_btn);
        // The detail is appended in parentheses to the layout's own message, so "timeout" shows as
        // the existing text followed by "(timeout)".
        if (!TextUtils.isEmpty(exceptionText)) {
            view.append("("+exceptionText+")");
        }
        if (listener != null) {
            tryBut.setOnClickListener(listener);
        }

        helper.showView(loadingLayout);
    }

    public void showNoData(String hintText, View.OnClickListener listener) {
        final View loadingLayout = helper.inflateLayout(R.layout.common_loading_no_data_layout);
        TextView tv_no_results = (TextView) loadingLayout.findViewById(R.id.tv_no_results);
        // An empty or null hint keeps the layout's default text.
        if (!TextUtils.isEmpty(hintText)) {
            tv_no_results.setText(hintText);
        }
        if (listener != null) {
            loadingLayout.setOnClickListener(listener);
        }
        helper.showView(loadingLayout);
    }

    public void toggleLoading(boolean toggle, String hintText) {
        if (toggle) {
            showLoading(hintText);
        } else {
            showOriginalView();
        }
    }

    public void toggleNoData(boolean toggle, String hintText, View.OnClickListener listener) {
        if (toggle) {
            showNoData(hintText, listener);
        } else {
            showOriginalView();
        }
    }

    /**
     * Shows the no-network view instead of the error while there is no network.
     */
    public void toggleError(boolean toggle, boolean networkAvailable, String exceptionText, View.OnClickListener listener) {
        // toggle=false wins over the network flag, while toggle=true with networkAvailable=false
        // shows the no-network view and ignores exceptionText.
        if (!toggle) {
            showOriginalView();
        } else if (!networkAvailable) {
            showNoNetwork(listener);
        } else {
            showNetworkException(exceptionText, listener);
        }
    }
}
