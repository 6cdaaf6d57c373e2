/*
 * Static factories for vendor-named camera2 CaptureRequest and CameraCharacteristics keys, plus
 * two small platform helpers. Each factory call builds a new Key from a fixed name and a value
 * type. Two of the factories take the value class from the caller instead of fixing it.
 */
package com.torviria.widget.vgearseekbar;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.net.ssl.SSLSockets;
import android.widget.Magnifier;

import javax.net.ssl.SSLSocket;

public abstract class VendorCameraKeys {

    /**
     * The caller picks the value type, so it must match the type that is later stored under this
     * key or read from it.
     */
    public static CaptureRequest.Key callFromUserAppKey(Class cls) {
        return new CaptureRequest.Key<>("vivo.control.callFromUserApp", cls);
    }

    public static CaptureRequest.Key algoFlagKey() {
        return new CaptureRequest.Key<>("vivo.parameter.ic.AlgoFlag", byte[].class);
    }

    public static CaptureRequest.Key lensflareKey() {
        return new CaptureRequest.Key<>("vivo.parameter.ic.Lensflare", byte[].class);
    }

    public static CaptureRequest.Key playbackStateKey() {
        return new CaptureRequest.Key<>("vivo.control.playbackState", Integer.class);
    }

    public static CaptureRequest.Key reprocessModeKey() {
        return new CaptureRequest.Key<>("vivo.control.reprocessMode", Integer.class);
    }

    public static CaptureRequest.Key beautyCaptureKey() {
        return new CaptureRequest.Key<>("vivo.capability.capture.beauty", Integer.class);
    }

    /**
     * As with callFromUserAppKey, the caller supplies the value type.
     */
    public static CaptureRequest.Key moviePortraitTypeKey(Class cls) {
        return new CaptureRequest.Key<>("vivo.control.movie_portrait_type", cls);
    }

    public static CaptureRequest.Key icEffectKey() {
        return new CaptureRequest.Key<>("vivo.control.ic.effect", Integer.class);
    }

    public static CaptureRequest.Key icEffectParamsKey() {
        return new CaptureRequest.Key<>("vivo.control.ic.effectParams", int[].class);
    }

    public static CaptureRequest.Key icPreviewEffectKey() {
        return new CaptureRequest.Key<>("vivo.control.ic.previewEffect", int[].class);
    }

    public static CaptureRequest.Key icSceneKey() {
        return new CaptureRequest.Key<>("vivo.control.ic.scene", Integer.class);
    }

    public static CaptureRequest.Key algoTypeKey() {
        return new CaptureRequest.Key<>("vivo.control.algoType", String[].class);
    }

    /**
     * The only CameraCharacteristics key here; it is read from a camera's static characteristics
     * rather than set on a request.
     */
    public static CameraCharacteristics.Key cameraTypeKey() {
        return new CameraCharacteristics.Key<>("com.vivo.chi.override.CameraType", byte[].class);
    }

    public static CaptureRequest.Key beautyNewParamsKey() {
        return new CaptureRequest.Key<>("vivo.control.beautyNewParams", int[].class);
    }

    public static CaptureRequest.Key segmentSkinMapKey() {
        return new CaptureRequest.Key<>("vivo.parameter.ic.SegmentSkinMap", byte[].class);
    }

    public static CaptureRequest.Key beautySkinWhiteKey() {
        return new CaptureRequest.Key<>("vivo.parameter.ic.BeautySkinWhite", byte[].class);
    }

    public static CaptureRequest.Key beautyLutKey() {
        return new CaptureRequest.Key<>("vivo.parameter.ic.BeautyLABLut", byte[].class);
    }

    public static void setMagnifierZoom(Magnifier magnifier) {
        // Replaces whatever zoom the magnifier had with a fixed 2.5.
        magnifier.setZoom(2.5F);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        // Turns on TLS session tickets for the socket through the platform SSLSockets helper.
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
