package com.vivo.upgradelibrary;

// Stands in for com.vivo.upgradelibrary.UpgradeConfigure of the vendor SDK, which the build lacks:
// the flags of one upgrade query (the upgrade type), added to the default flags.
public class UpgradeConfigure {
    private final int mFlags;
    private final boolean mUseDefaultFlags;

    public UpgradeConfigure(int flags, boolean useDefaultFlags) {
        mFlags = flags;
        mUseDefaultFlags = useDefaultFlags;
    }

    public static UpgradeConfigure getConfigure(int flags) {
        return new UpgradeConfigure(flags, true);
    }

    public boolean isUseDefultFlags() { return mUseDefaultFlags; }

    public Integer getFlags() { return mFlags; }
}
