/*
 * Edit text that shows a clear icon in its right compound slot while it is focused, clearable and
 * not empty. A touch release over that icon empties the text and calls ClearListener. It installs
 * itself as its own touch, focus and text listener through super, and its overridden setters only
 * store the caller's listeners, which it calls after its own handling. When the icon is hidden, a
 * transparent drawable with the same bounds fills the slot, and an identity check against it tells
 * whether the icon is showing.
 */
package com.bravirel.cccredit.account.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravirel.cccredit.R;

public class ClearEditText extends AppCompatEditText implements
        TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    private Drawable clearIcon;
    /**
     * Same size as clearIcon, so hiding the icon does not change the text area's width.
     */
    private Drawable transparentIcon;
    private View.OnFocusChangeListener focusListener;
    private View.OnTouchListener touchListener;
    private ClearListener clearListener;

    /**
     * Checked only on focus or text changes, so turning it off does not hide an icon already
     * showing until one of those happens.
     */
    private boolean clearable = true;

    public ClearEditText(Context context) {
        super(context);
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setClearabled(boolean enable) {
        clearable = enable;
    }

    /**
     * Stores the listener instead of replacing the internal one, which must stay installed for the
     * icon to work.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.focusListener = listener;
    }

    public void setListener(ClearListener listener) {
        clearListener = listener;
    }

    /**
     * A touch counts as on the icon only when the icon is showing and x lies past width minus
     * right padding minus icon width. With width 300, padding 10 and icon 40, that means x > 250.
     * Other touches return the caller's result, or false without a caller listener. Icon touches
     * return true and clear the text only on ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumedByOthers = true;
        if (getCompoundDrawables()[2] == transparentIcon || event.getX() <= (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())) {
            if (touchListener != null) {
                consumedByOthers = touchListener.onTouch(v, event);
            } else {
                consumedByOthers = false;
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.setText("");
                if (clearListener != null) {
                    clearListener.onClear();
                }
            }
        }

        return consumedByOthers;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && clearable) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }

    }

    /**
     * Uses a right drawable set in XML if there is one, otherwise the default icon. setBounds is
     * required because setCompoundDrawables draws each drawable at its own bounds.
     */
    private void initView() {
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.img_delete_ic);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        transparentIcon = new ColorDrawable(Color.TRANSPARENT);
        transparentIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // Uses super because this class's own setters would only store the listener, not install
        // it.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Edits made while unfocused leave the icon unchanged.
        if (isFocused()) {
            setClearIconVisible(clearable && !TextUtils.isEmpty(getText()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setClearIconVisible(boolean visible) {
        // Replaces only the right drawable, and only when visibility actually changes; the left,
        // top and bottom drawables are kept.
        if (visible != (getCompoundDrawables()[2] != transparentIcon)) {
            Drawable right = visible ? clearIcon : transparentIcon;
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], right,
                    getCompoundDrawables()[3]);
        }
    }

    public interface ClearListener {

        void onClear();
    }

}
