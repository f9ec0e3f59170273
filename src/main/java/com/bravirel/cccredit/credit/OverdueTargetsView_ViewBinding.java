/*
 * Connects OverdueTargetsView's title and list fields to the views in its layout when constructed,
 * and clears them again in unbind.
 */
package com.bravirel.cccredit.credit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.NoPaddingTextView;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;

/**
 * ButterKnife binding for OverdueTargetsView: the title and the list of target rows.
 */
public class OverdueTargetsView_ViewBinding implements Unbinder {
    private OverdueTargetsView target;

    public OverdueTargetsView_ViewBinding(OverdueTargetsView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NoPaddingTextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
    }

    @Override
    public void unbind() {
        OverdueTargetsView target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.listView = null;
    }
}
