package com.vivo.vcodeimpl.identifier;

// Stands in for com.vivo.vcodeimpl.identifier.IdentifierManager of the vendor SDK, which the build lacks.
public class IdentifierManager {
    private static volatile IdentifierManager sInstance;

    public static IdentifierManager getInstance() {
        if (sInstance == null) {
            synchronized (IdentifierManager.class) {
                if (sInstance == null) sInstance = new IdentifierManager();
            }
        }
        return sInstance;
    }
    public void getDid() {}
    public void getEmmcid() {}
    public void getSn() {}
    public void getVaid() {}
    public void getOaid() {}
    public void getAaid() {}
    public void getGaid() {}
    public void getGuid() {}
    public void getAsid() {}
}
