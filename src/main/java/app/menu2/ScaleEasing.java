package app.menu2;

import androidx.compose.ui.platform.h_2;

public final class ScaleEasing extends h_2 {

    @Override
    public final float d(float progress, float factor) {
        // Maps progress 0..1 linearly onto 0.4..1.0, e.g. 0.5 gives 0.7. factor is ignored.
        return (progress * 0.6f) + 0.4f;
    }
}
