// Stand-in for the cundong RecyclerView library's LoadingFooter, which can't be had: a list footer
// built in code that shows loading, end-of-list or network-error text for its State.
package com.cundong.weight;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingFooter extends LinearLayout {

    public enum State {
        /** Nothing to show; the footer is hidden. */
        Normal,
        /** The last page has been loaded. */
        TheEnd,
        /** The next page is being loaded. */
        Loading,
        /** Loading the next page failed; a tap may retry. */
        NetWorkError
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private State state;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding / 2;
        addView(textView, textParams);

        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        if (state == null) {
            state = State.Normal;
        }
        this.state = state;
        switch (state) {
            case Loading:
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                textView.setText("正在加载...");
                break;
            case TheEnd:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setText("没有更多了");
                break;
            case NetWorkError:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setText("网络不给力，点击重试");
                break;
            case Normal:
            default:
                setVisibility(GONE);
                progressBar.setVisibility(GONE);
                textView.setText("");
                break;
        }
    }
}
