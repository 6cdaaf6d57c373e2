package com.vivo.upgradelibrary;

// Stands in for com.vivo.upgradelibrary.UpgradeModleBuilder of the vendor SDK, which the build lacks.
public class UpgradeModleBuilder {
    public static Object getsDialogListener() { return null; }
    public static class Builder {
        private int nightMode;
        private boolean customLayout;

        public Builder setNightMode(int nightMode) { this.nightMode = nightMode; return this; }
        public Builder setIsCustomLayout(boolean customLayout) { this.customLayout = customLayout; return this; }
    }

}
