/*
 * Binds the activity's llContent to the ll_content view inside the source view, and clears that
 * field again on unbind.
 */
package com.bravirel.cccredit.credit.report;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class CreditReportAccountActivity_ViewBinding implements Unbinder {
  private CreditReportAccountActivity target;

  public CreditReportAccountActivity_ViewBinding(CreditReportAccountActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is missing or is not a LinearLayout.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreditReportAccountActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
  }
}
