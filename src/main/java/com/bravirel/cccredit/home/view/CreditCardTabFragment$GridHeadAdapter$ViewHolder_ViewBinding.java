/*
 * Binds the grid item holder's imgTop and tvName fields to the img_top and tv_name views of one
 * item layout, and clears both on unbind.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class CreditCardTabFragment$GridHeadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditCardTabFragment.GridHeadAdapter.ViewHolder target;

  public CreditCardTabFragment$GridHeadAdapter$ViewHolder_ViewBinding(
      CreditCardTabFragment.GridHeadAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of the wrong type, so the item layout must
    // contain both ids.
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditCardTabFragment.GridHeadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.imgTop = null;
    target.tvName = null;
  }
}
