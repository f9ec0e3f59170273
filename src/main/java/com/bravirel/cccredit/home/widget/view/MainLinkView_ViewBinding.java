/*
 * Connects MainLinkView's title text and NoScrollListView to their layout ids, and clears them on
 * unbind.
 */
package com.bravirel.cccredit.home.widget.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;

public class MainLinkView_ViewBinding implements Unbinder {
  private MainLinkView target;

  /**
   * The list must be a NoScrollListView in the layout; any other view class under list_view makes
   * the typed lookup fail.
   */
  public MainLinkView_ViewBinding(MainLinkView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    // Only the first unbind clears the fields; later calls throw because the target is already
    // null.
    MainLinkView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.listView = null;
  }
}
