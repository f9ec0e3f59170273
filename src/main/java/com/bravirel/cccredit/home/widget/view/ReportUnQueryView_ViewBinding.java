/*
 * Binds the five views of a ReportUnQueryView, among them the RingProgressView and a RoundTextView
 * button, from an inflated source, and sets them to null on unbind.
 */
package com.bravirel.cccredit.home.widget.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.RingProgressView;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class ReportUnQueryView_ViewBinding implements Unbinder {
  private ReportUnQueryView target;

  public ReportUnQueryView_ViewBinding(ReportUnQueryView target, View source) {
    this.target = target;

    // findRequiredViewAsType finds each id under source and casts it to the given class; a missing
    // view or a different type fails with the quoted field name.
    target.ringProgressView = Utils.findRequiredViewAsType(source, R.id.ring_progress_view, "field 'ringProgressView'", RingProgressView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvCenterDesc = Utils.findRequiredViewAsType(source, R.id.tv_center_desc, "field 'tvCenterDesc'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    ReportUnQueryView target = this.target;
    // Only one unbind is allowed; the next call sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ringProgressView = null;
    target.tvCenterTitle = null;
    target.tvCenterDesc = null;
    target.tvDesc = null;
    target.tvButton = null;
  }
}
