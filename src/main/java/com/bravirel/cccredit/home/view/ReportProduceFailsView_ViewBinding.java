/*
 * Fills the three @BindView fields of ReportProduceFailsView from a root view and clears them
 * again. The constructor looks up each id under source. unbind nulls the stored target and then
 * the fields, so a second unbind throws.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.view.widget.roundview.RoundTextView;

public class ReportProduceFailsView_ViewBinding implements Unbinder {
  private ReportProduceFailsView target;

  public ReportProduceFailsView_ViewBinding(ReportProduceFailsView target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent from source or the view has the wrong type.
    // The quoted field name goes into that message.
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    ReportProduceFailsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenterTitle = null;
    target.tvDesc = null;
    target.tvButton = null;
  }
}
