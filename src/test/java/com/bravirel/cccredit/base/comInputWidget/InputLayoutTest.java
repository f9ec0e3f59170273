/*
 * Exercises the credit centre's form cells inside real form screens opened by method name. The
 * cases cover ID, card and phone numbers regrouped as they are typed, the card tip dialog, an
 * image captcha that prefills and refreshes, links that open other forms, an SMS countdown that
 * checks the cells it sends before starting, and a next button that depends on filled cells and
 * the agreement box. Fields are found by hint through CreditFormBase's helpers.
 */
package com.bravirel.cccredit.base.comInputWidget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.widget.CountDownView;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.credit.CreditFormBase;
import com.bravirel.cccredit.credit.CreditInputLayoutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The form's cells, in the credit centre's forms that use them. */
public class InputLayoutTest extends CreditFormBase {

    /** Types the text key by key at the cursor. */
    private static String type(EditText field, String text) {
        // One character at a time is inserted at the selection end, as typing does, so the cell
        // can regroup after every key instead of seeing the whole string at once.
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void cardNumbersAreGroupedAsTypedAndTheCardTipExplains() {
        CreditInputLayoutActivity step = form("getFindPasswordInfo");
        fill(step, "请输入登录名", "lijianguo83", "请输入本人姓名", "李建国");
        // Eighteen digits come back split 6, 8 and 4 by spaces.
        assertEquals("110105 19830412 2031", type(edit(step, "请输入本人身份证号"), "110105198304122031"));
        next(step);
        // Sixteen card digits are grouped in fours.
        assertEquals("6200 1050 1203 2031", type(edit(step, "请输入本人名下任一张信用卡的卡号"), "6200105012032031"));
        step.findViewById(R.id.img_tip).performClick();
        String tip = dialogText();
        assertTrue(tip, tip.contains("银行卡验证核对卡号")
                && tip.contains("可用的卡|本人名下未销户的信用卡|验证通过后|设置新密码，并开通银行卡验证"));
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.dialog_next).performClick();
        assertFalse(shown.isShowing());
        next(step);
        // Eleven phone digits are grouped 3, 4 and 4.
        assertEquals("139 0000 1001", type(edit(step, "注册时填写的手机号码"), "13900001001"));
    }

    @Test
    public void captchaRefreshesOnTapAndTipsOpenTheirForms() {
        CreditInputLayoutActivity step = form("getLoginInfo");
        EditText captcha = edit(step, "请输入图片中的验证码");
        // The captcha cell fills itself with the four-character code once the image arrives, so
        // the test waits for that length instead of a fixed delay.
        idleUntil(() -> captcha.length() == 4);
        String first = captcha.getText().toString();
        ImageView image = step.findViewById(R.id.img_code);
        assertNotNull(image.getDrawable());
        image.performClick();
        // Tapping the image asks for a new code; waiting for different text of the same length
        // shows the cell refreshed rather than just cleared.
        idleUntil(() -> !first.contentEquals(captcha.getText()) && captcha.length() == 4);

        tap(step.getWindow().getDecorView(), "忘记密码");
        assertEquals("getFindPasswordInfo", started(CreditInputLayoutActivity.class).getStringExtra("current_method"));
        tap(step.getWindow().getDecorView(), "忘记登录名");
        assertEquals("getFindLoginNameInfo", started(CreditInputLayoutActivity.class).getStringExtra("current_method"));
    }

    @Test
    public void smsCountdownNeedsTheCellsItSendsAndRunsAMinute() {
        CreditInputLayoutActivity step = form("getFindLoginNameInfo");
        CountDownView countdown = views(step, CountDownView.class).get(0);
        countdown.performClick();
        // With the cells empty, the click checks the name first, shows a toast and does not start
        // counting.
        assertEquals("请输入有效的姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(countdown.isRunning());

        fill(step, "请输入本人姓名", "赵小川", "请输入本人身份证号", "510107200201053018", "注册时填写的手机号码", "13900001009");
        countdown.performClick();
        assertTrue(countdown.isRunning());
        // When the server rejects the details, the countdown stops within one second of
        // main-looper time.
        toast("身份信息与注册手机号码不符");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(countdown.isRunning());

        fill(step, "注册时填写的手机号码", "13900001003");
        countdown.performClick();
        toast("动态验证码已发送至手机");
        assertNotNull(server.state().latestCode("13900001003"));
        // Still running after 60 seconds and stopped one second later pins the countdown to about
        // a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(countdown.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(countdown.isRunning());
    }

    @Test
    public void nextNeedsEveryCellAndTheAgreementTicked() {
        CreditInputLayoutActivity step = form("getRegisterInfo");
        fill(step, "请输入本人姓名", "王晓梅");
        assertFalse(nextButton(step).isEnabled());
        fill(step, "请输入本人身份证号", "310104199008234026");
        assertTrue(nextButton(step).isEnabled());
        CheckBox agreement = views(step, CheckBox.class).get(0);
        // The agreement starts ticked, so one click unticks it and disables next although both
        // cells are filled.
        agreement.performClick();
        assertFalse(agreement.isChecked());
        assertFalse(nextButton(step).isEnabled());

        // The agreement link opens the web page screen with the agreement URL and its title as
        // extras.
        step.findViewById(R.id.tv_notify).performClick();
        Intent page = started(WebViewActivity.class);
        assertTrue(page.getStringExtra("url_extra").endsWith("/agreement.html"));
        assertEquals("《个人信用信息服务平台服务协议》", page.getStringExtra("title_extra"));
    }
}
