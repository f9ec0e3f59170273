/*
 * Binds the twelve views of one loan row into a LoanViewHolder and clears them again. Each lookup
 * is required and typed, so a row layout that lacks an id or uses a different widget class fails
 * when the holder is bound rather than inside bindData. unbind sets the same fields to null and
 * drops the target. A second unbind throws.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class CreditLoanTabFragment$LoanViewHolder_ViewBinding implements Unbinder {
  private CreditLoanTabFragment.LoanViewHolder target;

  public CreditLoanTabFragment$LoanViewHolder_ViewBinding(CreditLoanTabFragment.LoanViewHolder target, View source) {
    this.target = target;

    target.loanIcon = Utils.findRequiredViewAsType(source, R.id.loan_icon, "field 'loanIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.horScrollView = Utils.findRequiredViewAsType(source, R.id.hor_scroll_view, "field 'horScrollView'", HorizontalScrollView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvLoadAmount = Utils.findRequiredViewAsType(source, R.id.tv_load_amount, "field 'tvLoadAmount'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amount, "field 'tvMaxAmount'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // btnSend is bound as a TextView, so the layout may use any TextView subclass for the button.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    // llContentView is the tag container that LoanViewHolder.bindData empties and refills on every
    // bind.
    target.llContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'llContentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreditLoanTabFragment.LoanViewHolder target = this.target;
    // Guards against a second unbind; the target is cleared before its fields so that this check
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loanIcon = null;
    target.tvName = null;
    target.horScrollView = null;
    target.llContent = null;
    target.tvLoadAmount = null;
    target.tvPercent = null;
    target.tvMaxAmount = null;
    target.tvRate = null;
    target.tvDesc = null;
    target.btnSend = null;
    target.rlContent = null;
    target.llContentView = null;
  }
}
