/*
 * On a pad, sets a wallpaper item's setting-dialog defaults by turning usage on and setting the
 * use flag to 3.
 */
package imageload;

import com.evmerel.theme.common.ThemeItem;

public abstract class PadWallpaperUtils {

    /**  调整壁纸设置弹框选择默认参数
     */
    public static void adaptePadWallpaperDeskAndLockSetting(ThemeItem item) {
        if(item == null){
            return ;
        }
        if(!PadUtils.isPad2()){
            return ;
        }
        item.setUsage(true);
        item.setUseFlag(3);
    }
}
