package app.render4;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL config a GL surface view renders with.
 */
public interface ViewListener {
    EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
