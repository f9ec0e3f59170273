/*
 * Connects the four views of a link list row holder to their layout ids, and clears them on
 * unbind.
 */
package com.bravirel.cccredit.home.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class MainLinkView$LinkViewHolder_ViewBinding implements Unbinder {
  private MainLinkView.LinkViewHolder target;

  /**
   * The row layout must contain container, tv_title, tv_desc and img_icon with these view types,
   * or binding fails for that row.
   */
  public MainLinkView$LinkViewHolder_ViewBinding(MainLinkView.LinkViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  /**
   * Nulling the fields after the target reference is cleared lets the holder release its row
   * views, and a repeated call throws.
   */
  @Override
  public void unbind() {
    MainLinkView.LinkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.imgIcon = null;
    target.container = null;
  }
}
