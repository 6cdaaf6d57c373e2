/*
 * Click listener that captures a detail fragment and one ad resource (id, path, name and bean). On
 * click it passes them to WallpaperDetailFragment.onFreeCpdClick with the fixed arguments 3 and
 * false.
 */
package wallpaper.callbacks;

import android.view.View;

import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.wallpaper.online.WallpaperDetailFragment;

public class DetailActionClickListener implements View.OnClickListener {
    public final WallpaperDetailFragment detailFragment;
    public final String resId;
    public final String resPath;
    public final String resName;
    public final CpdAdBean resItem;

    public DetailActionClickListener(WallpaperDetailFragment detailFragment, String resId,
            String resPath, String resName, CpdAdBean resItem) {
        this.detailFragment = detailFragment;
        this.resId = resId;
        this.resPath = resPath;
        this.resName = resName;
        this.resItem = resItem;
    }

    @Override
    public void onClick(View v) {
        // The references are fixed at construction. DetailAltActionClickListener differs only in
        // passing 1 and true instead of 3 and false.
        WallpaperDetailFragment.onFreeCpdClick(detailFragment, resId, resPath, resName, resItem, 3, false);
    }
}
