/*
 * Tests the centre's entry screen, a two-tab pager with sign-up on tab 0 and login on tab 1, and
 * the forms it leads to. The cases walk sign-up through to its confirmation dialog, a login that
 * gets past a wrong captcha and a wrong password before succeeding, recovery of a login name by
 * SMS, and a shared next button enabled only for the tab on screen. Captcha codes are read as the
 * cell prefills them and SMS codes from server state, so the steps drive the real screens.
 */
package com.bravirel.cccredit.credit;

import android.widget.EditText;

import com.bravirel.cccredit.account.widget.CountDownView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreditReportIndexActivityTest extends CreditFormBase {
    private static final String NAME_HINT = "请输入本人姓名", ID_HINT = "请输入本人身份证号", CAPTCHA_HINT = "请输入图片中的验证码";

    private static CreditReportIndexActivity index(int tab) {
        CreditReportIndexActivity a = open(CreditReportIndexActivity.class, null);
        // Switching tabs and then idling lets that page's cells attach before the test looks them
        // up.
        a.viewPager.setCurrentItem(tab);
        idle();
        return a;
    }

    /** The captcha once its code has come (the cell pre-fills it); refreshed: other than before. */
    private static String captcha(CreditReportIndexActivity a, String before) {
        EditText e = edit(a, CAPTCHA_HINT);
        // Passing the previous code makes the wait last until a refresh has replaced it.
        idleUntil(() -> e.length() == 4 && !e.getText().toString().equals(before));
        return e.getText().toString();
    }

    private static void sendSms(android.app.Activity a, String phone) {
        views(a, CountDownView.class).get(0).performClick();
        // Sending is asynchronous, so the test waits for server state to hold the code before
        // typing it.
        idleUntil(() -> server.state().latestCode(phone) != null);
        fill(a, "请输入短信验证码", server.state().latestCode(phone));
    }

    @Test
    public void signUp() {
        CreditReportIndexActivity index = index(0);
        fill(index, NAME_HINT, "王晓梅", ID_HINT, "310104199008234026");
        next(index);
        CreditInputLayoutActivity step = shown(follow(CreditInputLayoutActivity.class));
        fill(step, "6-16位字母、数字或下划线，以字母开头", "wangxm90", "6-20位，同时包含字母和数字", "Wx123456",
                "请再次输入密码", "Wx123456", "请输入本人手机号码", "13900001002");
        sendSms(step, "13900001002");
        next(step);
        assertTrue(dialogText().contains("注册成功，你的登录名是wangxm90"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        assertTrue(step.isFinishing());
    }

    @Test
    public void logInAfterAWrongCaptchaAndAWrongPassword() {
        CreditReportIndexActivity index = index(1);
        String code = captcha(index, "");
        fill(index, "请输入登录名", "lijianguo83", "请输入密码", "Li123456", CAPTCHA_HINT, "x");
        next(index);
        // After each rejected attempt the captcha refreshes, and the next call waits for a code
        // that differs from the last.
        toast("验证码错误，请重新输入");
        code = captcha(index, code);
        fill(index, "请输入密码", "Li654321");
        next(index);
        toast("登录名或密码错误");
        captcha(index, code);
        // Two rejected submits have started no screen.
        assertNull(shadowOf(index).peekNextStartedActivity());

        fill(index, "请输入密码", "Li123456");
        next(index);
        CreditInputLayoutActivity step = shown(follow(CreditInputLayoutActivity.class));
        // Success closes the index and opens the question form, with the login name kept in
        // apiParams for later centre calls.
        assertTrue(index.isFinishing());
        // Signed up, never applied (user_status 0): the identity check by questions comes next.
        assertEquals("getVerifyMethod", step.getCurrentMethod());
        assertEquals("lijianguo83", CreditServiceHelper.apiParams.get("login_name"));
        assertEquals(5, views(step, com.bravirel.cccredit.base.comInputWidget.widgets.InputViewWithQA.class).size());
    }

    @Test
    public void findLoginName() {
        CreditReportIndexActivity index = index(1);
        edit(index, "请输入登录名");
        tap(index.getWindow().getDecorView(), "忘记登录名");
        CreditInputLayoutActivity step = shown(follow(CreditInputLayoutActivity.class));
        fill(step, NAME_HINT, "赵小川", ID_HINT, "510107200201053018", "注册时填写的手机号码", "13900001003");
        sendSms(step, "13900001003");
        next(step);
        assertTrue(dialogText().contains("你的登录名是zhaoxc2002"));
        List<String> sms = server.state().outbox("13900001003");
        // The last text sent to the phone also carries the recovered login name.
        assertTrue(sms.get(sms.size() - 1).contains("zhaoxc2002"));
    }

    @Test
    public void nextButtonFollowsTheTabShown() {
        CreditReportIndexActivity index = index(0);
        edit(index, NAME_HINT);
        index.viewPager.setCurrentItem(1);
        // Visiting the login tab and waiting for its captcha makes sure both pages exist before
        // switching back.
        captcha(index, "");
        index.viewPager.setCurrentItem(0);
        idle();
        assertFalse(nextButton(index).isEnabled());
        fill(index, NAME_HINT, "王晓梅", ID_HINT, "310104199008234026");
        assertTrue(nextButton(index).isEnabled());
        index.viewPager.setCurrentItem(1);
        idle();
        // The same filled sign-up cells no longer enable next once the login tab, with its cells
        // empty, is shown.
        assertFalse(nextButton(index).isEnabled());
    }
}
