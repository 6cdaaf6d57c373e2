package themeeditor.apply;

import com.evmerel.theme.common.ThemeItem;

/**
 * Receives the pay status code of an edit theme's wallpapers: 100 passes, -12 needs a login,
 * -15 is a paid resource that is not bought, -11 needs a theme recovery.
 */
public interface PayStatusCallback {
    void checkPayStatus(int statusCode, ThemeItem themeItem);
}
