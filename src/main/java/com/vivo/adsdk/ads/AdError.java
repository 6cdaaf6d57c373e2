/*
 * Carries an integer error code and an optional message, which defaults to an empty string when
 * only the code is given; both stay mutable through setters.
 */
package com.vivo.adsdk.ads;

import text2.ConcatUtils;

public class AdError {
    private int mErrorCode;
    private String mErrorMsg = "";

    public AdError(int i) {
        this.mErrorCode = i;
    }

    public AdError(int i, String str) {
        this.mErrorCode = i;
        this.mErrorMsg = str;
    }

    public int getErrorCode() {
        return this.mErrorCode;
    }

    public String getErrorMsg() {
        return this.mErrorMsg;
    }

    public void setErrorCode(int i) {
        this.mErrorCode = i;
    }

    public void setErrorMsg(String str) {
        this.mErrorMsg = str;
    }

    /**
     * Renders as "errorCode:<code>, errorMsg:<msg>", so an error built from a code alone ends with
     * an empty message after "errorMsg:".
     */
    public String toString() {
        StringBuilder sb = ConcatUtils.newBuilderWith("errorCode:");
        sb.append(this.mErrorCode);
        sb.append(", errorMsg:");
        sb.append(this.mErrorMsg);
        return sb.toString();
    }
}
