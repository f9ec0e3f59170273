/*
 * Loading dialog with a title line that cannot be cancelled. The static show methods build one,
 * set its text and show it without the window animation, then return it so the caller can dismiss
 * it later.
 */
package com.bravirel.cccredit.base.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravirel.cccredit.R;

public class LoadingDialog extends BaseDialog {

    @BindView(R.id.lottie_view)
    LottieAnimationView lottieView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Protected, so outside code gets instances through the static show methods.
     */
    protected LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog show(Context context, String msg) {
        return new LoadingDialog(context).setTitle(msg).showDialog();
    }

    public static LoadingDialog showLoading(Context context, String msg) {
        return show(context, msg);
    }

    public static LoadingDialog show(Context context) {
        return new LoadingDialog(context).setTitle("加载中...").showDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loading_dialog;
    }

    @Override
    protected void onViewCreated(View view) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }


    /**
     * Calling it again does nothing, since BaseDialog.dismiss only acts while the dialog is
     * showing.
     */
    public void dismissLoading() {
        dismiss();
    }

    private LoadingDialog showDialog() {
        dialog.showWithoutAnimation();
        return this;
    }
}
