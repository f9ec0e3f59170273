/*
 * Copies the six card row views out of the inflated item layout into CardViewHolder's fields, then
 * nulls them on unbind. Each lookup throws if its id is absent or not of the stated type. unbind
 * clears its own target before the fields, so calling it twice throws IllegalStateException.
 */
package com.bravirel.cccredit.home;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class CardViewHolder_ViewBinding implements Unbinder {
    private CardViewHolder target;

    public CardViewHolder_ViewBinding(CardViewHolder target, View source) {
        this.target = target;

        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.horScrollView = Utils.findRequiredViewAsType(source, R.id.hor_scroll_view, "field 'horScrollView'", HorizontalScrollView.class);
        target.llContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'llContentView'", LinearLayout.class);
        // bindData casts this view's layout params to RecyclerView.LayoutParams, which holds only
        // while the RecyclerView is its direct parent.
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CardViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIcon = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.horScrollView = null;
        target.llContentView = null;
        target.llLayout = null;
    }
}
