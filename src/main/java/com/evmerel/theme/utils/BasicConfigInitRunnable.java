/*
 * Reads the basic configuration, then initialises the cloud mesh algorithm version.
 */
package com.evmerel.theme.utils;

/**
 * 读取基础配置
 */
public final class BasicConfigInitRunnable implements Runnable {
    @Override
    public void run() {
        ThemeUtils.readBasicConfigInfo();
        ThemeUtils.initCloudMeshAlgoVersion();
    }
}
