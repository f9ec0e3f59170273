/*
 * Holds a fixed lookup from proxy API method names to the page ids tracked with requests, filled
 * once in a static block.
 */
package com.bravirel.cccredit.credit;

import java.util.HashMap;
import java.util.Map;

/**
 * Proxy API method -> page id sent with requests for flow tracking. Unknown methods give null,
 * which leaves the page name unchanged.
 */
public class CreditPageMapping {
    /**
     * Several methods share one page: login and getLoginInfo both map to credit_inquiry_login, and
     * both report methods map to credit_inquiry_getreport.
     */
    private static final Map<String, String> PAGE_MAP = new HashMap<>();

    static {
        PAGE_MAP.put("getRegisterInfo", "credit_inquiry_register");
        PAGE_MAP.put("getLoginInfo", "credit_inquiry_login");
        PAGE_MAP.put("login", "credit_inquiry_login");
        PAGE_MAP.put("fillSupplementInfo", "credit_inquiry_supplement");
        PAGE_MAP.put("getOnlineAuthedInfo", "credit_inquiry_auth");
        PAGE_MAP.put("getVerifyMethod", "credit_inquiry_verify");
        PAGE_MAP.put("submitQuestion", "credit_inquiry_question");
        PAGE_MAP.put("submitApplyMessageCode", "credit_inquiry_apply");
        PAGE_MAP.put("getViewReportInfo", "credit_inquiry_getreport");
        PAGE_MAP.put("submitReportRequest", "credit_inquiry_getreport");
        PAGE_MAP.put("getFindPasswordInfo", "credit_inquiry_find_password");
        PAGE_MAP.put("getFindLoginNameInfo", "credit_inquiry_find_login_name");
    }

    /**
     * Returns the live map rather than a copy, so a put by any caller changes the lookup for
     * everyone.
     */
    public static Map<String, String> getPageMap() {
        return PAGE_MAP;
    }
}
