/*
 * Picks an EGL config with float color channels for a GLSurfaceView, after logging whether the
 * display advertises the color-space and float pixel format extensions.
 */
package albeza;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import app.display.util.MiscUtils;

public final class GlSurfaceConfigChooser implements GLSurfaceView.EGLConfigChooser {
    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // 12373 is EGL_EXTENSIONS
        String extensions = egl.eglQueryString(display, 12373);
        // The three extension checks only log. The config request below is made whether or not the
        // extensions are present, and a missing extension string counts as unsupported.
        if (extensions == null || !extensions.contains("EGL_KHR_gl_colorspace")) {
            MiscUtils.logError("GLSurfaceUtils", "Device does not support EGL_KHR_gl_colorspace");
        } else {
            MiscUtils.logDebug("GLSurfaceUtils", "Device supports EGL_KHR_gl_colorspace");
        }
        if (extensions == null || !extensions.contains("EGL_EXT_gl_colorspace_scrgb")) {
            MiscUtils.logError("GLSurfaceUtils", "Device does not support EGL_EXT_gl_colorspace_scrgb");
        } else {
            MiscUtils.logDebug("GLSurfaceUtils", "Device supports EGL_EXT_gl_colorspace_scrgb");
        }
        if (extensions == null || !extensions.contains("EGL_EXT_pixel_format_float")) {
            MiscUtils.logError("GLSurfaceUtils", "Device does not support EGL_EXT_pixel_format_float");
        } else {
            MiscUtils.logDebug("GLSurfaceUtils", "Device supports EGL_EXT_pixel_format_float");
        }
        // 16 bits per RGBA channel with float color components
        int[] attribs = {12352, 4, 12339, 5, 12324, 16, 12323, 16, 12322, 16, 12321, 16, 13113, 13115, 12344};
        // Room for a single config is enough because only the first match is used.
        EGLConfig[] configs = new EGLConfig[1];
        boolean eglChooseConfig = egl.eglChooseConfig(display, attribs, configs, 1, new int[1]);
        MiscUtils.logError("GLSurfaceUtils", eglChooseConfig + " " + configs[0]);
        int[] value = new int[1];
        // Reads one attribute back from the chosen config just for the log line. The boolean from
        // eglChooseConfig is logged but not acted on, and configs[0] is returned as is.
        egl.eglGetConfigAttrib(display, configs[0], 12324, value);
        MiscUtils.logError("GLSurfaceUtils", eglChooseConfig + " " + value[0]);
        return configs[0];
    }
}
