/*
 * Connects InputTitleView to its inflated layout: tvTitle and tvTitleSub are looked up by id, and
 * the lookup fails if either is missing or not a TextView. unbind nulls both fields and throws if
 * called a second time.
 */
package com.bravirel.cccredit.base.comInputWidget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class InputTitleView_ViewBinding implements Unbinder {
  private InputTitleView target;

  public InputTitleView_ViewBinding(InputTitleView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
  }

  @Override
  public void unbind() {
    InputTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleSub = null;
  }
}
