/*
 * Holds the version numbers of the com.vivo.aiservice package and its algorithm metadata, all read
 * through FbeCompat's global context. refreshVersions reads the service version code, then the CV
 * version via checkCvVersion, then each algorithm version in turn. Each read has its own
 * try/catch, so a failing read is logged, leaves its field unchanged, and does not stop the later
 * reads. A null global context also skips a read and keeps the previous value. loadIpcVersion is
 * separate and is not called by refreshVersions.
 */
package ai.config;

import com.vivo.daltetra.fbe.FbeCompat;

import app.daltetra.AiLog;

import app.util.display.ThemeUiUtils;

import platform.SupportUtils;

/**
 * CV config
 */
public final class CvConfig {

    /**
     * Set by checkCvVersion; the Java default here is 0, and CvConfigHelper sets it to -1 before
     * any read.
     */
    public int cvVersion;

    public int serviceVersion;

    public int algorithmInfoVersion;

    public int vFaceAlgorithmVersion;

    public int vsrAlgorithmVersion;

    public int imgCaptionAlgorithmVersion;

    public int mattingAlgorithmVersion;

    /** The CV binder (IPC) version from the service's manifest meta-data; -1 until loaded. */
    public int ipcVersion = -1;

    /** Reads ipcVersion; a missing package or key gives 0, and a null context leaves it as is. */
    public void loadIpcVersion() {
        try {
            if (FbeCompat.getGlobalContext() != null) {
                // Flag 128 is PackageManager.GET_META_DATA, which is what fills
                // applicationInfo.metaData. If metaData is null, the resulting
                // NullPointerException is caught below and also yields 0.
                ipcVersion = FbeCompat.getGlobalContext().getPackageManager().getPackageInfo("com.vivo.aiservice", 128)
                        .applicationInfo.metaData.getInt("aiservice.cv.binder.version", 0);
            }
        } catch (Exception e) {
            ipcVersion = 0;
            AiLog.errorTagged("CVConfigHelper", "loadIpcVersion, exception: " + e.getMessage());
        }
    }

    /**
     * The order is service version, CV version, algorithm info, VFace, VSR, image caption,
     * matting. Every step logs the field's current value even when the context was null, so the
     * log may show a stale or -1 value.
     */
    public void refreshVersions() {
        try {
            if (FbeCompat.getGlobalContext() != null) {
                serviceVersion = ThemeUiUtils.getPackageVersionCode(FbeCompat.getGlobalContext(), "com.vivo.aiservice");
            }
            AiLog.infoTagged("CVConfigHelper", "checkServiceAppVer, mServiceVersion == " + serviceVersion);
        }
        catch (final Exception e) {
            AiLog.errorTagged("CVConfigHelper", "checkServiceAppVer, exception: " + e.getMessage());
        }
        // Runs outside the surrounding try blocks; checkCvVersion catches its own exceptions, so a
        // failure there does not skip the algorithm reads that follow.
        checkCvVersion();
        try {
            if (FbeCompat.getGlobalContext() != null) {
                algorithmInfoVersion = SupportUtils.getAlgorithmInfoVersion(FbeCompat.getGlobalContext());
            }
            AiLog.infoTagged("CVConfigHelper", "checkAlgorithmMeta, mAlgorithmInfoVersion == " + algorithmInfoVersion);
        }
        catch (final Exception e2) {
            AiLog.errorTagged("CVConfigHelper", "checkAlgorithmMeta, exception: " + e2.getMessage());
        }
        try {
            if (FbeCompat.getGlobalContext() != null) {
                vFaceAlgorithmVersion = SupportUtils.getVFaceAlgorithmVersion(FbeCompat.getGlobalContext());
            }
            AiLog.infoTagged("CVConfigHelper", "checkVFaceAlgorithmMeta, mVFaceAlgorithmVersion == " + vFaceAlgorithmVersion);
        }
        catch (final Exception e3) {
            AiLog.errorTagged("CVConfigHelper", "checkVFaceAlgorithmMeta, exception: " + e3.getMessage());
        }
        try {
            if (FbeCompat.getGlobalContext() != null) {
                vsrAlgorithmVersion = SupportUtils.getVsrAlgorithmVersion(FbeCompat.getGlobalContext());
            }
            AiLog.infoTagged("CVConfigHelper", "checkVsrAlgorithmMeta, mVsrAlgorithmVersion == " + vsrAlgorithmVersion);
        }
        catch (final Exception e4) {
            AiLog.errorTagged("CVConfigHelper", "checkVsrAlgorithmMeta, exception: " + e4.getMessage());
        }
        try {
            if (FbeCompat.getGlobalContext() != null) {
                imgCaptionAlgorithmVersion = SupportUtils.getImgCaptionVersion(FbeCompat.getGlobalContext());
            }
            AiLog.infoTagged("CVConfigHelper", "checkImgCaptionAlgorithmMeta, mImgCaptionAlgorithmVersion == " + imgCaptionAlgorithmVersion);
        }
        catch (final Exception e5) {
            AiLog.errorTagged("CVConfigHelper", "checkImgCaptionAlgorithmMeta, exception: " + e5.getMessage());
        }
        try {
            if (FbeCompat.getGlobalContext() != null) {
                mattingAlgorithmVersion = SupportUtils.getMattingVersion(FbeCompat.getGlobalContext());
            }
            AiLog.infoTagged("CVConfigHelper", "checkMattingAlgorithmMeta, mMattingAlgorithmVersion == " + mattingAlgorithmVersion);
        }
        catch (final Exception e6) {
            AiLog.errorTagged("CVConfigHelper", "checkMattingAlgorithmMeta, exception: " + e6.getMessage());
        }
    }

    /**
     * read cv meta data
     */
    public void checkCvVersion() {
        // The log line runs whether or not the context was available, so it reports the previous
        // value when the read was skipped.
        try {
            if (FbeCompat.getGlobalContext() != null) {
                cvVersion = SupportUtils.getCvMetaVersion(FbeCompat.getGlobalContext());
            }
            AiLog.infoTagged("CVConfigHelper", "checkCvMeta, mCvVersion == " + cvVersion);
        }
        catch (final Exception e) {
            AiLog.errorTagged("CVConfigHelper", "checkCvMeta, exception: " + e.getMessage());
        }
    }
}
