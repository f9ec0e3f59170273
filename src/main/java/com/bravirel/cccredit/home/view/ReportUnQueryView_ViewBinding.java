/*
 * Wires the five @BindView fields of ReportUnQueryView, including the ring and the centre
 * description, to views under a root view, and releases them on unbind. Every id is required, so
 * construction throws an IllegalStateException naming the field if one is absent or has the wrong
 * type. unbind clears target before the fields, so a second call throws instead of nulling again.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.RingProgressView;
import com.bravirel.cccredit.view.widget.roundview.RoundTextView;

public class ReportUnQueryView_ViewBinding implements Unbinder {
  private ReportUnQueryView target;

  public ReportUnQueryView_ViewBinding(ReportUnQueryView target, View source) {
    this.target = target;

    target.ringProgressView = Utils.findRequiredViewAsType(source, R.id.ring_progress_view, "field 'ringProgressView'", RingProgressView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    // tv_center_desc is required, so the layout must contain it. bindData sets no text on it, so
    // it shows whatever the layout defines.
    target.tvCenterDesc = Utils.findRequiredViewAsType(source, R.id.tv_center_desc, "field 'tvCenterDesc'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    ReportUnQueryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, and the two lists must stay in step. A
    // field added to one belongs in the other as well.
    target.ringProgressView = null;
    target.tvCenterTitle = null;
    target.tvCenterDesc = null;
    target.tvDesc = null;
    target.tvButton = null;
  }
}
