package com.vivo.ad.overseas.net.error;

// Stands in for com.vivo.ad.overseas.net.error.NetError of the vendor SDK, which the build lacks:
// the status code (-1 when none came back) and message of a failed request.
public class NetError {
    private final int errorCode;
    private final String errorMessage;

    public NetError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
}
