/*
 * Receives GrayAnalyzer results for a DesktopMaskView and styles its hint. A gray value above 216
 * gets black text at alpha 230; anything else gets white text at alpha 230 with a soft shadow.
 * Errors fall back to plain white. Each path shows tvHint and does nothing while it is null.
 */
package desktop.mask;

import android.graphics.Color;

import androidx.compose.material.ripple.n_2;
import wallpaper2.MiscHelpers;

public final class MaskTextColorCallback implements GrayValueCallback {
    public final DesktopMaskView owner;

    public MaskTextColorCallback(DesktopMaskView owner) {
        this.owner = owner;
    }

    public void onError(String error) {
        MiscHelpers.logDebugConcat("onError ", error, "DesktopMaskView");
        if (this.owner.tvHint != null) {
            this.owner.tvHint.setTextColor(Color.argb(230, 255, 255, 255));
            this.owner.tvHint.setVisibility(0);
        }
    }

    /**
     * Values arrive as int from CallbackDispatchTask and widen to float.
     */
    public void onSuccess(float garyValue) {
        n_2.s("onSuccess garyValue=  ", garyValue, "DesktopMaskView");
        if (this.owner.tvHint != null) {
            if (garyValue > 216.0f) {
                this.owner.tvHint.setTextColor(Color.argb(230, 0, 0, 0));
            } else {
                this.owner.tvHint.setTextColor(Color.argb(230, 255, 255, 255));
                int shadowColor = Color.argb(41, 0, 0, 0);
                this.owner.tvHint.setShadowLayer(0.0f, 0.0f, 8.0f, shadowColor);
            }
            this.owner.tvHint.setVisibility(0);
        }
    }
}
