/*
 * Checks the app's two dialog types by showing them on a bare host activity and reading the latest
 * dialog from Robolectric's shadow. The two-button dialog is tried in an optional mode, where
 * either button closes it and only the right one reaches the listener, and in a mandatory mode
 * with the left button gone and confirming leaving it shown. The loading dialog is checked for its
 * text, for not being cancelable, and for closing on dismissLoading.
 */
package com.bravirel.cccredit.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogsTest extends AppTest {
    private Activity host;

    @Before
    public void openHost() {
        // A fresh host for each test keeps each test's dialogs on their own window.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void twoButtonDialogShowsItsTextsAndAnswersItsButtons() {
        final AtomicInteger confirmed = new AtomicInteger();
        TwoButtonDialog optional = new TwoButtonDialog(host);
        optional.setLayoutMode(2).setTitle("升级提示").setContent("修复已知问题");
        // The counter counts only confirmations, so its value tells which button reached the
        // listener.
        optional.setOnButtonClickListener(confirmed::incrementAndGet);
        optional.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("升级提示|修复已知问题|取消|确定", text(shown, R.id.dialog_title) + "|" + text(shown, R.id.dialog_content)
                + "|" + text(shown, R.id.dialog_left_btn) + "|" + text(shown, R.id.dialog_right_btn));
        shown.findViewById(R.id.dialog_left_btn).performClick();
        assertFalse(shown.isShowing());
        assertEquals(0, confirmed.get());
        // Showing the same object again reuses its window, which is why the earlier shown is still
        // the one clicked.
        optional.show();
        shown.findViewById(R.id.dialog_right_btn).performClick();
        assertEquals(1, confirmed.get());
        assertFalse(shown.isShowing());

        // Mandatory: no cancel, and confirming leaves it open.
        TwoButtonDialog mandatory = new TwoButtonDialog(host).setLayoutMode(1);
        mandatory.setOnButtonClickListener(confirmed::incrementAndGet);
        mandatory.show();
        shown = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, shown.findViewById(R.id.dialog_left_btn).getVisibility());
        shown.findViewById(R.id.dialog_right_btn).performClick();
        // The counter is shared with the optional dialog, so 2 means the mandatory one confirmed
        // once.
        assertEquals(2, confirmed.get());
        assertTrue(shown.isShowing());
    }

    @Test
    public void loadingDialogShowsItsTextUntilDismissed() {
        LoadingDialog loading = LoadingDialog.showLoading(host, "报告解析...");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("报告解析...", text(shown, R.id.tv_title));
        assertFalse(shadowOf(shown).isCancelable());
        loading.dismissLoading();
        assertFalse(shown.isShowing());
    }
}
