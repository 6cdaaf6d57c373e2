/*
 * Draw hook tied to a TextTransitionEffect; each draw logs the elapsed time, the inherited width
 * and height, and a fixed drawSwitch of 0.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.display.util.MiscUtils;

import app.render2.Logger2;

import com.vivo.systemlighteffect.text.TextTransitionEffect;

/**
 * 字体变换效果
 */
public final class TextTransitionDrawable extends Logger2 {
    public final TextTransitionEffect effect;

    public TextTransitionDrawable(TextTransitionEffect effect, Paint paint) {
        super(paint);
        this.effect = effect;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = null;
        paint = new Paint();

        // du in the log is measured from s, which is taken just before the colour is set.
        long s = System.currentTimeMillis();
        paint.setColor(0x8000FF00);
        MiscUtils.logInfo("TextTransitionEffect",
            "onDraw: du=" + (System.currentTimeMillis() - s) +
                ", w=" + this.width +
                ", h=" + this.height +
                ", drawSwitch=0");
    }
}
