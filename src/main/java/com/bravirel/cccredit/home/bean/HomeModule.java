/*
 * Home screen data as Gson builds it: a header with login, query and score fields, a section of
 * links, a section of loan offers and an int info type. Fields without @SerializedName are matched
 * to JSON keys by their own names, so renaming one changes what it reads. HomeModuleViewModule
 * reads header.app_login_status right after parsing and keeps the last result in a static field.
 */
package com.bravirel.cccredit.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeModule implements Serializable {

    public HeaderBean header;
    public LinkSectionBean link_section;
    public LoanSectionBean loan_section;
    public int home_info_type;

    // Odd info types mean verification mode.
    public boolean isVerfiyMode() {
        // Java remainder keeps the sign: 3 % 2 is 1, so true; 4 % 2 is 0, so false; -3 % 2 is -1,
        // so a negative odd type also reads as false.
        return home_info_type % 2 == 1;
    }

    public static class HeaderBean implements Serializable {

        public String title;
        public String tip;
        public String button_title;
        public String last_query_title;
        public String last_query_value;
        public String over_due_title;
        public String over_due_value;
        public String account_num_title;
        public String account_num_value;
        public int login_status;
        public int app_login_status;
        /**
         * Filled from the JSON key query_status, not user_status.
         */
        @SerializedName("query_status")
        public int user_status;
        public String credit_score;
        public int show_update;
        public int unionpay_auth;
        public String account_id;
        public String login_name;
    }

    public static class LinkSectionBean implements Serializable {

        public String title;
        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public String need_credit;
            public String title;
            public String tips;
            public String bg_url;
            public int union_login;
            public String url;
        }
    }

    public static class LoanSectionBean implements Serializable {

        public String title;
        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public String tips;
            /**
             * Gson runs the no-arg constructor, so this stays 0 when the JSON has no
             * local_kind_type key.
             */
            public int local_kind_type=0;
            public String limit_title;
            public String limit;
            public String rate_title;
            public String content;
            public String icon;
            public String rate;
            public String title;
            public String button_title;
            public int union_login;
            public String url;
            public int need_credit;
        }
    }
}
