/*
 * Middle step of the content chain. It calls `a7_2.a` with `f2_2.c`, a color read from the
 * composer, and `VipExchangeContent` wrapped by `g_2.b` under a fixed key as the body; the other
 * arguments keep their literal values.
 */
package app.support;

import androidx.compose.foundation.layout.f2_2;
import androidx.compose.material3.a7_2;
import androidx.compose.material3.q0_2;
import androidx.compose.material3.s0_2;
import androidx.compose.runtime.internal.g_2;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.o_2;

import com.evmerel.theme.vipexchange.VipExchangeActivity;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ScaffoldContent implements Function2 {
    public final VipExchangeActivity activity;

    public ScaffoldContent(VipExchangeActivity vipExchangeActivity) {
        this.activity = vipExchangeActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((k_2) obj, ((Number) obj2).intValue());
        return Unit.a;
    }

    public final void invoke(k_2 composer, int i) {
        // Same early exit as the other content lambdas: a flag whose low bits equal 2, plus a true
        // `x()`, means only `O()` runs.
        if ((i & 3) == 2) {
            o_2 composerImpl = (o_2) composer;
            if (composerImpl.x()) {
                composerImpl.O();
                return;
            }
        }
        // The color argument is field `n` of the `q0_2` that the composer's `k` returns for
        // `s0_2.a`, so it follows whatever that lookup yields on each call.
        a7_2.a(f2_2.c, null, ((q0_2) ((o_2) composer).k(s0_2.a)).n, 0L, 0.0f, 0.0f, null, g_2.b(-1677910884, new VipExchangeContent(this.activity), composer), composer, 12582918, 122);
    }
}
