/*
 * Static helpers create and tear down EGL holders and pipeline elements, logging each step. An EGL
 * holder gets an offscreen pbuffer surface that is made current on the calling thread. Elements
 * are chosen by a numeric type code. Release calls are meant to pair with their load calls.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.opengl.EGLContext;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.element.MediaConverter;
import com.vivo.videoeditorsdk.element.VEMonitor;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.utils.Logger;

public final class VELoader {
    private static final String mName = "VELoader";

    /**
     * Returns null instead of throwing when creating the holder, creating the surface or making it
     * current fails.
     */
    public static EGLHolder loadEGLHolder(int width, int height) {
        EGLHolder holder;
        try {
            holder = EGLHolder.createEGLHolder();
            holder.createPBufferSurface(width, height);
            // Binds the context to the current thread, so later GL calls must run on this same
            // thread.
            holder.makeCurrent(holder.getPBufferSurface());
        } catch (Exception e) {
            LogUtils.logErrorException("EGL context create failed ", e, mName);
            return null;
        }
        Logger.i(mName, "Load holder" + holder);
        return holder;
    }

    public static Element loadElement(int type, int id) {
        // The monitor is started before the type is checked, so this also happens for unknown
        // types.
        VEMonitor.start();
        // Only types 24 and 25 produce an element. Any other code returns null.
        Element element = type == 24 ? new MediaConverter(id) : type == 25 ? new MediaCapture(id) : null;
        Logger.i(mName, "Load element" + (element != null ? element.name() : null));
        return element;
    }

    public static void releaseEGLHolder(EGLHolder holder) {
        if (holder != null) {
            holder.release();
            Logger.i(mName, "Release holder" + holder);
        }
    }

    /**
     * Only logs the element's name. No resources are freed here.
     */
    public static void releaseElement(Element element) {
        Logger.i(mName, "Release element" + element.name());
    }

    /**
     * Sets the context through a static EGLHolder method, not on any particular holder instance.
     */
    public static void setEGLHolderContext(EGLContext eglContext) {
        EGLHolder.setEGLContext(eglContext);
    }
}
