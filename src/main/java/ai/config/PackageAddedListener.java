/*
 * Handles package-install events by switching on kind. Kind 0 treats target as a CvConfig and
 * calls refreshVersions; any other kind treats target as an NlpVersionInfo and calls
 * checkVersions. Both react only to com.vivo.aiservice, and removals do nothing.
 */
package ai.config;

import app.daltetra.AiLog;

import app.webbridge2.PackageChangeListener;

import nlp.segment.NlpVersionInfo;

/**
 * 监听apk安装情况回调
 */
public final class PackageAddedListener implements PackageChangeListener {

    /**
     * Callers must pair this with a target of the matching type, or the cast in onPackageAdded
     * throws.
     */
    public final int kind;

    public final Object target;

    public PackageAddedListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPackageAdded(final String pkgname) {
        switch (kind) {
        case 0:
            if ("com.vivo.aiservice".equals(pkgname)) {
                AiLog.info("CVConfigHelper onPackageAdded = " + pkgname);
                ((CvConfig) target).refreshVersions();
            }
            break;
        default:
            if ("com.vivo.aiservice".equals(pkgname)) {
                AiLog.info("NlpConfigHelper onPackageAdded = " + pkgname);
                ((NlpVersionInfo) target).checkVersions();
            }
            break;
        }
    }

    @Override
    public void onPackageRemoved(final String pkgname) {
    }
}
