/*
 * Looks up the ten views of a full loan row by id in an inflated row, stores them in the holder's
 * fields, and nulls them again on unbind. Those views are the icon, the content containers, the
 * amount, rate and description texts, and the button text. The holder's bindData uses them to fill
 * the row from a list item, so the constructor must run before it. The lookups throw if an id is
 * missing or its view has an unexpected type.
 */
package com.bravirel.cccredit.home.widget.view;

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

  public MainLoanView$LoanAdapter$LoanViewHolder_ViewBinding(MainLoanView.LoanAdapter.LoanViewHolder target,
      View source) {
    this.target = target;

    // Each lookup also checks the view's class, so changing a widget type in the row layout
    // without changing the holder's field type fails here at bind time.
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
    // Guards against double unbinding: the target is taken and nulled first, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
