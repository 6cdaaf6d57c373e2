/*
 * Paint that always anti-aliases and uses the PorterDuff transfer mode passed in. Alpha is clamped
 * to 0..255. From API 30 it uses the platform setter; below that it rewrites the colour's top
 * byte. Text locale changes are ignored.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import lottie.util.LottieMathUtils;

public final class XfermodePaint extends Paint {
    public XfermodePaint(final PorterDuff.Mode mode) {
        super(Paint.ANTI_ALIAS_FLAG);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public final void setAlpha(int i) {
        if (Build.VERSION.SDK_INT >= 30) {
            // Touches LottieMathUtils so its class is initialized.
            PointF point = LottieMathUtils.ZERO_POINT;
            super.setAlpha(Math.max(0, Math.min(255, i)));
        } else {
            // Below API 30 the RGB bits are kept and the alpha byte replaced: colour 0x80FF0000
            // with alpha 300 clamps to 255 and becomes 0xFFFF0000.
            final int color = getColor();
            PointF point = LottieMathUtils.ZERO_POINT;
            final int max = Math.max(0, Math.min(255, i));
            final int n = color & 0xFFFFFF;
            setColor(max << 24 | n);
        }
    }

    /**
     * Empty override, so locales passed here never reach the Paint.
     */
    @Override
    public final void setTextLocales(final LocaleList list) {
    }

    /**
     * Constructors without a mode leave the transfer mode unset.
     */
    public XfermodePaint() {
    }

    public XfermodePaint(int flags) {
        super(flags);
    }
}
