/*
 * Consumer that acts on the argument passed to accept according to mode. Mode 0 dispatches to the
 * drawable's view and then shows the ambient effect for value. Mode 1 hides it and passes an
 * AnimationCallback that reacts when the hide animation ends. Other modes forward value and a
 * Boolean to UnLockPluginFragment.onBottomButtonResult.
 */
package ambient.effect;

import com.evmerel.theme.adapter.DispatchConsumer;
import com.evmerel.theme.themeEditer.view.UnLockPluginFragment;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class DispatchAction implements Consumer {
    public final int mode;
    public final Object target;
    public final int value;

    public DispatchAction(int value, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void accept(Object argument) {
        int mode = this.mode;
        int value = this.value;
        Object target = this.target;
        switch (mode) {
            case 0: {
                AmbientLightDrawable drawable = (AmbientLightDrawable) target;
                AmbientLightEffect effect = (AmbientLightEffect) argument;
                // The view dispatch is issued before the effect is shown.
                drawable.withView(new DispatchConsumer(5, effect));
                effect.showAmbientEffect(value);
                return;
            }
            case 1: {
                AmbientLightDrawable drawable = (AmbientLightDrawable) target;
                AmbientLightEffect effect = (AmbientLightEffect) argument;
                // Drawable as payload and effect as target give the AnimationCallback mode 0
                // layout, which rechecks started when the hide ends.
                effect.hideAmbientLightEffect(value, new AnimationCallback(drawable, effect, 0));
                return;
            }
            default:
                ((UnLockPluginFragment) target).onBottomButtonResult(value, (Boolean) argument);
                return;
        }
    }
}
