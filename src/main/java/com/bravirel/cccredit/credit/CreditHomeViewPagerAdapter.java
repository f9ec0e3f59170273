/*
 * Supplies the two tabs of the credit home pager. Each page is a CreditIndexFragment built from
 * its position and a request key, and each tab is titled with a string resource. Keys and titles
 * are parallel lists, so the same index must describe the same tab in both.
 */
package com.bravirel.cccredit.credit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.bravirel.android.core.AppHolder;
import com.bravirel.cccredit.R;

import java.util.ArrayList;
import java.util.List;

public class CreditHomeViewPagerAdapter extends FragmentStatePagerAdapter{
    /**
     * The size of this list sets the page count, so tabTitles must have at least as many entries.
     */
    private List<String> fragmentKeys = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    public CreditHomeViewPagerAdapter(FragmentManager fm){
        super(fm);
        fragmentKeys.add("getRegisterInfo");
        fragmentKeys.add("getLoginInfo");
        tabTitles.add(AppHolder.application.getString(R.string.credit_index_tab_name_register));
        tabTitles.add(AppHolder.application.getString(R.string.creidt_index_tab_name_login));
    }
    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on every call. The pager keeps the instance it receives.
        return CreditIndexFragment.newInstance(AppHolder.application, position, fragmentKeys.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    @Override
    public int getCount() {
        return fragmentKeys.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

}
