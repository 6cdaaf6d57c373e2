/*
 * Computes grid sizes for pad resource lists: getPadCurPageSpanCount gives the columns per row,
 * and getPadListCurRowSpanSize gives how many of those columns one item takes. Both set the shared
 * static isLandscape from the current orientation, so it holds the result of whichever method ran
 * last.
 */
package imageload;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PadPreviewUtils;

public abstract class PadSpanCountUtils {
    public static boolean isLandscape = false;

    /*
     * 获取指定资源類型的pad 当前页面每行列数
     */
    public static int getPadCurPageSpanCount(Context context, int resType, int type) {
        // 12 is returned off a pad, when the list was opened from settings, and for every resType
        // except two cases. resType 2 gives 4 columns, and resType 6 with type 1, 4 or 9 gives 6
        // in landscape and 4 in portrait.
        if (!PadUtils.isPad2()){
            return 12;
        }
        isLandscape = PadPreviewUtils.isScreenLandscape(context);
        if (ResListUtils.isPadFromSettings(ThemeApp.getInstance())) return 12;
        switch (resType) {
            case 2:
                return 4;
            case 6:
                if (type == 1 || type == 4 || type == 9) {
                    if (isLandscape) {
                        return 6;
                    } else {
                        return 4;
                    }
                }
                // fall through
            default:
                return 12;
        }
    }

    /*
    * 根据类型，返回list中每一行的singspan 占列数
    */
    public static int getPadListCurRowSpanSize(Context context, int resType, int itemType, int spanCount) {
    	isLandscape = PadPreviewUtils.isScreenLandscape(context);
        boolean isFromSetting = ResListUtils.isPadFromSettings(ThemeApp.getInstance());
        if (CommonUtils2.getInstance().isPad()) {
            // On a pad, the settings flag stays true only when the activity is embedded.
            isFromSetting &= ActivityUtils.isActivityEmbedded(ContextUtils2.findActivity(context));
        }
	// The listed types fall through to the division below. For types 15 and 41, resType 12 takes a
	// quarter of the row, and resType 4 in portrait from settings takes half, so a spanCount of 12
	// gives 3 or 6. Any other type takes the whole row.
	switch (itemType) {
            case 0:
            case 14:
            case 17:
            case 18:
            case 19:
            case 20:
            case 42:
            case 43:
                break;
            case 15:
            case 41:
                {
                    if (resType == 12) {
                        return spanCount / 4;
                    } else if (!isLandscape && resType == 4) {
                        if (isFromSetting) {
                            return spanCount / 2;
                        }
                    }
                    break;
                }
            default:
                // other item types take the whole row
                return spanCount;
        }
	if (context == null) {
            // With no context, an item takes a third of the row from settings and a quarter
            // otherwise: a spanCount of 12 gives 4 or 3.
            return isFromSetting?spanCount / 3:spanCount / 4;
        } else {
            if (CommonUtils2.getInstance().isPad() && resType == 9 && isFromSetting) {
                ThemeLog.info("PadAdapterManager", "context != null, isFromSetting:" + isFromSetting + ",spaceCount:"
                    + spanCount + ",resType:" + resType + ", itemNeedCount:" +
                    context.getResources().getInteger(R.integer.reslist_theme_item_spancount));
            }
            if (isFromSetting && (resType == 9
                || resType == 2
                || resType == 4
                || resType == 1)) {
                return spanCount / 3;
            } else {
                // In other cases the divisor is the reslist_theme_item_spancount integer resource.
                return spanCount / context.getResources().getInteger(R.integer.reslist_theme_item_spancount);
            }
       }
    }
}
