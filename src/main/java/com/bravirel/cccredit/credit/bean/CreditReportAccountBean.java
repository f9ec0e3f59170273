/*
 * Holds the server reply for the accounts section: a header with per-type details, the analysis
 * lines and the recommended loans.
 */
package com.bravirel.cccredit.credit.bean;

import com.bravirel.cccredit.home.bean.HomeModule;

import java.io.Serializable;
import java.util.List;

/**
 * Accounts section (zhengxin/detail/accountInfov103).
 */
public class CreditReportAccountBean implements Serializable {
    public AccountInfoBean account_info;
    public TargetsBean account_targets;
    public HomeModule.LoanSectionBean recommond_info;

    public static class AccountInfoBean extends ReportHeaderBean {
        public List<DetailsBean> details;

        /**
         * One account type; report_account_type is sent to accountDetailv103 for its accounts.
         */
        public static class DetailsBean implements Serializable {
            /**
             * Key that selects this type's accounts; desc_count is its count, and the row view
             * strips that number out of desc.
             */
            public int report_account_type;
            public String name;
            public int desc_count;
            public String desc;
        }
    }
}
