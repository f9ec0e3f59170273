/*
 * Shows the first credit-inquiry form for the method passed in the "current_method" argument and
 * hands later steps to CreditInputLayoutActivity. On the first visible dispatch it asks
 * CreditServiceHelper.proxyResult for a NextBeanResult, renders it in the InputLayout and, when
 * hosted by CreditReportIndexActivity, binds the host's buttonNext as the layout's next button.
 * Submissions come back through the layout's listener. onPrepareParams moves page names and, for
 * fillSupplementInfo, copies login name and password into the shared
 * CreditServiceHelper.apiParams. onResponse opens the next step, or after a final "login" either
 * opens a resolved method or fetches and opens the report detail.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseFragment;
import com.bravirel.cccredit.base.comInputWidget.InputLayout;
import com.bravirel.cccredit.base.comInputWidget.NextBeanResult;
import com.bravirel.cccredit.base.view.dialog.LoadingDialog;
import com.bravirel.cccredit.credit.bean.CreditReportDetailDataBean;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.Map;

public class CreditIndexFragment extends BaseFragment {

    /**
     * Holds the form cells; assigned in onViewCreated and released in onDestroy.
     */
    InputLayout inputLayout;

    /**
     * Latest entry result with requestedApiMethod stamped on it; null until the first load
     * succeeds.
     */
    NextBeanResult nextResult;

    /**
     * Set right after the first load is started, whether or not it succeeds, so a failed first
     * load is repeated only from the retry button.
     */
    boolean loaded;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_common_cell_views;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputLayout = view.findViewById(R.id.input_layout);

        // The retry button on the error state shows the spinner again and repeats the whole entry
        // request.
        getLoadingHelper().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingHelper().showLoading();
                loadCreditData();
            }
        });
    }

    @Override
    protected void dispatchUserVisible() {
        super.dispatchUserVisible();
        // Only the first visible dispatch hits the network; later ones keep the rendered cells and
        // just clear entered verification codes.
        if (!loaded) {
            loadCreditData();
            loaded = true;
        } else {
            resetInputLayout();
        }
        // Rebinding here keeps the host's shared next button pointed at this page after switching
        // back. Before the first load returns, nextResult is still null, and handleResult binds
        // again once it arrives.
        if (getActivity() instanceof CreditReportIndexActivity) {
            inputLayout.bindHiddenNextButton(((CreditReportIndexActivity) getActivity()).buttonNext, nextResult);
            inputLayout.refreshCells();
        }
    }

    private void resetInputLayout() {
        inputLayout.clearVerifyCodes();
    }

    public void loadCreditData() {
        // Without arguments or a method, nothing is requested and the loading state is never
        // shown.
        if (getArguments() == null) {
            return;
        }
        final String method = getArguments().getString("current_method");
        if (method == null) {
            return;
        }
        // Only the two entry methods set a page name; any other method keeps the current one.
        switch (method) {
            case "getRegisterInfo":
                setCurPageName("credit_inquiry_register");
                break;
            case "getLoginInfo":
                setCurPageName("credit_inquiry_login");
                break;
            default:
                break;
        }
        getLoadingHelper().showLoading();
        // The entry request sends no form parameters.
        CreditServiceHelper.proxyResult(method, null).subscribe(new JtSingObserver<NextBeanResult>(getContext()) {
            @Override
            public void onSuccess(NextBeanResult nextBean) {
                handleResult(nextBean);
            }

            public void handleResult(NextBeanResult nextBean) {
                nextResult = nextBean;
                if (nextResult != null) {
                    // Records which API produced this result so later handling can tell the step
                    // apart.
                    nextResult.requestedApiMethod = method;
                }
                getLoadingHelper().showContent();
                inputLayout.showNextBean(nextBean);
                if (getActivity() instanceof CreditReportIndexActivity) {
                    inputLayout.bindHiddenNextButton(((CreditReportIndexActivity) getActivity()).buttonNext, nextResult);
                }

                // A new listener is installed on every successful load.
                inputLayout.setOnNextRefreshedResultListener(new InputLayout.NextRefreshedResultListener() {
                    @Override
                    public void onPrepareParams(String currentMethod, Map<String, String> requestParams) {
                        // The current page name becomes the last one before switching. For
                        // example, credit_inquiry_login becomes the last name when the target
                        // method has a mapping.
                        setLastPageName(getCurPageName());
                        if (!TextUtils.isEmpty(currentMethod)) {
                            setCurPageName(CreditPageMapping.getPageMap().get(currentMethod));
                        }
                        // Keeps the entered credentials in the shared apiParams so later steps can
                        // add the login name to their requests.
                        if ("fillSupplementInfo".equals(currentMethod)) {
                            CreditServiceHelper.apiParams
                                    .with(CreditServiceHelper.loginNameKey, requestParams.get(CreditServiceHelper.loginNameKey))
                                    .with(CreditServiceHelper.passwordKey, requestParams.get(CreditServiceHelper.passwordKey));
                        }
                    }

                    @Override
                    public boolean onResponse(String currentMethod, Map<String, String> requestParams, NextBeanResult nextBeanResult) {
                        // A null next is treated as the end of the flow. Every path returns true,
                        // so the layout is always told the response was handled here.
                        if (nextBeanResult.next == null) {
                            // 没有下一个界面 应当是完成了登录
                            if (handleReportLogin(currentMethod, nextBeanResult)) {
                                return true;
                            }
                        } else {
                            openInputWithResult(nextBeanResult);
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                getLoadingHelper().showError();
                UIUtil.INSTANCE.showExceptionMsg(e);
            }
        });
    }


    /**
     * @return 是否需要拦截跳转
     */
    private boolean handleReportLogin(String currentMethod, NextBeanResult nextBeanResult) {
        // Only a finished "login" is intercepted; any other method returns false.
        if (!"login".equals(currentMethod)) {
            return false;
        }

        // The login callback learns a load has started before either branch runs.
        CreditServiceHelper.loginCallback.onLoadStart();

        String nextMethod = CreditServiceHelper.resolveLoginMethod(nextBeanResult);

        // A non-null resolved method leads to its own input page. Null means no further step is
        // needed, so the report is fetched and shown.
        if (nextMethod != null) {
            openInputWithMethod(nextMethod);
        } else {
            final LoadingDialog dialog = LoadingDialog.showLoading(getContext(), "报告解析...");
            // The detail request is made with an empty message code here.
            CreditServiceHelper.fetchReportDetail("").subscribe(new JtSingObserver<CreditReportDetailDataBean>(getContext()) {
                @Override
                public void onSuccess(CreditReportDetailDataBean creditReportDetailDataBean) {
                    handleReport(creditReportDetailDataBean);
                }

                public void handleReport(CreditReportDetailDataBean detailBean) {
                    CreditReportDetailActivity.start(getContext(), detailBean);
                    // The dialog is closed after the detail page is started, and on error after
                    // the message.
                    dialog.dismissLoading();
                }

                @Override
                public void onError(Throwable e) {
                    UIUtil.INSTANCE.showExceptionMsg(e);
                    dialog.dismissLoading();
                }
            });
        }
        return true;
    }

    private void openInputWithMethod(String nextMethod) {
        // An empty resolved method shows a toast and reloads this entry form instead of
        // navigating.
        if (!TextUtils.isEmpty(nextMethod)) {
            CreditInputLayoutActivity.startWithMethod(getActivity(), nextMethod);
            // The host activity is finished so the login page does not stay behind the new step.
            getActivity().finish();
        } else {
            UIUtil.INSTANCE.showToast("参数异常");
            loadCreditData();
        }
    }

    private void openInputWithResult(NextBeanResult nextBeanResult) {
        try {
            // Any exception while starting the next page shows a toast and reloads the entry form.
            CreditInputLayoutActivity.startWithResult(getActivity(), nextBeanResult);
        } catch (Exception ex) {
            UIUtil.INSTANCE.showToast("参数异常");
            loadCreditData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The layout is null if the view was never created.
        if (inputLayout != null) {
            inputLayout.release();
        }
    }


    /**
     * Factory that stores the position and method as arguments; loadCreditData reads the method
     * from them.
     */
    public static CreditIndexFragment newInstance(Context context, int position, String method) {
        Bundle args = new Bundle();
        args.putInt("fragment_pos_activity", position);
        args.putString("current_method", method);

        return (CreditIndexFragment) Fragment.instantiate(context,
                CreditIndexFragment.class.getName(), args);
    }


}
