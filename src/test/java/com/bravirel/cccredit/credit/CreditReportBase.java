package com.bravirel.cccredit.credit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.ApiParams;
import com.bravirel.cccredit.base.comInputWidget.Bean.ImgCodeBean;
import com.bravirel.cccredit.common.widget.expandable.ExpandableLayout;
import com.bravirel.cccredit.credit.bean.CreditReportDetailDataBean;

import org.robolectric.Robolectric;

import java.util.List;

import io.reactivex.Single;

/**
 * Brings a person of the stand-in's centre to a viewed report (status 4) through the app's own
 * calls, and reads the report screens, for the summary's and the sections' tests.
 */
public abstract class CreditReportBase extends AppTest {
    /** Phone, centre login name and password: 李建国 has records with overdue months, 赵小川 none. */
    protected static final String[] LI = {"13900001001", "lijianguo83", "Li123456"};
    protected static final String[] ZHAO = {"13900001003", "zhaoxc2002", "Zx123456"};

    /**
     * The person logs in to the app with his phone and to the centre as autoLogin does, then
     * applies by answering the identity questions (getVerifyMethod, submitQuestion): status 1.
     */
    protected static void apply(String[] person) {
        logIn(person[0]);
        // Kept in the shared static apiParams under the helper's keys, where centreLogin reads
        // them back.
        CreditServiceHelper.apiParams.with(CreditServiceHelper.loginNameKey, person[1])
                .with(CreditServiceHelper.passwordKey, person[2]);
        centreLogin();
        reapply(person);
    }

    /** The identity questions answered right: status 1, or 6 from a viewed report. */
    protected static void reapply(String[] person) {
        // The answers come from the server's record for the person, so they are always the right
        // ones.
        await(CreditServiceHelper.proxyResult("getVerifyMethod", new ApiParams().with("login_name", person[1]).with("type", "1")));
        await(CreditServiceHelper.proxyResult("submitQuestion",
                new ApiParams().with(server.centre().answers(server.state().userByPhone(person[0])))));
    }

    /** A captcha, then the centre login with apiParams; its status goes into apiParams. */
    protected static void centreLogin() {
        // The captcha comes first because the login needs its v_code as pic_code.
        ImgCodeBean pic = await(CreditServiceHelper.proxyRequest("getPicCode", new ApiParams().with("type", "2"))
                .request(ImgCodeBean.class));
        // The method resolveLoginMethod returns is dropped here.
        CreditServiceHelper.resolveLoginMethod(await(CreditServiceHelper.proxyResult("login",
                new ApiParams().with("pic_code", pic.v_code).with(CreditServiceHelper.apiParams))));
    }

    /** 2 s later the report is made and its code texted (seen on the view form); the code views it: status 4. */
    protected static CreditReportDetailDataBean view(String[] person) {
        server.centre().advance(2000);
        await(CreditServiceHelper.proxyResult("getViewReportInfo", new ApiParams().with("login_name", person[1])));
        // latestCode is the last code texted to the phone; getViewReportInfo must have just sent
        // it, or an older code is used.
        return await(CreditServiceHelper.fetchReportDetail(server.state().latestCode(person[0])));
    }

    /** The answer, which must not be an error. */
    @SuppressWarnings("unchecked")
    protected static <T> T await(Single<T> single) {
        // answer holds either the value or the Throwable; an error becomes an AssertionError with
        // that cause, so the test stops at the call that failed.
        Object got = answer(single);
        if (got instanceof Throwable) {
            throw new AssertionError((Throwable) got);
        }
        // The cast is unchecked: a wrong T fails only where the caller uses the value.
        return (T) got;
    }

    /** The summary as the app opens it from another screen. */
    protected static CreditReportDetailActivity summary(CreditReportDetailDataBean bean) {
        // setup takes the host through create, start and resume before it starts the summary.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CreditReportDetailActivity.start(host, bean);
        CreditReportDetailActivity a = follow(CreditReportDetailActivity.class);
        // Lets the summary build its rows before callers read or tap them.
        idle();
        return a;
    }

    /** Taps a row of the summary's CreditDetailView; the Intent it starts. */
    protected static Intent tapRow(Activity summary, int row) {
        ((CreditDetailView.ReportInfoItemView) ((ViewGroup) summary.findViewById(R.id.container)).getChildAt(row))
                .getView().performClick();
        // Rows in order: 0 overdue, 1 query records, 2 limit, 3 accounts, 4 credit history.
        return nextStarted();
    }

    /** A section screen once its content is in. */
    protected static Activity loaded(final Activity section) {
        // One child means the content has begun to arrive; the extra idle lets the rest settle.
        idleUntil(() -> ((ViewGroup) section.findViewById(R.id.ll_content)).getChildCount() > 0);
        idle();
        return section;
    }

    /** A section screen's texts. */
    protected static List<String> texts(Activity a) {
        return texts(a.findViewById(R.id.ll_content));
    }

    /** Taps the header of the expandable row titled so; returns the row. */
    protected static ExpandableLayout expand(View view, String title) {
        // Depth first: the first ExpandableLayout with that title is expanded and returned; if
        // none matches, null comes back and nothing is tapped.
        if (view instanceof ExpandableLayout && title.equals(((TextView) view.findViewById(R.id.tv_title)).getText().toString())) {
            ((ExpandableLayout) view).getHeaderLayout().performClick();
            idle();
            return (ExpandableLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Nested rows are searched too; the first match found stops the search.
            ExpandableLayout found = expand(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
