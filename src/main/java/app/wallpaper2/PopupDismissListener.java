/*
 * Runs one cleanup step, chosen by the action code given at construction, when a popup window is
 * dismissed.
 */
package app.wallpaper2;

import android.widget.PopupWindow;

import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.widget.CarouselBannerCpdLayout;

import app.util2.LiveTextUtils;

//弹窗关闭时按 action 执行对应清理
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
  public final int action;

  public PopupDismissListener(int i) {
    action = i;
  }

  @Override
  public final void onDismiss() {
    // Code 0 stores false under the raster preview guide preference key, 1 calls
    // CarouselBannerCpdLayout.doNothing, 2 nulls LiveTextUtils.popupWindow, and any other code
    // nulls LiveTextUtils.overlayWindow.
    switch (action) {
      case 0:
        SharedPrefUtils.putBooleanSPValue("sp_key_raster_preview_guide_show", false);
        return;
      case 1:
        CarouselBannerCpdLayout.doNothing();
        return;
      case 2:
        LiveTextUtils.popupWindow = null;
        return;
      default:
        LiveTextUtils.overlayWindow = null;
    }
  }
}
