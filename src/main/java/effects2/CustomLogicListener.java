package effects2;

import app.render2.EffectBase;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

/**
 * Writes one int into an effect, with the target chosen by mode: mode 2, the only one created
 * (by LightEffectController), sets a border effect's frame rate.
 */
public final class CustomLogicListener implements Consumer {
    public final int mode;
    public final int value;

    public CustomLogicListener(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.value;
        switch (this.mode) {
            case 2:
                EffectBase base = (BorderHighLightEffect) obj;
                base.fps = i;
                // Rebuilt so the draw tag reflects the new fps. For example, fps 60 appends
                // " draw60" to the name.
                base.drawTag = base.name + " draw" + base.fps;
                return;
        }
    }
}
