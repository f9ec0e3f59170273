/*
 * Tests the centre's forms after the app login. A centre login with saved credentials resolves to
 * the identity-question step, answering the questions applies for a report, a texted code then
 * opens it, wrong answers fail the check, and a lapsed centre session closes the form and asks for
 * the password again. Server state supplies the right answers and the texted codes, and the user's
 * credit status on the server shows each outcome. A table test maps each user_status, with and
 * without unionpay_auth, to the method the login resolves to.
 */
package com.bravirel.cccredit.credit;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.comInputWidget.NextBeanResult;
import com.bravirel.cccredit.base.comInputWidget.widgets.InputViewWithQA;
import com.bravirel.cccredit.credit.bean.CreditReportDetailDataBean;
import com.bravirel.cccredit.home.view.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import standin.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CreditInputLayoutActivityTest extends CreditFormBase {
    private static final String CODE_HINT = "请输入6位身份验证码";

    private static User user() {
        return server.state().userByPhone(PHONE);
    }

    /** Logs in to the centre as the app does once it has the password; what it opens next. */
    private static Intent centreLogIn() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The credentials go into the shared apiParams, which the base class clears before each
        // test, for autoLogin to use.
        CreditServiceHelper.apiParams.with("login_name", "lijianguo83").with("password", "Li123456");
        CreditServiceHelper.autoLogin(host);
        return started();
    }

    private static CreditInputLayoutActivity questions() {
        Intent intent = centreLogIn();
        assertEquals("getVerifyMethod", intent.getStringExtra("current_method"));
        return shown(open(CreditInputLayoutActivity.class, intent));
    }

    /** Taps, in each question, the option `shift` places after the right one. */
    private static void choose(Activity a, int shift) {
        Map<String, String> right = server.centre().answers(user());
        List<InputViewWithQA> cells = views(a, InputViewWithQA.class);
        for (int i = 0; i < cells.size(); i++) {
            ViewGroup options = cells.get(i).listView;
            // Right answers are 1-based option numbers; the pick is moved by shift and wraps
            // round. With four options, answer 4 and shift 1 give (4 - 1 + 1) % 4 = 0, the first
            // option.
            int pick = (Integer.parseInt(right.get("q" + (i + 1))) - 1 + shift) % options.getChildCount();
            options.getChildAt(pick).findViewById(R.id.tv_line).performClick();
            idle();
        }
    }

    private static CreditInputLayoutActivity apply() {
        CreditInputLayoutActivity step = questions();
        assertFalse(nextButton(step).isEnabled());
        // Picking a wrong option and then the right one checks that a later tap replaces the
        // earlier choice in each question.
        choose(step, 1);
        choose(step, 0);
        next(step);
        started(MainTabActivity.class);
        return step;
    }

    @Test
    public void answerTheQuestionsAndApply() {
        apply();
        assertEquals(1, user().credit.userStatus);
    }

    @Test
    public void enterTheSmsCodeToViewTheReport() {
        apply();
        server.centre().advance(2000);
        CreditInputLayoutActivity step = form("getViewReportInfo");
        String code = server.state().latestCode("13900001001");
        // Any code other than the texted one is wrong; choosing between two fixed values makes
        // sure they differ.
        fill(step, CODE_HINT, code.equals("000000") ? "111111" : "000000");
        next(step);
        toast("身份验证码错误");
        fill(step, CODE_HINT, code);
        next(step);
        Intent report = started(CreditReportDetailActivity.class);
        assertTrue(step.isFinishing());
        CreditReportDetailDataBean bean = (CreditReportDetailDataBean) report.getSerializableExtra("creditReportDetailDataBean");
        assertTrue(bean.report_info.base_info.startsWith("李建国"));
        // Viewed (user_status 4): the next login opens the report without a code.
        assertEquals(CreditReportDetailActivity.class.getName(), centreLogIn().getComponent().getClassName());
    }

    @Test
    public void wrongAnswersFailTheIdentityCheck() {
        CreditInputLayoutActivity step = questions();
        choose(step, 1);
        next(step);
        toast("身份验证未通过：答错5题，请重新申请");
        assertEquals(3, user().credit.userStatus);
        assertFalse(step.isFinishing());
    }

    @Test
    public void aLapsedCentreLoginClosesTheFormAndAsksForThePassword() {
        CreditInputLayoutActivity step = questions();
        choose(step, 0);
        // 31 minutes of server time pass, which the test expects to lapse the centre login before
        // the submit.
        server.centre().advance(31 * 60 * 1000L);
        next(step);
        toast("征信中心登录已失效，请重新登录");
        assertTrue(step.isFinishing());

        CreditInputLayoutActivity again = form("getVerifyMethod");
        fill(again, "请输入征信中心密码", "Li123456");
        next(again);
        assertEquals("getVerifyMethod", started(CreditInputLayoutActivity.class).getStringExtra("current_method"));
    }

    @Test
    public void eachUserStatusLeadsToItsStep() {
        String verify = "getVerifyMethod", view = "getViewReportInfo";
        // The index is user_status: 0, 3 and 5 lead to the questions, 1, 2 and 6 to the view form,
        // and 4 to no form (null).
        String[] steps = {verify, view, view, verify, null, verify, view};
        for (int status = 0; status < steps.length; status++) {
            NextBeanResult login = new NextBeanResult();
            login.user_status = status;
            assertEquals(steps[status], CreditServiceHelper.resolveLoginMethod(login));
            login.unionpay_auth = 1;
            // With unionpay_auth set, only the question step changes, to the online-authenticated
            // form; the others keep their method.
            assertEquals(verify.equals(steps[status]) ? "getOnlineAuthedInfo" : steps[status], CreditServiceHelper.resolveLoginMethod(login));
        }
    }
}
