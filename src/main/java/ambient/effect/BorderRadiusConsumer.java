/*
 * Consumer that passes a fixed pair of radii to BorderHighLightEffect.setRadius when
 * BorderHighLightDrawable.setBorderRadius runs it.
 */
package ambient.effect;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class BorderRadiusConsumer implements Consumer {
    public final float radiusX;
    public final float radiusY;

    public BorderRadiusConsumer(float radiusX, float radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    @Override
    public final void accept(Object effect) {
        ((BorderHighLightEffect) effect).setRadius(this.radiusX, this.radiusY);
    }
}
