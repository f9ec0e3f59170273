/*
 * Reads the round-view attributes once and turns them into a GradientDrawable background for any
 * View. Setters change one value and call updateBackground, which styles two reused drawables and
 * installs either a RippleDrawable or a pressed/normal StateListDrawable. It can also give a
 * TextView a pressed text color. The host view calls updateBackground or setCornerRadius after
 * each layout, so the result follows the view's size.
 */
package com.bravirel.cccredit.common.widget.roundview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bravirel.cccredit.R;

public class RoundViewDelegate {
    private View view;
    private Context context;
    private int solidColor;
    /**
     * Holds at least two colors for a gradient. A null array, a shorter one, or a first color of 0
     * means the solid color is used instead.
     */
    private int[] gradientColors;
    /**
     * Here and for the stroke and text colors below, 0x7fffffff is the attribute default and the
     * code treats it as "not set".
     */
    private int pressedColor;
    private int cornerRadius;
    private int topLeftRadius,topRightRadius,bottomLeftRadius,bottomRightRadius;
    private int strokeWidth;
    private int strokeColor, pressedStrokeColor;
    private int pressedTextColor;
    private boolean circle;
    private boolean square;
    private boolean useRipple;

    /**
     * Both drawables are restyled in place on every update instead of being created again.
     */
    private GradientDrawable normalDrawable = new GradientDrawable();
    private GradientDrawable pressedDrawable = new GradientDrawable();
    /**
     * Eight values, one x and one y radius for each corner, in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    private float[] cornerRadii = new float[8];

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // All host views read the RoundTextView styleable. The array is recycled at the end, so
        // every value has to be copied out first.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        solidColor = typedArray.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0);
        gradientColors = new int[2];
        gradientColors[0] = typedArray.getColor(R.styleable.RoundTextView_rv_backgroundGradientStartColor, 0);
        gradientColors[1] = typedArray.getColor(R.styleable.RoundTextView_rv_backgroundGradientEndColor, 0);
        pressedColor = typedArray.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, 0x7fffffff);

        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        strokeColor = typedArray.getColor(R.styleable.RoundTextView_rv_strokeColor, 0);
        pressedStrokeColor = typedArray.getColor(R.styleable.RoundTextView_rv_strokePressColor, 0x7fffffff);
        pressedTextColor = typedArray.getColor(R.styleable.RoundTextView_rv_textPressColor, 0x7fffffff);
        circle = typedArray.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        square = typedArray.getBoolean(R.styleable.RoundTextView_rv_isWidthHeightEqual, false);
        topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0);
        topRightRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0);
        bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0);
        bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0);
        // Ripple is on unless the attribute turns it off.
        useRipple = typedArray.getBoolean(R.styleable.RoundTextView_rv_isRippleEnable, true);

        typedArray.recycle();
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        // Clearing the gradient makes setupDrawable fall back to the solid color.
        this.gradientColors = null;
        updateBackground();
    }

    public void setBackgroundColor(int color) {
        setSolidColor(color);
    }

    public void setBackgroundColors(int[] gradientColors){
        this.gradientColors = gradientColors;
        updateBackground();
    }

    /**
     * The argument is treated as dp and converted with dpToPx before the redraw.
     */
    public void setCornerRadius(float cornerDp) {
        this.cornerRadius = dpToPx(cornerDp);
        updateBackground();
    }

    public void setStrokeWidth(float strokeDp) {
        this.strokeWidth = dpToPx(strokeDp);
        updateBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBackground();
    }

    public boolean isCircle(){
        return circle;
    }

    public boolean isSquare(){
        return square;
    }

    /**
     * For non-negative dp this rounds to the nearest pixel. At density 2.0, 10.3 dp gives 20.6 +
     * 0.5 = 21.1, which truncates to 21.
     */
    protected int dpToPx(float dp) {
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f); // + 0.5f is used for rounding to nearest pixel.
    }

    private void setupDrawable(GradientDrawable drawable, int solidColor, int strokeColor) {
        // A gradient is drawn only when it has two or more colors and its start color is not 0.
        // Otherwise both gradient stops get the same solid color.
        if(gradientColors == null || gradientColors.length < 2 || gradientColors[0] == 0){
            drawable.mutate();
            drawable.setColors(new int[]{solidColor, solidColor});
        }else{
            drawable.setOrientation(GradientDrawable.Orientation.BL_TR);
            drawable.mutate();
            drawable.setColors(gradientColors);
        }

        // Any positive per-corner radius replaces cornerRadius for the whole shape. With only
        // top-left at 8, the result is {8,8,0,0,0,0,0,0}, so the other corners are square.
        if(topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0){
            cornerRadii[0] = topLeftRadius;
            cornerRadii[1] = topLeftRadius;
            cornerRadii[2] = topRightRadius;
            cornerRadii[3] = topRightRadius;
            cornerRadii[4] = bottomRightRadius;
            cornerRadii[5] = bottomRightRadius;
            cornerRadii[6] = bottomLeftRadius;
            cornerRadii[7] = bottomLeftRadius;
            drawable.setCornerRadii(cornerRadii);
        }else{
            drawable.setCornerRadius(cornerRadius);
        }
        drawable.setStroke(strokeWidth, strokeColor);

    }

    public void updateBackground() {
        StateListDrawable backgroundDrawable = new StateListDrawable();
        // With ripple enabled on Lollipop and later, the ripple uses pressedColor for the pressed,
        // focused and activated states and has no mask layer. No separate pressed drawable is
        // built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && useRipple) {
            setupDrawable(normalDrawable, solidColor, strokeColor);
            RippleDrawable rippleDrawable = new RippleDrawable(createColorStateList(solidColor, pressedColor), normalDrawable, null);
            view.setBackground(rippleDrawable);
        } else {
            //normal
            setupDrawable(normalDrawable, solidColor, strokeColor);
            // The first matching state wins, so this entry catches every non-pressed state, and a
            // pressed view falls through to the entry below.
            backgroundDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
            // A pressed state is added only if its fill or its stroke color was set. An unset part
            // falls back to the normal value, so setting only the pressed stroke color keeps the
            // normal fill.
            if (pressedColor != 0x7fffffff || pressedStrokeColor != 0x7fffffff) {
                //pressed
                setupDrawable(pressedDrawable, pressedColor == 0x7fffffff ? solidColor : pressedColor, pressedStrokeColor == 0x7fffffff ? strokeColor : pressedStrokeColor);
                backgroundDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(backgroundDrawable);
            } else {
                view.setBackgroundDrawable(backgroundDrawable);
            }
        }

        // The non-pressed text color is the TextView's current default color, so it has to be set
        // before this runs.
        if (view instanceof TextView && pressedTextColor != 0x7fffffff) {
            ColorStateList textColorStateList = ((TextView) view).getTextColors();
            ColorStateList stateList = new ColorStateList(
                    new int[][] {
                            new int[] { - android.R.attr.state_pressed },
                            new int[] { android.R.attr.state_pressed } },
                    new int[] {
                            textColorStateList.getDefaultColor(),
                            pressedTextColor });
            ((TextView) view).setTextColor(stateList);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private ColorStateList createColorStateList(int normal, int pressed) {
        // States are matched in order, so the empty set at the end works as the fallback for the
        // normal color.
        return new ColorStateList(
                new int[][] {
                        new int[] { android.R.attr.state_pressed },
                        new int[] { android.R.attr.state_focused },
                        new int[] { android. R.attr.state_activated },
                        new int[] { }
                },
                new int[] {
                        pressed, // PRESSED
                        pressed, // FOCUSED
                        pressed, // ACTIVATED
                        normal // NORMAL
                }
        );
    }
}
