/*
 * Looks up the title, description and button of ReportProducedWithVerifyCodeView under a root view
 * and clears them on unbind. Each lookup throws an IllegalStateException naming the field if the
 * id is missing or has the wrong type.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.view.widget.roundview.RoundTextView;

public class ReportProducedWithVerifyCodeView_ViewBinding implements Unbinder {
  private ReportProducedWithVerifyCodeView target;

  public ReportProducedWithVerifyCodeView_ViewBinding(ReportProducedWithVerifyCodeView target,
      View source) {
    this.target = target;

    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The button must be a RoundTextView, matching the field type in the view class.
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    ReportProducedWithVerifyCodeView target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenterTitle = null;
    target.tvDesc = null;
    target.tvButton = null;
  }
}
