/*
 * Holds one shared local built by `q_2.m` from a `CropDependencyFactory` with argument 14, exposed
 * through `getLocalGridLayout`.
 */
package app.support;

import androidx.compose.runtime.q0_2;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.x1_2;

public abstract class GridLayoutLocals {
    public static final q0_2 gridLayoutLocal = q_2.m(new com.evmerel.theme.crop.CropDependencyFactory(14));

    public static final x1_2 getLocalGridLayout() {
        return gridLayoutLocal;
    }
}
