/*
 * Finds the first EditText among its inflated children and listens to it for the keyboard's search
 * action and for edits. afterTextChanged compares the new length with the one kept in lastCount
 * and calls the status listener only when it differs; when the length drops to zero it also calls
 * clearSearchInput. setSearchText writes through the same EditText, so text set from code fires
 * these callbacks too.
 */
package huya.com.screenmaster.search.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The search box at the top of the search screen. It wires the EditText it holds: the keyboard's
 * search key is reported to the OnKeyboardSearchClickListener, and each change of the text's
 * length to the OnStatusChangeListener, which also hears when the text has been cleared.
 */
public class TopSearchView extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener {

    public interface OnKeyboardSearchClickListener {
        void onClick(View view);
    }

    public interface OnStatusChangeListener {
        void onCountChanged(int count);

        void clearSearchInput();
    }

    private EditText searchInput;
    /**
     * Starts at 0, matching an empty box, so typing the first character reports 1.
     */
    private int lastCount;
    private OnKeyboardSearchClickListener keyboardSearchClickListener;
    private OnStatusChangeListener statusChangeListener;

    public TopSearchView(Context context) {
        super(context);
    }

    public TopSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Depth-first, in child order. If there is no EditText, nothing is wired, and
        // setSearchText needs one to have been found.
        searchInput = findEditText(this);
        if (searchInput != null) {
            searchInput.addTextChangedListener(this);
            searchInput.setOnEditorActionListener(this);
        }
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Shows text in the box with the cursor at its end.
     */
    public void setSearchText(String text) {
        searchInput.setText(text);
        searchInput.setSelection(searchInput.getText().length());
    }

    public void setOnKeyboardSearchClickListener(OnKeyboardSearchClickListener listener) {
        keyboardSearchClickListener = listener;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && keyboardSearchClickListener != null) {
            keyboardSearchClickListener.onClick(v);
            // Returning true consumes the search action, so the keyboard's default handling for it
            // does not run.
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = s.length();
        int previousCount = lastCount;
        lastCount = count;
        // Example: "ab" to "abc" reports 3, but replacing "abc" with "xyz" reports nothing, since
        // the length is the same. Clearing "abc" reports 0 and then clearSearchInput. Setting ""
        // on an empty box reports nothing.
        if (statusChangeListener != null && count != previousCount) {
            statusChangeListener.onCountChanged(count);
            // Emptied after holding text: the search is cleared.
            if (count == 0) {
                statusChangeListener.clearSearchInput();
            }
        }
    }
}
