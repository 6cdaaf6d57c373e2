/*
 * Holds edit-theme constants: file paths under the current edit-theme directory, localized labels,
 * a content URI, type codes and a subtype key. The static block reads the labels from app
 * resources and builds the JSON file paths once, when the class is first loaded.
 */
package app.relate;

import app.format.TextHelper;

import android.net.Uri;

import com.evmerel.theme.base.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.ApplicationHolder;

import java.io.File;

public abstract class EditThemeConstants {
    public static final String currentTempEditerThemePath;
    public static final String editThemeJsonPath;
    public static final String editThemeLandJsonPath;
    public static final String editThemeRootPath;
    public static final String editThemeSecondJsonPath;
    public static final String multicolorPhotographNoTrans;
    /**
     * The int 105 is appended as decimal text, so both fields hold the same path: the base path,
     * then 105, then the separator.
     */
    public static final String novolandPath105Dir = ThemeConstants.DATA_NOVOLAND_PATH + 105 + File.separator;
    public static final String novolandPath105Prefix = ThemeConstants.DATA_NOVOLAND_PATH + 105 + File.separator;
    public static final Uri safeCpCurrentUri = Uri.parse("content://com.vivo.nightpearl.safe_cp.sp/current");
    public static final String secondarySubtypeKey = "secondarySubtype";
    public static final String styleFilmFilterNoTrans;
    public static final String textStickerNoTrans;
    public static final String typeCode10 = "10";
    public static final String typeCode11 = "11";
    public static final String typeCode12 = "12";
    public static final int typeOne = 1;
    public static final int typeThree = 3;
    public static final int typeTwo = 2;

    static {
        // These resource lookups run at class load, so the first access to any field needs
        // ApplicationHolder to already return an instance.
        multicolorPhotographNoTrans = ApplicationHolder.getInstance().getString(R.string.multicolor_photograph_no_trans);
        textStickerNoTrans = ApplicationHolder.getInstance().getString(R.string.text_sticker_no_trans);
        styleFilmFilterNoTrans = ApplicationHolder.getInstance().getString(R.string.style_film_filter_no_trans);
        currentTempEditerThemePath = ThemeConstants.DATA_CURRENT_TEMP_EDITER_THEME_PATH;
        editThemeRootPath = ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH;
        // Each JSON path is the edit-theme root with a relative path under content appended.
        editThemeJsonPath = TextHelper.concatStrings(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH, "content/edit_theme.json");
        editThemeSecondJsonPath = TextHelper.concatStrings(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH, "content/edit_theme_second.json");
        editThemeLandJsonPath = TextHelper.concatStrings(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH, "content/edit_theme_land.json");
        Uri.parse("content://com.vivo.nightpearl.safe_cp.sp");
    }
}
