/*
 * Draws a pill-shaped outlined button that runs a 60-second countdown when tapped. A tap goes
 * ahead only if the CountDownListener's canStart returns true; the view then sets running, starts
 * the width animator that narrows the pill toward its right edge, calls onStart and posts
 * tickRunnable every 1000 ms. Each tick lowers countdownSeconds and repaints. When the count is at
 * zero, the tick clears running, restores the full width and shows idleText or resetText, as
 * chosen by showIdleText. finishCountdown sets showIdleText and zeroes the count early. The
 * animator is created only in onSizeChanged, and pending ticks are dropped on detach and posted
 * again on attach while running.
 */
package com.bravirel.cccredit.account.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.utils.UIUtil;

/**
 * @file CountDownView
 * @brief 重新获取验证码倒计时按钮
 */
public class CountDownView extends View implements View.OnClickListener {

    /**
     * Reused by onDraw for the border rectangle, so drawing allocates nothing.
     */
    private RectF rectF;
    /**
     * Filled by onMeasure with the pixel bounds of idleText.
     */
    private Rect textBounds;

    /**
     * The border is inset by this width on every side so the stroke stays inside the view.
     */
    private float strokeWidth;
    private Paint borderPaint;
    private Paint textPaint;

    /**
     * Colour used while not running: grey at first, then replaced by the cdv_color attribute and
     * by setActiveState; onDraw copies it into both paints on each draw.
     */
    private int color = 0xFFA0ACB8;

    //text
    private String idleText;
    private String resetText;
    /**
     * Text that onDraw draws: the idle text, the current second count or the reset text.
     */
    private String displayText;

    //state
    private boolean running = false;
    /**
     * Last value given to setActiveState, kept only to skip repeated calls with the same value.
     */
    private boolean enabled = false;
    /**
     * Set by finishCountdown, then read and cleared by the tick that ends the countdown.
     */
    private boolean showIdleText;

    //timer
    private int countdownSeconds;

    //text vertical padding
    private int verticalPadding;
    //text horizontal padding
    private int horizontalPadding;

    /**
     * Size from the last onSizeChanged; onDraw uses these instead of querying the view.
     */
    private int width;
    private int height;

    private CountDownListener listener;

    private ValueAnimator animator;
    /**
     * Width of the drawn pill measured from the right edge; it equals width when idle and shrinks
     * while the animator runs.
     */
    private int animatedWidth;
    private float textBaseline;


    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults in pixels, kept when the XML leaves these attributes unset.
        verticalPadding = UIUtil.INSTANCE.dip2px(8);
        horizontalPadding = UIUtil.INSTANCE.dip2px(10);
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CountDownView, defStyleAttr, 0);
        // getIndexCount covers only the attributes actually given, so unset ones keep the defaults
        // above.
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            // styleable indices: 0 border color, 1 horizontal padding, 2 vertical padding
            if (attr == R.styleable.CountDownView_cdv_color) {
                color = a.getColor(attr, 0xFFA0ACB8);
            } else if (attr == R.styleable.CountDownView_cdv_verticalPadding) {
                verticalPadding = (int) a.getDimension(attr, verticalPadding);
            } else if (attr == R.styleable.CountDownView_cdv_horizontalPadding) {
                horizontalPadding = (int) a.getDimension(attr, horizontalPadding);
            }
        }
        // The TypedArray must be recycled after reading, and before it could be reused.
        a.recycle();

        //border
        strokeWidth = UIUtil.INSTANCE.dip2px(0.5f);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        //text
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(color);
        // Centre alignment makes the x passed to drawText the midpoint of the text, which onDraw
        // relies on.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(UIUtil.INSTANCE.dip2px(12));
        idleText = getResources().getString(R.string.login_count_down);
        resetText = getResources().getString(R.string.login_count_down);
        displayText = idleText;

        textBounds = new Rect();
        rectF = new RectF();
        setOnClickListener(this);
    }

    /**
     * Changes only the idle colour, blue when active and grey when not, and repaints only when the
     * value changes; while running, onDraw paints grey anyway.
     */
    public void setActiveState(boolean active) {
        if (active != enabled) {
            enabled = active;
            if (enabled) {
                color = 0xFF348AFB;
            } else {
                color = 0xFFA0ACB8;
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored: the size is the idle text's bounds plus padding on each
        // side, e.g. 60×16 px text with 20 and 16 px paddings gives 100×48.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textPaint.getTextBounds(idleText, 0, idleText.length(), textBounds);
        setMeasuredDimension(textBounds.width() + horizontalPadding * 2, textBounds.height() + verticalPadding * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Any resize restores the full width and builds a new animator for the new size.
        animatedWidth = w;
        createWidthAnimator(w, h);
    }

    private void createWidthAnimator(int w, int h) {
        // Animates from the width down to the height, e.g. 200 to 40 px over 480 ms; with a 40 px
        // height and a radius of half the height, the pill ends as a circle at the right edge.
        animator = ValueAnimator.ofFloat(w, h).setDuration(480);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                animatedWidth = (int) value;
                invalidate();
            }
        });
    }

    /**
     * canStart is asked on each tap while idle; onStart runs after the countdown state is set and
     * the animation starts, and before the first tick is posted.
     */
    public interface CountDownListener {
        boolean canStart();
        void onStart();
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Has no effect unless running; zeroing the count makes the next pending tick end the
     * countdown, up to one second later.
     */
    public void finishCountdown(boolean idle) {
        if (isRunning()) {
            showIdleText = idle;
            countdownSeconds = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //计时中
        if (running) {
            borderPaint.setColor(0xFFA0ACB8);
            textPaint.setColor(0xFFA0ACB8);
        } else {
            borderPaint.setColor(color);
            textPaint.setColor(color);
        }

        // A radius of half the inner height gives the pill semicircular ends.
        float rXY = (height - strokeWidth * 2) / 2;
        // Only the left edge follows animatedWidth, so the shape stays against the right side.
        rectF.left = width - animatedWidth + strokeWidth;
        rectF.top = 0 + strokeWidth;
        rectF.right = width - strokeWidth;
        rectF.bottom = height - strokeWidth;
        canvas.drawRoundRect(rectF, rXY, rXY, borderPaint);

        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Puts the midpoint between the font's top and bottom at the rectangle's centre, e.g. top
        // 0.5, bottom 47.5, fm.top -14, fm.bottom 4 gives (48 + 10) / 2 = 29.
        textBaseline = (rectF.top + rectF.bottom - fm.bottom - fm.top) / 2f;

        // Horizontal centre of the current pill, e.g. 200 - 40 / 2 = 180 once the animation ends.
        canvas.drawText(displayText, width - animatedWidth / 2, textBaseline, textPaint);
    }

    @Override
    public void onClick(View v) {
        // Taps while running are ignored, and without a listener the countdown never starts.
        if (!running && listener != null && listener.canStart()) {
            running = true;
            // "60" shows at once, the ticks show 59 down to 0, and the tick after "0" ends the
            // countdown, about 61 seconds in total.
            countdownSeconds = 60;
            displayText = "" + countdownSeconds;
            animator.start();
            listener.onStart();
            scheduleTick();
        }
    }

    public boolean isRunning() {
        return running;
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds <= 0) {
                // running is cleared first so the next draw uses the idle colour again.
                running = false;
                animatedWidth = width;
                if (showIdleText) {
                    showIdleText = false;
                    displayText = idleText;
                } else {
                    animatedWidth = width;
                    displayText = resetText;
                }
                invalidate();
            } else if (running) {
                countdownSeconds--;
                displayText = "" + countdownSeconds;
                invalidate();
                scheduleTick();
            }
        }
    };

    void scheduleTick() {
        postDelayed(tickRunnable, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown stopped by a detach goes on once the view is back.
        if (running) {
            scheduleTick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pending tick is dropped and the count freezes, so after reattaching it resumes from
        // the same second rather than catching up.
        removeCallbacks(tickRunnable);
    }
}
