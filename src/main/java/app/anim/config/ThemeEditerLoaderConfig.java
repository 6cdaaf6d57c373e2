package app.anim.config;

import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.CommonUtils2;

import java.util.HashMap;

/**
 * The theme editor's current params, shared by its screens, and the params of each open editor
 * keyed by the editor's hashCode.
 */
public class ThemeEditerLoaderConfig {
    public static ThemeEditerParams params;

    public static final HashMap<Integer, ThemeEditerParams> paramsByType = new HashMap<>();

    /** The item of an official edit theme being added, or null. */
    public static ResItem addThemeResItem;

    ThemeEditerLoaderConfig() {
    }

    public static ThemeEditerParams getParams() {
        return params;
    }

    public static void setAddThemeResItem(ResItem resItem) {
        addThemeResItem = resItem;
    }

    public static boolean isAddOfficialEditTheme() {
        return addThemeResItem != null;
    }

    public static boolean isDisableDecorateDeepBlur() {
        return CommonUtils2.isDisableDecorateDeepBlur();
    }

    /** 是否为从低版本更新上来的状态 */
    public static boolean isUpdateFromLowerVersion(int paperNotEditState) {
        return (paperNotEditState & ThemeEditerParams.STATE_UPDATE_FROM_LOWER_VERSION) != 0;
    }

    /** 壁纸状态不支持弹窗提示: the wallpaper is missing, from a third-party app or from an older version. */
    public static boolean isNotSupportTipsDialog(int paperNotEditState) {
        return (paperNotEditState & (ThemeEditerParams.STATE_WALLPAPER_NOT_EXISTS | ThemeEditerParams.STATE_THIRD_APP_WALLPAPER
                | ThemeEditerParams.STATE_UPDATE_FROM_LOWER_VERSION)) != 0;
    }
}
