/*
 * Binds the seven view fields of the bank grid header: the two grids, the arrow icon, the split
 * row, the two headings and the expandable layout. Lookups happen once in the constructor, and
 * unbind releases every reference.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.NoScrollGridView;
import com.bravirel.cccredit.common.widget.expandable.ExpandableLayout;

public class CreditCardTabFragment$GridHeadView_ViewBinding implements Unbinder {
  private CreditCardTabFragment.GridHeadView target;

  public CreditCardTabFragment$GridHeadView_ViewBinding(CreditCardTabFragment.GridHeadView target,
      View source) {
    this.target = target;

    // grid_view holds the always-visible banks and grid_view_hide holds the rest, as filled in
    // GridHeadView.bindData.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", NoScrollGridView.class);
    target.grid_view_hide = Utils.findRequiredViewAsType(source, R.id.grid_view_hide, "field 'grid_view_hide'", NoScrollGridView.class);
    // iconBankBottom is looked up without a type cast because the field is a plain View.
    target.iconBankBottom = Utils.findRequiredView(source, R.id.icon_bank_bottom, "field 'iconBankBottom'");
    target.llSpilt = Utils.findRequiredViewAsType(source, R.id.ll_spilt, "field 'llSpilt'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.expandLayoutItem = Utils.findRequiredViewAsType(source, R.id.expand_layout_item, "field 'expandLayoutItem'", ExpandableLayout.class);
  }

  @Override
  public void unbind() {
    CreditCardTabFragment.GridHeadView target = this.target;
    // target is cleared before the fields, so a repeated unbind throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.grid_view_hide = null;
    target.iconBankBottom = null;
    target.llSpilt = null;
    target.tvTitle = null;
    target.tvMiddle = null;
    target.expandLayoutItem = null;
  }
}
