/*
 * Login screen that feeds LoginLayout events to AccountViewModel and reacts to its two LiveData
 * results. When a send fails, it shows the error and resets the countdown; otherwise it focuses
 * the code field. Logging in shows a LoadingDialog. On success it posts on_app_login, saves the
 * phone, returns RESULT_OK, finishes and fires the static loginCallback that LoginHelper set; that
 * callback is cleared after use or when the user presses back.
 */
package com.bravirel.cccredit.account.activity;

import android.app.Activity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.bean.BaseDomain;
import com.bravirel.cccredit.account.bean.LoginByVcode;
import com.bravirel.cccredit.account.viewmodel.AccountViewModel;
import com.bravirel.cccredit.account.widget.LoginLayout;
import com.bravirel.cccredit.base.BaseActivity;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.base.view.dialog.LoadingDialog;
import com.bravirel.cccredit.home.model.HomeModuleViewModule;
import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.RxBusMsg;
import com.bravirel.cccredit.utils.UIUtil;

public class LoginActivity extends BaseActivity {

    /**
     * Static, so it outlives any single instance of this screen and holds at most one pending
     * callback.
     */
    public static LoginCallback loginCallback;

    private LoginLayout loginLayout;
    private AccountViewModel viewModel;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.bravirel.cccredit.common.widget.StatusBarUtils.setLightMode(this, true);
        setContentView(R.layout.activity_login);

        bindViewModels();
        initLoginLayout();
    }

    private void bindViewModels() {

        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);

        viewModel.getVcodeResult().observe(this, new Observer<BaseDomain>() {
            @Override
            public void onChanged(BaseDomain domain) {

                // A null domain takes the else branch and focuses the code input, as a successful
                // send does; only status -1 counts as a failure.
                if (domain != null && domain.dataStatus.requestStatus == -1) {
                    UIUtil.INSTANCE.showToast(domain.dataStatus.requestErrorMsg);
                    loginLayout.resetCountDown(false);

                } else {
                    loginLayout.focusCodeInput();
                }
            }
        });

        viewModel.getLoginResult().observe(this, new Observer<LoginByVcode>() {
            @Override
            public void onChanged(LoginByVcode loginByVcode) {
                // A result kept from before the screen was recreated arrives with no dialog shown.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A null result only dismisses the dialog.
                if(loginByVcode!=null) {
                    // Status 1 is BaseDomain's default; a status other than 1 or -1 closes the
                    // dialog and shows nothing.
                    if (loginByVcode.dataStatus.requestStatus == 1) {
                        RxBus.post("on_app_login", new RxBusMsg(null));
                        loginLayout.savePhone();
                        setResult(RESULT_OK);
                        finish();

                        // Runs after finish. A callback created with consumed true is not fired
                        // and is also not cleared from the field.
                        if (loginCallback != null && !loginCallback.consumed) {
                            loginCallback.onLoggedIn(HomeModuleViewModule.currentModule);
                            loginCallback = null;
                        }
                    } else if (loginByVcode.dataStatus.requestStatus == -1) {
                        UIUtil.INSTANCE.showToast(loginByVcode.dataStatus.requestErrorMsg);
                    }
                }
            }
        });
    }

    /**
     * Applied on every finish, pairing with the push_up_in animation used when the screen opens.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.bravirel.cccredit.R.anim.anim_no_move, com.bravirel.cccredit.R.anim.push_down_out);
    }

    private void initLoginLayout() {

        loginLayout = findViewById(com.bravirel.cccredit.R.id.login_layout);
        loginLayout.setLoginLayoutListener(new LoginLayout.LoginLayoutListener() {
            @Override
            public void onSendCode(String mobile) {
                viewModel.sendVcode(mobile);
            }

            @Override
            public void onLogin(String mobile, String vcode) {
                // Stored in the field so the loginResult observer can dismiss it.
                loadingDialog = LoadingDialog.showLoading(asFragmentActivity(),getString(R.string.loading));
                viewModel.loginByVcode(mobile, vcode);
            }

            @Override
            public void onAgreementClick() {
                WebViewActivity.start(LoginActivity.this,"https://campaign.example/app/html/protocol/cxyxy.html");
            }

            @Override
            public void onBack() {
                LoginActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared so that a later login started from somewhere else does not fire the callback of
        // an abandoned request.
        loginCallback = null;
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
        // The transition override needs an Activity; with any other context the screen opens with
        // the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(com.bravirel.cccredit.R.anim.push_up_in, com.bravirel.cccredit.R.anim.anim_no_move);
        }
    }

    /**
     * This path reports through the activity result instead of loginCallback; RESULT_OK is set
     * only on a successful login.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), LoginActivity.class), requestCode);
        fragment.getActivity().overridePendingTransition(com.bravirel.cccredit.R.anim.push_up_in, com.bravirel.cccredit.R.anim.anim_no_move);
    }
}
