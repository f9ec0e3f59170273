/*
 * Holds only the loan_url string of a response, as read by Gson.
 */
package com.bravirel.cccredit.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NameCertificationBean implements Serializable {

    @SerializedName("loan_url")
    public String loan_url;
}
