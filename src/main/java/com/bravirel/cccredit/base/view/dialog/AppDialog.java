/*
 * Dialog wrapper that BaseDialog builds on: it applies a custom style with no title, shows a frame
 * container that callers fill with their own content, and sets the window width to 90 percent of
 * the screen's shorter side each time it starts.
 */
package com.bravirel.cccredit.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bravirel.cccredit.R;

/**
 * 全局的弹窗封装类
 */
public class AppDialog extends Dialog implements DialogInterface {
    private FrameLayout contentContainer;

    public AppDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The title feature must be dropped before setContentView, or the window rejects the
        // request.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        contentContainer = findViewById(R.id.custom);
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    @Override
    protected void onStart() {
        adjustWidth();
        super.onStart();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 搜索键直接关闭弹窗
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            dismiss();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    private void adjustWidth() {
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        //获取对话框当前的参数值
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();

        // The width is 90 percent of the shorter side in both orientations: a 1080×2340 portrait
        // screen gives 972, and the same screen in landscape also gives 972.
        if (dm.heightPixels < dm.widthPixels)
            p.width = (int) (d.getHeight() * 0.9); //宽度设置为屏幕高度的0.9
        else
            p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕宽度的0.9
        getWindow().setAttributes(p);
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // The animation stays set on the window, so a later showWithoutAnimation on the same
            // dialog still animates.
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        }
        super.show();
    }

    public void showWithoutAnimation() {
        super.show();
    }
}
