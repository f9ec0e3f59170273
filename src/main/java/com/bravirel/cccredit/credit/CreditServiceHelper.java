/*
 * Static helpers for the credit-report flow. They pick the next screen from a status code, call
 * proxy endpoints through RequestManager, and open the input screen, the report detail screen or
 * the report index. The static apiParams map is shared state: resolveLoginMethod and
 * resolveHeaderMethod write the login name and user status into it, and fetchReportDetail reads
 * the login name back. A resolve call must therefore come before a report fetch for the fetch to
 * carry the current user. autoLogin chains a picture-code request into a login request with
 * flatMap and then routes on the login result.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bravirel.android.core.PrefStore;
import com.bravirel.android.http.ApiRequest;
import com.bravirel.android.http.JtSingObserver;
import com.bravirel.android.http.RequestManager;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.LoginHelper;
import com.bravirel.cccredit.account.activity.LoginCallback;
import com.bravirel.cccredit.base.ApiParams;
import com.bravirel.cccredit.base.comInputWidget.Bean.ImgCodeBean;
import com.bravirel.cccredit.base.comInputWidget.NextBeanResult;
import com.bravirel.cccredit.base.view.dialog.LoadingDialog;
import com.bravirel.cccredit.credit.bean.CreditReportDetailDataBean;
import com.bravirel.cccredit.home.Callback;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.home.model.HomeModuleViewModule;
import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.RxBusMsg;
import com.bravirel.cccredit.utils.UIUtil;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.Map;

public class CreditServiceHelper {
    /**
     * Shared by every static method here. It holds whatever the most recent resolveLoginMethod or
     * resolveHeaderMethod call stored. autoLogin copies all its entries into the login request,
     * and fetchReportDetail takes its login name.
     */
    public static ApiParams apiParams = new ApiParams();

    /**
     * These key values match the literals "user_status" and "login_name" that viewReport puts into
     * its own params.
     */
    public static String userStatusKey = "user_status";
    public static String loginNameKey = "login_name";
    public static String passwordKey = "password";
    public static String messageCodeKey = "message_code";

    /**
     * autoLogin calls onLoadStart, which sets the app preference "isLoginForOnce" to true. The
     * success and failure handlers post the same "main_home_refresh" event, so the home screen is
     * asked to refresh either way.
     */
    public static CreditCallback loginCallback = new CreditCallback() {
        @Override
        public void onLoadStart() {
            PrefStore.getApp().put("isLoginForOnce", true);
        }

        @Override
        public void onLoadSuccess() {
            RxBus.post("main_home_refresh", new RxBusMsg(null));

        }

        @Override
        public void onLoadFailed() {
            RxBus.post("main_home_refresh", new RxBusMsg(null));
        }
    };

    /**
     * Shows a loading dialog and requests a picture code with type "2". flatMap then posts "login"
     * with that code's v_code merged with every entry of apiParams. The login therefore uses
     * parameters left by an earlier resolve call, not by this run. An error from either request
     * ends in onError, which shows the message and opens the report index.
     */
    static void autoLogin(final Context context) {
        final LoadingDialog loadingDialog = LoadingDialog.show(context, "自动登录...");
        proxyRequest("getPicCode", new ApiParams().with("type", "2"))
                .request(ImgCodeBean.class)
                .flatMap(new Function<ImgCodeBean, Single<NextBeanResult>>() {
                    @Override
                    public Single<NextBeanResult> apply(ImgCodeBean bean) throws Exception {
                        return proxyResult("login", new ApiParams().
                                with("pic_code", bean.v_code)
                                .with(apiParams));
                    }
                }).subscribe(new JtSingObserver<NextBeanResult>(context) {
            @Override
            public void onSuccess(NextBeanResult nextBeanResult) {
                // Records which call produced this result so later screens can tell it apart.
                if (nextBeanResult != null) {
                    nextBeanResult.requestedApiMethod = "login";
                }
                loginCallback.onLoadStart();
                loadingDialog.dismiss();
                // Besides choosing the method, this stores the result's identifier and status in
                // apiParams. fetchReportDetail below depends on that for its login name, so this
                // must run before the fetch.
                String apiMethod = resolveLoginMethod(nextBeanResult);
                // Null means the status fell outside both switch groups in mapStatusToMethod (for
                // example 4), so the report is fetched and shown directly.
                if (apiMethod == null) {
                    // This dialog shadows the outer one, which was already dismissed above; the
                    // callbacks below close this inner one.
                    final LoadingDialog loadingDialog = LoadingDialog.show(context, "报告解析...");
                    fetchReportDetail("").subscribe(new JtSingObserver<CreditReportDetailDataBean>(context) {
                        @Override
                        public void onSuccess(CreditReportDetailDataBean creditReportDetailDataBean) {
                            showReport(creditReportDetailDataBean);
                        }

                        public void showReport(CreditReportDetailDataBean creditReportDetailDataBean) {
                            CreditReportDetailActivity.start(context, creditReportDetailDataBean);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            UIUtil.INSTANCE.showExceptionMsg(e);
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    CreditInputLayoutActivity.startWithMethod(context, apiMethod);
                }
            }

            @Override
            public void onError(Throwable e) {
                UIUtil.INSTANCE.showExceptionMsg(e);
                loadingDialog.dismiss();
                CreditReportIndexActivity.start(context);
            }
        });
    }

    /**
     * LoginHelper.requireLogin delivers the home module to onLoggedIn. A null module, or a
     * login_status other than 1, opens the report index. Otherwise resolveHeaderMethod stores the
     * header's name and status in apiParams and picks a method. A non-null method opens the input
     * screen with it; a null method fetches the report and opens the detail screen.
     */
    public static void checkLoginAndOpenReport(Context context) {
        LoginHelper.requireLogin(context, new LoginCallback(true) {
            @Override
            public void onLoggedIn(HomeModule homeModule) {

                if (homeModule == null) {
                    CreditReportIndexActivity.start(context);
                    return;
                }

                assert homeModule != null;
                if (homeModule.header.login_status == 1) {
                    String apiMethod = resolveHeaderMethod(homeModule.header);
                    if (apiMethod != null) {
                        CreditInputLayoutActivity.startWithMethod(context, apiMethod);
                    } else {
                        final LoadingDialog loadingDialog = LoadingDialog.show(context, "报告解析...");
                        CreditServiceHelper.fetchReportDetail("").subscribe(new JtSingObserver<CreditReportDetailDataBean>(context) {
                            @Override
                            public void onSuccess(CreditReportDetailDataBean creditReportDetailDataBean) {
                                showReport(creditReportDetailDataBean);
                            }

                            public void showReport(CreditReportDetailDataBean creditReportDetailDataBean) {
                                CreditReportDetailActivity.start(context, creditReportDetailDataBean);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                UIUtil.INSTANCE.showExceptionMsg(e);
                                loadingDialog.dismiss();
                            }
                        });
                    }
                } else {
                    CreditReportIndexActivity.start(context);
                }
            }
        });
    }

    /**
     * Writes identifier and user_status (as a string) into the shared apiParams, then maps the
     * status. Example: user_status 3 with unionpay_auth 1 yields "getOnlineAuthedInfo", and
     * login_name/user_status become identifier/"3".
     */
    static String resolveLoginMethod(NextBeanResult resultBean) {
        apiParams
                .with(loginNameKey, resultBean.identifier)
                .with(userStatusKey, "" + resultBean.user_status);

        return mapStatusToMethod(resultBean.user_status, resultBean.unionpay_auth);
    }

    /**
     * Same effect as resolveLoginMethod, but the login name and status come from the home header
     * instead of a login result.
     */
    private static String resolveHeaderMethod(HomeModule.HeaderBean header) {
        apiParams
                .with(loginNameKey, header.login_name)
                .with(userStatusKey, "" + header.user_status);

        return mapStatusToMethod(header.user_status, header.unionpay_auth);

    }

    /**
     * Groups: 1, 2 and 6 give "getViewReportInfo". 0, 3 and 5 give "getOnlineAuthedInfo" when
     * unionpay_auth is 1, and "getVerifyMethod" for any other value. Every other status returns
     * null, which callers treat as "show the report directly". Example: status 5 with
     * unionpay_auth 0 returns "getVerifyMethod"; status 7 returns null.
     */
    private static String mapStatusToMethod(int user_status, int unionpay_auth) {
        String apiMethod = null;
        switch (user_status) {
            case 1:
            case 2:
            case 6:
                apiMethod = "getViewReportInfo";
                break;
            case 3:
            case 5:
            case 0:
                if (unionpay_auth == 1) {
                    apiMethod = "getOnlineAuthedInfo";
                } else {
                    apiMethod = "getVerifyMethod";
                }
                break;
        }
        return apiMethod;
    }

    /**
     * Unlike mapStatusToMethod, this ignores user_status and, when login_status is 1, chooses only
     * by unionpay_auth. It does not write apiParams, so a later report fetch still uses whatever
     * login name was stored before.
     */
    public static void openNextStep(Context context, HomeModule.HeaderBean header) {
        if (header.login_status == 1) {
            String apiMethod;
            if (header.unionpay_auth == 1) {
                apiMethod = "getOnlineAuthedInfo";
            } else {
                apiMethod = "getVerifyMethod";
            }
            CreditInputLayoutActivity.startWithMethod(context, apiMethod);
        } else {
            CreditReportIndexActivity.start(context);
        }
    }

    /**
     * Acts again on a part of the home module: for the header, the same step as the home card's
     * update link; without a loaded module, the report index.
     */
    public static void launch(FragmentActivity activity, HomeModuleViewModule.ModuleType type) {
        HomeModule module = HomeModuleViewModule.currentModule;
        // Only the header type with a loaded module and header goes to openNextStep; every other
        // type, and a missing module or header, opens the index.
        if (type == HomeModuleViewModule.ModuleType.header && module != null && module.header != null) {
            openNextStep(activity, module.header);
        } else {
            CreditReportIndexActivity.start(activity);
        }
    }

    /**
     * The login name for the fetch comes from apiParams, so it is the one stored by the last
     * resolve call. On error the message is shown and no screen is opened.
     */
    public static void openReportDetail(final Context context) {
        final LoadingDialog loadingDialog = LoadingDialog.show(context, context.getString(R.string.report_analysis));
        fetchReportDetail("").subscribe(new JtSingObserver<CreditReportDetailDataBean>(context) {
            @Override
            public void onSuccess(CreditReportDetailDataBean creditReportDetailDataBean) {
                showReport(creditReportDetailDataBean);
            }

            public void showReport(CreditReportDetailDataBean creditReportDetailDataBean) {
                CreditReportDetailActivity.start(context, creditReportDetailDataBean);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                UIUtil.INSTANCE.showExceptionMsg(e);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Builds a fresh map holding only the login name copied from the shared apiParams and the
     * given message code. It posts that with requestType 1 to the report endpoint and parses the
     * reply into CreditReportDetailDataBean.
     */
    static Single<CreditReportDetailDataBean> fetchReportDetail(String messageCode) {
        return RequestManager.getInstance()
                .url("https://www.app.example/cxy/mapi/zhengxin/detail/viewReportv103")
                .params(new ApiParams()
                        .with(loginNameKey, apiParams.get(loginNameKey))
                        .with(messageCodeKey, messageCode))
                .requestType(1).build()
                .request(CreditReportDetailDataBean.class);
    }

    /**
     * Reads user_status and login_name straight from HomeModuleViewModule.currentModule.header, so
     * both the module and its header must be non-null before calling. The shared apiParams is
     * neither read nor written here.
     */
    public static void viewReport(final Context context) {
        final LoadingDialog loadingDialog = LoadingDialog.show(context, context.getString(R.string.get_report));
        ApiParams params = new ApiParams();
        params.with("user_status", "" + HomeModuleViewModule.currentModule.header.user_status).with("login_name", HomeModuleViewModule.currentModule.header.login_name);
        proxyResult("getViewReportInfo", params).subscribe(new JtSingObserver<NextBeanResult>(context) {
            @Override
            public void onSuccess(NextBeanResult nextBeanResult) {
                handleResult(nextBeanResult);
            }

            public void handleResult(NextBeanResult nextBeanResult) {
                if (nextBeanResult != null) {
                    nextBeanResult.requestedApiMethod = "getViewReportInfo";
                }
                loadingDialog.dismiss();
                // The tagged result, or null, is handed to the input screen, which then continues
                // from "getViewReportInfo".
                CreditInputLayoutActivity.startWithResult(context, nextBeanResult);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog closes and the message is shown, with no navigation.
                loadingDialog.dismiss();
                UIUtil.INSTANCE.showExceptionMsg(e);
            }
        });

    }

    public static void refreshHomeView(Context context, View homeView) {
        // Only a view implementing Callback is refreshed; any other view, and null, fail the
        // instanceof test and are ignored.
        if (homeView instanceof Callback) {
            ((Callback) homeView).execute();
        }
    }


    enum Flow {
        login,
        register,
        find_account,
        find_password
    }

    /**
     * Appends apiMethod to the proxy base path, so "login" targets ".../proxyv100/login". It
     * returns the built ApiRequest without parsing; callers pick a response type via request(...).
     * The parameter named apiParams hides the static field, so only the argument's entries are
     * sent.
     */
    public static ApiRequest proxyRequest(String apiMethod, Map<String, String> apiParams) {
        return RequestManager.getInstance()

                .url("https://www.app.example/cxy/mapi/zhengxin/proxyv100/" + apiMethod)
                .params(apiParams)
                .requestType(1)
                .build();
    }

    /**
     * Shorthand for proxyRequest followed by request(NextBeanResult.class), used wherever a proxy
     * step returns the next-step bean.
     */
    public static Single<NextBeanResult> proxyResult(String apiMethod, Map<String, String> apiParams) {
        return proxyRequest(apiMethod, apiParams).request(NextBeanResult.class);
    }
}
