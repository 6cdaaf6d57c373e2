package com.vivo.push;

// Stands in for com.vivo.push.PushConfig of the vendor SDK, which the build lacks.
public class PushConfig {
    public static class Builder {
    }

}
