package com.vivo.vcodeimpl.config;

import java.util.List;

// Stands in for com.vivo.vcodeimpl.config.ModuleConfig of the vendor SDK, which the build lacks.
public class ModuleConfig {
    public ModuleConfig() {
    }
    public ModuleConfig(String p0) {
    }
    public ModuleConfig.EventConfig getEventConfig(String p0) { return null; }
    public Object getSettings() { return null; }
    public boolean getVersionCode() { return false; }
    public boolean isValid() { return false; }
    public long getCtime() { return 0L; }
    public long getPtime() { return 0L; }
    public String getModuleId() { return null; }
    public void setEmpty(boolean p0) {}
    public Object getEvents() { return null; }
    public Object getModuleSettings() { return null; }
    private final UploadConfig mUploadConfig = new UploadConfig();
    public UploadConfig getUploadConfig() { return mUploadConfig; }
    /** How many events a module may send within one second; 100 unless the server sets another. */
    public static class EventPolicy {
        private int maxEventsPerWindow = 100;
        public int getMaxEventsPerWindow() { return maxEventsPerWindow; }
    }
    private final EventPolicy mEventPolicy = new EventPolicy();
    public EventPolicy getEventPolicy() { return mEventPolicy; }
    private GlobalConfig mGlobalConfig = new GlobalConfig();
    public GlobalConfig getGlobalConfig() { return mGlobalConfig; }
    /** Takes the module's built-in defaults while no server config is held. */
    public void setDefaultConfig(GlobalConfig defaults) { mGlobalConfig = defaults; }
    public String getVersion() { return null; }
    public long getCTime() { return getCtime(); }
    public long getPTime() { return getPtime(); }
    public void setVersion(Object p0) {}
    public boolean isEmpty() { return false; }
    private final BaseConfig mBaseConfig = new BaseConfig();
    public BaseConfig getBaseConfig() { return mBaseConfig; }
    public UploadConfig getUploadPolicy() { return mUploadConfig; }
    public boolean c() { return false; }
    public Object getLimitConfig() { return null; }
    public Object b() { return null; }
    public void c(boolean p0) {}
    public void a() {}
    public CharSequence d() { return null; }
    public boolean h() { return false; }
    public void e() {}
    public Object f() { return null; }
    public void setEvents(Object p0) {}
    public void setEventsEmpty(boolean p0) {}
    public void setModuleSettings(Object p0) {}
    public static class EventConfig {
        public int getNetLimit() { return 0; }
        public Object getPreParamsFlag() { return null; }
        public Object getTraceChainFlag() { return null; }
        public boolean isEnabled() { return false; }
        public int getSampleType() { return 0; }
        public boolean isRealtime() { return false; }
        public Object a() { return null; }
        public List<ModuleConfig.PageConfig> j() { return null; }
        public int getUploadDelay() { return 0; }
        public int getRegularReportHours() { return 0; }
        public boolean isReportEnabled() { return false; }
        public int getType() { return 0; }
        public boolean isPoliteExempt() { return false; }
        public int getNetType() { return 0; }
        public int getUploadThreshold() { return 0; }
        public boolean o() { return false; }
        public Object getPierceFlag() { return null; }
        public Object getTraceFlag() { return null; }
        public List<String> g() { return null; }
        public int getRegularReportDelay() { return 0; }
    }

    public static class PageConfig {
        public String a() { return null; }
        public boolean b() { return false; }
    }

    // The module's upload rule: a table is uploaded at once when it holds this many rows.
    public static class UploadConfig {
        private final int mUploadCount = 20;
        public int getUploadCount() { return mUploadCount; }
        /** Rows that make a full batch; a shorter list waits for more. */
        public int getTriggerSize() { return mUploadCount; }
        /** Failed uploads of one file before it is dropped. */
        public int getMaxRetries() { return 3; }
    }

    // The module-wide rules: encryption type, hours between config requests, the state and
    // callback switches ("0" is off), the event table limits and the module's package.
    public static class GlobalConfig {
        public int getEncryptType() { return 0; }
        public long getConfigInterval() { return 24; }
        public String getStateSwitch() { return "1"; }
        public String getCallbackSwitch() { return "1"; }
        public int getMaxEventCount() { return 100; }
        public int getMaxTableSize() { return 1000; }
        /** The package the module belongs to; none without a server config. */
        public String getPackageName() { return null; }
    }

    public static class BaseConfig {
        public int getUploadThreshold() { return 100; }
        /** Rows that make a full batch; a shorter list waits for more. */
        public int getTriggerSize() { return 100; }
        /** Rows a module's table may hold before the oldest are trimmed. */
        public int getMaxCacheCount() { return 1000; }
        /** Hours between two module id requests. */
        public long getModuleUpdateInterval() { return defaults.DefaultConfig.defaultIntervalHours; }
    }

}
