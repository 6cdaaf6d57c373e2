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
    /** Device ids are not readable by this app: each answers empty. */
    public String getDid() { return ""; }
    public String getEmmcid() { return ""; }
    public String getSn() { return ""; }
    public String getVaid() { return ""; }
    public String getOaid() { return ""; }
    public String getAaid() { return ""; }
    public String getGaid() { return ""; }
    public String getGuid() { return ""; }
    public String getAsid() { return ""; }
}
