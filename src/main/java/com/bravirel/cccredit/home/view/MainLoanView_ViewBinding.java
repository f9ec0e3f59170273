/*
 * Connects MainLoanView's title text and list view to their layout ids, and clears them on unbind.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class MainLoanView_ViewBinding implements Unbinder {
  private MainLoanView target;

  public MainLoanView_ViewBinding(MainLoanView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  /**
   * Unbind clears the target reference before the fields, so only the first call succeeds and any
   * later call throws.
   */
  @Override
  public void unbind() {
    MainLoanView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.listView = null;
  }
}
