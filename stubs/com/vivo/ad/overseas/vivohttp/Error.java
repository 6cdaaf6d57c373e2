package com.vivo.ad.overseas.vivohttp;

// Stands in for com.vivo.ad.overseas.vivohttp.Error of the vendor SDK, which the build lacks:
// the error code and message of a failed request.
public class Error {
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
}
