/*
 * Builds the phone and SMS-code login form from layout_login and passes user actions to a
 * LoginLayoutListener. Typing in the phone field marks the CountDownView active at exactly 11
 * characters. Typing in the code field enables the login button when the code has 6 characters and
 * the phone 11. A countdown tap validates the phone and, if it passes, calls onSendCode with the
 * checked number; a login tap validates the phone and then the code before calling onLogin. Failed
 * checks shake the field, and a wrong length also shows a toast. savePhone stores the phone in
 * PrefStore under LAST_ACCOUNT_PHONE_NUM, and the next init refills the field from it.
 */
package com.bravirel.cccredit.account.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravirel.android.core.PrefStore;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.utils.UIUtil;

/**
 * @file LoginLayout
 * @brief 登录布局
 */

public class LoginLayout extends RelativeLayout implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText codeEdit;

    private TextView tipsTv;
    private TextView loginBtn;
    private CountDownView countDownView;
    private LoginLayoutListener listener;

    private ObjectAnimator phoneShake;
    private ObjectAnimator codeShake;

    /**
     * Set by validatePhone and validateCode on each check, so these hold the text from the latest
     * validation, which is what the listener receives.
     */
    private String phone;
    private String code;
    private int tipWidth;

    public LoginLayout(Context context) {
        this(context, null);
    }

    public LoginLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating into this layout attaches the children, so the findViewById calls below find
        // them.
        inflate(context, R.layout.layout_login, this);
        tipWidth = UIUtil.INSTANCE.dip2px(120);
        tipsTv = findViewById(R.id.login_tips_tv);
        phoneEdit = findViewById(R.id.login_phone_et);
        codeEdit = findViewById(R.id.login_code_et);
        // This watcher is attached before countDownView is found; that works only because no text
        // changes until the setText call further down.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCountDownState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Together with onStart, this is the only caller of updateLoginButton, so edits to
                // the phone field alone do not re-evaluate the button.
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        countDownView = findViewById(R.id.login_count_down_view);
        loginBtn = findViewById(R.id.login_btn_tv);
        loginBtn.setOnClickListener(this);
        findViewById(R.id.back_img).setOnClickListener(this);

        // canStart runs validatePhone, which stores phone; onStart then reads that field, so the
        // number sent is the one just checked.
        countDownView.setCountDownListener(new CountDownView.CountDownListener() {
            @Override
            public boolean canStart() {
                return validatePhone();
            }

            @Override
            public void onStart() {
                updateLoginButton();
                if (listener != null) {
                    listener.onSendCode(phone);
                }
            }
        });

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder("登录代表同意 用户协议");
        // Range 7 to 11 covers the four characters after the space; the colour span and the click
        // span share it.
        spanBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_color)), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onAgreementClick();
                }
            }
        }, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsTv.setText(spanBuilder);
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the selection colour on tap.
        tipsTv.setMovementMethod(LinkMovementMethod.getInstance());
        tipsTv.setHighlightColor(Color.TRANSPARENT);

        createShakeAnimators();
        // setText fires the phone watcher, which needs countDownView already assigned above.
        String rememberPhone = PrefStore.getCommon().getString("LAST_ACCOUNT_PHONE_NUM");
        if (rememberPhone != null && rememberPhone.length() > 0) {
            phoneEdit.setText(rememberPhone);
        }
        phoneEdit.requestFocus();
        // Sets the countdown state even when no phone was stored.
        updateCountDownState();
    }

    public void focusCodeInput() {
        phoneEdit.clearFocus();
        codeEdit.requestFocus();
    }

    public void savePhone() {
        // Stores the current text as is, even when empty.
        PrefStore.getCommon().put("LAST_ACCOUNT_PHONE_NUM", phoneEdit.getText().toString());
    }

    private void updateCountDownState() {
        String text = phoneEdit.getText().toString();
        boolean active = false;
        // The only rule is a length of exactly 11 characters; the content is not checked.
        if (text != null && text.length() == 11) {
            active = true;
        }
        countDownView.setActiveState(active);
    }

    private void updateLoginButton() {
        String code = codeEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        if (code != null && code.length() == 6 && phone != null && phone.length() == 11) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

    /**
     * Has no effect unless a countdown is running; idle true makes it end on the idle text instead
     * of the reset text.
     */
    public void resetCountDown(boolean idle) {
        countDownView.finishCountdown(idle);
    }

    private void createShakeAnimators() {
        // Keyframes in pixels swing left and right with shrinking reach and end at 0, over 760 ms;
        // each start replays the same animator.
        phoneShake = ObjectAnimator.ofFloat(phoneEdit, "translationX", 0f, 25f, -25, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(760);
        codeShake = ObjectAnimator.ofFloat(codeEdit, "translationX", 0f, 25f, -25, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(760);
    }

    private void shakePhone() {
        phoneShake.start();
    }

    private void shakeCode() {
        codeShake.start();
    }

    /**
     * An empty field only shakes; a wrong length shakes and shows a toast, e.g. "1234"; only 11
     * characters return true.
     */
    private boolean validatePhone() {
        phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            shakePhone();
        } else if (phone.length() != 11) {
            shakePhone();
            UIUtil.INSTANCE.showToastNoneUI(getContext().getString(R.string.login_tip_phone));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Same pattern as validatePhone, with 6 characters as the accepted length.
     */
    private boolean validateCode() {
        code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            shakeCode();
        } else if (code.length() != 6) {
            shakeCode();
            UIUtil.INSTANCE.showToastNoneUI(getContext().getString(R.string.login_input_code));
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                if (listener != null) {
                    listener.onBack();
                }
                break;
            case R.id.login_btn_tv: {
                // Short-circuit: the code is not checked and does not shake when the phone fails.
                if (validatePhone() && validateCode()) {
                    if (listener != null) {
                        listener.onLogin(phone, code);
                    }
                }
                break;
            }
        }
    }

    public interface LoginLayoutListener {
        /**
         * 验证码
         */
        void onSendCode(String mobile);

        /**
         * 登录
         *
         * @param mobile
         * @param smsCode
         */
        void onLogin(String mobile, String smsCode);

        void onAgreementClick();

        void onBack();
    }

    public void setLoginLayoutListener(LoginLayoutListener listener) {
        this.listener = listener;
    }
}
