/*
 * Tests the report summary screen for a person with records, reached through CreditReportBase's
 * calls: apply, then view with the texted code. One case checks the summary texts, the five
 * section rows in order and the screen each opens, and that a fresh report has no update action.
 * The other moves server time a month on, logs in to the centre again, and checks that the update
 * action appears and opens the centre index when no home module is loaded, or the question form
 * once one is.
 */
package com.bravirel.cccredit.credit;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.credit.report.CreditReportAccountActivity;
import com.bravirel.cccredit.credit.report.CreditReportLimitActivity;
import com.bravirel.cccredit.credit.report.CreditReportOverdueActivity;
import com.bravirel.cccredit.credit.report.CreditReportPeriodActivity;
import com.bravirel.cccredit.credit.report.CreditReportQueryRecordActivity;
import com.bravirel.cccredit.home.model.HomeModuleViewModule;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CreditReportDetailActivityTest extends CreditReportBase {

    @Test
    public void summaryOfAPersonWithRecordsOpensItsFiveSections() {
        apply(LI);
        CreditReportDetailActivity a = summary(view(LI));
        assertTrue(texts(a.findViewById(R.id.layout_ll_content)).containsAll(
                asList("当前有逾期账户，请尽快还款", "李建国  110105********2031", "信用卡3张，贷款3笔")));
        // Each row reads title, status, value and unit, so the list holds four texts per section,
        // in the same row order the loop below taps.
        assertEquals(asList("逾期记录", "当前逾期", "3", "个", "查询记录", "查询过多", "6", "次", "授信额度", "使用率偏高", "68", "%",
                "信贷账户", "有逾期账户", "6", "个", "信用历史", "历史较长", "12", "年"), texts(a.findViewById(R.id.container)));
        // a report made today can't be renewed yet
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.title_right_layout)).getChildCount());
        Class<?>[] sections = {CreditReportOverdueActivity.class, CreditReportQueryRecordActivity.class,
                CreditReportLimitActivity.class, CreditReportAccountActivity.class, CreditReportPeriodActivity.class};
        // Row i must open sections[i]; tapRow returns the Intent the tap started.
        for (int row = 0; row < sections.length; row++) {
            assertEquals(sections[row].getName(), tapRow(a, row).getComponent().getClassName());
        }
    }

    @Test
    public void updateActionTakesTheHeaderToANewApplication() {
        apply(LI);
        view(LI);
        // a month on the report may be renewed; the centre login has lapsed, so the user logs in again
        server.centre().advance(31L * 24 * 60 * 60 * 1000);
        centreLogin();
        CreditReportDetailActivity a = summary(await(CreditServiceHelper.fetchReportDetail("")));
        TextView update = (TextView) ((ViewGroup) a.findViewById(R.id.title_right_layout)).getChildAt(0);
        assertEquals("更新", update.getText().toString());

        // no home module loaded (static): the centre's index
        HomeModuleViewModule.currentModule = null;
        update.performClick();
        started(CreditReportIndexActivity.class);

        new HomeModuleViewModule(RuntimeEnvironment.getApplication()).loadHomeModule();
        // Loading the module is asynchronous, so the test waits for it to be set before the second
        // tap.
        idleUntil(() -> HomeModuleViewModule.currentModule != null);
        update.performClick();
        final Activity step = follow(CreditInputLayoutActivity.class);
        assertEquals("getVerifyMethod", step.getIntent().getStringExtra("current_method"));
        // Waits until the opened form's texts include its identity-check heading.
        idleUntil(() -> texts(step.getWindow().getDecorView()).contains("身份验证"));
    }
}
