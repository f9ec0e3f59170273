/*
 * A pager adapter that gives each title in the list its own CreditCardFragment. The title is both
 * the fragment's argument and the page label, and the page count is the list size.
 */
package com.bravirel.cccredit.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bravirel.cccredit.home.view.CreditCardFragment;

import java.util.List;

public class CreditCardViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The list is stored by reference, not copied, so later changes to it alter the count and
     * titles.
     */
    private List<String> titles;

    public CreditCardViewPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return CreditCardFragment.newInstance(titles.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

}
