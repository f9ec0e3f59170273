/*
 * Fills the view fields of a ReportProducedWithVerifyCodeView from an inflated source view and
 * clears them again on unbind.
 */
package com.bravirel.cccredit.home.widget.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class ReportProducedWithVerifyCodeView_ViewBinding implements Unbinder {
  private ReportProducedWithVerifyCodeView target;

  public ReportProducedWithVerifyCodeView_ViewBinding(ReportProducedWithVerifyCodeView target,
      View source) {
    this.target = target;

    // Each id is looked up under source and cast to the given class; a missing view or a wrong
    // type fails with the quoted field name in the message.
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    ReportProducedWithVerifyCodeView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenterTitle = null;
    target.tvDesc = null;
    target.tvButton = null;
  }
}
