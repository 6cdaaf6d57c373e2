package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.OpenAdInvocationHandler of the vendor SDK, which the build lacks.
public class OpenAdInvocationHandler {
    public OpenAdInvocationHandler() {
    }
    public OpenAdInvocationHandler(OpenAdImpl p0) {
    }
}
