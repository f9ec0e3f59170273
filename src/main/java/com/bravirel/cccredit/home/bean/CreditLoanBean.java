/*
 * Gson model of the loan screen response: a header with a description, an int report flag and
 * three right-side strings, plus a list of loan offers. Each offer carries display strings, a
 * target URL, an int login flag and coloured tags. CreditLoanViewModel casts the parsed response
 * to this type and posts it unchanged, so every field here reaches observers as the JSON gave it.
 */
package com.bravirel.cccredit.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CreditLoanBean implements Serializable {

    @SerializedName("header")
    public HeaderBean header;
    @SerializedName("loan_list")
    public List<LoanListBean> loanList;


    public static class HeaderBean implements Serializable {

        @SerializedName("desc")
        public String desc;
        @SerializedName("hasReport")
        public int hasReport;
        @SerializedName("right1")
        public String right1;
        @SerializedName("right2")
        public String right2;
        @SerializedName("right3")
        public String right3;
    }

    public static class LoanListBean implements Serializable{

        /**
         * The JSON key is button_title, but the Java field is spelled buttonTile, so code must
         * read buttonTile.
         */
        @SerializedName("button_title")
        public String buttonTile;
        @SerializedName("limit")
        public String limit;
        @SerializedName("rate")
        public String rate;
        @SerializedName("limit_desc")
        public String limitDesc;
        @SerializedName("rate_desc")
        public String rateDesc;
        @SerializedName("name")
        public String name;
        @SerializedName("logo")
        public String logo;
        @SerializedName("content")
        public String content;
        @SerializedName("union_login")
        public int unionLogin;
        /**
         * Each tag pairs its text with a colour string; when the JSON omits tags, Gson leaves this
         * list null.
         */
        @SerializedName("tags")
        public List<TagsBean> tags;
        @SerializedName("url")
        public String url;

        public static class TagsBean implements Serializable{

            @SerializedName("tag")
            public String tag;
            @SerializedName("color")
            public String color;
        }
    }
}
