/*
 * Binds the five NoPaddingTextView fields of PeriodInfoView from its source view and nulls them on
 * unbind. Each lookup is required and cast to NoPaddingTextView, so a missing id or a view of
 * another class fails binding with a message naming the field. unbind may be called once; a second
 * call throws because target is already null.
 */
package com.bravirel.cccredit.credit.report;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.NoPaddingTextView;

public class PeriodInfoView_ViewBinding implements Unbinder {
  private PeriodInfoView target;

  public PeriodInfoView_ViewBinding(PeriodInfoView target, View source) {
    this.target = target;

    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", NoPaddingTextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", NoPaddingTextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", NoPaddingTextView.class);
    target.tvTimeRight = Utils.findRequiredViewAsType(source, R.id.tv_time_right, "field 'tvTimeRight'", NoPaddingTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NoPaddingTextView.class);
  }

  @Override
  public void unbind() {
    PeriodInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeft = null;
    target.tvCount = null;
    target.tvTimeLeft = null;
    target.tvTimeRight = null;
    target.tvTitle = null;
  }
}
