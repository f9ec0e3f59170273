/*
 * Gson model of the credit card home response: a card title, the banks to browse by and a list of
 * tag strings. CreditCardViewModel posts it as parsed.
 */
package com.bravirel.cccredit.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CreditlistV102 implements Serializable {

    @SerializedName("card_title")
    public String cardTitle;
    @SerializedName("bank_list")
    public List<BankListBean> bankList;
    @SerializedName("tag_list")
    public List<String> tag_list;

    /**
     * A titled group of cards that reuses CreditCardListBean as its entry type.
     */
    public static class CardListBean implements Serializable{

        @SerializedName("title")
        public String title;
        @SerializedName("list")
        public List<CreditCardListBean> list;


    }

    public static class BankListBean implements Serializable{

        @SerializedName("name")
        public String name;
        @SerializedName("image")
        public String image;
        @SerializedName("id")
        public String id;
    }
}
