package com.bravirel.cccredit.credit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.base.comInputWidget.CellNextBtnView;
import com.bravirel.cccredit.base.comInputWidget.InputTitleView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The credit centre's forms as a user meets them: the app user is logged in, no centre state kept. */
public abstract class CreditFormBase extends AppTest {
    protected static final String PHONE = "13800000001";

    @Before
    public void logInApp() {
        CreditServiceHelper.apiParams.clear();
        logIn(PHONE);
    }

    /** What the activity started next, once it has. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen that the activity started, set up. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The form step of a method, as startWithMethod opens it, once shown. */
    protected static CreditInputLayoutActivity form(String method) {
        Activity host = Robolectric.setupActivity(Activity.class);
        CreditInputLayoutActivity.startWithMethod(host, method);
        return shown(opened(host, CreditInputLayoutActivity.class));
    }

    protected static <T extends Activity> T shown(T a) {
        idleUntil(() -> !views(a, InputTitleView.class).isEmpty());
        return a;
    }

    protected static <T extends View> List<T> views(Activity a, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.isShown()) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** The field with the hint, once the form shows it. */
    protected static EditText edit(Activity a, String hint) {
        idleUntil(() -> field(a, hint) != null);
        return field(a, hint);
    }

    private static EditText field(Activity a, String hint) {
        for (EditText e : views(a, EditText.class)) {
            if (hint.equals(String.valueOf(e.getHint()))) {
                return e;
            }
        }
        return null;
    }

    protected static void tap(View root, String text) {
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (TextView t : texts) {
            if (text.contentEquals(t.getText())) {
                t.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing reads " + text);
    }

    protected static void fill(Activity a, String... hintsAndTexts) {
        for (int i = 0; i < hintsAndTexts.length; i += 2) {
            edit(a, hintsAndTexts[i]).setText(hintsAndTexts[i + 1]);
        }
    }

    /** The keyboard closes (the form checks its cells), then the shown next button is tapped. */
    protected static TextView nextButton(Activity a) {
        a.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        return views(a, CellNextBtnView.class).get(0).nextButton;
    }

    protected static void next(Activity a) {
        TextView button = nextButton(a);
        assertTrue("next button enabled", button.isEnabled());
        button.performClick();
    }

    protected static String dialogText() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        List<TextView> texts = new ArrayList<>();
        collect(d.getWindow().getDecorView(), TextView.class, texts);
        for (TextView t : texts) {
            sb.append(t.getText()).append('|');
        }
        return sb.toString();
    }
}
