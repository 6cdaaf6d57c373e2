/*
 * Holds per-button state shared by the fab's effects: the press, ripple and shadow light-effect
 * controllers, a blur shader, colors, radii and flags. Only isSupportTransparentColor has logic:
 * it queries VBlurUtils on first use and caches the answer.
 */
package fabbutton;

import android.content.Context;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;

import effects2.LightEffectController;
import filter.BlurFilterShader;

public final class FabButtonHelper {
    public LightEffectController pressHelper;
    public BlurFilterShader colorHelper;
    public int shadowRadius;
    /**
     * Null means not yet checked. It is never reset here, so a later change of context does not
     * repeat the check.
     */
    public Boolean supportTransparentColor;
    public Context context;
    public int blurRadius;
    public LightEffectController rippleHelper;
    public LightEffectController shadowHelper;
    public boolean isPressed;
    public boolean isAttached;
    public boolean isEnabled;
    public boolean shadowAnimClose;
    public int highlightColor;
    public int innerColor;

    /**
     * 是否支持透明颜色（模糊效果），结果只计算一次
     */
    public final boolean isSupportTransparentColor() {
        // context must be set before the first call, because the query uses it.
        if (supportTransparentColor == null) {
            supportTransparentColor = VBlurUtils.isSupportTransparentColor(context);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(
                        "AbsFabButtonHelper",
                        "isLoadBlurMaterial,mIsSupportTransparentColor = "
                                + supportTransparentColor
                );
            }
        }
        // The cached Boolean is unboxed to a boolean on return.
        return supportTransparentColor;
    }
}
