/*
 * Holds the pay plugin's remote config as Gson fills it. The code starts at -1, so a response
 * without a code field never counts as success, and isSuccess also needs a data object.
 */
package com.vivo.wallet.pay.plugin.model;

import java.util.List;

// Stands in for com.vivo.wallet.pay.plugin.model.MacConfigResult of the vendor SDK, which the build
// lacks: the pay plugin's remote config response, read by Gson.
public class MacConfigResult {
    private int code = -1;
    private Data data;

    /** Code 0 is the server's success code. */
    public boolean isSuccess() { return code == 0 && data != null; }
    public Data getData() { return data; }
    public int getCode() { return code; }

    public static class Data {
        private SdkConfigData sdkConfigData;

        public SdkConfigData getSdkConfigData() { return sdkConfigData; }
    }

    public static class SdkConfigData {
        private List<String> supportPayWayCodes;
        private int prePluginPeriod;
        private boolean preloadAbtest;
        private List<String> preloadAssetsRegex;
        private int preloadIntervalLimit;
        private int preloadSizeLimit;
        private int preloadTotalLimit;
        private int preloadValidTime;
        /** Minutes until the next config request. */
        private int intervalTime;

        public boolean checkPayWayCodeSupport(String payWayCode) {
            return supportPayWayCodes != null && supportPayWayCodes.contains(payWayCode);
        }
        public int getPrePluginPeriod() { return prePluginPeriod; }
        public boolean isPreloadAbtest() { return preloadAbtest; }
        public List<String> getPreloadAssetsRegex() { return preloadAssetsRegex; }
        public int getPreloadIntervalLimit() { return preloadIntervalLimit; }
        public int getPreloadSizeLimit() { return preloadSizeLimit; }
        public int getPreloadTotalLimit() { return preloadTotalLimit; }
        public int getPreloadValidTime() { return preloadValidTime; }
        public int getIntervalTime() { return intervalTime; }
    }
}
