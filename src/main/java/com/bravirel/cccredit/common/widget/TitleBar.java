/*
 * Builds a title bar by inflating a fixed layout into itself and offering setters for the back
 * text, the second left image, the centre title and subtitle, the right-hand actions and the
 * bottom divider. setTitle splits its text at the first line break to fill the title and the
 * subtitle. Each background setter records one representative colour, which getBackGroundColor
 * returns to callers. addAction builds each action's view when it is called and appends it to the
 * right layout, wired to its TitleAction.
 */
package com.bravirel.cccredit.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravirel.cccredit.R;

/**
 * Title bar: left back button (icon and text), optional second left icon, centred title (text
 * after a line break shows as a subtitle), actions on the right and a divider below. It remembers
 * its background colour so the status bar style can follow it.
 */
public class TitleBar extends LinearLayout {
    private TextView leftText;
    private ImageView leftSecondImage;
    private TextView centerText;
    private TextView subTitleText;
    private LinearLayout rightLayout;
    private View divider;
    private int backgroundColor;
    /**
     * White by default, and read only when addAction creates a text action, so set it before
     * adding actions; actions already added keep their colour.
     */
    private int actionTextColor = 0xFFFFFFFF;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout's views become children of this LinearLayout, so the findViewById lookups
        // below only work after this inflation.
        inflate(context, R.layout.common_title_bar, this);
        leftText = findViewById(R.id.title_left_text);
        leftSecondImage = findViewById(R.id.title_left_second_image);
        centerText = findViewById(R.id.title_center_text);
        subTitleText = findViewById(R.id.title_sub_text);
        rightLayout = findViewById(R.id.title_right_layout);
        divider = findViewById(R.id.title_divider);
    }

    public void setTitle(CharSequence title) {
        // A split limit of 2 keeps any further line breaks inside the subtitle:
        // "Report\nUpdated\ntoday" gives the title "Report" and the subtitle "Updated\ntoday". A
        // null title becomes empty text and hides the subtitle.
        String[] parts = (title == null ? "" : title.toString()).split("\n", 2);
        centerText.setText(parts[0]);
        subTitleText.setText(parts.length > 1 ? parts[1] : "");
        subTitleText.setVisibility(parts.length > 1 ? VISIBLE : GONE);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    public void setTitleColor(int color) {
        centerText.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        subTitleText.setTextColor(color);
    }

    public TextView getCenterText() {
        return centerText;
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setDividerHeight(int height) {
        // Changes the height in the divider's existing layout params; requestLayout makes the new
        // height take effect.
        divider.getLayoutParams().height = height;
        divider.requestLayout();
    }

    public void setActionTextColor(int color) {
        actionTextColor = color;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Stored alongside the real background so getBackGroundColor matches what is drawn.
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    /**
     * Left-to-right gradient; the first colour counts as the background colour.
     */
    public void setBackgroundColor(int[] colors) {
        // colors must hold at least one entry, because colors[0] throws on an empty array.
        backgroundColor = colors[0];
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
    }

    /**
     * A picture counts with the colour at its centre, a gradient with its first colour.
     */
    @Override
    public void setBackgroundResource(int resId) {
        // The drawable is read back after super so the stored colour comes from the resource
        // actually set; other kinds of drawable keep the previously stored colour.
        super.setBackgroundResource(resId);
        Drawable background = getBackground();
        if (background instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
            // Samples a single pixel at the centre, for example (50, 20) for a 100 x 40 bitmap.
            backgroundColor = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        } else if (background instanceof GradientDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && ((GradientDrawable) background).getColors() != null) {
            // GradientDrawable.getColors exists only from Android 7.0, hence the version check; on
            // older versions, and when getColors is null, the old colour stays.
            backgroundColor = ((GradientDrawable) background).getColors()[0];
        }
    }

    public int getBackGroundColor() {
        return backgroundColor;
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        // Puts the icon to the left of the back text at its intrinsic size.
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        leftText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftSecondImageResource(int resId) {
        leftSecondImage.setImageResource(resId);
        // The second image becomes visible only once an icon is set for it.
        leftSecondImage.setVisibility(VISIBLE);
    }

    public void setLeftSecondClickListener(OnClickListener listener) {
        leftSecondImage.setOnClickListener(listener);
    }

    /**
     * Adds an action at the right end: a text, or an icon for a TitleIconAction.
     */
    public void addAction(final TitleAction action) {
        View view;
        // A null text marks an icon action, which is what TitleIconAction passes; any non-null
        // text, even an empty one, makes a text action.
        if (action.text == null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(action.iconResId);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            view = imageView;
        } else {
            TextView textView = new TextView(getContext());
            textView.setText(action.text);
            textView.setTextColor(actionTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER);
            view = textView;
        }
        // 10 dp of horizontal padding in pixels, for example 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        // The enabled state is read only once, here; a later change in isEnabled does not update
        // the view.
        view.setEnabled(action.isEnabled());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onClick(v);
            }
        });
        // Fills the height of the right layout with a content-sized width, and is appended after
        // any actions added earlier.
        rightLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Base for right-hand actions: a text action sets text, and iconResId stays 0 unless a
     * subclass sets it.
     */
    public abstract static class TitleAction {
        final String text;
        int iconResId;

        public TitleAction(String text) {
            this.text = text;
        }

        public abstract void onClick(View view);

        /**
         * Subclasses override this to add the action disabled, and a disabled view does not
         * deliver clicks.
         */
        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Icon action: it passes null text so addAction builds an ImageView, and it forwards clicks to
     * onActionClick.
     */
    public abstract static class TitleIconAction extends TitleAction {

        public TitleIconAction(int iconResId) {
            super(null);
            this.iconResId = iconResId;
        }

        public abstract void onActionClick(View view);

        @Override
        public void onClick(View view) {
            onActionClick(view);
        }
    }
}
