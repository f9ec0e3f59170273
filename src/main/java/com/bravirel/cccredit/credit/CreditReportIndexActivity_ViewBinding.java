/*
 * Binds the five views of the credit query home, including the tab layout, pager, page title and
 * app bar used in onCreate, and nulls them on unbind.
 */
package com.bravirel.cccredit.credit;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.comInputWidget.CellNextBtnView;

public class CreditReportIndexActivity_ViewBinding implements Unbinder {
  private CreditReportIndexActivity target;

  public CreditReportIndexActivity_ViewBinding(CreditReportIndexActivity target, View source) {
    this.target = target;

    // Each view is required: a missing id or a view of another class throws during
    // ButterKnife.bind, naming the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'buttonNext'", CellNextBtnView.class);
  }

  @Override
  public void unbind() {
    CreditReportIndexActivity target = this.target;
    // target is nulled before the fields, so calling unbind a second time throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvTitle = null;
    target.appBarLayout = null;
    target.buttonNext = null;
  }
}
