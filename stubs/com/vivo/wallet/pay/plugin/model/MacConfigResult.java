package com.vivo.wallet.pay.plugin.model;

import java.util.List;

// Stands in for com.vivo.wallet.pay.plugin.model.MacConfigResult of the vendor SDK, which the build lacks.
public class MacConfigResult {
    public boolean isSuccess() { return false; }
    public MacConfigResult.SdkConfigData getData() { return null; }
    public int getCode() { return 0; }
    public static class SdkConfigData {
        public boolean checkPayWayCodeSupport(String p0) { return false; }
        public boolean getPrePluginPeriod() { return false; }
        public boolean isPreloadAbtest() { return false; }
        public List<String> getPreloadAssetsRegex() { return null; }
        public boolean getPreloadIntervalLimit() { return false; }
        public boolean getPreloadSizeLimit() { return false; }
        public boolean getPreloadTotalLimit() { return false; }
        public boolean getPreloadValidTime() { return false; }
        public MacConfigResult.SdkConfigData getSdkConfigData() { return null; }
        public Object getIntervalTime() { return null; }
    }

}
