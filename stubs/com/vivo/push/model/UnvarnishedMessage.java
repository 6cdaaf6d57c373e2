package com.vivo.push.model;

// Stands in for com.vivo.push.model.UnvarnishedMessage of the vendor SDK, which the build lacks.
public class UnvarnishedMessage {
    public String getMessage() { return null; }
}
