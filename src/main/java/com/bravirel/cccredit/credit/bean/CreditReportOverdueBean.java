/*
 * Holds the overdue section reply: a header with the overdue status and per-category details, each
 * category with its account rows, plus the analysis lines and the recommended loans.
 */
package com.bravirel.cccredit.credit.bean;

import com.bravirel.cccredit.home.bean.HomeModule;

import java.io.Serializable;
import java.util.List;

/**
 * Overdue section (zhengxin/detail/overdueInfov103).
 */
public class CreditReportOverdueBean implements Serializable {
    public OverdueInfoBean overdue_info;
    public TargetsBean overdue_targets;
    public HomeModule.LoanSectionBean recommond_info;

    public static class OverdueInfoBean extends ReportHeaderBean {
        /**
         * 0..3, the marker OverdueStateView shows.
         */
        public int overdue_status;
        public List<DetailsBean> details;

        public static class DetailsBean implements Serializable {
            public String name;
            public int desc_count;
            public String desc;
            public List<DetailListBean> detail_list;

            /**
             * One account row: a title, a description and a status label with its two colour
             * strings; the accounts section's reply reuses this type for its rows.
             */
            public static class DetailListBean implements Serializable {
                public String title;
                public String desc;
                public String status_text;
                public String status_font_color;
                public String status_color;
            }
        }
    }
}
