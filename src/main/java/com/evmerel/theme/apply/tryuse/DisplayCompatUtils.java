/*
 * Static wrappers over platform calls: looking up subscription ids by SIM slot index, creating a
 * single-image GPU-backed ImageReader, drawing a bitmap onto a RecordingCanvas, turning off
 * system-enforced bar contrast, and opting individual views out of automatic force-dark
 * recoloring. The class is abstract with no fields, so it holds no state and callers use only its
 * static methods.
 */
package com.evmerel.theme.apply.tryuse;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.RecordingCanvas;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.telephony.SubscriptionManager;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.torviria.widget.dialog.VCustomTextView;
import com.torviria.widget.dialog.VDialogButtonDivider;
import com.torviria.widget.dialog.VDialogDivider;
import com.torviria.widget.dialog.VDialogItemDivider;

/**
 * 系统 API 调用封装
 */
public abstract class DisplayCompatUtils {
    public static void emptyStubOne() {

    }

    /**
     * Returns the subscription ids for SIM slot index 1; the slot is fixed in the method rather
     * than passed by the caller.
     */
    public static int[] getSubscriptionIdsSlot1(SubscriptionManager subscriptionManager) {
        return subscriptionManager.getSubscriptionIds(1);
    }

    /**
     * With maxImages set to 1, only one Image can be acquired at a time, so a caller must close
     * the current image before acquiring the next; the two usage flags let the RGBA_8888 buffers
     * be rendered into by the GPU and also sampled as textures.
     */
    public static ImageReader createImageReader(int width, int height) {
        return ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
    }

    public static void emptyStubTwo() {

    }

    /**
     * Draws at the canvas origin with a null Paint, so the bitmap is unscaled and drawn with
     * default paint settings.
     */
    public static void drawBitmapToCanvas(RecordingCanvas recordingCanvas, Bitmap bitmap) {
        recordingCanvas.drawBitmap(bitmap, 0, 0, null);
    }

    /**
     * Status bar counterpart of the navigation bar call below.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void disableNavigationBarContrast(Window window) {
        // Stops the system from adding its own contrast scrim behind the navigation bar.
        window.setNavigationBarContrastEnforced(false);
    }

    /**
     * Stops the system's force-dark pass from recoloring this button in dark theme; the five
     * methods below do the same for other view types.
     */
    public static void disableForceDarkButton(Button button) {
        button.setForceDarkAllowed(false);
    }

    public static void disableForceDarkImageView(ImageView imageView) {
        imageView.setForceDarkAllowed(false);
    }

    public static void disableForceDarkTextView(VCustomTextView textView) {
        textView.setForceDarkAllowed(false);
    }

    public static void disableForceDarkButtonDivider(VDialogButtonDivider view) {
        view.setForceDarkAllowed(false);
    }

    public static void disableForceDarkDivider(VDialogDivider view) {
        view.setForceDarkAllowed(false);
    }

    public static void disableForceDarkItemDivider(VDialogItemDivider view) {
        view.setForceDarkAllowed(false);
    }

    /**
     * Same lookup as the slot 1 method above, for slot index 0.
     */
    public static int[] getSubscriptionIdsSlot0(SubscriptionManager subscriptionManager) {
        return subscriptionManager.getSubscriptionIds(0);
    }
}
