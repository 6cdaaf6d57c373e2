/*
 * Dialog click handler that, when the positive button (-1, DialogInterface.BUTTON_POSITIVE) is
 * pressed, calls WallpaperEditHelper.Companion.replaceAllByDesktopChooseWallpaper with the stored
 * context and item.
 */
package app.wallpaper2;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.themeEditer.bean.EditThemeItem;

public final class ReplaceWallpaperClickListener implements DialogInterface.OnClickListener {
  public final EditThemeItem item;
  public final int hashIndex;
  public final Context context;

  public ReplaceWallpaperClickListener(Context context, EditThemeItem editThemeItem, int hashIndex) {
    this.hashIndex = hashIndex;
    this.context = context;
    this.item = editThemeItem;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Every hashIndex value takes the same action: only which = -1 triggers the call, while the
    // negative (-2) or neutral (-3) button does nothing.
    switch (hashIndex) {
      case 0:
        if (i == -1) {
          WallpaperEditHelper.Companion.replaceAllByDesktopChooseWallpaper(context, item);
        }
        return;
      case 1:
        if (i == -1) {
          WallpaperEditHelper.Companion.replaceAllByDesktopChooseWallpaper(context, item);
        }
        return;
      default:
        if (i == -1) {
          WallpaperEditHelper.Companion.replaceAllByDesktopChooseWallpaper(context, item);
        }
    }
  }
}
