/*
 * Supplies a view outline that is a rounded rectangle anchored at the top-left, sized by the given
 * floats and with margin_12 corners. GiftPagerAdapter builds one per card.
 */
package app.splash;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.R;

public final class RoundRectOutline extends ViewOutlineProvider {
    public final float width;
    public final float height;

    public RoundRectOutline(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setAlpha(0.6f);
        // The floats are truncated to int, so 300.9 gives 300.
        outline.setRoundRect(0, 0, (int) width, (int) height, ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_12));
    }
}
