package app.ui.factory;

import androidx.appcompat.app.u0_2;

/**
 * Factory holding a shared platform helper instance.
 */
public abstract class ViewFactory {
    /**
     * One instance is shared by every u0_2 this factory creates.
     */
    public static final androidx.compose.ui.platform.e_2 platformHelper =
            new androidx.compose.ui.platform.e_2();

    /**
     * Creates a u0_2 from a new androidx.core.util.d_2 of the given size,
     * the given supplier and the shared platform helper.
     */
    public static u0_2 create(int planeCount, ValueSupplier textColorSupplier) {
        // planeCount goes only into the new d_2. The last argument is always 13.
        return new u0_2(new androidx.core.util.d_2(planeCount), textColorSupplier, platformHelper, 13);
    }
}
