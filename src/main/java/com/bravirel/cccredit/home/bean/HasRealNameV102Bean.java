/*
 * Gson model of a real-name check result: an int flag for whether a real name is on record, the
 * name strings and a loan URL.
 */
package com.bravirel.cccredit.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HasRealNameV102Bean implements Serializable {

    @SerializedName("has_real_name")
    public int hasRealName;
    @SerializedName("loan_url")
    public String loan_url;
    @SerializedName("real_name")
    public String realName;
    @SerializedName("passport_name")
    public String passportName;
}
