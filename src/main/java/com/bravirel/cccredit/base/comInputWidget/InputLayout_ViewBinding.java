/*
 * Connects InputLayout to its inflated layout: the constructor looks up the content list, scroll
 * view and next button by id and stores them in the layout's fields. unbind clears those fields
 * and can run only once.
 */
package com.bravirel.cccredit.base.comInputWidget;

import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class InputLayout_ViewBinding implements Unbinder {
  private InputLayout target;

  public InputLayout_ViewBinding(InputLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another view type, so the layout
    // must contain all three.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mNextBtnView = Utils.findRequiredViewAsType(source, R.id.next_btn_view, "field 'mNextBtnView'", CellNextBtnView.class);
  }

  @Override
  public void unbind() {
    InputLayout target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.scrollView = null;
    target.mNextBtnView = null;
  }
}
