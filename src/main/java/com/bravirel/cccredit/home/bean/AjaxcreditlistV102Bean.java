/*
 * Gson-mapped page of credit cards for one tab; CreditCardChildViewModel stamps it with the page
 * number it requested.
 */
package com.bravirel.cccredit.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AjaxcreditlistV102Bean implements Serializable {

    /**
     * Starts at 1, but CreditCardChildViewModel overwrites it with the requested page on success
     * and on failure.
     */
    public int page=1;
    @SerializedName("query_status")
    public int queryStatus;
    @SerializedName("have_next")
    public int have_next;
    @SerializedName("credit_tab")
    public String creditTab;
    @SerializedName("list")
    public List<CreditCardListBean> list;

}
