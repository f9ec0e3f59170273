/*
 * Carries the report summary: grade texts, query time, report info, an update flag, one header for
 * each report section and the recommended loans.
 */
package com.bravirel.cccredit.credit.bean;

import com.bravirel.cccredit.home.bean.HomeModule;

import java.io.Serializable;
import java.util.List;

/**
 * Report summary (zhengxin/detail/viewReportv103). Travels in an Intent, so every nested type is
 * Serializable.
 */
public class CreditReportDetailDataBean implements Serializable {
    public String grade_title;
    public String grade_desc;
    public String query_time;
    public ReportInfo report_info;
    public int is_update;
    public HomeModule.LoanSectionBean recommond_info;
    public ReportInfoItemBean overdue_info;
    public ReportInfoItemBean query_info;
    public ReportInfoItemBean limit_info;
    public ReportInfoItemBean account_info;
    public ReportInfoItemBean period_info;

    public static class ReportInfo implements Serializable {
        public String base_info;
        public List<String> ext_info;
    }

    /**
     * Adds nothing to ReportHeaderBean; each section header gets this named type.
     */
    public static class ReportInfoItemBean extends ReportHeaderBean {
    }
}
