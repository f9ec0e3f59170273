package com.bravirel.cccredit.credit.bean;

import com.bravirel.cccredit.home.bean.HomeModule;

import java.io.Serializable;

/**
 * Limits section (zhengxin/detail/limitInfov103); limit_info.desc is the usage rate, e.g. "35%".
 */
public class CreditReportLimitBean implements Serializable {
    /**
     * A plain ReportHeaderBean. The limits header is built in mode 1, which reads desc as the
     * usage rate.
     */
    public ReportHeaderBean limit_info;
    public TargetsBean limit_targets;
    public HomeModule.LoanSectionBean recommond_info;
}
