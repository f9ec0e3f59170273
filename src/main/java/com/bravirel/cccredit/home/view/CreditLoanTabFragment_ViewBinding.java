/*
 * Binds the fragment's single ListView from R.id.list_view into listView and fails at bind time if
 * that view is missing or is not a ListView. unbind nulls the field once and throws on a second
 * call.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class CreditLoanTabFragment_ViewBinding implements Unbinder {
  private CreditLoanTabFragment target;

  public CreditLoanTabFragment_ViewBinding(CreditLoanTabFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    CreditLoanTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
