/*
 * Binds the single text view of an extra-info row into its holder, and releases it on unbind. The
 * lookup fails with an exception naming the field if the id is absent from the row or the view is
 * of another class.
 */
package com.bravirel.cccredit.credit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class CreditReportDetailActivity$HeaderView$ExtraViewHolder_ViewBinding implements Unbinder {
  private CreditReportDetailActivity.HeaderView.ExtraViewHolder target;

  public CreditReportDetailActivity$HeaderView$ExtraViewHolder_ViewBinding(
      CreditReportDetailActivity.HeaderView.ExtraViewHolder target, View source) {
    this.target = target;

    target.tvPersonDesc = Utils.findRequiredViewAsType(source, R.id.tv_person_desc, "field 'tvPersonDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditReportDetailActivity.HeaderView.ExtraViewHolder target = this.target;
    // The first unbind nulls target, so a second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersonDesc = null;
  }
}
