/*
 * Copies views out of an inflated layout into QueryStateView's fields and clears them again. The
 * constructor looks up each id under the source view with Butter Knife's required-view helpers,
 * which throw if an id is missing. unbind nulls every field and also this binding's own target
 * reference. A second unbind therefore finds no target and throws IllegalStateException, so it may
 * run only once.
 */
package com.bravirel.cccredit.credit.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class QueryStateView_ViewBinding implements Unbinder {
    private QueryStateView target;

    public QueryStateView_ViewBinding(QueryStateView target, View source) {
        this.target = target;

        // The state indexes and dividers are bound as plain View, so no type check applies to
        // them; the four text fields are checked and cast to TextView.
        target.stateIndex0 = Utils.findRequiredView(source, R.id.state_index0, "field 'stateIndex0'");
        target.stateIndex1 = Utils.findRequiredView(source, R.id.state_index1, "field 'stateIndex1'");
        target.tvState0 = Utils.findRequiredViewAsType(source, R.id.tv_state0, "field 'tvState0'", TextView.class);
        target.tvDes0 = Utils.findRequiredViewAsType(source, R.id.tv_des0, "field 'tvDes0'", TextView.class);
        target.stateIndexDivider0 = Utils.findRequiredView(source, R.id.state_index_divider0, "field 'stateIndexDivider0'");
        target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
        target.tvDes1 = Utils.findRequiredViewAsType(source, R.id.tv_des1, "field 'tvDes1'", TextView.class);
        target.stateIndexDivider1 = Utils.findRequiredView(source, R.id.state_index_divider1, "field 'stateIndexDivider1'");
    }

    @Override
    public void unbind() {
        QueryStateView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stateIndex0 = null;
        target.stateIndex1 = null;
        target.tvState0 = null;
        target.tvDes0 = null;
        target.stateIndexDivider0 = null;
        target.tvState1 = null;
        target.tvDes1 = null;
        target.stateIndexDivider1 = null;
    }
}
