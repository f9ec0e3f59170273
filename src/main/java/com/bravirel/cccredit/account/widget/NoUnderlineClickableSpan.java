/*
 * Base clickable span that draws its text without the underline and link colour ClickableSpan
 * would apply; subclasses supply onClick.
 */
package com.bravirel.cccredit.account.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * @file NoUnderlineClickableSpan
 * @brief 去除Textview中部分span的下划线
 */
public abstract class NoUnderlineClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
