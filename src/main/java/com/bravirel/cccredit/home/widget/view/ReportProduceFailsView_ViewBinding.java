/*
 * Looks up the center title, the description and the round button in the failure header layout and
 * stores them in ReportProduceFailsView's fields. Unbind clears them once. The button must be a
 * RoundTextView, and a missing or wrongly typed view throws during construction.
 */
package com.bravirel.cccredit.home.widget.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class ReportProduceFailsView_ViewBinding implements Unbinder {
  private ReportProduceFailsView target;

  public ReportProduceFailsView_ViewBinding(ReportProduceFailsView target, View source) {
    this.target = target;

    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    ReportProduceFailsView target = this.target;
    // Unbind nulls the target before it clears the fields, so a repeated call throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenterTitle = null;
    target.tvDesc = null;
    target.tvButton = null;
  }
}
