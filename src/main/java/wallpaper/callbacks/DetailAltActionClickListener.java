/*
 * Click listener that captures a detail fragment and one ad resource (id, path, name and bean). On
 * click it passes them to WallpaperDetailFragment.onFreeCpdClick with the fixed arguments 1 and
 * true.
 */
package wallpaper.callbacks;

import android.view.View;

import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.wallpaper.online.WallpaperDetailFragment;

public class DetailAltActionClickListener implements View.OnClickListener {
    public final WallpaperDetailFragment detailFragment;
    public final String resId;
    public final String resPath;
    public final String resName;
    public final CpdAdBean resItem;

    public DetailAltActionClickListener(WallpaperDetailFragment detailFragment, String resId,
            String resPath, String resName, CpdAdBean resItem) {
        this.detailFragment = detailFragment;
        this.resId = resId;
        this.resPath = resPath;
        this.resName = resName;
        this.resItem = resItem;
    }

    @Override
    public void onClick(View v) {
        // The references are fixed at construction. DetailActionClickListener differs only in
        // passing 3 and false instead of 1 and true.
        WallpaperDetailFragment.onFreeCpdClick(detailFragment, resId, resPath, resName, resItem, 1, true);
    }
}
