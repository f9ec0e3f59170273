/*
 * Looks up the section title and the non-scrolling list in the section layout and stores them in
 * MainLoanView's fields, then clears them on unbind. MainLoanView's bindData writes to both views,
 * so they must be bound first. A missing id or a wrong view type throws here.
 */
package com.bravirel.cccredit.home.widget.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;

public class MainLoanView_ViewBinding implements Unbinder {
  private MainLoanView target;

  public MainLoanView_ViewBinding(MainLoanView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    MainLoanView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.listView = null;
  }
}
