package com.bravirel.cccredit.credit;

/**
 * Progress of the credit centre login flow.
 */
public interface CreditCallback {
    void onLoadStart();

    void onLoadSuccess();

    void onLoadFailed();
}
