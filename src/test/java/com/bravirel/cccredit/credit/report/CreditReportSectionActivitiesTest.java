/*
 * Drives the credit report's section screens end to end: each test applies for a report, views its
 * summary, taps one summary row and checks the section screen that opens. The row indexes 0 to 4
 * lead to overdue records, query records, credit limit, credit accounts and credit history, as the
 * titles asserted in each test show. Most checks compare the screen's texts in on-screen order, so
 * an added or reordered label breaks them. The last test depends on its step order: applying again
 * while a report is being made makes a section open with a retry view, and the retry loads only
 * after the report has been viewed again.
 */
package com.bravirel.cccredit.credit.report;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.credit.CreditReportBase;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CreditReportSectionActivitiesTest extends CreditReportBase {

    /** The section of the row, opened from the person's summary. */
    private static Activity section(String[] person, int row) {
        // The application must come before the summary is viewed; the section is then opened from
        // the row at the given index, so the returned activity is the section screen and not the
        // summary.
        apply(person);
        return loaded(open(tapRow(summary(view(person)), row)));
    }

    private static void assertShows(Activity a, String title, String... sequence) {
        assertEquals(title, ((BaseTitleActivity) a).getTitleBar().getCenterText().getText().toString());
        // indexOfSubList needs the expected texts as one unbroken run, so any stray text between
        // two expected labels fails the check; the failure message prints every text on screen.
        assertTrue(texts(a).toString(), Collections.indexOfSubList(texts(a), asList(sequence)) >= 0);
    }

    /** Which of the state markers is shown. */
    private static void assertMarker(Activity a, int shown, int hidden) {
        assertEquals(View.VISIBLE, a.findViewById(shown).getVisibility());
        assertEquals(View.GONE, a.findViewById(hidden).getVisibility());
    }

    @Test
    public void overdueGroupsTheAccountsByTypeWithTheirState() {
        Activity a = section(LI, 0);
        assertShows(a, "逾期记录", "信用卡", "个", "2", "住房贷款", "个", "1", "指标分析");
        // An account that is overdue now shows marker 3 and hides marker 0; the person without
        // records below gets the reverse.
        assertMarker(a, R.id.state_index3, R.id.state_index0);
        // Expanding the card group appends three texts for each account after the group's own
        // three: the bank and type, the repayment state, and the two-year overdue summary.
        assertEquals(asList("信用卡", "个", "2", "长河银行 信用卡", "已还清", "近2年逾期2个月，最长2个月",
                "青松银行 信用卡", "逾期中", "近2年逾期2个月，最长2个月"), texts(expand(a.findViewById(R.id.ll_content), "信用卡")));
        assertTrue(texts(a).contains("当前有1个账户处于逾期状态，请尽快还款"));
    }

    @Test
    public void queryRecordsAreGroupedByReasonNewestFirst() {
        Activity a = section(LI, 1);
        assertShows(a, "查询记录", "本人查询（互联网个人信用信息服务平台）", "次", "1", "信用卡审批", "次", "2",
                "贷款审批", "次", "5", "贷后管理", "次", "4", "担保资格审查", "次", "1", "指标分析");
        assertMarker(a, R.id.state_index1, R.id.state_index0);
        List<String> cards = texts(expand(a.findViewById(R.id.ll_content), "信用卡审批"));
        // Within the expanded group, indexes 3 and 6 hold the two query dates, each followed by
        // its bank and its reason.
        assertEquals(asList("长河银行", "信用卡审批", "晨光银行", "信用卡审批"), asList(cards.get(4), cards.get(5), cards.get(7), cards.get(8)));
        // String order stands for newest first here, which holds only while both dates are written
        // in the same fixed-width form.
        assertTrue(cards.get(3).compareTo(cards.get(6)) > 0);
    }

    @Test
    public void limitShowsTheUsageOfTheCards() {
        Activity a = section(LI, 2);
        assertShows(a, "授信额度", "授信额度", "使用率偏高", "68", "%", "指标分析", "信用卡总授信额度100,000元，已用68,500元");
        assertTrue(texts(a).contains("未结清贷款2笔，合同金额共1,350,000元，剩余本金722,000元"));
    }

    @Test
    public void accountTypesLoadTheirAccountsWhenExpanded() {
        final Activity a = section(LI, 3);
        assertShows(a, "信贷账户", "信用卡", "个", "3", "住房贷款", "个", "1", "其他贷款", "个", "2", "指标分析");
        final View loans = expand(a.findViewById(R.id.ll_content), "其他贷款");
        // A type's accounts arrive after it is expanded, so the test waits until there are more
        // texts than the group's own three.
        idleUntil(() -> texts(loans).size() > 3);
        List<String> shown = texts(loans);
        assertEquals(asList("云帆银行 个人汽车贷款", "正常", "明湖银行 个人消费贷款", "已结清"),
                asList(shown.get(3), shown.get(4), shown.get(6), shown.get(7)));
    }

    @Test
    public void periodShowsTheFirstAccount() {
        Activity a = section(LI, 4);
        assertShows(a, "信用历史", "信用卡", "长河银行 信用卡");
        assertMarker(a, R.id.state_index1, R.id.state_index0);
        assertTrue(texts(a).contains("信用历史较长，有助于贷款审批"));
    }

    @Test
    public void sectionsOfAPersonWithoutRecords() {
        apply(ZHAO);
        Activity summary = summary(view(ZHAO));
        Activity overdue = loaded(open(tapRow(summary, 0)));
        assertShows(overdue, "逾期记录", "逾期记录", "无逾期", "0", "个", "无逾期");
        assertMarker(overdue, R.id.state_index0, R.id.state_index3);
        assertTrue(texts(overdue).contains("近2年所有信贷账户均按时还款"));
        assertShows(loaded(open(tapRow(summary, 2))), "授信额度", "授信额度", "暂无额度", "暂无", "指标分析");
        Activity accounts = loaded(open(tapRow(summary, 3)));
        assertShows(accounts, "信贷账户", "信用卡", "个", "0", "住房贷款", "个", "0", "其他贷款", "个", "0", "指标分析", "暂无信贷账户");
        // With no accounts, the right arrow of the accounts header is hidden.
        assertEquals(View.GONE, accounts.findViewById(R.id.img_right).getVisibility());
        Activity period = loaded(open(tapRow(summary, 4)));
        assertShows(period, "信用历史", "暂无", "暂无信贷账户", "0个月");
        assertMarker(period, R.id.state_index0, R.id.state_index1);
    }

    @Test
    public void sectionAskedWhileANewReportIsMadeOffersRetry() {
        apply(LI);
        Activity summary = summary(view(LI));
        // applied again (as after 更新): status 6 until the new report is made and viewed
        reapply(LI);
        Activity a = open(tapRow(summary, 1));
        // While the new report is pending, opening the section is refused with this toast, and the
        // content's first child is the retry view.
        toast("报告尚未生成，请收到身份验证码后再试");
        View retry = ((ViewGroup) a.findViewById(R.id.content_view)).getChildAt(0);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The report is viewed again before the retry, which is what lets the reload succeed; the
        // self-query count of 2 instead of 1 shows that fresh data came in.
        view(LI);
        retry.performClick();
        loaded(a);
        assertEquals(View.GONE, retry.getVisibility());
        assertShows(a, "查询记录", "本人查询（互联网个人信用信息服务平台）", "次", "2");
    }
}
