package com.bravirel.cccredit.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravirel.android.http.JTApiException;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * UI helpers, used as UIUtil.INSTANCE; init must run first.
 */
public class UIUtil {
    /**
     * Created eagerly; init must still run before any toast or dip2px call.
     */
    public static final UIUtil INSTANCE = new UIUtil();

    @SuppressLint("StaticFieldLeak")
    private Application app;
    private Handler mainHandler;

    private UIUtil() {
    }

    public void init(Application application) {
        app = application;
        // Bound to the main looper, so any thread can post a toast through it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Callable from any thread; the toast is shown on the main thread.
     */
    public void showToast(final String message) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // On the main thread the toast shows at once, without a posted delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void showToast(int resId) {
        // getString throws Resources.NotFoundException for an unknown id.
        showToast(app.getString(resId));
    }

    /**
     * The same toast, for callers off the UI thread.
     */
    public void showToastNoneUI(String message) {
        showToast(message);
    }

    public int dip2px(float dp) {
        return DimenUtils.dpToPx(dp);
    }

    /**
     * Tells the user why a request failed: the server's message, or a network or data error.
     */
    public void showExceptionMsg(Throwable e) {
        // The server's message comes first; an empty one falls through to the generic data error.
        if (e instanceof JTApiException && !TextUtils.isEmpty(((JTApiException) e).msg)) {
            showToast(((JTApiException) e).msg);
        } else if (e instanceof IOException) {
            showToast("网络连接失败，请稍后重试");
        } else {
            showToast("数据异常，请稍后重试");
        }
        // Logged in every branch, after the toast is queued.
        AppLogger.debug("request failed: " + e);
    }

    /**
     * The start and end colors of a button's gradient.
     */
    public static int[] getBtnColors() {
        // Both colors are ARGB with alpha FF, fully opaque.
        return new int[]{0xFF5C9BFF, 0xFF3A7BF6};
    }

    /**
     * An amount with a smaller yuan sign before it, digits grouped by thousands ("¥200,000").
     */
    public static CharSequence getcurrency(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        String digits = amount;
        try {
            // Groups by thousands, at most two decimals, zeros dropped: "200000" gives "200,000",
            // "1234.50" gives "1,234.5", "3.456" gives "3.46".
            digits = new DecimalFormat("#,##0.##", new DecimalFormatSymbols(Locale.CHINA))
                    .format(new BigDecimal(amount.trim()));
        } catch (NumberFormatException e) {
            // Not a plain number (e.g. a range): shown as it is.
        }
        SpannableString text = new SpannableString("¥" + digits);
        // Covers only index 0, the yuan sign, at 60% of the text size.
        text.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Makes each tab as wide as its text with dp margins on both sides, so the indicator matches
     * the text; TabLayout keeps its tab views and their text views private.
     */
    public static void reflex(final TabLayout tabLayout, final int dp) {
        // Posted, so it runs after layout, when the text views have widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The tab strip is the TabLayout's first child; each of its children is one
                    // tab.
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int margin = INSTANCE.dip2px(dp);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        // The private field textView of the tab view; if absent, the failure is
                        // logged and the remaining tabs keep their width.
                        Field textViewField = tabView.getClass().getDeclaredField("textView");
                        textViewField.setAccessible(true);
                        TextView textView = (TextView) textViewField.get(tabView);
                        // Padding removed, so the tab width equals the text width.
                        tabView.setPadding(0, 0, 0, 0);
                        int width = textView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) is UNSPECIFIED both ways and gives the text's natural
                            // width.
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params =
                                (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    AppLogger.debug("reflex failed: " + e);
                }
            }
        });
    }
}
