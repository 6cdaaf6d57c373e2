/*
 * Creates the single shared NlpVersionInfo with all versions at -1 when the class loads, and
 * registers a PackageAddedListener that holds that same instance.
 */
package nlp.segment;

import ai.config.PackageAddedListener;

import app.webbridge2.WebBridgeHelper;

public abstract  class NlpConfigs {

    public static final NlpVersionInfo config;

    static {
        // 版本初始为 -1，首次读取时再检查
        NlpVersionInfo versionInfo = new NlpVersionInfo();
        versionInfo.nlpVersion = -1;
        versionInfo.serviceVersion = -1;
        versionInfo.algorithmVersion = -1;
        WebBridgeHelper.getInstance().addListener(new PackageAddedListener(1, versionInfo));
        config = versionInfo;
    }
}
