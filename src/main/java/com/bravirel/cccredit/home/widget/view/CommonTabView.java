package com.bravirel.cccredit.home.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.utils.UIUtil;

/**
 * One bottom tab: a state_selected icon over a label, and the fragment it shows in fragment_layout.
 */
public class CommonTabView extends LinearLayout {
    /**
     * Created in setTab, so callers can reach it before the tab is first shown.
     */
    public Fragment fragment;
    private final ImageView icon;
    private final TextView label;

    /**
     * Built in code rather than inflated: a 24 dp icon above an 11 sp label, centred.
     */
    public CommonTabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        int size = UIUtil.INSTANCE.dip2px(24);
        addView(icon, new LayoutParams(size, size));
        label = new TextView(context);
        label.setTextSize(11);
        // Blue when selected, grey otherwise. The state_selected entry must come first, because
        // the first matching set wins and the empty set matches every state.
        label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#3A7BF6"), Color.parseColor("#999999")}));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Creates a new fragment on each call, so calling it again replaces the fragment.
     * selectorDrawable should react to state_selected like the label does.
     */
    public CommonTabView setTab(int selectorDrawable, String text, Class<? extends Fragment> fragmentClass) {
        icon.setImageResource(selectorDrawable);
        label.setText(text);
        try {
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            // Reflection needs a public no-arg constructor. Any creation failure is rethrown as
            // IllegalArgumentException naming the class.
            throw new IllegalArgumentException("cannot create " + fragmentClass.getName(), e);
        }
        return this;
    }

    /**
     * Shows this tab's fragment (adding it on first use) and hides the other tab fragments.
     */
    public void switchFragment() {
        // The context must be a FragmentActivity, or this cast throws.
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment other : manager.getFragments()) {
            // Only fragments inside fragment_layout are hidden; other fragments of the activity
            // are left alone.
            if (other != fragment && other.getId() == R.id.fragment_layout) {
                transaction.hide(other);
                // Hidden tabs stay resumed; this keeps them from reporting themselves as shown.
                other.setUserVisibleHint(false);
            }
        }
        if (fragment.isAdded()) {
            // Shown again: reports its page and refreshes the status bar.
            fragment.setUserVisibleHint(true);
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_layout, fragment);
        }
        // Runs the transaction at once, even after state is saved. A change made then can be lost
        // if the activity is later restored.
        transaction.commitNowAllowingStateLoss();
    }
}
