package ib;

/**
 * Protocol versions of behavior wallpaper packages.
 */
public final class ProtocolVersions {
    /** Protocol 2.0, the first that can be applied to the lock screen. */
    public static final int PROTOCOL_20 = 2;

    private ProtocolVersions() {
    }
}
