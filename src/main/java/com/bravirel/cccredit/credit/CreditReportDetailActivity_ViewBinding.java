/*
 * Binds the activity's content container and scroll view from its inflated layout, and nulls them
 * on unbind. ButterKnife.bind in onCreate reaches this constructor, and both views must exist or
 * binding throws.
 */
package com.bravirel.cccredit.credit;

import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class CreditReportDetailActivity_ViewBinding implements Unbinder {
  private CreditReportDetailActivity target;

  public CreditReportDetailActivity_ViewBinding(CreditReportDetailActivity target, View source) {
    this.target = target;

    target.layoutLlContent = Utils.findRequiredViewAsType(source, R.id.layout_ll_content, "field 'layoutLlContent'", LinearLayout.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.main_scrollView, "field 'mainScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CreditReportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.layoutLlContent = null;
    target.mainScrollView = null;
  }
}
