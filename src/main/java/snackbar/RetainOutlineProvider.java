package snackbar;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.DensityUtil;

/**
 * Clips the member-retain snackbar card to a rounded rectangle whose radius follows the system icon corner style.
 */
public final class RetainOutlineProvider extends ViewOutlineProvider {
    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        float radius = ThemeAppIconManager.getInstance().getRadius(DensityUtil.dp2px(18f), 4);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
