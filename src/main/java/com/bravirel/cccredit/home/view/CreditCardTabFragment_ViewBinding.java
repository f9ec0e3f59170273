/*
 * Binds the views of a CreditCardTabFragment layout into the fragment's fields, and clears them
 * again. The constructor looks up each view by id under source and casts it to the field's type.
 * It fails at bind time if a view is missing or has another type. unbind nulls the same five
 * fields and drops the target, so it can succeed only once per binding.
 */
package com.bravirel.cccredit.home.view;

import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.NoScrollViewPager;

public class CreditCardTabFragment_ViewBinding implements Unbinder {
  private CreditCardTabFragment target;

  public CreditCardTabFragment_ViewBinding(CreditCardTabFragment target, View source) {
    this.target = target;

    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    CreditCardTabFragment target = this.target;
    // A second call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHeader = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.mainContent = null;
  }
}
