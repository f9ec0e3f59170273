/*
 * Looks up the name text, the max-amount text and the clickable content container of an inner loan
 * row by id in the source view, stores them in the holder's fields, and clears those fields on
 * unbind. The constructor throws if an id is absent or its view has the wrong type. Only one
 * unbind is allowed, because unbind nulls its own target first.
 */
package com.bravirel.cccredit.home.widget.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.NoPaddingTextView;

public class MainLoanView$LoanAdapter$InnerLoanViewHolder_ViewBinding implements Unbinder {
  private MainLoanView.LoanAdapter.InnerLoanViewHolder target;

  public MainLoanView$LoanAdapter$InnerLoanViewHolder_ViewBinding(MainLoanView.LoanAdapter.InnerLoanViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", NoPaddingTextView.class);
    target.tvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amount, "field 'tvMaxAmount'", NoPaddingTextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainLoanView.LoanAdapter.InnerLoanViewHolder target = this.target;
    // A second unbind finds the target already null and fails here, so the holder's fields are
    // never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMaxAmount = null;
    target.rlContent = null;
  }
}
