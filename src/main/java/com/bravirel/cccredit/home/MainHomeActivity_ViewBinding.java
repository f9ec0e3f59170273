/*
 * Connects MainHomeActivity's content layout and scroll view to their layout ids, and clears both
 * fields on unbind.
 */
package com.bravirel.cccredit.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class MainHomeActivity_ViewBinding implements Unbinder {
  private MainHomeActivity target;

  /**
   * Both views are required, so a layout without either id fails at bind time, not when the fields
   * are first used.
   */
  public MainHomeActivity_ViewBinding(MainHomeActivity target, View source) {
    this.target = target;

    target.layout_ll_content = Utils.findRequiredViewAsType(source, R.id.layout_ll_content, "field 'layout_ll_content'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.main_scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    MainHomeActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_ll_content = null;
    target.mScrollView = null;
  }
}
