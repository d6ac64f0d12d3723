// Stand-in for the Google Play billing wrapper's result: success, or the purchase was cancelled.
package com.lanlerio.googlepay.util;

public class BillingResult {
    static final int OK = 0, USER_CANCELED = 1;

    private final int response;

    BillingResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    @Override
    public String toString() {
        return isSuccess() ? "OK" : "USER_CANCELED";
    }
}
