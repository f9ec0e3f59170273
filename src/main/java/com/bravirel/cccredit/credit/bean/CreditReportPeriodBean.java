/*
 * Holds the credit history period reply: a header with the period status, the first credit account
 * and the period span, plus the analysis lines and the recommended loans.
 */
package com.bravirel.cccredit.credit.bean;

import com.bravirel.cccredit.home.bean.HomeModule;

/**
 * Credit history period section (zhengxin/detail/periodInfov103).
 */
public class CreditReportPeriodBean implements java.io.Serializable {
    public PeriodInfoBean period_info;
    public TargetsBean period_targets;
    public HomeModule.LoanSectionBean recommond_info;

    public static class PeriodInfoBean extends ReportHeaderBean {
        /**
         * 0 or 1, the marker PeriodStateView shows.
         */
        public int period_status;
        public String first_credit_account;
        public String first_credit_account_name;
        public String period;
        public String from;
        public String end;
    }
}
