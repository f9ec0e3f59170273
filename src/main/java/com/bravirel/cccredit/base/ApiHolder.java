/*
 * Holds one shared CreditApi instance that HttpClient builds from the interface's annotations.
 */
package com.bravirel.cccredit.base;

import com.bravirel.android.http.HttpClient;

public class ApiHolder {

    public static CreditApi api= HttpClient.create(CreditApi.class);
}
