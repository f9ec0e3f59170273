/*
 * Binds the tvLine field of a CellAdapterView19QA.ViewHolder to the tv_line view in the row, cast
 * to RoundTextView, and clears it on unbind. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.bravirel.cccredit.base.comInputWidget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

public class CellAdapterView19QA$ViewHolder_ViewBinding implements Unbinder {
  private CellAdapterView19QA.ViewHolder target;

  public CellAdapterView19QA$ViewHolder_ViewBinding(CellAdapterView19QA.ViewHolder target,
      View source) {
    this.target = target;

    // Fails when tv_line is missing or is not a RoundTextView; the quoted field name is used in
    // that error.
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    CellAdapterView19QA.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLine = null;
  }
}
