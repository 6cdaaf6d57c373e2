package com.vivo.mirafen.share;

// Stands in for com.vivo.mirafen.share.ShareUtils of the vendor SDK, which the build lacks.
public class ShareUtils {
    public static Object iconCache;
    public static Object getInstance() { return null; }
}
