package com.vivo.vcode;

// Stands in for com.vivo.vcode.Build of the vendor SDK, which the build lacks.
public class Build {
    public static class VideoCacheConfig {
    }

}
