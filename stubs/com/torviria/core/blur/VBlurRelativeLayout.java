// Stands in for the UI library's VBlurRelativeLayout (vendor code that no registry serves).
package com.torviria.core.blur;

import com.torviria.core.utils.VBlurUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VBlurRelativeLayout extends RelativeLayout {

    public VBlurRelativeLayout(Context context) {
        super(context);
    }

    public VBlurRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VBlurRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean blurSuccess;
    public float materialAlpha = 1.0f;
    public int materialGroupId = -1;
    private float blurAlpha = 1.0f;

    public void setBlurAlpha(float alpha) {
        blurAlpha = alpha;
        VBlurUtils.setMaterialAlpha(this, alpha);
    }

    public float getBlurAlpha() {
        return blurAlpha;
    }

    /** Records the blur result; where it failed, the material is cleared. */
    public void notifyBlurResult(VBlurRelativeLayout view, boolean success) {
        view.blurSuccess = success;
        if (!success) {
            VBlurUtils.clearMaterial(view);
        }
    }
}
