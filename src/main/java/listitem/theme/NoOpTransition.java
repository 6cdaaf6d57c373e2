package listitem.theme;

import androidx.transition.c0_2;

/**
 * Subclass whose only override, d, does nothing.
 */
public final class NoOpTransition extends c0_2 {
    @Override
    public final void d() {
    }
}
