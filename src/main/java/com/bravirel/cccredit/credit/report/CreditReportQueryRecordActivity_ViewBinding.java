/*
 * Binds the activity's content container, the LinearLayout every section is appended to, from the
 * source view. unbind nulls it and throws if called a second time.
 */
package com.bravirel.cccredit.credit.report;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class CreditReportQueryRecordActivity_ViewBinding implements Unbinder {
  private CreditReportQueryRecordActivity target;

  public CreditReportQueryRecordActivity_ViewBinding(CreditReportQueryRecordActivity target,
      View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreditReportQueryRecordActivity target = this.target;
    // The target is cleared first, so any later unbind reaches this check and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
  }
}
