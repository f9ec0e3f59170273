/*
 * Unbinder for InputViewWithQA. It looks up the title TextView and the NoScrollListView by id in
 * source and assigns them into the row's public fields. unbind nulls both after clearing its own
 * target.
 */
package com.bravirel.cccredit.base.comInputWidget.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;

public class InputViewWithQA_ViewBinding implements Unbinder {
    private InputViewWithQA target;

    public InputViewWithQA_ViewBinding(InputViewWithQA target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
    }

    @Override
    public void unbind() {
        InputViewWithQA target = this.target;
        // Guards against unbinding twice, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.listView = null;
    }
}
