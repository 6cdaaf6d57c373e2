package app.render6;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL config a GL texture view renders with.
 */
public interface SurfaceConfigProvider {
    EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
