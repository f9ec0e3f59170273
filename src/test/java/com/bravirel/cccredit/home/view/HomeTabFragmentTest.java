/*
 * Checks the home tab of the main shell: the header card chosen by report status, the loan and
 * link sections below it, verify mode, the header's way into the credit flow, and the city shown
 * in the title. The tests set fields on the user's credit state on the server and then post
 * main_home_refresh on RxBus, which makes the home reload and replace its header card; each check
 * waits until the new card is in place. card reads the first child of the home content, which is
 * where the header sits.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.view.ViewGroup;

import com.bravirel.android.core.PrefStore;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.credit.CreditInputLayoutActivity;
import com.bravirel.cccredit.credit.CreditReportIndexActivity;
import com.bravirel.cccredit.home.widget.view.ReportProduceFailsView;
import com.bravirel.cccredit.home.widget.view.ReportProducedSucView;
import com.bravirel.cccredit.home.widget.view.ReportProducedWithVerifyCodeView;
import com.bravirel.cccredit.home.widget.view.ReportProducingView;
import com.bravirel.cccredit.home.widget.view.ReportUnQueryView;
import com.bravirel.cccredit.loaction.LocationManager;
import com.bravirel.cccredit.loaction.SelectCityActivity;
import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.RxBusMsg;

import org.junit.Test;

import java.util.List;

import standin.server.CreditState;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTabFragmentTest extends ShellTestBase {
    private static final String PHONE = "13800001111";

    private static View card(MainTabActivity shell) {
        return homeContent(shell).getChildAt(0);
    }

    @Test
    public void homeShowsHeaderForUserStateAndLoanAndLinkSections() {
        MainTabActivity shell = openShell();
        assertEquals("上海", cityText(shell));
        assertTrue(card(shell) instanceof ReportUnQueryView);
        List<String> texts = texts(homeContent(shell));
        // The first five texts fix the order: the header card's three texts, then the loans
        // section's title and its first loan.
        assertEquals(asList("未查询征信", "一键查询个人征信报告，了解自己的信用", "立即查询", "精选贷款", "工薪信用贷"),
                texts.subList(0, 5));
        assertTrue(texts.containsAll(asList("极速小额贷", "车主信用贷", "信用工具", "信用卡还款提醒", "征信知识课堂", "信用修复指南")));
    }

    @Test
    public void eachReportStatusShowsItsCard() {
        logIn(PHONE);
        CreditState credit = server.state().userByPhone(PHONE).credit;
        credit.creditScore = 680;
        credit.overDue = 1;
        credit.queryCount = 3;
        credit.accountNum = 5;
        MainTabActivity shell = openShell();
        // Indexed by status 0 to 6: statuses 0 and 5 share the not-queried card, and statuses 1
        // and 6 share the producing card, which are told apart only by their titles.
        Class<?>[] cards = {ReportUnQueryView.class, ReportProducingView.class, ReportProducedWithVerifyCodeView.class,
                ReportProduceFailsView.class, ReportProducedSucView.class, ReportUnQueryView.class, ReportProducingView.class};
        String[] titles = {"未查询征信", "报告生成中", "报告已生成", "查询失败", "信用优秀", "报告已过期", "申请已提交"};
        for (int status = 0; status < 7; status++) {
            credit.userStatus = status;
            RxBus.post("main_home_refresh", new RxBusMsg<>(null));
            Class<?> expected = cards[status];
            // The wait is on the card's class, because the old card stays in place until the
            // reload finishes.
            idleUntil(() -> expected.isInstance(card(shell)));
            assertTrue(texts(card(shell)).contains(titles[status]));
        }
        // The ready report: its three numbers, and the update link while it is old.
        credit.userStatus = 4;
        RxBus.post("main_home_refresh", new RxBusMsg<>(null));
        idleUntil(() -> card(shell) instanceof ReportProducedSucView);
        assertTrue(texts(card(shell)).containsAll(asList("逾期账户", "1个", "近期查询", "3次", "信贷账户", "5个")));
        assertEquals(View.VISIBLE, card(shell).findViewById(R.id.tv_update).getVisibility());
        // A report time of now makes the report recent, so the next card hides its update link.
        credit.reportTime = System.currentTimeMillis();
        View old = card(shell);
        RxBus.post("main_home_refresh", new RxBusMsg<>(null));
        // Both cards are of the same class here, so the wait compares against the old view itself.
        idleUntil(() -> card(shell) != old && card(shell) != null);
        assertEquals(View.GONE, card(shell).findViewById(R.id.tv_update).getVisibility());
        // The replaced card has let go of its views.
        assertEquals(0, ((ViewGroup) old).getChildCount());
    }

    @Test
    public void verifyModeShowsOnlyTheHeaderAndHidesTheTabBar() {
        logIn(PHONE);
        CreditState credit = server.state().userByPhone(PHONE).credit;
        // Verify mode hides the tab bar and leaves only the header; turning it off and refreshing
        // brings both back.
        credit.verifyMode = true;
        MainTabActivity shell = openShell();
        assertEquals(View.GONE, shell.mTabWidget.getVisibility());
        assertFalse(texts(homeContent(shell)).contains("精选贷款"));

        credit.verifyMode = false;
        RxBus.post("main_home_refresh", new RxBusMsg<>(null));
        idleUntil(() -> texts(homeContent(shell)).contains("精选贷款"));
        assertEquals(View.VISIBLE, shell.mTabWidget.getVisibility());
    }

    @Test
    public void headerButtonLeadsIntoTheCreditFlow() {
        MainTabActivity shell = openShell();
        withText(card(shell), "立即查询").performClick();
        // Logged out: first the login, then, once the home has reloaded, the credit centre's login.
        logInOnScreen(PHONE);
        started(CreditReportIndexActivity.class);

        // Logged in at the centre with an old report: the update link opens the identity check step.
        CreditState credit = server.state().userByPhone(PHONE).credit;
        // centreLogin together with status 4 gives the ready card with its update link, and the
        // link starts the input screen at the getVerifyMethod step.
        credit.centreLogin = true;
        credit.userStatus = 4;
        RxBus.post("main_home_refresh", new RxBusMsg<>(null));
        idleUntil(() -> card(shell) instanceof ReportProducedSucView);
        card(shell).findViewById(R.id.tv_update).performClick();
        assertEquals("getVerifyMethod", started(CreditInputLayoutActivity.class).getStringExtra("current_method"));
    }

    @Test
    public void locationFixShowsTheNearestCity() {
        // The fix resolves to city 330100, which is cached in LocationManager, saved to the app
        // prefs and shown in the title, and no other screen is started.
        fixLocation(30.25, 120.2);
        MainTabActivity shell = open(MainTabActivity.class, null);
        idleUntil(() -> "杭州".equals(cityText(shell)));
        assertEquals("330100", LocationManager.getInstance().cachedCity.id);
        assertTrue(PrefStore.getApp().getString("location_suc_city").contains("330100"));
        assertNull(nextStarted());
    }

    @Test
    public void aCityPickedWhileLocatingStaysInTheTitle() {
        fixLocation(30.25, 120.2);
        MainTabActivity shell;
        // The stand-in holds its answers: the city is picked while the lookup is on its way.
        synchronized (server.state()) {
            shell = open(MainTabActivity.class, null);
            // The pick is made while the server is held, so the lookup answers after it; after 1.5
            // seconds the picked city must still be both cached and shown.
            shell.homeFragment.OnLoadSelectCityChange(new RxBusMsg<>(city("110100", "北京")));
        }
        idleFor(1500);
        assertEquals("110100", LocationManager.getInstance().cachedCity.id);
        assertEquals("北京", cityText(shell));
    }

    @Test
    public void noLocationFixOpensTheCityScreen() {
        // Without a fix, the city screen opens at once and the title shows the locating text.
        MainTabActivity shell = open(MainTabActivity.class, null);
        started(SelectCityActivity.class);
        assertEquals("定位中", cityText(shell));
    }
}
