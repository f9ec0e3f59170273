package com.bravirel.cccredit.common.widget.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is the header and the other children the content. The
 * content starts collapsed; a header tap first tells the listener (which still sees the old
 * state), then shows or hides the content.
 */
public class ExpandableLayout extends LinearLayout {
    private View headerLayout;
    private OnClickListener headerClickListener;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least one child from XML. The header is fixed at inflate time.
        headerLayout = getChildAt(0);
        // Only children present at inflate time start hidden. Ones added later keep their own
        // visibility.
        setContentVisible(false);
        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerClickListener != null) {
                    // Called before the toggle, so isExpanded() still returns the old state.
                    headerClickListener.onClick(v);
                }
                setContentVisible(!isExpanded());
            }
        });
    }

    private void setContentVisible(boolean visible) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setOnHeaderClickListener(OnClickListener listener) {
        headerClickListener = listener;
    }

    /**
     * Read from the content's visibility, so content hidden from outside counts as collapsed.
     */
    public boolean isExpanded() {
        // Only the second child is checked. With no content, the layout reports collapsed.
        return getChildCount() > 1 && getChildAt(1).getVisibility() == VISIBLE;
    }

    public View getHeaderLayout() {
        return headerLayout;
    }
}
