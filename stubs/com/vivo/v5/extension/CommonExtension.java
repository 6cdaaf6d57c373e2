package com.vivo.v5.extension;

// Stands in for com.vivo.v5.extension.CommonExtension of the vendor SDK, which the build lacks:
// the V5 web core's extension API. No V5 core is installed here, so its version code is 0.
public class CommonExtension {
    private static volatile CommonExtension sInstance;

    public static CommonExtension getInstance() {
        if (sInstance == null) {
            synchronized (CommonExtension.class) {
                if (sInstance == null) sInstance = new CommonExtension();
            }
        }
        return sInstance;
    }

    public long getCoreVerCode() { return 0L; }
}
