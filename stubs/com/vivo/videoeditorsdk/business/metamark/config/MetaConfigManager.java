// Stands in for the video editor SDK's metamark MetaConfigManager: the metadata key under which
// a media file carries its AIGC label.
package com.vivo.videoeditorsdk.business.metamark.config;

public class MetaConfigManager {
    public static String getAigcKey() {
        return "AIGC";
    }
}
