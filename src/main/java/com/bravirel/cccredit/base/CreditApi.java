/*
 * Declares the remote calls to the credit service as annotated methods. Each Path gives the full
 * endpoint URL, each Param names the request field that its argument fills, and the return type is
 * what the response is read into, wrapped in an RxJava Single. Methods typed Single of String get
 * the reply as plain text. ApiHolder turns this interface into one shared instance through
 * HttpClient.create, so callers reach these calls through ApiHolder.api. Methods marked Retry
 * carry a retry count of one; the others have no Retry annotation.
 */
package com.bravirel.cccredit.base;

import com.bravirel.android.http.annotation.Path;
import com.bravirel.android.http.annotation.Param;
import com.bravirel.android.http.annotation.Retry;
import com.bravirel.cccredit.account.bean.AppUpgradeInfo;
import com.bravirel.cccredit.account.bean.HotfixInfo;
import com.bravirel.cccredit.account.bean.LoginByVcode;
import com.bravirel.cccredit.account.bean.SyncData;
import com.bravirel.cccredit.credit.bean.CreditReportAccountBean;
import com.bravirel.cccredit.credit.bean.CreditReportAccountDetailsBean;
import com.bravirel.cccredit.credit.bean.CreditReportLimitBean;
import com.bravirel.cccredit.credit.bean.CreditReportOverdueBean;
import com.bravirel.cccredit.credit.bean.CreditReportPeriodBean;
import com.bravirel.cccredit.credit.bean.CreditReportQueryRecordBean;
import com.bravirel.cccredit.home.bean.AjaxcreditlistV102Bean;
import com.bravirel.cccredit.home.bean.CreditLoanBean;
import com.bravirel.cccredit.home.bean.CreditlistV102;
import com.bravirel.cccredit.home.bean.HasRealNameV102Bean;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.home.bean.NameCertificationBean;
import com.bravirel.cccredit.home.bean.bankdetailV102;
import com.bravirel.cccredit.loaction.Cities;
import com.bravirel.cccredit.loaction.CityInfo;

import io.reactivex.Single;

public interface CreditApi {
    /**
     * Fetches the account detail section of the credit report for one account type, sent as the
     * int field report_account_type; marked for one retry.
     */
    @Retry(count = 1)
    @Path(name = "https://www.credit.example/cxy/mapi/zhengxin/detail/accountDetailv103")
    Single<CreditReportAccountDetailsBean> getAccountDetails(@Param(value = "report_account_type") int reportAccountType);

    /**
     * 获取START config
     *
     * @param new_user_open 判断是否是新用户
     */
    @Path(name = "https://www.credit.example/cxy/mapi/config/StartV100")
    Single<String> getStartConfig(@Param(value = "new_user_open") String new_user_open);

    /**
     * 登录
     */
    @Path(name = "https://www.credit.example/cxy/mapi/account/LoginByVcodeV100")
    Single<LoginByVcode> loginByVcode(@Param(value = "mobile") String mobile, @Param(value = "vcode") String vcode);


    /**
     * 实名认证,上传信息
     */
    @Path(name = "https://www.credit.example/cxy/mapi/loan/NameCertificationV102")
    @Retry(count = 1)
    Single<NameCertificationBean> nameCertification(@Param(value = "real_name") String name, @Param(value = "union_login") String union_login,
                                               @Param(value = "loan_url") String loanUrl);

    /**
     * 退出登录
     */
    @Path(name = "https://www.credit.example/cxy/mapi/account/LogoutV100")
    @Retry(count = 1)
    Single<String> logout();

    /**
     * 银行详情
     */
    @Path(name = "https://www.credit.example/cxy/mapi/credit/bankdetailV102")
    Single<bankdetailV102> getBankDetail(@Param(value = "bank_id") String bank_id);

    /**
     * 发送短信验证码
     */
    @Path(name = "https://www.credit.example/cxy/mapi/account/SmsvcodeV100")
    Single<String> sendSmsVcode(@Param(value = "mobile") String mobile, @Param(value = "type") String type);

    /**
     * Takes no parameters and reads the reply into SyncData; marked for one retry.
     */
    @Path(name = "https://www.credit.example/cxy/mapi/account/SyncV100")
    @Retry(count = 1)
    Single<SyncData> sync();

    /**
     * Both coordinates go as strings, and the Java parameter lon is sent under the field name lng,
     * not lon.
     */
    @Path(name = "https://www.credit.example/cxy/mapi/city/locationV102")
    Single<CityInfo> getLocation(@Param(value = "lat") String lat, @Param(value = "lng") String lon);

    /**
     * Takes no parameters; the reply is read into HotfixInfo.
     */
    @Path(name = "https://www.credit.example/cxy/mapi/android/PluginInfoV100")
    Single<HotfixInfo> getPluginInfo();

    /**
     * The tab and the page index are both sent as strings, so the caller formats the page number
     * itself.
     */
    @Path(name = "https://www.credit.example/cxy/mapi/credit/ajaxcreditlistV102")
    Single<AjaxcreditlistV102Bean> getAjaxCreditList(@Param(value = "credit_tab") String credit_tab, @Param(value = "page_index") String page_index);

    /**
     * Takes no parameters; the reply is read into AppUpgradeInfo.
     */
    @Path(name = "https://www.credit.example/cxy/mapi/android/UpInfoV100")
    Single<AppUpgradeInfo> getUpgradeInfo();

    /**
     * Sends the same union_login and loan_url fields as nameCertification and reads back whether
     * real-name data exists; marked for one retry.
     */
    @Path(name = "https://www.credit.example/cxy/mapi/loan/hasRealNameV102")
    @Retry(count = 1)
    Single<HasRealNameV102Bean> hasRealName(@Param(value = "union_login") String unionLogin, @Param(value = "loan_url") String loanUrl);

    /**
     * Reads the reply into the SignInfo type nested in LoginByVcode rather than into a whole
     * LoginByVcode; marked for one retry.
     */
    @Retry(count = 1)
    @Path(name = "https://www.credit.example/cxy/mapi/account/GetTicketSignV100")
    Single<LoginByVcode.SignInfo> getTicketSign();

    /**
     * 全部城市列表
     */
    @Path(name = "https://www.credit.example/cxy/mapi/city/listV102")
    Single<Cities> getCityList();

    /**
     * Takes no parameters; the reply is read into HomeModule.
     */
    @Path(name = "https://www.credit.example/cxy/mapi/index/indexv100")
    Single<HomeModule> getHomeModule();

    /**
     * Unlike getAjaxCreditList, sends no tab or page fields and returns a CreditlistV102.
     */
    @Path(name = "https://www.credit.example/cxy/mapi/credit/creditlistV102")
    Single<CreditlistV102> getCreditList();

    /**
     * Takes no parameters; the reply is read into CreditLoanBean.
     */
    @Path(name = "https://www.credit.example/cxy/mapi/loan/loanListv102")
    Single<CreditLoanBean> getLoanList();

    /**
     * This call and the four after it each fetch one credit report section with no parameters, and
     * each is marked for one retry.
     */
    @Retry(count = 1)
    @Path(name = "https://www.credit.example/cxy/mapi/zhengxin/detail/overdueInfov103")
    Single<CreditReportOverdueBean> getOverdueInfo();

    @Retry(count = 1)
    @Path(name = "https://www.credit.example/cxy/mapi/zhengxin/detail/queryInfov103")
    Single<CreditReportQueryRecordBean> getQueryInfo();

    @Retry(count = 1)
    @Path(name = "https://www.credit.example/cxy/mapi/zhengxin/detail/limitInfov103")
    Single<CreditReportLimitBean> getLimitInfo();

    @Retry(count = 1)
    @Path(name = "https://www.credit.example/cxy/mapi/zhengxin/detail/accountInfov103")
    Single<CreditReportAccountBean> getAccountInfo();

    @Retry(count = 1)
    @Path(name = "https://www.credit.example/cxy/mapi/zhengxin/detail/periodInfov103")
    Single<CreditReportPeriodBean> getPeriodInfo();


}
