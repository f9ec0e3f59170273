/*
 * Wires the six views of the report detail header into a HeaderView and clears them again. The
 * constructor must run on the inflated header layout before HeaderView's bindData touches those
 * fields. Unbind nulls the stored target first, so a second call throws instead of clearing twice.
 */
package com.bravirel.cccredit.credit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;

public class CreditReportDetailActivity$HeaderView_ViewBinding implements Unbinder {
  private CreditReportDetailActivity.HeaderView target;

  public CreditReportDetailActivity$HeaderView_ViewBinding(CreditReportDetailActivity.HeaderView target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
    target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tvTitleTime'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", RelativeLayout.class);
    target.listViewExtra = Utils.findRequiredViewAsType(source, R.id.list_view_extra, "field 'listViewExtra'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    CreditReportDetailActivity.HeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in HeaderView would hit null until it is bound again.
    target.tvTitle = null;
    target.tvTitleSub = null;
    target.tvTitleTime = null;
    target.tvPerson = null;
    target.layoutBg = null;
    target.listViewExtra = null;
  }
}
