/*
 * Bridges from the view to an effect: it receives the controller's view, then asks the controller
 * to run an EffectFlagConsumer on the border effect (mode 0) or the trail effect (any other mode),
 * passing the view with the flag and both numbers. Going through applyToView first means an effect
 * is updated only while the view is still reachable, since EffectFlagConsumer needs the view for
 * its paint and view calls.
 */
package effects2;

import android.view.View;

import java.util.function.Consumer;

public final class ViewBorderConsumer implements Consumer {
    public final int mode;
    public final LightEffectController controller;
    public final boolean flag;
    public final int first;
    public final int second;

    public ViewBorderConsumer(LightEffectController lightEffectController, boolean flag, int first, int second, int mode) {
        this.mode = mode;
        this.controller = lightEffectController;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        View view = (View) obj;
        switch (this.mode) {
            case 0:
                LightEffectController borderController = this.controller;
                boolean borderFlag = this.flag;
                int borderFirst = this.first;
                int borderSecond = this.second;
                borderController.getClass();
                borderController.applyToBorderEffect(new EffectFlagConsumer(view, borderFlag, borderFirst, borderSecond));
                return;
            default:
                LightEffectController trailController = this.controller;
                boolean trailFlag = this.flag;
                int trailFirst = this.first;
                int trailSecond = this.second;
                trailController.getClass();
                // This argument order selects the trail constructor of EffectFlagConsumer.
                trailController.applyToTrailEffect(new EffectFlagConsumer(trailFlag, trailFirst, view, trailSecond));
                return;
        }
    }
}
