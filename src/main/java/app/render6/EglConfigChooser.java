/*
 * Picks an EGL framebuffer configuration for a rendering view in one of two modes, set by which
 * constructor ran: 0 for a GLTextureView host and 1 for a CustomSurfaceView host. The constructor
 * builds the attribute list once, adding a renderable-type entry when the host's version field is
 * 2 or 3. chooseConfig then asks EGL for every config matching that list, and findMatchingConfig
 * narrows them to the first whose sizes fit the stored fields, reading each attribute through
 * getConfigAttrib. Both modes run the same steps and differ only in the host type they cast to.
 */
package app.render6;

import android.view.View;

import app.render4.ViewListener;
import com.vivo.common.blur.GLTextureView;
import com.vivo.livetextsdk.widget.cutout.CustomSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public abstract class EglConfigChooser implements SurfaceConfigProvider, ViewListener {

    /**
     * Both constructors assign the same view to this field and to hostView; only hostView is read
     * here, by addRenderableType.
     */
    public final View view;

    /**
     * Attribute/value pairs for eglChooseConfig, ending in the terminator that addRenderableType
     * keeps last; fixed after construction.
     */
    public final int[] configSpec;

    /**
     * One-element output slot shared by every getConfigAttrib call, so each result is read
     * straight after its own query.
     */
    public final int[] valueBuffer;

    public final int blueSize;

    public final int redSize;

    public final int greenSize;

    public final int depthSize;

    public final int stencilSize;

    public final int alphaSize;

    /**
     * Selects the branch in every switch below; any value other than 0 takes the default branch,
     * which is the CustomSurfaceView path.
     */
    public final int mode;

    public final View hostView;

    public EglConfigChooser(GLTextureView view, int depthBits) {
        super();
        // mode and hostView must be assigned before addRenderableType runs, because that method
        // switches on mode and casts hostView; with them unset it would read mode 0 and a null
        // host.
        this.mode = 0;
        this.view = view;
        this.hostView = view;
        // The base list has 13 entries with depthBits in the tenth; the sizes stored below mirror
        // the values written into it.
        this.configSpec = this.addRenderableType(new int[]{12324, 8, 12323, 8, 12322, 8, 12321, 0, 12325, depthBits, 12326, 0, 12344});
        this.valueBuffer = new int[1];
        this.redSize = 8;
        this.greenSize = 8;
        this.blueSize = 8;
        this.alphaSize = 0;
        this.depthSize = depthBits;
        this.stencilSize = 0;
    }

    public EglConfigChooser(CustomSurfaceView view, int depthBits) {
        super();
        this.mode = 1;
        this.view = view;
        this.hostView = view;
        this.configSpec = this.addRenderableType(new int[]{12324, 8, 12323, 8, 12322, 8, 12321, 0, 12325, depthBits, 12326, 0, 12344});
        this.valueBuffer = new int[1];
        this.redSize = 8;
        this.greenSize = 8;
        this.blueSize = 8;
        this.alphaSize = 0;
        this.depthSize = depthBits;
        this.stencilSize = 0;
    }

    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                int[] numConfig = new int[1];
                // First pass passes a null array and size 0 only to learn how many configs match,
                // written into numConfig[0].
                if (egl.eglChooseConfig(display, this.configSpec, null, 0, numConfig)) {
                    int configCount = numConfig[0];
                    // Zero matches fail here, so the second pass never allocates an empty array.
                    if (configCount <= 0) {
                        throw new IllegalArgumentException("No configs match configSpec");
                    } else {
                        EGLConfig[] configs = new EGLConfig[configCount];
                        // Second pass fills an array sized from the first count; EGL may report
                        // fewer in numConfig, but the whole array is scanned.
                        if (egl.eglChooseConfig(display, this.configSpec, configs, configCount, numConfig)) {
                            EGLConfig config = this.findMatchingConfig(egl, display, configs);
                            // A null from findMatchingConfig means configs matched the spec but
                            // none had exactly the required color sizes.
                            if (config == null) {
                                throw new IllegalArgumentException("No config chosen");
                            } else {
                                return config;
                            }
                        } else {
                            throw new IllegalArgumentException("eglChooseConfig#2 failed");
                        }
                    }
                } else {
                    throw new IllegalArgumentException("eglChooseConfig failed");
                }
            // Same two-pass steps as case 0, using its own count buffer.
            default:
                int[] surfaceNumConfig = new int[1];
                if (egl.eglChooseConfig(display, this.configSpec, null, 0, surfaceNumConfig)) {
                    int configCount = surfaceNumConfig[0];
                    if (configCount <= 0) {
                        throw new IllegalArgumentException("No configs match configSpec");
                    } else {
                        EGLConfig[] configs = new EGLConfig[configCount];
                        if (egl.eglChooseConfig(display, this.configSpec, configs, configCount, surfaceNumConfig)) {
                            EGLConfig config = this.findMatchingConfig(egl, display, configs);
                            if (config == null) {
                                throw new IllegalArgumentException("No config chosen");
                            } else {
                                return config;
                            }
                        } else {
                            throw new IllegalArgumentException("eglChooseConfig#2 failed");
                        }
                    }
                } else {
                    throw new IllegalArgumentException("eglChooseConfig failed");
                }
        }
    }

    /**
     * Scans configs in order and returns the first whose first two queried attributes are at least
     * depthSize and stencilSize and whose next four equal the red, green, blue and alpha fields
     * exactly; returns null when none qualify or configs is empty.
     */
    public final EGLConfig findMatchingConfig(EGL10 egl10, EGLDisplay eGLDisplay, EGLConfig[] configs) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                int index = 0;
                EGLConfig match = null;
                int count = configs.length;
                while (index < count) {
                    EGLConfig config = configs[index];
                    int d = this.getConfigAttrib(egl10, eGLDisplay, config, 12325);
                    int s = this.getConfigAttrib(egl10, eGLDisplay, config, 12326);
                    // Color attributes are queried only for configs that pass this check, saving
                    // four EGL calls per rejected config.
                    if (d >= this.depthSize && s >= this.stencilSize) {
                        int r = this.getConfigAttrib(egl10, eGLDisplay, config, 12324);
                        int g = this.getConfigAttrib(egl10, eGLDisplay, config, 12323);
                        int b = this.getConfigAttrib(egl10, eGLDisplay, config, 12322);
                        int a = this.getConfigAttrib(egl10, eGLDisplay, config, 12321);
                        // Exact equality, so a config with more bits than asked, such as alpha 8
                        // when alphaSize is 0, is skipped.
                        if (r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                            match = config;
                            break;
                        } else {
                            index += 1;
                        }
                    } else {
                        ++index;
                    }
                }
                // Still null if the loop ran out without a break.
                return match;
            default:
                int surfaceIndex = 0;
                EGLConfig surfaceMatch = null;
                int surfaceCount = configs.length;
                while (surfaceIndex < surfaceCount) {
                    EGLConfig config = configs[surfaceIndex];
                    int d = this.getConfigAttrib(egl10, eGLDisplay, config, 12325);
                    int s = this.getConfigAttrib(egl10, eGLDisplay, config, 12326);
                    if (d >= this.depthSize && s >= this.stencilSize) {
                        int r = this.getConfigAttrib(egl10, eGLDisplay, config, 12324);
                        int g = this.getConfigAttrib(egl10, eGLDisplay, config, 12323);
                        int b = this.getConfigAttrib(egl10, eGLDisplay, config, 12322);
                        int a = this.getConfigAttrib(egl10, eGLDisplay, config, 12321);
                        if (r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                            surfaceMatch = config;
                            break;
                        } else {
                            surfaceIndex += 1;
                        }
                    } else {
                        ++surfaceIndex;
                    }
                }
                return surfaceMatch;
        }
    }

    // Inserts EGL_RENDERABLE_TYPE (ES2 or ES3 bit) before EGL_NONE for client versions 2 and 3.
    public final int[] addRenderableType(int[] configSpec) {
        int mode = this.mode;
        View host = this.hostView;
        switch (mode) {
            case 0:
                // Versions other than 2 or 3 leave the list unchanged.
                int clientVersion = ((GLTextureView) host).A;
                if (clientVersion != 2 && clientVersion != 3) {
                    return configSpec;
                } else {
                    int length = configSpec.length;
                    int[] tmp = new int[length + 2];
                    // With the 13-entry base list, tmp has 15 slots; indices 0 to 11 are copied,
                    // index 12 gets 12352, index 13 gets the bit value, and index 14 gets 12344
                    // again, so the terminator stays last.
                    System.arraycopy(configSpec, 0, tmp, 0, length - 1);
                    tmp[length - 1] = 12352;
                    // Version 2 writes 4; the only other value reaching here is 3, which writes
                    // 64.
                    if (((GLTextureView) host).A != 2) {
                        tmp[length] = 64;
                    } else {
                        tmp[length] = 4;
                    }
                    tmp[length + 1] = 12344;
                    return tmp;
                }
            default:
                int surfaceClientVersion = ((CustomSurfaceView) host).eglContextClientVersion;
                if (surfaceClientVersion != 2 && surfaceClientVersion != 3) {
                    return configSpec;
                } else {
                    int length = configSpec.length;
                    int[] tmp = new int[length + 2];
                    System.arraycopy(configSpec, 0, tmp, 0, length - 1);
                    tmp[length - 1] = 12352;
                    if (((CustomSurfaceView) host).eglContextClientVersion != 2) {
                        tmp[length] = 64;
                    } else {
                        tmp[length] = 4;
                    }
                    tmp[length + 1] = 12344;
                    return tmp;
                }
        }
    }

    /**
     * Returns 0 whenever eglGetConfigAttrib reports failure, so a failed query counts as zero
     * bits: it passes a minimum of 0 but fails any larger minimum or a nonzero exact size.
     */
    public final int getConfigAttrib(EGL10 egl10, EGLDisplay eGLDisplay, EGLConfig eGLConfig, int attr) {
        int mode = this.mode;
        int[] valueBuffer = this.valueBuffer;
        switch (mode) {
            case 0:
                return egl10.eglGetConfigAttrib(eGLDisplay, eGLConfig, attr, valueBuffer) ? valueBuffer[0] : 0;
            default:
                return egl10.eglGetConfigAttrib(eGLDisplay, eGLConfig, attr, valueBuffer) ? valueBuffer[0] : 0;
        }
    }
}
