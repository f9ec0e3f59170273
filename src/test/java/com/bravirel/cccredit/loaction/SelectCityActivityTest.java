/*
 * Opens the main shell with no cached city, which makes the shell start the city picker, and
 * checks the three ways out of it. Picking a city from the sticky list or from the hot-city grid
 * finishes the picker, sets the home title and caches the city in LocationManager. The list pick
 * also checks the stored preference and that the home content is rebuilt. Pressing back before any
 * city is cached keeps the picker open behind a dialog.
 */
package com.bravirel.cccredit.loaction;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bravirel.android.core.PrefStore;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.stickylist.StickyHeaderListView;
import com.bravirel.cccredit.home.view.MainTabActivity;
import com.bravirel.cccredit.home.view.ShellTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SelectCityActivityTest extends ShellTestBase {
    /**
     * Set by openFromShell so that each test can read the home tab after the picker closes.
     */
    private MainTabActivity shell;

    /** The main shell with no location fix, and the city screen it opens. */
    private SelectCityActivity openFromShell() {
        // freshShell has cleared the cached city, so the shell starts the picker, which follow
        // returns.
        shell = open(MainTabActivity.class, null);
        return follow(SelectCityActivity.class);
    }

    private static ListView cityList(SelectCityActivity screen) {
        ListView list = ((StickyHeaderListView) screen.findViewById(R.id.city_list_view)).getListView();
        // The adapter fills through the looper; waits until it has rows before any test searches
        // them.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void choosingACityChangesTheTitleAndReloadsHome() {
        SelectCityActivity screen = openFromShell();
        idleUntil(() -> homeContent(shell).getChildCount() > 0);
        View oldCard = homeContent(shell).getChildAt(0);
        ListView list = cityList(screen);
        int hangzhou = -1;
        // The list mixes Cities.City items with other rows, and the instanceof check skips those
        // rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Cities.City && "杭州".equals(((Cities.City) item).name)) {
                hangzhou = i;
            }
        }
        // Both the position and the id are passed as the row index.
        list.performItemClick(list.getAdapter().getView(hangzhou, null, list), hangzhou, hangzhou);
        idle();
        assertTrue(screen.isFinishing());
        assertEquals("杭州", cityText(shell));
        assertEquals("330100", LocationManager.getInstance().cachedCity.id);
        assertTrue(PrefStore.getApp().getString("location_suc_city").contains("杭州"));
        // The first child must be a different view from oldCard, which shows that the home content
        // was rebuilt for the new city and not just kept.
        idleUntil(() -> homeContent(shell).getChildCount() > 0
                && homeContent(shell).getChildAt(0) != oldCard);
    }

    @Test
    public void hotCityTapChoosesIt() {
        SelectCityActivity screen = openFromShell();
        ListView list = cityList(screen);
        GridView hot = null;
        // The hot-city grid sits inside one of the list's rows, so rows are scanned from the top
        // until one of them contains the grid's view id.
        for (int i = 0; hot == null; i++) {
            hot = list.getChildAt(i).findViewById(R.id.select_city_tv);
        }
        // The grid's parent must have a plain white background.
        assertEquals(Color.WHITE, ((ColorDrawable) ((View) hot.getParent()).getBackground()).getColor());
        View beijing = withText(hot, "北京");
        hot.performItemClick(beijing, hot.indexOfChild(beijing), 0);
        idle();
        assertTrue(screen.isFinishing());
        assertEquals("北京", cityText(shell));
        assertEquals("110100", LocationManager.getInstance().cachedCity.id);
    }

    @Test
    public void backBeforeAnyCityIsChosenShowsTheDialog() {
        SelectCityActivity screen = openFromShell();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("亲，一定要选择对应城市，才能找到符合您需要的产品。"));

        // Once a city is cached, back finishes the screen, so the dialog only guards the state
        // where no city has been chosen.
        LocationManager.getInstance().cachedCity = city("110100", "北京");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
