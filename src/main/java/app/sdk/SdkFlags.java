/*
 * Defines five fixed entries with codes 0 to 4, listed in VALUES in code order so each code equals
 * its array index. Only the entry with code 1 has internal set, and it has no field of its own, so
 * it is reachable only as VALUES[1]. LEGACY is the only entry with enabled false.
 */
package app.sdk;

// A numbered entry carrying two boolean flags.
public final class SdkFlags {

    public static final SdkFlags[] VALUES;
    public static final SdkFlags DEFAULT = new SdkFlags(0, true, false);
    public static final SdkFlags LEGACY;
    public static final SdkFlags BETA;
    public static final SdkFlags STABLE;
    public final int code;
    public final boolean enabled;
    public final boolean internal;

    static {
        SdkFlags flag1 = new SdkFlags(1, true, true);
        LEGACY = new SdkFlags(2, false, false);
        BETA = new SdkFlags(3, true, false);
        STABLE = new SdkFlags(4, true, false);
        VALUES = new SdkFlags[]{DEFAULT, flag1, LEGACY, BETA, STABLE};
    }

    public SdkFlags(int code, boolean enabled, boolean internal) {
        this.code = code;
        this.enabled = enabled;
        this.internal = internal;
    }
}
