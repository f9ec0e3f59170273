/*
 * Header cell for an InputLayout form: two TextViews bound from cell_input_title, which
 * InputLayout fills with the title and, when present, the subtitle; initView has nothing to add.
 */
package com.bravirel.cccredit.base.comInputWidget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.common.adapter.LayoutId;

@LayoutId(layoutId = R.layout.cell_input_title)
public class InputTitleView extends BaseItemView {
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_title_sub)
    public TextView tvTitleSub;

    public InputTitleView(Context context) {
        super(context);
    }

    @Override
    protected void initView(View contentView) {

    }
}
