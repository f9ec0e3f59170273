/*
 * Covers the screen with a colored backdrop and slides a bottom-anchored list of text rows,
 * followed by a cancel row, in and out. setData builds the rows, and show and hide animate the
 * list. The isShowing and isAnimationDone flags together decide which of those calls is allowed.
 * Clicking an item or cancel first asks the outer layout to hide through a private
 * DismissListener, then notifies the caller's listener. A touch that reaches the backdrop also
 * hides the list.
 */
package com.bravirel.cccredit.account.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravirel.cccredit.utils.UIUtil;

import java.util.List;

/**
 * 底部列表Dialog, 类似安卓选择图片来源的列表
 */

public class ButtonListSelectorLayout extends RelativeLayout {

    public interface CancelListener {
        void onCancel();
    }

    public interface ItemClickListener {
        void onItemClick(int index, String itemString);
    }

    /**
     * Private link that lets the inner list ask the outer layout to run hide.
     */
    private interface DismissListener {
        void onDismiss();
    }

    private SelectorList listView;
    /**
     * Set when the show animation ends and cleared when the hide animation ends.
     */
    private boolean isAnimationDone;
    /**
     * Set when show starts and cleared when hide starts. The pair gives four states: hidden
     * (false, false), opening (true, false), open (true, true) and closing (false, true).
     */
    private boolean isShowing;


    public ButtonListSelectorLayout(Context context) {
        this(context, null);
    }

    public ButtonListSelectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonListSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * The list has WRAP_CONTENT height and is aligned to the parent's bottom, so it sits at the
     * lower edge above the backdrop.
     */
    private void setupViews(Context context) {
        setBackgroundColor(0xB3000810);

        listView = new SelectorList(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        listView.setLayoutParams(params);
        listView.setDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                hide();
            }
        });
        addView(listView);
    }

    /**
     * 设置list数据，供用户自定义
     *
     * @param itemStrings
     */
    public void setData(List<String> itemStrings) {
        listView.setItems(itemStrings);
    }

    /**
     * Runs only from the hidden state. While opening, open or closing one of the flags is set and
     * the call returns.
     */
    public synchronized void show() {
        if (isShowing || isAnimationDone) {
            return;
        }
        isShowing = true;
        setVisibility(VISIBLE);
        listView.showAnimated(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimationDone = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Touches on the list are consumed by SelectorList, so only touches on the backdrop get here.
     * They hide the list and are consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hide();
        return true;
    }

    /**
     * Runs only when fully open. A hide during the opening slide is ignored rather than queued.
     */
    public synchronized void hide() {
        if (isShowing && isAnimationDone) {
            isShowing = false;
            listView.hideAnimated(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Both views are set to GONE only after the slide ends. Clearing the flag then
                    // lets show run again.
                    setVisibility(GONE);
                    listView.setVisibility(GONE);
                    isAnimationDone = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Stays true from the end of the show slide until the end of the hide slide, including while
     * closing.
     */
    public boolean isExpanded() {
        return isAnimationDone;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        listView.setItemClickListener(listener);
    }

    public void setOnCancelListener(CancelListener listener) {
        listView.setCancelListener(listener);
    }


    private static class SelectorList extends LinearLayout {

        private List<String> items;
        /**
         * Last measured height from onSizeChanged, used as the slide distance. It is 0 before the
         * first layout.
         */
        private int height;
        private ItemClickListener itemClickListener;
        private CancelListener cancelListener;
        private DismissListener dismissListener;

        public void setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
        }

        public SelectorList(Context context) {
            this(context, null);
        }

        public SelectorList(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SelectorList(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setOrientation(VERTICAL);
        }

        public void setItems(List<String> items) {
            this.items = items;
            buildItems();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            height = h;
        }

        public void showAnimated(Animator.AnimatorListener listener) {
            setVisibility(VISIBLE);
            // Slides up from its own height below into its resting place, also when it was never
            // hidden before.
            setTranslationY(height);
            // The slide takes 300 ms and uses an interpolator that briefly overshoots past the end
            // point.
            animate().translationY(0).setInterpolator(new AnticipateOvershootInterpolator()).setDuration(300)
                    .setListener(listener);

        }

        /**
         * Moves down by one height from the current offset, which is 0 when open, so the list ends
         * just below its resting place.
         */
        public void hideAnimated(Animator.AnimatorListener listener) {
            animate().translationYBy(height).setInterpolator(new AnticipateOvershootInterpolator()).setDuration(300)
                    .setListener(listener);

        }

        /**
         * Consumes every touch on the list, so taps on dividers or gaps never reach the backdrop's
         * hide handler.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }

        /**
         * Each item row is 50dp tall with a 0.5dp divider between neighbours, followed by a 10dp
         * gap and the cancel row. For example, three items give seven children: item, divider,
         * item, divider, item, gap, cancel. A null or empty list leaves no children at all, not
         * even cancel.
         */
        private void buildItems() {
            removeAllViews();
            if (items == null || items.size() == 0) {
                return;
            }
            int index = 0;
            for (String item : items) {
                TextView view = new TextView(getContext());
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.INSTANCE.dip2px(50)));
                view.setTextSize(16);
                view.setTextColor(0xff333333);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(0xffffffff);
                view.setText(item);
                // The tag keeps the row's text and position for the click handler.
                view.setTag(new ItemTag(item, index));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no item listener set, a click does nothing and the list stays open.
                        if (itemClickListener != null) {
                            if (dismissListener != null) {
                                dismissListener.onDismiss();
                            }
                            ItemTag tag = (ItemTag) v.getTag();
                            if (tag != null) {
                                itemClickListener.onItemClick(tag.index, tag.text);
                            }
                        }
                    }
                });
                addView(view);
                index++;

                // index has already been incremented, so a divider is added only when another item
                // follows.
                if (index < items.size()) {
                    View divider = new View(getContext());
                    divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.INSTANCE.dip2px(0.5F)));
                    addView(divider);
                }
            }

            View divider = new View(getContext());
            divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.INSTANCE.dip2px(10)));
            divider.setBackgroundColor(0xffefeff4);
            addView(divider);

            TextView cancelView = new TextView(getContext());
            cancelView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.INSTANCE.dip2px(50)));
            cancelView.setTextSize(16);
            cancelView.setTextColor(0xff333333);
            cancelView.setGravity(Gravity.CENTER);
            cancelView.setBackgroundColor(0xffffffff);
            cancelView.setText("取消");
            // Hides first, then calls the cancel listener if one is set.
            cancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
            addView(cancelView);
        }


        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
        }
    }


    private static class ItemTag {
        public String text;
        public int index;

        ItemTag(String text, int index) {
            this.text = text;
            this.index = index;
        }
    }
}
