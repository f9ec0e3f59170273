/*
 * A horizontal tab strip that inflates its own layout into itself and then holds tabs added
 * through addTab. A tab click only reports that tab's index to the one registered listener and
 * changes no selection. The listener has to call setCurrentTab, which deselects the old child,
 * selects the new one and calls switchFragment on it.
 */
package com.bravirel.cccredit.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.home.widget.view.CommonTabView;

public class TabWidget extends LinearLayout {
    /**
     * -1 means no tab is selected; removeAllViews resets it to -1.
     */
    private int currentTab = -1;
    TabSelectionListener tabSelectionListener;


    public interface TabSelectionListener {
        void onTabSelected(CommonTabView view, int position);
    }

    private class TabClickListener implements OnClickListener {
        private final int position;

        private TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (tabSelectionListener != null) {
                tabSelectionListener.onTabSelected((CommonTabView) v, position);
            }
        }
    }

    public TabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_tabwiget_view, this, true);
    }

    public TabWidget(Context context) {
        this(context, null);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCurrentTab(int tab) {
        // Out-of-range or already-selected indexes return early, so switchFragment is not called
        // again for the current tab.
        if (tab < 0 || tab >= getChildCount() || tab == currentTab) {
            return;
        }
        if (currentTab != -1) {
            getChildAt(currentTab).setSelected(false);
        }
        currentTab = tab;
        // The selected child must be a CommonTabView, or the cast below throws ClassCastException.
        getChildAt(currentTab).setSelected(true);
        ((CommonTabView) getChildAt(tab)).switchFragment();
    }

    public void addTab(View child) {
        if (child.getLayoutParams() == null) {
            // A width of 0 with a weight of 1 gives each tab an equal share of the strip's width.
            final LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            lp.setMargins(0, 0, 0, 0);
            child.setLayoutParams(lp);
        }
        child.setFocusable(true);
        child.setClickable(true);
        addView(child);
        // The index is taken after addView, so it counts any children inflated in the constructor.
        // For example, with none, the first tab gets 0 and the second gets 1.
        child.setOnClickListener(new TabClickListener(getChildCount() - 1));
    }

    @Override
    public void removeAllViews() {
        // currentTab must be reset here so that the next setCurrentTab does not try to deselect a
        // child that no longer exists.
        super.removeAllViews();
        currentTab = -1;
    }

    public void setTabSelectionListener(TabSelectionListener tabSelectionListener) {
        this.tabSelectionListener = tabSelectionListener;
    }
}
