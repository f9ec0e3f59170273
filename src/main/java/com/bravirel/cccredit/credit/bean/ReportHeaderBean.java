package com.bravirel.cccredit.credit.bean;

import java.io.Serializable;

/**
 * Title, count and coloured status of a report section, shown by CreditReportHeaderView.
 */
public class ReportHeaderBean implements Serializable {
    /**
     * Every section's info bean extends this class, so a field added here reaches all section
     * headers.
     */
    public String title;
    public String desc;
    public int desc_count;
    public String status_text;
    /**
     * "#RRGGBB"
     */
    public String status_color;
}
