/*
 * Row with a checkbox and a tappable notice text; it does not hold typed input. Setup checks the
 * box and gives it a selector drawable of 15 by 15 dp on its left side. Callers register
 * check-change and notice-click listeners and read the state through isChecked or the public
 * checkbox field.
 */
package com.bravirel.cccredit.base.comInputWidget.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.utils.DimenUtils;

/**
 * 包含复选框和提示超链接的输入控件
 */
@LayoutId(layoutId = R.layout.cell_layout_input_with_notifyurl)
public class InputViewWithNotifyUrl extends BaseItemView {
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.tv_notify)
    TextView tvNotify;

    public InputViewWithNotifyUrl(Context context) {
        super(context);
    }

    @Override
    protected void initView(View inflate) {
        checkbox.setChecked(true);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_notify_checkbox);
        // setCompoundDrawables draws the drawable with the bounds it already has, so without
        // setBounds the drawable would have no size.
        drawable.setBounds(0, 0, DimenUtils.dpToPx(15.0F), DimenUtils.dpToPx(15.0F));
        checkbox.setCompoundDrawables(drawable, null, null, null);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkbox.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return checkbox.isChecked();
    }

    public void setOnNofityUrlClick(View.OnClickListener listener) {
        tvNotify.setOnClickListener(listener);
    }

}
