/*
 * Binds the two indicator views of PeriodStateView as plain Views, with no cast, and nulls them on
 * unbind; a repeated unbind throws.
 */
package com.bravirel.cccredit.credit.report;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class PeriodStateView_ViewBinding implements Unbinder {
  private PeriodStateView target;

  public PeriodStateView_ViewBinding(PeriodStateView target, View source) {
    this.target = target;

    // Plain findRequiredView is enough here because both fields are typed View.
    target.stateIndex0 = Utils.findRequiredView(source, R.id.state_index0, "field 'stateIndex0'");
    target.stateIndex1 = Utils.findRequiredView(source, R.id.state_index1, "field 'stateIndex1'");
  }

  @Override
  public void unbind() {
    PeriodStateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateIndex0 = null;
    target.stateIndex1 = null;
  }
}
