/*
 * Wires the five views of the logged-in header layout into a CreditLoanHeaderLogin, and releases
 * them later. Each lookup is required and typed, so a missing or mistyped view fails when the
 * header is built instead of later in bindData. unbind nulls those fields and the target, and it
 * throws if called a second time.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class CreditLoanTabFragment$CreditLoanHeaderLogin_ViewBinding implements Unbinder {
  private CreditLoanTabFragment.CreditLoanHeaderLogin target;

  public CreditLoanTabFragment$CreditLoanHeaderLogin_ViewBinding(CreditLoanTabFragment.CreditLoanHeaderLogin target,
      View source) {
    this.target = target;

    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_desc3, "field 'tvDesc3'", TextView.class);
    target.tvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tvLoginTip'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditLoanTabFragment.CreditLoanHeaderLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.imgTitle = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.tvDesc3 = null;
    target.tvLoginTip = null;
  }
}
