/*
 * Question row holding a title TextView and a NoScrollListView as public fields that callers fill
 * directly. Its BaseInputView methods do nothing: the setters ignore their arguments, and
 * getInputStr and getInputEdit return null. Code that treats it as a generic input row must
 * therefore check those results for null.
 */
package com.bravirel.cccredit.base.comInputWidget.widgets;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;

/**
 * 包含标题和问题列表的控件
 */
@LayoutId(layoutId = R.layout.cell_layout_question)
public class InputViewWithQA extends BaseInputView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.list_view)
    public NoScrollListView listView;

    public InputViewWithQA(Context context) {
        super(context);
    }

    /**
     * No setup is done here; the list is left for the caller to configure.
     */
    @Override
    protected void initView(View inflate) {

    }

    @Override
    public void setTitle(CharSequence charSequence) {

    }

    @Override
    public void setInputHint(CharSequence hint) {

    }

    @Override
    public String getInputStr() {
        return null;
    }

    @Override
    public void setInputType(int inputType) {

    }

    @Override
    public void setInputMaxCount(int maxCount) {

    }

    @Override
    public EditText getInputEdit() {
        return null;
    }

    @Override
    public void setImgTipListener(View.OnClickListener listener) {

    }

}
