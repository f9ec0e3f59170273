/*
 * Contract for input rows built on BaseItemView: subclasses set title, hint, input type and length
 * limit, return the typed text and the EditText, wire a tip-icon listener, and set up their
 * inflated view.
 */
package com.bravirel.cccredit.base.comInputWidget.widgets;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.bravirel.cccredit.base.view.BaseItemView;

public abstract class BaseInputView extends BaseItemView {
    public BaseInputView(Context context) {
        super(context);
    }

    public abstract void setTitle(CharSequence charSequence);

    public abstract void setInputHint(CharSequence hint);

    public abstract String getInputStr();

    public abstract void setInputType(int inputType);

    public abstract void setInputMaxCount(int maxCount);

    public abstract EditText getInputEdit();

    public abstract void setImgTipListener(View.OnClickListener listener);

    @Override
    protected abstract void initView(View inflate);
}
