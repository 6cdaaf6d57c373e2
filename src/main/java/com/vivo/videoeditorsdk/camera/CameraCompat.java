/*
 * Static helpers that read MediaFormat entries with fallback defaults, remove two format keys, set
 * Window and WebView display options, and build camera2 CaptureRequest keys from vendor name
 * strings. Each method is a single delegating call with no shared state, so they can be called in
 * any order.
 */
package com.vivo.videoeditorsdk.camera;

import android.hardware.camera2.CaptureRequest;
import android.media.MediaFormat;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.concurrent.Executor;

abstract public class CameraCompat {
    /**
     * The two-argument getInteger returns the default only when the key is absent, so a missing
     * entry reads as 1 rather than throwing.
     */
    public static int getColorStandard(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("color-standard", 1);
    }

    public static int getColorRange(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("color-range", 1);
    }

    /**
     * Falls back to 30 when the format carries no frame rate.
     */
    public static int getFrameRate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("frame-rate", 30);
    }

    /**
     * A missing duration reads as 0, so callers cannot tell an unknown length from an empty one.
     */
    public static long getDurationUs(MediaFormat mediaFormat) {
        return mediaFormat.getLong("durationUs", 0);
    }

    public static void clearOperatingRate(MediaFormat mediaFormat) {
        mediaFormat.removeKey("operating-rate");
    }

    public static void clearVivoFlag(MediaFormat mediaFormat) {
        mediaFormat.removeKey("v-is-vivo");
    }

    public static void enforceStatusBarContrast(Window win) {
        win.setStatusBarContrastEnforced(true);
    }

    public static void setForceDarkOn(WebSettings wvs) {
        wvs.setForceDark(WebSettings.FORCE_DARK_ON);
    }

    public static void setForceDarkOff(WebSettings wvs) {
        wvs.setForceDark(WebSettings.FORCE_DARK_OFF);
    }

    public static void setRenderProcessClient(WebView webView, Executor executor) {
        // Passes the executor with a null client object.
        webView.setWebViewRenderProcessClient(executor, null);
    }

    public static void clearRenderProcessClient(WebView webView) {
        webView.setWebViewRenderProcessClient(null);
    }

    /**
     * Each call builds a new key object. The name string and value class given here decide how the
     * camera framework marshals the value, so the class must match what the device expects for
     * that name.
     */
    public static CaptureRequest.Key filmSizeKey() {
        return new CaptureRequest.Key<Integer>("vivo.control.filmSize", Integer.class);
    }

    public static CaptureRequest.Key portraitGeneralKey() {
        return new CaptureRequest.Key<byte[]>("vivo.parameter.ic.PortraitGeneral", byte[].class);
    }

    public static CaptureRequest.Key bokehKey() {
        return new CaptureRequest.Key<byte[]>("vivo.parameter.ic.Bokeh", byte[].class);
    }

    public static CaptureRequest.Key portraitCrfKey() {
        return new CaptureRequest.Key<byte[]>("vivo.parameter.ic.PortraitCRF", byte[].class);
    }

    public static CaptureRequest.Key beautyParamsKey() {
        return new CaptureRequest.Key<byte[]>("vivo.parameter.ic.Beauty", byte[].class);
    }

    public static CaptureRequest.Key moviePortraitMetaKey() {
        return new CaptureRequest.Key<byte[]>("vivo.feedback.moviePortraitMeta", byte[].class);
    }
}
