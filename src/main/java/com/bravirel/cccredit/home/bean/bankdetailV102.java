/*
 * Gson model of one bank's detail response: its cards as CreditCardListBean entries and a base
 * info block. CreditCardBankDetaiViewModel posts it as parsed.
 */
package com.bravirel.cccredit.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class bankdetailV102 implements Serializable {

    @SerializedName("list")
    public List<CreditCardListBean> list;
    @SerializedName("base_info")
    public BaseInfoBean baseInfo;

    /**
     * Every bank fact is kept as a string, limits, pass rate and speed included, so it is shown as
     * the server formats it and never parsed as a number here.
     */
    public static class BaseInfoBean implements Serializable{

        @SerializedName("bank_id")
        public String bankId;
        @SerializedName("bank_name")
        public String bankName;
        @SerializedName("bank_icon")
        public String bankIcon;
        @SerializedName("desc")
        public String desc;
        @SerializedName("common_limit")
        public String commonLimit;
        @SerializedName("golden_limit")
        public String goldenLimit;
        @SerializedName("apply_pass_rate")
        public String applyPassRate;
        @SerializedName("speed")
        public String speed;
        @SerializedName("offer")
        public String offer;
    }


}
