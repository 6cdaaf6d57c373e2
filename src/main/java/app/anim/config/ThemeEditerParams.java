package app.anim.config;

import android.graphics.Bitmap;

import com.android.systemui.plugins.ICustomWallpaperPlugin;
import com.android.systemui.plugins.ThemeEditerKeyguardPlugin;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;

/**
 * What one theme-editor session works on: the edited item, its plugins, where it came from and the
 * thumbnails it exports.
 */
public class ThemeEditerParams {
    /** Bits of {@link #paperNotEditState}. */
    public static final int STATE_WALLPAPER_DIFF = 2;
    public static final int STATE_WALLPAPER_NOT_EXISTS = 4;
    public static final int STATE_DEFORMER_WALLPAPER = 8;
    public static final int STATE_ZALVIDOR_WALLPAPER = 16;
    public static final int STATE_THIRD_APP_WALLPAPER = 32;
    public static final int STATE_THIRD_UNLOCK_STYLE = 64;
    public static final int STATE_UPDATE_FROM_LOWER_VERSION = 128;

    public EditThemeItem editThemeItem;
    public int editThemeType;
    /** Renders the preview with type 3 whatever editThemeType is. */
    public boolean overrideType;
    /** Bit flags of why the wallpaper cannot be edited (0: editable). */
    public int paperNotEditState;
    public boolean paperNotEditStatus;

    public ICustomWallpaperPlugin wallpaperPlugin;
    public ThemeEditerKeyguardPlugin keyguardPlugin;

    public int category;
    public int size;
    public int from;
    public String rightTitle;
    public int startType;
    public int relateType;
    public int subEditType;
    public boolean isSubEditMode;
    public boolean selectApply;
    public boolean applyFilmFilter;
    public boolean aodStyleChanged;
    public boolean unlockStyleFlag;
    /** Opened from the AOD change entry. */
    public boolean flagQ;
    /** Opened from the decorate entry. */
    public boolean flagP;
    /** 1: render the desk wallpaper, 2: render the lock wallpaper. */
    public int renderWallpaperFlags;
    /** Opened on a fold device's screen that has its own theme state. */
    public boolean foldFlag;
    /** Unlock style code of the edited theme. */
    public int styleCode;
    /** 1: the lock wallpaper differs from the desk wallpaper. */
    public int wallpaperDiffStatus;
    /** Set when the AOD editor returns to this editor, and when it applied its change. */
    public boolean aodEditorReturned;
    public boolean aodEditorApplied;

    public ResItem historyTheme;
    public ResItem themeItem;

    public Bitmap thumbBitmap;
    public Bitmap thumbBitmapSecond;
    public Bitmap thumbBitmapLand;
    public Bitmap bitmapFirst;
    public Bitmap bitmapSecond;
    public Bitmap bitmapThird;

    public boolean isPaperNotEditStatus() {
        return paperNotEditStatus;
    }

    public EditThemeItem getSession() {
        return editThemeItem;
    }

    public EditThemeItem getHelper() {
        return editThemeItem;
    }

    public EditThemeItem getPaperInfos() {
        return editThemeItem;
    }

    public EditThemeItem getMEditThemeItem() {
        return editThemeItem;
    }
}
