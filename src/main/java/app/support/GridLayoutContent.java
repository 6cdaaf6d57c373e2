/*
 * Outermost content lambda for the exchange screen. It passes the value `getLocalGridLayout().c`
 * returns for the activity's grid layout state to `q_2.a`, along with `ScaffoldContent` wrapped by
 * `g_2.b`. That chain goes on through `VipExchangeContent` to the screen itself.
 */
package app.support;

import androidx.compose.runtime.internal.g_2;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.o_2;
import androidx.compose.runtime.q_2;

import com.evmerel.theme.vipexchange.VipExchangeActivity;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class GridLayoutContent implements Function2 {
    public final VipExchangeActivity activity;

    public GridLayoutContent(VipExchangeActivity vipExchangeActivity) {
        this.activity = vipExchangeActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Generic `Function2` entry point: the second argument must be a `Number`, and its int
        // value becomes the flag word passed to the typed overload.
        invoke((k_2) obj, ((Number) obj2).intValue());
        return Unit.a;
    }

    public final void invoke(k_2 composer, int i) {
        // When the low two bits equal 2 and `x()` returns true, only `O()` runs and nothing else
        // is emitted for this call.
        if ((i & 3) == 2) {
            o_2 composerImpl = (o_2) composer;
            if (composerImpl.x()) {
                composerImpl.O();
                return;
            }
        }
        VipExchangeActivity vipExchangeActivity = this.activity;
        q_2.a(GridLayoutLocals.getLocalGridLayout().c(VipExchangeActivity._access$getGridLayoutState(vipExchangeActivity)), g_2.b(472382807, new ScaffoldContent(vipExchangeActivity), composer), composer, 56);
    }
}
