/*
 * Binds the activity's recycleView field to the recycle_view view found in the given source view,
 * and clears it again on unbind.
 */
package com.bravirel.cccredit.home.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class CreditBankDetailActivity_ViewBinding implements Unbinder {
  private CreditBankDetailActivity target;

  public CreditBankDetailActivity_ViewBinding(CreditBankDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a RecyclerView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreditBankDetailActivity target = this.target;
    // Clearing target before the field makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
