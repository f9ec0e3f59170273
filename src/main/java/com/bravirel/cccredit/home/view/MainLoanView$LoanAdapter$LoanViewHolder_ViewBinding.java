/*
 * Connects the ten view fields of a loan list item holder to their ids in the item layout, and
 * clears them on unbind.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class MainLoanView$LoanAdapter$LoanViewHolder_ViewBinding implements Unbinder {
  private MainLoanView.LoanAdapter.LoanViewHolder target;

  /**
   * Every lookup is required and typed, so the item layout must contain each id with the matching
   * view class. tv_load_amount, for example, must be a TextView, or binding fails.
   */
  public MainLoanView$LoanAdapter$LoanViewHolder_ViewBinding(MainLoanView.LoanAdapter.LoanViewHolder target,
      View source) {
    this.target = target;

    // The holder reads these fields in bind to fill each row, so all ten must be assigned before
    // any row is shown.
    target.loanIcon = Utils.findRequiredViewAsType(source, R.id.loan_icon, "field 'loanIcon'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvLoadAmount = Utils.findRequiredViewAsType(source, R.id.tv_load_amount, "field 'tvLoadAmount'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amount, "field 'tvMaxAmount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainLoanView.LoanAdapter.LoanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of silently nulling the
    // fields again.
    this.target = null;

    target.loanIcon = null;
    target.llContent = null;
    target.tvLoadAmount = null;
    target.tvPercent = null;
    target.tvMaxAmount = null;
    target.tvName = null;
    target.btn_send = null;
    target.tv_desc = null;
    target.tv_rate = null;
    target.rlContent = null;
  }
}
