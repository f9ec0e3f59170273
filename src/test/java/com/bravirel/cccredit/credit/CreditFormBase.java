package com.bravirel.cccredit.credit;

import android.app.Activity;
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

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The credit centre's forms as a user meets them: the app user is logged in, no centre state kept. */
public abstract class CreditFormBase extends AppTest {
    protected static final String PHONE = "13800000001";

    @Before
    public void logInApp() {
        // apiParams is static, so it outlives a test; clearing it keeps one test's centre login
        // name and password out of the next.
        CreditServiceHelper.apiParams.clear();
        logIn(PHONE);
    }

    /** The form step of a method, as startWithMethod opens it, once shown. */
    protected static CreditInputLayoutActivity form(String method) {
        Activity host = Robolectric.setupActivity(Activity.class);
        CreditInputLayoutActivity.startWithMethod(host, method);
        // follow picks up the activity startWithMethod started, and shown waits until a title cell
        // is visible, so later hint lookups find their fields.
        return shown(follow(CreditInputLayoutActivity.class));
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
        // Only shown views count, so cells of a hidden tab or collapsed row are skipped; a
        // matching view still has its own children searched.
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
            // String.valueOf turns a null hint into "null", so a field without a hint never
            // matches and equals never throws.
            if (hint.equals(String.valueOf(e.getHint()))) {
                return e;
            }
        }
        return null;
    }

    protected static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing reads " + text, view);
        view.performClick();
        idle();
    }

    protected static void fill(Activity a, String... hintsAndTexts) {
        // Arguments come in hint/text pairs; an odd count fails with
        // ArrayIndexOutOfBoundsException on the unpaired last hint.
        for (int i = 0; i < hintsAndTexts.length; i += 2) {
            edit(a, hintsAndTexts[i]).setText(hintsAndTexts[i + 1]);
        }
    }

    /** The keyboard closes (the form checks its cells), then the shown next button is tapped. */
    protected static TextView nextButton(Activity a) {
        // A global layout pass is what the form treats as the keyboard closing; without it the
        // button's enabled state can lag behind the filled cells.
        a.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        // The first shown next button is used; none shown throws IndexOutOfBoundsException.
        return views(a, CellNextBtnView.class).get(0).nextButton;
    }

    protected static void next(Activity a) {
        TextView button = nextButton(a);
        assertTrue("next button enabled", button.isEnabled());
        button.performClick();
    }

    /** The texts of the latest dialog, once there is one, joined by "|". */
    protected static String dialogText() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return String.join("|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }
}
