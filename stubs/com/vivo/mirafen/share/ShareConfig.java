package com.vivo.mirafen.share;

// Stands in for com.vivo.mirafen.share.ShareConfig of the vendor SDK, which the build lacks.
public class ShareConfig {
    public static Object weChatAppId;
    public static ShareConfig getInstance() { return null; }
    public ShareConfig with(Context p0) { return null; }
    public static class Context {
    }

}
