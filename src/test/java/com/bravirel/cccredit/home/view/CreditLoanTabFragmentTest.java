/*
 * Checks the loan tab of the main shell: its list and header, the title that fades in as the list
 * scrolls, reloads after a city change and after logout, and the routes from a loan to its web
 * page. openLoans selects tab 1 and waits for the adapter to fill, and row finds a loan by name
 * among the adapter's items, scrolls it into view and returns its row view. Several tests change
 * the server's loan data or the user's credit state before opening the tab, because the list and
 * its header are built from what the server returns.
 */
package com.bravirel.cccredit.home.view;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.AccountManager;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.common.widget.TitleBar;
import com.bravirel.cccredit.home.bean.CreditLoanBean;
import com.bravirel.cccredit.home.widget.view.CommonTabView;
import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.RxBusMsg;
import com.google.gson.JsonArray;

import org.junit.Test;

import java.util.List;

import standin.server.CreditState;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CreditLoanTabFragmentTest extends ShellTestBase {
    private static final String PHONE = "13800004444";

    private CreditLoanTabFragment openLoans(MainTabActivity shell) {
        tab(shell, 1);
        CreditLoanTabFragment loans = (CreditLoanTabFragment) ((CommonTabView) shell.mTabWidget.getChildAt(1)).fragment;
        idleUntil(() -> loans.adapter.getCount() > 0);
        return loans;
    }

    /** The row of the loan with this name, scrolled into view. */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Header items and other kinds fail the instanceof check; the first loan whose name
            // matches is the one used.
            if (item instanceof CreditLoanBean.LoanListBean && name.equals(((CreditLoanBean.LoanListBean) item).name)) {
                list.setSelection(i);
                idle();
                // Only rows on screen have views, so the list is moved to the item and idled
                // before the label is searched for.
                return (View) withText(list, name).getParent();
            }
        }
        throw new AssertionError("no loan " + name);
    }

    @Test
    public void loanTabShowsTheLoans() {
        CreditLoanTabFragment loans = openLoans(openShell());
        // Six loans are shown, with one header view above them.
        assertEquals(6, loans.adapter.getCount());
        assertEquals(1, loans.listView.getHeaderViewsCount());
        List<String> texts = texts(loans.listView);
        assertTrue(texts.containsAll(asList("工薪信用贷", "审批快", "无抵押", "最高额度(元)", "0.03%", "日利率低至",
                "凭信用申请，无需抵押，最快3分钟到账", "立即申请")));
        assertTrue(texts.contains("¥200,000"));
    }

    @Test
    public void theTitleShowsOnceTheListIsScrolledDown() {
        CreditLoanTabFragment loans = openLoans(openShell());
        TextView title = ((TitleBar) loans.getView().findViewById(R.id.fragment_title_bar)).getCenterText();
        // The title is fully transparent at the top of the list and fully opaque once row 4 is
        // selected.
        assertEquals(0f, title.getAlpha(), 0f);
        loans.listView.setSelection(4);
        idle();
        assertEquals(1f, title.getAlpha(), 0f);
    }

    @Test
    public void aReloadWithNoLoansEmptiesTheList() {
        CreditLoanTabFragment loans = openLoans(openShell());
        JsonArray offered = server.data().json("loans.json").getAsJsonArray("loans");
        // The loans array is emptied in place so that the next request returns none; the deep copy
        // puts the loans back in finally, keeping the shared data whole for later tests.
        JsonArray all = offered.deepCopy();
        while (offered.size() > 0) {
            offered.remove(0);
        }
        try {
            // A city change posted on the bus makes the tab reload its list.
            RxBus.post("on_city_changed", new RxBusMsg<>(city("110100", "北京")));
            idleUntil(() -> loans.adapter.getCount() == 0);
        } finally {
            offered.addAll(all);
        }
    }

    @Test
    public void headerFollowsTheReport() {
        logIn(PHONE);
        CreditState credit = server.state().userByPhone(PHONE).credit;
        // With status 4, the header shows the report's score, overdue count and query count.
        credit.userStatus = 4;
        credit.creditScore = 680;
        credit.overDue = 1;
        credit.queryCount = 3;
        CreditLoanTabFragment loans = openLoans(openShell());
        assertTrue(texts(loans.listView).containsAll(asList("信用分 680", "逾期账户 1个", "近期查询 3次", "根据你的征信报告为你推荐")));

        // Logging out reloads the list with the plain header in its place.
        AccountManager.getInstance().logout();
        idleUntil(() -> !texts(loans.listView).contains("信用分 680"));
        // The header count stays at 1, so the report header was swapped for the plain one rather
        // than added to.
        assertEquals(1, loans.listView.getHeaderViewsCount());
    }

    @Test
    public void unionLoginLoanGoesThroughTheRealNameStepThenToItsPage() {
        logIn(PHONE);
        CreditLoanTabFragment loans = openLoans(openShell());
        row(loans.listView, "工薪信用贷").performClick();
        UnionLoginMiddleActivity step = follow(UnionLoginMiddleActivity.class);
        // The step shows the logged-in phone number with its middle digits masked.
        assertEquals("当前账户：138****4444", ((TextView) step.findViewById(R.id.tv_passport_name)).getText().toString());

        ((TextView) step.findViewById(R.id.edit_real_name)).setText("zhang");
        step.findViewById(R.id.btn_submit).performClick();
        // A Latin name is refused with this toast and the step stays open; only 2 to 10 Chinese
        // characters are accepted.
        toast("请输入2-10个汉字的真实姓名");
        assertFalse(step.isFinishing());

        ((TextView) step.findViewById(R.id.edit_real_name)).setText("张三");
        step.findViewById(R.id.btn_submit).performClick();
        idleUntil(step::isFinishing);
        // The page address carries the user's id taken from the server state.
        String page = "https://campaign.creditapp.example/loan/salary.html?uid=" + server.state().userByPhone(PHONE).id;
        assertEquals(page, started(WebViewActivity.class).getStringExtra("url_extra"));

        // The name is known now: straight to the page.
        row(loans.listView, "工薪信用贷").performClick();
        assertEquals(page, started(WebViewActivity.class).getStringExtra("url_extra"));
    }

    @Test
    public void otherLoanOpensItsPageAfterLogin() {
        CreditLoanTabFragment loans = openLoans(openShell());
        row(loans.listView, "车主信用贷").performClick();
        // This loan has no real-name step: after the login, the page opens with the loan's name as
        // its title.
        logInOnScreen(PHONE);
        Intent web = started(WebViewActivity.class);
        assertEquals("https://campaign.creditapp.example/loan/car.html", web.getStringExtra("url_extra"));
        assertEquals("车主信用贷", web.getStringExtra("title_extra"));
    }
}
