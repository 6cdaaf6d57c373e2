package com.vivo.push.model;

// Stands in for com.vivo.push.model.UnvarnishedMessage of the vendor SDK, which the build lacks:
// a transmitted (not shown) message's payload.
public class UnvarnishedMessage {
    private final String mMessage;

    public UnvarnishedMessage(String message) { mMessage = message; }

    public String getMessage() { return mMessage; }
}
