/*
 * Consumer that sets trailEnabled to true on a BorderHighLightEffect;
 * BorderHighLightDrawable.enableBorderStroke creates it with kind 0.
 */
package ambient.effect;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class BorderEnableConsumer implements Consumer {
    public final int kind;
    /**
     * Always true, since the only constructor sets it that way.
     */
    public final boolean value;

    public BorderEnableConsumer(int kind) {
        this.kind = kind;
        this.value = true;
    }

    @Override
    public final void accept(Object effect) {
        int kind = this.kind;
        boolean enabled = this.value;
        switch (kind) {
            case 0:
                ((BorderHighLightEffect) effect).trailEnabled = enabled;
                return;
            default:
                ((BorderHighLightEffect) effect).trailEnabled = enabled;
                return;
        }
    }
}
