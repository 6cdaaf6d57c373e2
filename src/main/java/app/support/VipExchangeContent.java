/*
 * Innermost content lambda. It gets two `ScreenAction` callbacks for the activity, codes 0 and 1,
 * and passes them to `VipExchangeScreen` as its first and second callbacks.
 */
package app.support;

import androidx.compose.runtime.j;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.o_2;

import com.evmerel.theme.vipexchange.VipExchangeActivity;
import com.evmerel.theme.vipexchange.ui.VipExchangeScreenKt;

import app.callback.ActionCallback;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import com.evmerel.theme.event.EmptyMarker;

public final class VipExchangeContent implements Function2 {
    public final VipExchangeActivity activity;

    public VipExchangeContent(VipExchangeActivity vipExchangeActivity) {
        this.activity = vipExchangeActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((k_2) obj, ((Number) obj2).intValue());
        return Unit.a;
    }

    public final void invoke(k_2 composer, int i) {
        if ((i & 3) == 2) {
            o_2 composerImpl = (o_2) composer;
            if (composerImpl.x()) {
                composerImpl.O();
                return;
            }
        }
        VipExchangeActivity vipExchangeActivity = this.activity;
        o_2 composerImpl2 = (o_2) composer;
        // Each callback is wrapped between `U` with its own fixed key and `p(false)`. A new
        // `ScreenAction` is built and stored with `e0` only when `h` reports a change for the
        // activity or `J` returns the `j.r` marker; otherwise the object `J` returned is reused.
        composerImpl2.U(2102716870);
        boolean changed = composerImpl2.h(vipExchangeActivity);
        Object remembered = composerImpl2.J();
        EmptyMarker emptyMarker = j.r;
        if (changed || remembered == emptyMarker) {
            remembered = new ScreenAction(vipExchangeActivity, 0);
            composerImpl2.e0(remembered);
        }
        ActionCallback actionCallback = (ActionCallback) remembered;
        composerImpl2.p(false);
        composerImpl2.U(2102718742);
        boolean changed2 = composerImpl2.h(vipExchangeActivity);
        Object remembered2 = composerImpl2.J();
        // The second callback repeats the same steps under a different key, so the two stored
        // callbacks stay apart.
        if (changed2 || remembered2 == emptyMarker) {
            remembered2 = new ScreenAction(vipExchangeActivity, 1);
            composerImpl2.e0(remembered2);
        }
        composerImpl2.p(false);
        // Argument order matters: the finish callback (code 0) goes first and the main-activity
        // navigation (code 1) second.
        VipExchangeScreenKt.VipExchangeScreen(actionCallback, (ActionCallback) remembered2, composerImpl2, 0);
    }
}
