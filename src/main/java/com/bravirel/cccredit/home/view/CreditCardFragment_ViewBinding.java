/*
 * Binds the fragment's recycleView field to the recycle_view view in the fragment's layout, and
 * clears it on unbind.
 */
package com.bravirel.cccredit.home.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class CreditCardFragment_ViewBinding implements Unbinder {
  private CreditCardFragment target;

  public CreditCardFragment_ViewBinding(CreditCardFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreditCardFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
