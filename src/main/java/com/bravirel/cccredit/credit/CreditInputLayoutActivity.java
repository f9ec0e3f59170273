/*
 * Shows one step of the multi-step credit flow in an InputLayout and reacts to what the server
 * returns for that step. It starts either with a method name ("current_method"), fetched through
 * CreditServiceHelper.proxyResult with parameters drawn from the shared apiParams, or with a ready
 * NextBeanResult ("next_result") that is rendered directly. Both starts wait for
 * LoginHelper.requireLogin before loading. Before each submission the layout listener adds stored
 * login name and status values. On the response it finishes, navigates, fetches the report or
 * shows a dialog, and returns whether it consumed the step. currentMethod tracks the step for page
 * names and for back handling, and exits report to CreditServiceHelper.loginCallback.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.bravirel.android.http.HttpConfig;
import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.LoginHelper;
import com.bravirel.cccredit.account.activity.LoginCallback;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.base.comInputWidget.InputLayout;
import com.bravirel.cccredit.base.comInputWidget.NextBeanResult;
import com.bravirel.cccredit.base.view.dialog.CommonDialog;
import com.bravirel.cccredit.base.view.dialog.LoadingDialog;
import com.bravirel.cccredit.base.view.dialog.MessageDialog;
import com.bravirel.cccredit.credit.bean.CreditReportDetailDataBean;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.home.view.MainTabActivity;
import com.bravirel.cccredit.utils.AppLogger;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 公用填写页面
 */
public class CreditInputLayoutActivity extends BaseTitleActivity {

    /**
     * Renders the cells of the current step; found once in initViews and kept across onNewIntent.
     */
    InputLayout inputLayout;

    /**
     * Result passed in by startWithResult or produced by fetchData; null when the activity was
     * started by method name.
     */
    NextBeanResult nextResult;

    /**
     * Method of the step shown, or of the last response. Null or empty makes back navigation
     * behave plainly.
     */
    private String currentMethod = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_layout_common_cell_views;
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP a running instance receives the start here instead of in
     * onCreate, so the new intent replaces the old one, the result is re-read and the login gate
     * runs again before reloading.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only the result is re-read; views and the layout listener set up in onCreate are reused.
        nextResult = (NextBeanResult) getIntent().getSerializableExtra("next_result");

        LoginHelper.requireLogin(asFragmentActivity(), new LoginCallback() {
            @Override
            public void onLoggedIn(HomeModule module) {
                loadInitialData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the intent came from startWithMethod.
        nextResult = (NextBeanResult) getIntent().getSerializableExtra("next_result");
        initViews();

        // Data loads only from onLoggedIn, so nothing is fetched or rendered before the login
        // check passes.
        LoginHelper.requireLogin(asFragmentActivity(), new LoginCallback() {
            @Override
            public void onLoggedIn(HomeModule module) {
                loadInitialData();
            }
        });
    }

    private void initViews() {
        inputLayout = findViewById(R.id.input_layout);

        loadingHelper.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingHelper.showLoading();
                loadInitialData();
            }
        });

        // Both must run after inputLayout is found, because they attach listeners to it.
        setupTitleFade(inputLayout);
        setupInputListener();
    }

    private void setupTitleFade(final InputLayout inputLayout) {
        inputLayout.setOnScrollListener(new InputLayout.OnScrollPositionListener() {
            // The rect is reused on each scroll. titleVisible starts true to match the zero alpha
            // set by updateTitleBar.
            Rect visibleRect = new Rect();
            boolean titleVisible = true;

            @Override
            public void onScrolled(int x, int y) {
                // Work is done only when the in-content title's visibility changes, not on every
                // scroll event. When the title is visible, the bar's centre text is hidden; once
                // it scrolls off, the centre text is shown.
                if (inputLayout.getTitleView() != null
                        && titleVisible != inputLayout.getTitleView().tvTitle.getLocalVisibleRect(visibleRect)) {
                    titleVisible = inputLayout.getTitleView().tvTitle.getLocalVisibleRect(visibleRect);
                    if (titleVisible) {
                        getTitleBar().getCenterText().setAlpha(0);
                    } else {
                        getTitleBar().getCenterText().setAlpha(1);
                    }
                }
            }
        });
    }

    public String getCurrentMethod() {
        return currentMethod;
    }

    public void setupInputListener() {

        inputLayout.setOnNextRefreshedResultListener(new InputLayout.NextRefreshedResultListener() {
            @Override
            public void onPrepareParams(String targetMethod, Map<String, String> requestParams) {
                // The last page name comes from the stored step and the current one from the
                // target step.
                if (!TextUtils.isEmpty(currentMethod)) {
                    setLastPageName(CreditPageMapping.getPageMap().get(currentMethod));
                }
                if (!TextUtils.isEmpty(targetMethod)) {
                    setCurPageName(CreditPageMapping.getPageMap().get(targetMethod));
                }
                // These are the same extra values buildRequestParams adds for a direct fetch. For
                // example, getVerifyMethod gets the stored login name plus type "1".
                switch (targetMethod) {
                    case "getOnlineAuthedInfo":
                        requestParams.put(CreditServiceHelper.loginNameKey, CreditServiceHelper.apiParams.get(CreditServiceHelper.loginNameKey));
                        break;
                    case "getViewReportInfo":
                        requestParams.put(CreditServiceHelper.userStatusKey, CreditServiceHelper.apiParams.get(CreditServiceHelper.userStatusKey));
                        requestParams.put(CreditServiceHelper.loginNameKey, CreditServiceHelper.apiParams.get(CreditServiceHelper.loginNameKey));
                        break;
                    case "getVerifyMethod":
                        requestParams.put(CreditServiceHelper.loginNameKey, CreditServiceHelper.apiParams.get(CreditServiceHelper.loginNameKey));
                        requestParams.put("type", "1");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onResponse(String currentMethod,
                                      Map<String, String> requestParams, NextBeanResult nextBeanResult) {
                // The step is recorded before handling, so onBackPressed and the next
                // onPrepareParams see it.
                CreditInputLayoutActivity.this.currentMethod = currentMethod;
                boolean intercept = false;

                switch (currentMethod) {
                    // Stores the entered credentials, starts the automatic login, reports a failed
                    // load to the login callback and consumes the step.
                    case "fillSupplementInfo": {
                        CreditServiceHelper.apiParams
                                .with(CreditServiceHelper.loginNameKey, requestParams.get(CreditServiceHelper.loginNameKey))
                                .with(CreditServiceHelper.passwordKey, requestParams.get(CreditServiceHelper.passwordKey));


                        CreditServiceHelper.autoLogin(CreditInputLayoutActivity.this);
                        CreditServiceHelper.loginCallback.onLoadFailed();
                        intercept = true;
                        break;
                    }
                    // Returns to the main tab screen instead of showing a next step.
                    case "submitQuestion": {
                        MainTabActivity.start(asFragmentActivity());
                        intercept = true;
                        break;
                    }
                    case "submitReportRequest": {
                        // A result of 0 fetches the report with the submitted message code and
                        // opens it, finishing only on success; on error the page stays. Any other
                        // result finishes immediately with a toast.
                        if (nextBeanResult.result == 0) {
                            final LoadingDialog dialog = LoadingDialog.showLoading(asFragmentActivity(),
                                    getString(R.string.report_analysis));
                            CreditServiceHelper.fetchReportDetail(requestParams.get(
                                    CreditServiceHelper.messageCodeKey)).subscribe(new JtSingObserver<CreditReportDetailDataBean>(asFragmentActivity()) {
                                @Override
                                public void onSuccess(CreditReportDetailDataBean data) {
                                    handleReport(data);
                                }

                                public void handleReport(CreditReportDetailDataBean detailDataBean) {
                                    dialog.dismissLoading();
                                    CreditReportDetailActivity.start(asFragmentActivity(), detailDataBean);
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dialog.dismissLoading();
                                    UIUtil.INSTANCE.showExceptionMsg(e);
                                }
                            });
                        } else {
                            finish();
                            UIUtil.INSTANCE.showToast("查询失败");
                        }
                        intercept = true;
                        break;
                    }
                    // Submitting the message code just closes this page.
                    case "submitApplyMessageCode": {
                        finish();
                        intercept = true;
                        break;
                    }
                    default: {
                        // When isHasDialog is 1, the first param title of the next step becomes
                        // the dialog text, and confirming reports a failed load and finishes.
                        // Otherwise intercept stays false and the layout continues on its own.
                        if (nextBeanResult.isHasDialog == 1) {
                            MessageDialog.create(CreditInputLayoutActivity.this).
                                    message(nextBeanResult.next.param.get(0).title).title("提交成功").
                                    onConfirm(new CommonDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(CommonDialog dialog) {
                                            CreditServiceHelper.loginCallback.onLoadFailed();
                                            finish();
                                        }
                                    }).showDialog();
                            intercept = true;
                        }
                    }
                }

                return intercept;
            }
        });
    }

    private void loadInitialData() {

        // The method extra wins over the result extra. For example, startWithMethod(ctx,
        // "getVerifyMethod") always fetches, even when a result is also present.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("current_method"))) {
            currentMethod = getIntent().getStringExtra("current_method");
            setCurPageName(CreditPageMapping.getPageMap().get(currentMethod));
            fetchData(getIntent().getStringExtra("current_method"));
        } else if (nextResult != null) {
            // The step comes from the method that produced the passed result.
            currentMethod = nextResult.requestedApiMethod;

            inputLayout.showNextBean(nextResult);

            updateTitleBar();

            // Overwritten just below when the result has a next step, which then also sets the
            // current page.
            setLastPageName(CreditPageMapping.getPageMap().get(currentMethod));

            if (nextResult.next != null) {
                setLastPageName(CreditPageMapping.getPageMap().get(nextResult.requestedApiMethod));
                setCurPageName(CreditPageMapping.getPageMap().get(nextResult.next.method));
            }
        } else {
            currentMethod = null;
            // With neither extra the error state is shown, and retry runs this same check against
            // the same intent.
            loadingHelper.showError();
        }
    }

    private void updateTitleBar() {
        // The title is copied from the in-content title view, so showNextBean must have filled it
        // first. Its alpha starts at 0 because the in-content title is visible at the top;
        // setupTitleFade changes it on scroll.
        getTitleBar().setTitle(inputLayout.getTitleView().tvTitle.getText().toString());
        getTitleBar().setTitleColor(ContextCompat.getColor(this, R.color.font_bar_title));
        getTitleBar().getCenterText().setAlpha(0);
    }


    public Map<String, String> buildRequestParams(String method) {
        // Methods not listed get an empty map.
        Map<String, String> requestParams = new HashMap<>(16);// 存储请求某方法所需要的参数
        switch (method) {
            case "getOnlineAuthedInfo":
                requestParams.put(CreditServiceHelper.loginNameKey,
                        CreditServiceHelper.apiParams.get(CreditServiceHelper.loginNameKey));

                break;
            case "getViewReportInfo":
                requestParams.put(CreditServiceHelper.userStatusKey,
                        CreditServiceHelper.apiParams.get(CreditServiceHelper.userStatusKey));

                requestParams.put(CreditServiceHelper.loginNameKey,
                        CreditServiceHelper.apiParams.get(CreditServiceHelper.loginNameKey));
                break;
            case "getVerifyMethod":
                requestParams.put(CreditServiceHelper.loginNameKey,
                        CreditServiceHelper.apiParams.get(CreditServiceHelper.loginNameKey));
                requestParams.put("type", "1");
                break;
            default:
                break;
        }

        return requestParams;
    }


    private void fetchData(final String method) {
        loadingHelper.showLoading();

        CreditServiceHelper.proxyResult(method, buildRequestParams(method)).subscribe(new JtSingObserver<NextBeanResult>(this) {
            @Override
            public void onSuccess(NextBeanResult nextBean) {
                handleResult(nextBean);
            }

            public void handleResult(NextBeanResult nextBean) {

                if (nextBean != null) {
                    // Stamping the method lets the page-name lookup below and later handlers know
                    // which step this is.
                    nextBean.requestedApiMethod = method;
                }

                nextResult = nextBean;

                // Page names move only when the response names a next step.
                if (nextResult != null && nextResult.next != null) {
                    setLastPageName(CreditPageMapping.getPageMap().get(nextResult.requestedApiMethod));
                    setCurPageName(CreditPageMapping.getPageMap().get(nextResult.next.method));
                }

                loadingHelper.showContent();
                inputLayout.showNextBean(nextBean);

                updateTitleBar();
            }

            @Override
            public void onError(Throwable e) {
                // The stack trace is printed only when HTTP logging is enabled; the user always
                // sees the error state and message.
                if (HttpConfig.getInstance().isLogEnabled()) {
                    AppLogger.debug("NetWorkObservable rx->onError ");
                    e.printStackTrace();
                }
                loadingHelper.showError();
                UIUtil.INSTANCE.showExceptionMsg(e);
            }
        });
    }


    @Override
    public void onBackPressed() {
        boolean handled = false;
        // Without a current step, back goes straight out and the login callback is told the load
        // succeeded.
        if (TextUtils.isEmpty(getCurrentMethod())) {
            super.onBackPressed();
            CreditServiceHelper.loginCallback.onLoadSuccess();
            return;
        }

        switch (getCurrentMethod()) {
            // handled stays false, so after starting the report index the normal back also runs.
            case "fillSupplementInfo": {
                // 返回报告查询首页
                CreditReportIndexActivity.start(CreditInputLayoutActivity.this);
                break;
            }
            case "resetPasswordOnlineValidateCard":
            case "resetPasswordOnlineAuthentication":
            case "resetPasswordFillIDInfo":
            // Each reset-password step asks before leaving. Confirming performs the real back and
            // reports success; cancelling keeps the user on the page.
            case "resetPasswordSubmitMessageCode": {
                MessageDialog.createWithButtons(asFragmentActivity()).title("放弃找回密码？").message("现在返回将会放弃之前的操作").
                        confirmButton("放弃", new CommonDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                CreditInputLayoutActivity.super.onBackPressed();
                                CreditServiceHelper.loginCallback.onLoadSuccess();
                            }
                        }).cancelButton("继续找回", new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {

                    }
                }).showDialog();
                handled = true;
                break;
            }
            default:
                break;
        }

        // Every remaining case leaves normally and reports success to the login callback.
        if (!handled) {
            super.onBackPressed();
            CreditServiceHelper.loginCallback.onLoadSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.debug("CreditInputLayoutActivity onDestroy dispose");
    }

    public static void startWithResult(Context context, NextBeanResult nextBeanResult) {
        Intent intent = new Intent(context, CreditInputLayoutActivity.class);
        intent.putExtra("next_result", nextBeanResult);
        // An existing instance in the task receives this start in onNewIntent instead of a new
        // instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithMethod(Context context, String method) {
        Intent intent = new Intent(context, CreditInputLayoutActivity.class);
        intent.putExtra("current_method", method);
        // Uses the same flag, so a running instance reloads by method name through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
