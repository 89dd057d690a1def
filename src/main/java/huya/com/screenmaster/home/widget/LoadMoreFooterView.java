/*
 * Footer that shows a loading indicator, an end-of-list marker, or neither, chosen by its Status.
 * setStatus stores the status and at once sets both child views' visibility, and a new footer
 * starts out in LOADING.
 */
package huya.com.screenmaster.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import huya.com.screenmaster.R;

public class LoadMoreFooterView extends FrameLayout {

    /**
     * GONE hides both children while the footer itself stays visible; isGone reports this state.
     */
    public enum Status {
        GONE,
        LOADING,
        THE_END
    }

    private Status status;

    private View loadingView;
    private View endView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_load_more, this, true);
        loadingView = findViewById(R.id.ltLoading);
        endView = findViewById(R.id.ltEnd);
        setStatus(Status.LOADING);
    }

    /**
     * Each case sets both children, so switching between any two statuses never leaves both
     * visible.
     */
    private void updateViews() {
        switch (status){
            case LOADING:
                loadingView.setVisibility(VISIBLE);
                endView.setVisibility(GONE);
                break;
            case GONE:
                loadingView.setVisibility(GONE);
                endView.setVisibility(GONE);
                break;
            case THE_END:
                endView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                break;
        }
    }

    public boolean isGone() {
        return status == Status.GONE;
    }
    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        updateViews();
    }
}
