/*
 * Answers p_2 queries by reading g0_2: counts and the last entry come from the s_2 returned by
 * g(), d() forwards to a.b.a(), and b() asks the measure scope in h to run j().
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.ui.layout.d1_2;

import java.util.Collection;

import androidx.compose.foundation.lazy.layout.p_2;
import kotlin.collections.j0_2;

public final class f_2 implements p_2 {
    public final g0_2 a;

    public f_2(g0_2 a) {
        this.a = a;
    }

    @Override // androidx.compose.foundation.lazy.layout.p_2
    public final int a() {
        return ((s_2) this.a.g()).j;
    }

    @Override // androidx.compose.foundation.lazy.layout.p_2
    public final void b() {
        d1_2 measureScope = this.a.h;
        // Does nothing while h is unset.
        if (measureScope != null) {
            ((androidx.compose.ui.node.d0_2) measureScope).j();
        }
    }

    @Override // androidx.compose.foundation.lazy.layout.p_2
    public final boolean c() {
        return !((Collection) ((s_2) this.a.g()).g).isEmpty();
    }

    @Override // androidx.compose.foundation.lazy.layout.p_2
    public final int d() {
        return this.a.b.a();
    }

    @Override // androidx.compose.foundation.lazy.layout.p_2
    public final int e() {
        // Kotlin's last() throws on an empty list, so this relies on c() being true first.
        return ((t_2) (j) j0_2.last(((s_2) this.a.g()).g)).a;
    }
}
