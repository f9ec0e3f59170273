/*
 * One credit card entry as Gson reads it from JSON: display text, image, apply link and a list of
 * property strings. The card list, per-tab list and bank detail responses all use it as their
 * entry type.
 */
package com.bravirel.cccredit.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CreditCardListBean implements Serializable {
    @SerializedName("card_id_md5")
    public String cardIdMd5;
    @SerializedName("card_name")
    public String cardName;
    @SerializedName("desc1")
    public String desc1;
    @SerializedName("img_url")
    public String imgUrl;
    @SerializedName("apply_url")
    public String apply_url;
    @SerializedName("card_property")
    public List<String> cardProperty;
}
