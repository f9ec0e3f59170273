/*
 * Holds the query records reply: a header with the query status and groups of records, each a
 * titled count with its individual queries, plus the analysis lines and the recommended loans.
 */
package com.bravirel.cccredit.credit.bean;

import com.bravirel.cccredit.home.bean.HomeModule;

import java.io.Serializable;
import java.util.List;

/**
 * Query records section (zhengxin/detail/queryInfov103).
 */
public class CreditReportQueryRecordBean implements Serializable {
    public QueryInfoBean query_info;
    public TargetsBean query_targets;
    public HomeModule.LoanSectionBean recommond_info;

    public static class QueryInfoBean extends ReportHeaderBean {
        /**
         * 0 or 1, the marker QueryStateView shows.
         */
        public int query_status;
        public List<RecordsBean> records;

        public static class RecordsBean implements Serializable {
            public String title;
            public int desc_count;
            public String desc;
            public List<DetailsBean> details;

            /**
             * One query: its time, its operator and its reason, as text.
             */
            public static class DetailsBean implements Serializable {
                public String query_time;
                public String query_operator;
                public String query_reason;
            }
        }
    }
}
