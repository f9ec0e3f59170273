/*
 * Binds HomeTabFragment's content layout and scroll view from the given root view, failing if
 * either id is missing or has the wrong type, and sets both fields back to null on unbind.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class HomeTabFragment_ViewBinding implements Unbinder {
  private HomeTabFragment target;

  public HomeTabFragment_ViewBinding(HomeTabFragment target, View source) {
    this.target = target;

    target.layout_ll_content = Utils.findRequiredViewAsType(source, R.id.layout_ll_content, "field 'layout_ll_content'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.main_scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    HomeTabFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_ll_content = null;
    target.mScrollView = null;
  }
}
