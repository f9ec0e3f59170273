/*
 * Connects the four views of the report title row to CreditReportHeaderView so its bindData can
 * fill them, and nulls them on unbind. Every lookup is required: a missing id or a view of another
 * class throws with the field named. Unbinding twice throws, because target is cleared on the
 * first call.
 */
package com.bravirel.cccredit.credit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class CreditReportHeaderView_ViewBinding implements Unbinder {
  private CreditReportHeaderView target;

  public CreditReportHeaderView_ViewBinding(CreditReportHeaderView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCountDesc = Utils.findRequiredViewAsType(source, R.id.tv_count_desc, "field 'tvCountDesc'", TextView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    CreditReportHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.tvCountDesc = null;
    target.tvFlag = null;
  }
}
