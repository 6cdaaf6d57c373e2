/*
 * Orders wallpaper list entries so that system resources come first. Two system or two non-system
 * entries compare equal, so a stable sort keeps their existing order.
 */
package appstore.behavior;

import com.evmerel.theme.behavior.protocol.WallpaperMetaDataBean;

import java.util.Comparator;

public final class WallpaperSystemComparator implements Comparator<WallpaperMetaDataBean.DataBean.ListBean> {
    @Override // java.util.Comparator
    public final int compare(WallpaperMetaDataBean.DataBean.ListBean listBean, WallpaperMetaDataBean.DataBean.ListBean listBean2) {
        try {
            boolean zIsSystemRes = listBean.isSystemRes();
            boolean zIsSystemRes2 = listBean2.isSystemRes();
            if (zIsSystemRes && zIsSystemRes2) {
                return 0;
            }
            if (zIsSystemRes) {
                return -1;
            }
            return zIsSystemRes2 ? 1 : 0;
        } catch (Exception unused) {
            return 0;
        }
    }
}
