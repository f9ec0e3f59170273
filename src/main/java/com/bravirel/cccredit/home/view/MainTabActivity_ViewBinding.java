/*
 * Binds MainTabActivity's fragment container, tab widget and divider from the given root view, and
 * sets them back to null on unbind. The divider is looked up as a plain View, so any view type
 * with that id is accepted, while the other two must match their declared types.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.home.TabWidget;

public class MainTabActivity_ViewBinding implements Unbinder {
  private MainTabActivity target;

  public MainTabActivity_ViewBinding(final MainTabActivity target, View source) {
    this.target = target;

    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
    target.mTabWidget = Utils.findRequiredViewAsType(source, R.id.tab_widget, "field 'mTabWidget'", TabWidget.class);
    target.actionDivider = Utils.findRequiredView(source, R.id.action_divider, "field 'actionDivider'");
  }

  @Override
  public void unbind() {
    MainTabActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentLayout = null;
    target.mTabWidget = null;
    target.actionDivider = null;
  }
}
