/*
 * Butter Knife binding for the four state indicators of OverdueStateView. The constructor looks
 * each up by id, and unbind nulls them; a second unbind throws because target is already cleared.
 */
package com.bravirel.cccredit.credit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class OverdueStateView_ViewBinding implements Unbinder {
    private OverdueStateView target;

    public OverdueStateView_ViewBinding(OverdueStateView target, View source) {
        this.target = target;
        // findRequiredView does no type check, matching the plain View fields; it still throws if
        // an id is missing from the layout.
        target.stateIndex0 = Utils.findRequiredView(source, R.id.state_index0, "field 'stateIndex0'");
        target.stateIndex1 = Utils.findRequiredView(source, R.id.state_index1, "field 'stateIndex1'");
        target.stateIndex2 = Utils.findRequiredView(source, R.id.state_index2, "field 'stateIndex2'");
        target.stateIndex3 = Utils.findRequiredView(source, R.id.state_index3, "field 'stateIndex3'");
    }

    @Override
    public void unbind() {
        OverdueStateView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stateIndex0 = null;
        target.stateIndex1 = null;
        target.stateIndex2 = null;
        target.stateIndex3 = null;
    }
}
