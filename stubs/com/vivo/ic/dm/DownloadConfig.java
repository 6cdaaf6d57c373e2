package com.vivo.ic.dm;

// Stands in for com.vivo.ic.dm.DownloadConfig of the vendor SDK, which the build lacks.
public class DownloadConfig {
    public String downloadDir;
    public Object downloadNotification;
    public boolean autoStartDownload;
    public int concurrentNum = 1;
    public boolean allowDownloadInMobile;
    /** Whether a download paused for the network shows the wait-network hint. */
    public static boolean waitNetworkHintEnabled = true;

    /** Collects the download settings that DownloadManager.init takes. */
    public static class Builder {
        private final DownloadConfig config = new DownloadConfig();

        public Builder(String downloadDir) {
            config.downloadDir = downloadDir;
        }

        public Builder setDownloadNotification(Object notification) {
            config.downloadNotification = notification;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            config.autoStartDownload = autoStart;
            return this;
        }

        public Builder setConcurrentNum(int concurrentNum) {
            config.concurrentNum = concurrentNum;
            return this;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            config.allowDownloadInMobile = allow;
            return this;
        }

        public DownloadConfig build() {
            return config;
        }
    }
}
