/*
 * Reacts to a file save. On success, if the stored context is a ThemeEditerActivity, it hands a
 * DispatchRunnable built from the info, the item, the context and code 20 to the UI thread, then
 * calls updateFootViewStatus. A missing file is ignored.
 */
package app.wallpaper2;

import android.content.Context;

import com.evmerel.theme.themeEditer.bean.EditThemeItem;
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.file.FileSaveCallback;
import app.theme.dispatch.DispatchRunnable;
import cache.model.CachedImage;

//定义壁纸保存的回调接口实现
public final class WallpaperSaveCallback implements FileSaveCallback{
  public final EditThemeItem themeItem;
  public final Context context;
  public final ThemeWallpaperInfoInUse info;

  public WallpaperSaveCallback(Context context, EditThemeItem themeItem, ThemeWallpaperInfoInUse info){
    this.context = context;
    this.info = info;
    this.themeItem = themeItem;
  }

  @Override
  public void onFileNotExist(){

  }

  @Override
  public void onSaveSuccess(CachedImage cachedImage){
    Context ctx = context;
    // Any other Context does nothing, and cachedImage is unused either way. runOnUiThread runs the
    // runnable at once when already on the UI thread; otherwise it is queued, and
    // updateFootViewStatus runs first on the calling thread.
    if(ctx instanceof ThemeEditerActivity){
      ((ThemeEditerActivity)ctx).runOnUiThread(new DispatchRunnable(info,themeItem,ctx,20));
      ((ThemeEditerActivity)ctx).updateFootViewStatus();
    }
  }
}
