/*
 * Checks the credit-card tab of the main shell: the bank grids in its header, the tag tabs, the
 * paged card lists, and the two ways out, to a bank's detail screen and to a card's web page.
 * openCards selects tab 2 and waits for the tag tabs; shownPage then picks the visible tag page
 * and waits for its first items, so the tests call them in that order. Scrolling runs on the main
 * looper with a fixed idle time, and each new page is detected through the adapter's item count.
 */
package com.bravirel.cccredit.home.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.common.widget.expandable.ExpandableLayout;
import com.bravirel.cccredit.home.widget.view.CommonTabView;
import com.bravirel.cccredit.utils.UIUtil;
import com.cundong.recyclerview.RecyclerViewStateUtils;
import com.cundong.weight.LoadingFooter;

import org.junit.Test;

import java.time.Duration;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreditCardTabFragmentTest extends ShellTestBase {

    private CreditCardTabFragment openCards(MainTabActivity shell) {
        tab(shell, 2);
        // The fragment is taken from the tab view at index 2 rather than looked up in the fragment
        // manager.
        CreditCardTabFragment cards = (CreditCardTabFragment) ((CommonTabView) shell.mTabWidget.getChildAt(2)).fragment;
        idleUntil(() -> cards.tabLayout.getTabCount() > 0);
        return cards;
    }

    /** The card page of the shown tag, once its first page is in. */
    private static CreditCardFragment shownPage(CreditCardTabFragment cards) {
        for (Fragment f : cards.getChildFragmentManager().getFragments()) {
            // The visible hint marks the selected tag's page; the cast expects every child
            // fragment to be a card page.
            if (f.getUserVisibleHint()) {
                CreditCardFragment page = (CreditCardFragment) f;
                idleUntil(() -> page.bankAdapter.getItemCount() > 0);
                return page;
            }
        }
        throw new AssertionError("no tag page shown");
    }

    private static void scrollToEnd(RecyclerView list) {
        // Aiming at the last item should make the list load more, and the 3-second idle gives the
        // smooth scroll and the request time to finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void cardTabShowsTheBanksAndTheTags() {
        CreditCardTabFragment cards = openCards(openShell());
        View header = cards.llHeader;
        assertTrue(texts(header).containsAll(asList("热门银行", "帮你选卡", "长河银行", "青松银行")));
        // Eight banks show in the grid and the other 2 sit in the hidden grid, which becomes
        // visible only after the expandable header is clicked.
        assertEquals(8, ((GridView) header.findViewById(R.id.grid_view)).getAdapter().getCount());
        GridView rest = header.findViewById(R.id.grid_view_hide);
        assertEquals(2, rest.getAdapter().getCount());
        ExpandableLayout more = header.findViewById(R.id.expand_layout_item);
        assertFalse(rest.isShown());
        more.getHeaderLayout().performClick();
        idle();
        assertTrue(more.isExpanded());
        assertTrue(rest.isShown());

        assertEquals(5, cards.tabLayout.getTabCount());
        assertEquals("热门推荐", cards.tabLayout.getTabAt(0).getText());
        assertEquals("新手首卡", cards.tabLayout.getTabAt(1).getText());
    }

    @Test
    public void tagPageLoadsAndPagesToItsEnd() {
        CreditCardFragment page = shownPage(openCards(openShell()));
        assertEquals(10, page.bankAdapter.getItemCount());
        // Row by row down the page, rows whose views showed the first or the last card keep none
        // of its margins.
        RecyclerView list = page.recycleView;
        for (int step = 0; step < 5; step++) {
            list.scrollBy(0, UIUtil.INSTANCE.dip2px(150));
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                int position = list.getChildAdapterPosition(row);
                // Only card rows at positions 1 to 8 are checked: even when a row's view is reused
                // from the first or the last card, it must have no top margin and a 10dp bottom
                // margin.
                if (row.getId() == R.id.ll_layout && position > 0 && position < 9) {
                    RecyclerView.LayoutParams margins = (RecyclerView.LayoutParams) row.getLayoutParams();
                    assertEquals(0, margins.topMargin);
                    assertEquals(UIUtil.INSTANCE.dip2px(10), margins.bottomMargin);
                }
            }
        }
        scrollToEnd(page.recycleView);
        // The second page brings the count from 10 to 20, and the third adds only 3, after which
        // the footer reports the end.
        idleUntil(() -> page.bankAdapter.getItemCount() == 20);
        scrollToEnd(page.recycleView);
        idleUntil(() -> page.bankAdapter.getItemCount() == 23);
        assertEquals(LoadingFooter.State.TheEnd, RecyclerViewStateUtils.getFooterViewState(page.recycleView));
        // At the end, scrolling asks for nothing more.
        scrollToEnd(page.recycleView);
        assertEquals(23, page.bankAdapter.getItemCount());
    }

    @Test
    public void bankOpensItsDetail() {
        CreditCardTabFragment cards = openCards(openShell());
        ((View) withText(cards.llHeader, "青松银行").getParent()).findViewById(R.id.img_top).performClick();
        CreditBankDetailActivity detail = follow(CreditBankDetailActivity.class);
        assertEquals("b02", detail.getIntent().getStringExtra("bank_id"));
        idleUntil(() -> detail.bankListAdapter.getItemCount() > 0);
        assertTrue(texts(detail.headerView).containsAll(asList("青松银行", "服务年轻客群，线上审批快",
                "5千-3万", "3万-10万", "85%", "最快1天")));
        assertEquals("青松银行", detail.getTitleBar().getCenterText().getText().toString());
        assertTrue(texts(detail.recycleView).contains("青松银行青年卡"));
    }

    @Test
    public void cardOpensItsPageAfterLogin() {
        CreditCardFragment page = shownPage(openCards(openShell()));
        View first = page.recycleView.getLayoutManager().findViewByPosition(0);
        String name = ((android.widget.TextView) first.findViewById(R.id.tv_title)).getText().toString();
        first.performClick();
        // Cards need a login: the tap leads to the login screen first, and only after logging in
        // there does the web page open, titled with the card's name.
        logInOnScreen("13800003333");
        Intent web = started(WebViewActivity.class);
        assertEquals(name, web.getStringExtra("title_extra"));
        assertTrue(web.getStringExtra("url_extra").startsWith("https://www.creditapp.example/card/apply.html?card="));
    }
}
