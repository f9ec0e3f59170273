/*
 * Looks up the header's nine views in the produced-report layout and stores them in
 * ReportProducedSucView's fields. These are the texts, the three bottom-item containers, the
 * update link, the score ring and the content area. unbind releases them. Each lookup also checks
 * the view's class, so the ring must be a RingProgressView and the containers LinearLayouts. A
 * mismatch throws during construction.
 */
package com.bravirel.cccredit.home.widget.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.RingProgressView;

public class ReportProducedSucView_ViewBinding implements Unbinder {
  private ReportProducedSucView target;

  public ReportProducedSucView_ViewBinding(ReportProducedSucView target, View source) {
    this.target = target;

    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvCenterDesc = Utils.findRequiredViewAsType(source, R.id.tv_center_desc, "field 'tvCenterDesc'", TextView.class);
    target.tvReportJump = Utils.findRequiredViewAsType(source, R.id.tv_report_jump, "field 'tvReportJump'", TextView.class);
    // Only the containers are bound here. Their inner count views are found later by the view's
    // bindBottomItem.
    target.bottom_item_0 = Utils.findRequiredViewAsType(source, R.id.bottom_item_0, "field 'bottom_item_0'", LinearLayout.class);
    target.bottom_item_1 = Utils.findRequiredViewAsType(source, R.id.bottom_item_1, "field 'bottom_item_1'", LinearLayout.class);
    target.bottom_item_2 = Utils.findRequiredViewAsType(source, R.id.bottom_item_2, "field 'bottom_item_2'", LinearLayout.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    target.ring_progress_view = Utils.findRequiredViewAsType(source, R.id.ring_progress_view, "field 'ring_progress_view'", RingProgressView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportProducedSucView target = this.target;
    // The target is nulled before its fields, so a second unbind throws without touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenterTitle = null;
    target.tvCenterDesc = null;
    target.tvReportJump = null;
    target.bottom_item_0 = null;
    target.bottom_item_1 = null;
    target.bottom_item_2 = null;
    target.tv_update = null;
    target.ring_progress_view = null;
    target.ll_content = null;
  }
}
