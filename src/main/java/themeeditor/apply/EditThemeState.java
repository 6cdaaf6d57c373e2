/*
 * Holds editor state for the apply flow: desktop follow values for the main, second and landscape
 * screens, the original keyguard style, original wallpaper info by integer key, a placeholder flag
 * map and a paper-not-edited flag. Every field is static, so the INSTANCE getters and setters and
 * direct static access all read and write the same values.
 */
package themeeditor.apply;

import com.evmerel.theme.themeEditer.bean.PaperInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EditThemeState {
    public static final EditThemeState INSTANCE = new EditThemeState();

    /**
     * The three follow values start at 4 and the keyguard style at 0 until a setter changes them.
     */
    public static int desktopFollow = 4;
    public static int secondDesktopFollow = 4;
    public static int landDesktopFollow = 4;
    public static int originKeyguardStyle = 0;
    /**
     * Insertion-ordered, so iteration follows the order in which entries were put.
     */
    public static final LinkedHashMap<Integer, PaperInfo> originWallpaperInfoMap = new LinkedHashMap<>();
    public static final HashMap<Integer, Boolean> placeHolderMap = new HashMap<>();
    public static Boolean paperNotEdit = false;

    public final int getDesktopFollow() {
        return desktopFollow;
    }

    public final void setDesktopFollow(int desktopFollow) {
        EditThemeState.desktopFollow = desktopFollow;
    }

    public final int getSecondDesktopFollow() {
        return secondDesktopFollow;
    }

    public final void setSecondDesktopFollow(int secondDesktopFollow) {
        EditThemeState.secondDesktopFollow = secondDesktopFollow;
    }

    public final int getLandDesktopFollow() {
        return landDesktopFollow;
    }

    public final void setLandDesktopFollow(int landDesktopFollow) {
        EditThemeState.landDesktopFollow = landDesktopFollow;
    }

    public final int getMOriginKeyguardStyle() {
        return originKeyguardStyle;
    }

    public final void setMOriginKeyguardStyle(int originKeyguardStyle) {
        EditThemeState.originKeyguardStyle = originKeyguardStyle;
    }

    /**
     * Returns the shared map itself, so a caller's changes are seen by every other user of this
     * state.
     */
    public final Map<Integer, PaperInfo> getMOriginWallpaperInfoMap() {
        return originWallpaperInfoMap;
    }

    public final HashMap<Integer, Boolean> getPlaceHolderMap() {
        return placeHolderMap;
    }

    public final Boolean getPaperNotEdit() {
        return paperNotEdit;
    }

    /**
     * Accepts null because the field is a boxed Boolean.
     */
    public final void setPaperNotEdit(Boolean bool) {
        paperNotEdit = bool;
    }
}
