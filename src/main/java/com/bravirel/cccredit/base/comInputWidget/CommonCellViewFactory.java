/*
 * Turns each server-described form field into a view holder that pairs one input widget with its
 * field description. createViewHolder switches on the field's numeric type and picks both the
 * widget class and the holder subclass. Each holder's constructor does all its setup: it fills
 * title and hint, restricts the keyboard, attaches formatters or listeners, and for some types
 * starts a network request at once. Holders that attach a CardNumberFormatter release it in
 * onDestroy. Overrides of hasInput decide whether a cell counts as filled; non-input cells report
 * true.
 */
package com.bravirel.cccredit.base.comInputWidget;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.CompoundButton;

import com.bravirel.android.http.HttpConfig;
import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.account.widget.CountDownView;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.base.comInputWidget.Bean.ImgCodeBean;
import com.bravirel.cccredit.base.comInputWidget.widgets.InputViewWithCount;
import com.bravirel.cccredit.base.comInputWidget.widgets.InputViewWithNotifyUrl;
import com.bravirel.cccredit.base.comInputWidget.widgets.InputViewWithQA;
import com.bravirel.cccredit.base.comInputWidget.widgets.InputViewWithSimpleLine;
import com.bravirel.cccredit.base.comInputWidget.widgets.InputViewWithTextUrl;
import com.bravirel.cccredit.base.comInputWidget.widgets.InputViewWithVerifyCode;
import com.bravirel.cccredit.base.view.dialog.MessageDialog;
import com.bravirel.cccredit.credit.CreditInputLayoutActivity;
import com.bravirel.cccredit.credit.CreditServiceHelper;
import com.bravirel.cccredit.utils.DimenUtils;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.Map;

public class CommonCellViewFactory {

    /**
     * Maps bean.type to a holder, for example type 8 gives CellAdapterView8ImgVerifyCode over an
     * InputViewWithVerifyCode. Types 7, 13 and 14 all build the same password holder. For any type
     * not listed, debug builds throw IllegalArgumentException; otherwise the method returns null,
     * so callers must handle a null holder.
     */
    public static BaseViewHolder createViewHolder(final NextBeanResult.NextBean.ParamBean bean, Context context) {
        BaseViewHolder viewHolder = null;
        switch (bean.type) {
            // 1:文本输入框
            case 1:
                viewHolder = new CellAdapterView1NorText(new InputViewWithSimpleLine(context), bean);
                break;
            // 2:身份证号码
            case 2:
                viewHolder = new CellAdapterView2IdCard(new InputViewWithSimpleLine(context), bean);
                break;
            // 3:纯数字输入框
            case 3:
                viewHolder = new CellAdapterView3NorText(new InputViewWithSimpleLine(context), bean);
                break;
            // 5:手机号输入框
            case 5:
                viewHolder = new CellAdapterView5PhoneNO(new InputViewWithSimpleLine(context), bean);
                break;
            // 6:银行卡号
            case 6:
                viewHolder = new CellAdapterView6BankCard(new InputViewWithSimpleLine(context), bean);
                break;
            // 7:密码输入框
            case 7:
                viewHolder = new CellAdapterView7Password(new InputViewWithSimpleLine(context), bean);
                break;
            // 8:图片验证码输入框
            case 8:
                viewHolder = new CellAdapterView8ImgVerifyCode(new InputViewWithVerifyCode(context), bean);
                break;
            // 9:短信验证码输入框
            case 9:
                viewHolder = new CellAdapterView9SmsVerifyCode(new InputViewWithCount(context), bean);
                break;
            //消息推送地址开关
            case 12:
                viewHolder = new CellAdapterView12NotifyUrl(new InputViewWithNotifyUrl(context), bean);
                break;
            //密码输入框
            case 13:
                viewHolder = new CellAdapterView7Password(new InputViewWithSimpleLine(context), bean);
                break;
            //密码输入框
            case 14:
                viewHolder = new CellAdapterView7Password(new InputViewWithSimpleLine(context), bean);
                break;
            // 16:纯展示项，不含输入框
            case 16:
                viewHolder = new CellAdapterView16Hint(new InputViewWithSimpleLine(context), bean);
                break;
            // 17:日期
            case 17:
                viewHolder = new CellAdapterView17Date(new InputViewWithSimpleLine(context), bean);
                break;
            // 18:已填值不可编辑
            case 18:
                viewHolder = new CellAdapterView18unEdit(new InputViewWithSimpleLine(context), bean);
                break;
            // 19:问答输入框
            case 19:
                viewHolder = new CellAdapterView19QA(new InputViewWithQA(context), bean);
                break;
            // 100:文本+url跳转
            case 100:
                viewHolder = new CellAdapterView100TextWithUrl(new InputViewWithTextUrl(context), bean);
                break;
            // 101:文本+带有网络请求的链接
            case 101:
                viewHolder = new CellAdapterView101TextWithUrl(new InputViewWithTextUrl(context), bean);
                break;
            // 102:消息推送
            case 102:
                viewHolder = new CellAdapterView102NotifyUrl(new InputViewWithNotifyUrl(context), bean);
                break;
            default:
                // The debug flag decides between failing fast and quietly returning the initial
                // null.
                if (HttpConfig.getInstance().isDebug()) {
                    throw new IllegalArgumentException(String.format("type %s is not defined", bean.type));
                }
                break;
        }
        return viewHolder;
    }


    /**
     * bind tip button
     */
    private static void bindTipButton(final InputViewWithSimpleLine line, final NextBeanResult.NextBean.TipContent tip) {
        // A null tip hides the button, so a reused line never keeps a stale tip.
        if (tip != null) {
            line.tv_tip_button.setText(tip.text);
            line.tv_tip_button.setVisibility(View.VISIBLE);
            line.tv_tip_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only tip_type 4 (find password) and 5 (find login name) open a new input
                    // screen; any other tip_type shows the button but does nothing on tap.
                    switch (tip.tip_type) {
                        case 4:
                            CreditInputLayoutActivity.startWithMethod(line.getContext(), "getFindPasswordInfo");
                            break;
                        case 5:
                            CreditInputLayoutActivity.startWithMethod(line.getContext(), "getFindLoginNameInfo");
                            break;
                    }
                }
            });
        } else {
            line.tv_tip_button.setVisibility(View.GONE);
        }
    }


    /**
     * 1:文本输入框
     */
    private static class CellAdapterView1NorText extends BaseViewHolder<InputViewWithSimpleLine> {

        /**
         * Plain text cell: title, hint and the optional tip button, with no input restriction.
         */
        public CellAdapterView1NorText(InputViewWithSimpleLine layout, NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            layout.setTitle(bean.title);
            layout.setInputHint(bean.hint);
            bindTipButton(layout, bean.tip_content);
        }
    }

    /**
     * 2:身份证号码
     */
    private static class CellAdapterView2IdCard extends BaseViewHolder<InputViewWithSimpleLine> {
        /**
         * Kept so onDestroy can detach the formatter it attached to the edit field.
         */
        CardNumberFormatter formatter;

        public CellAdapterView2IdCard(final InputViewWithSimpleLine layout, NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            layout.setTitle(bean.title);
            layout.setInputHint(bean.hint);
            layout.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Installed after setInputType so this listener decides the accepted keys: the ten
            // digits plus x and X.
            layout.getInputEdit().setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
            // The formatter is built with 20 and attached to the same edit field that the input
            // map is read from.
            formatter = CardNumberFormatter.of(20).attach(layout.getInputEdit());
        }

        @Override
        public Map<String, String> getInputMap() {
            // Only delegates; the base class builds the map.
            return super.getInputMap();
        }

        @Override
        public void onDestroy() {
            // Detached before the base teardown, so the formatter no longer acts on the field
            // while it is released.
            formatter.detach();
            super.onDestroy();
        }
    }

    /**
     * 3:纯数字输入框
     */
    private static class CellAdapterView3NorText extends BaseViewHolder<InputViewWithSimpleLine> {

        public CellAdapterView3NorText(InputViewWithSimpleLine layout, NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            layout.setTitle(bean.title);
            layout.setInputHint(bean.hint);
            // Sets the input type straight on the edit field rather than through the layout
            // wrapper used by other cells.
            layout.getInputEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
            bindTipButton(layout, bean.tip_content);
        }
    }

    /**
     * 5:手机号输入框
     */
    private static class CellAdapterView5PhoneNO extends BaseViewHolder<InputViewWithSimpleLine> {

        /**
         * Final and set in the constructor, so onDestroy can always detach it.
         */
        private final CardNumberFormatter formatter;

        public CellAdapterView5PhoneNO(InputViewWithSimpleLine layout, NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            layout.setTitle(bean.title);
            layout.setInputHint(bean.hint);
            layout.setInputType(InputType.TYPE_CLASS_NUMBER);
            layout.getInputEdit().setMaxEms(11);
            // The formatter is built with 13 and attached to the edit field, just as ID and bank
            // cells use 20 and 24.
            formatter = CardNumberFormatter.of(13).attach(layout.getInputEdit());
        }

        @Override
        public boolean hasInput() {
            // Counts the cell as filled as soon as the layout's input string is non-empty, for
            // example "1" is true and "" is false.
            return !TextUtils.isEmpty(getView().getInputStr());
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Detached after the base teardown here, the opposite order to the ID-card cell.
            formatter.detach();
        }
    }

    /**
     * 6:银行卡号
     */
    private static class CellAdapterView6BankCard extends BaseViewHolder<InputViewWithSimpleLine> {

        private final CardNumberFormatter formatter;

        public CellAdapterView6BankCard(InputViewWithSimpleLine layout, final NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            layout.setTitle(bean.title);
            layout.setInputHint(bean.hint);
            layout.setInputType(InputType.TYPE_CLASS_NUMBER);
            // bean.tip_content is only read when the image tip is tapped, so the cell builds
            // without it, but a tap needs tip_content to be non-null.
            layout.setImgTipListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.with(getContext())
                            .message(bean.tip_content.text)
                            .setSection(bean.tip_content.section)
                            .showDialog();
                }
            });
            // Attached last, after the input type is set, with 24 as its argument.
            formatter = CardNumberFormatter.of(24).attach(layout.getInputEdit());
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            formatter.detach();
        }
    }


    /**
     * 7:密码输入框
     */
    private static class CellAdapterView7Password extends BaseViewHolder<InputViewWithSimpleLine> {

        public CellAdapterView7Password(InputViewWithSimpleLine layout, NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            layout.setTitle(bean.title);
            // TYPE_TEXT_VARIATION_PASSWORD only works together with TYPE_CLASS_TEXT, so both flags
            // are ORed to get a masked text field.
            layout.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            layout.setInputHint(bean.hint);
            // Types 13 and 14 come through here too, so they share the same tip button behaviour.
            bindTipButton(layout, bean.tip_content);
        }

    }

    /**
     * 8:图片验证码输入框
     */
    public static class CellAdapterView8ImgVerifyCode extends BaseViewHolder<InputViewWithVerifyCode> {

        /**
         * Public, unlike the other holders, so outside code can call refreshCode to fetch a new
         * image code.
         */
        public CellAdapterView8ImgVerifyCode(final InputViewWithVerifyCode layout, final NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            layout.setTitle(bean.title);
            layout.setInputHint(bean.hint);
            // The listener is stored in codeCallback inside the call argument, so the same object
            // serves the widget, the first load below and refreshCode.
            layout.setOnVerifyCodeChangedCallback(codeCallback = new InputViewWithVerifyCode.VerifyCodeListener() {
                @Override
                public void onRefreshRequested() {
                    // A null from buildRefreshParams stops the request and shows getErrorMessage
                    // instead; the params are built again for the real request.
                    if (buildRefreshParams() == null) {
                        UIUtil.INSTANCE.showToast(getErrorMessage());
                    } else {
                        // The spinner is shown before the request, and both onCodeLoaded and
                        // onError hide it again, so it never stays visible after a response.
                        layout.progressBar.setVisibility(View.VISIBLE);
                        CreditServiceHelper.proxyRequest(bean.refresh_method, buildRefreshParams())
                                .responseType(ImgCodeBean.class)
                                .subscribe(new JtSingObserver(getContext()) {
                                    @Override
                                    public void onSuccess(Object response) {
                                        onCodeLoaded((ImgCodeBean) response);
                                    }

                                    // Fills the edit field with v_code and decodes pic_code into
                                    // the image through DimenUtils.toBitmap.
                                    public void onCodeLoaded(ImgCodeBean response) {
                                        layout.progressBar.setVisibility(View.GONE);
                                        layout.editInput.setText(response.v_code);
                                        layout.setCodeBitmap(DimenUtils.toBitmap(response.pic_code));
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        layout.progressBar.setVisibility(View.GONE);
                                        UIUtil.INSTANCE.showExceptionMsg(e);
                                    }
                                });
                    }
                }
            });
            // Calling the listener once here loads the first image as soon as the cell is built,
            // without waiting for the user.
            codeCallback.onRefreshRequested();
        }

        /**
         * Has no initializer, so the value assigned in the constructor is kept and not overwritten
         * when fields are set up.
         */
        InputViewWithVerifyCode.VerifyCodeListener codeCallback;

        /**
         * Runs the same path as the widget's refresh action, including the params check and the
         * spinner.
         */
        public void refreshCode() {
            codeCallback.onRefreshRequested();
        }
    }

    /**
     * 9:短信验证码输入框
     */
    private static class CellAdapterView9SmsVerifyCode extends BaseViewHolder<InputViewWithCount> {

        public CellAdapterView9SmsVerifyCode(final InputViewWithCount view, final NextBeanResult.NextBean.ParamBean bean) {
            super(view, bean);
            view.setTitle(bean.title);
            view.setInputHint(bean.hint);
            // The countdown starts in its active state, so the send button can be tapped right
            // away.
            view.countDownView.setActiveState(true);
            view.countDownView.setCountDownListener(new CountDownView.CountDownListener() {
                @Override
                public boolean canStart() {
                    // Returning false keeps the countdown from starting when the refresh params
                    // cannot be built, and the user sees getErrorMessage.
                    if (buildRefreshParams() == null) {
                        UIUtil.INSTANCE.showToast(getErrorMessage());
                        return false;
                    }
                    return true;
                }

                @Override
                public void onStart() {
                    // The request goes out only after canStart has allowed the countdown, so the
                    // params were non-null a moment before.
                    CreditServiceHelper.proxyRequest(bean.refresh_method, buildRefreshParams())
                            .responseType(String.class).subscribe(new JtSingObserver(getContext()) {
                        @Override
                        public void onSuccess(Object response) {
                            showSmsSentToast((String) response);
                        }

                        public void showSmsSentToast(String response) {
                            // The toast text is fixed, so the server's string response does not
                            // change what the user sees.
                            UIUtil.INSTANCE.showToast("动态验证码已发送至手机");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed send ends the countdown with false, so the user can ask for
                            // a new code without waiting for the timer.
                            view.countDownView.finishCountdown(false);
                            UIUtil.INSTANCE.showExceptionMsg(e);
                        }
                    });
                }

            });
        }
    }


    /**
     * 12:消息推送开关
     */
    private static class CellAdapterView12NotifyUrl extends BaseViewHolder<InputViewWithNotifyUrl> {

        public CellAdapterView12NotifyUrl(final InputViewWithNotifyUrl layout, final NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            // Toggling the checkbox makes the host layout refresh all its cells, so cells that
            // depend on this choice update.
            layout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    getInputLayout().refreshCells();
                }
            });
            layout.setOnNofityUrlClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean.value is used as the URL to open and bean.title as the page title.
                    WebViewActivity.start(getContext(), bean.value, bean.title);
                }
            });
        }

        @Override
        public boolean hasInput() {
            // An unchecked box counts as no input, so agreeing is what makes the cell count as
            // filled.
            return getView().isChecked();
        }
    }

    /**
     * 102:消息推送开关，按钮文字为“查看”
     */
    private static class CellAdapterView102NotifyUrl extends BaseViewHolder<InputViewWithNotifyUrl> {

        public CellAdapterView102NotifyUrl(final InputViewWithNotifyUrl layout, final NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            // Clearing the compound drawables removes the checkbox image, so only the text "查看"
            // shows.
            layout.checkbox.setCompoundDrawables(null, null, null, null);
            layout.checkbox.setText("查看");
            layout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    getInputLayout().refreshCells();
                }
            });
            layout.setOnNofityUrlClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.start(getContext(), bean.value, bean.title);
                }
            });
        }

        @Override
        public boolean hasInput() {
            // Same rule as type 12: only a checked state counts as input.
            return getView().isChecked();
        }
    }


    /**
     * 16:纯展示项，不含输入框
     */
    private static class CellAdapterView16Hint extends BaseViewHolder<InputViewWithSimpleLine> {

        public CellAdapterView16Hint(InputViewWithSimpleLine layout, NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            layout.setTitle(bean.title);
            // Both the edit field and the divider are hidden, leaving just the title.
            layout.getInputEdit().setVisibility(View.GONE);
            layout.divider.setVisibility(View.GONE);
        }

        @Override
        public boolean hasInput() {
            // Always true, so this display-only cell never blocks the form from counting as
            // complete.
            return true;
        }
    }

    /**
     * 17:日期
     */
    private static class CellAdapterView17Date extends BaseViewHolder<InputViewWithSimpleLine> {

        /**
         * Date input uses the numeric keyboard and gets no tip button.
         */
        public CellAdapterView17Date(InputViewWithSimpleLine layout, NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            layout.setInputHint(bean.hint);
            layout.setInputType(InputType.TYPE_CLASS_NUMBER);
            layout.setTitle(bean.title);
        }

    }

    /**
     * 18:已填值不可编辑
     */
    private static class CellAdapterView18unEdit extends BaseViewHolder<InputViewWithSimpleLine> {

        public CellAdapterView18unEdit(InputViewWithSimpleLine layout, NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            layout.setTitle(bean.title);
            // The value is filled in before the field is disabled, so the user sees the stored
            // value but cannot change it.
            layout.getInputEdit().setText(bean.value);
            layout.getInputEdit().setEnabled(false);
        }
    }

    /**
     * 100:文本+url跳转
     */
    private static class CellAdapterView100TextWithUrl extends BaseViewHolder<InputViewWithTextUrl> {

        public CellAdapterView100TextWithUrl(InputViewWithTextUrl layout, final NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            // Here content is shown as the title text and title is used as the link text, the
            // reverse of the names.
            layout.setTvTitle(bean.content);
            layout.setTvLink(bean.title);
            layout.setOnLinkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the current screen only when the host really is a
                    // CreditInputLayoutActivity, so the new screen for bean.method replaces it and
                    // is not stacked on top.
                    if (getInputLayout().getContext() instanceof CreditInputLayoutActivity) {
                        ((Activity) getInputLayout().getContext()).finish();
                    }
                    CreditInputLayoutActivity.startWithMethod(getContext(), bean.method);
                }
            });

        }

        @Override
        public boolean hasInput() {
            // A link cell holds no user input, so it always counts as filled.
            return true;
        }
    }

    /**
     * 101:文本+带有网络请求的url跳转
     */
    private static class CellAdapterView101TextWithUrl extends BaseViewHolder<InputViewWithTextUrl> {

        public CellAdapterView101TextWithUrl(final InputViewWithTextUrl layout, final NextBeanResult.NextBean.ParamBean bean) {
            super(layout, bean);
            layout.setTvTitle(bean.content);
            layout.setTvLink(bean.title);
            layout.setOnLinkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap on the link sends a request to bean.refresh_method with the params
                    // built at that moment; unlike types 8 and 9, nothing checks them for null
                    // first.
                    CreditServiceHelper.proxyRequest(bean.refresh_method, buildRefreshParams())
                            .responseType(String.class).subscribe(new JtSingObserver(getContext()) {

                        @Override
                        public void onSuccess(Object response) {
                            showSmsSentToast((String) response);
                        }

                        public void showSmsSentToast(String response) {
                            // Shows the same fixed message as the SMS cell, whatever string the
                            // server returns.
                            UIUtil.INSTANCE.showToast("动态验证码已发送至手机");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only shown to the user; no state on this cell changes.
                            UIUtil.INSTANCE.showExceptionMsg(e);
                        }
                    });
                }
            });
        }

        @Override
        public boolean hasInput() {
            // Like the other link cell, it never blocks the form from counting as complete.
            return true;
        }
    }
}
