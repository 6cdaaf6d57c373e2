/*
 * Builds, once at class initialization, a lookup from each ThemeNotificationType's ordinal to a
 * case number from 1 to 17. A switch over the enum can index this array with type.ordinal() and
 * branch on the stored number. Because the ordinals are read at run time, the case numbers stay
 * right even if the enum's constant order differs.
 */
package app.download2;

import com.evmerel.theme.datamanager.bean.ThemeNotificationType;

public abstract class ThemeNotificationSwitchMap {
    // Maps each notification type's ordinal to its switch case index
    public static final int[] $SwitchMap$com$bbk$theme$datamanager$bean$ThemeNotificationType;

    static {
        // The array is sized by the enum's current length, so slots for constants not listed below
        // hold 0, which matches no case.
        int[] switchMap = new int[ThemeNotificationType.values().length];
        // Each entry is set separately and a NoSuchFieldError is swallowed, so a constant missing
        // from the enum at run time leaves its slot at 0 instead of failing class initialization.
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_RES_CHANGED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, if THEME_NOTIFICATION_TYPE_RES_COPY has ordinal 1, switchMap[1] becomes
            // 2, and a lookup for that type yields case 2.
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_RES_COPY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_RES_CONN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_SHOW_FOOTER_BTN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_RES_TRY_END_LOADING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_WIDGET_APPLY_CALLBACK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_IMMERSION_RES_PREVIEW.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_REFRESH_LOCAL_BOTTOM_TEXT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_SYSTEM_COLOR_OR_FILLET.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_LOCAL_REFERRAL_STREAM.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_WALLPAPER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_H5_RES_DOWNLOAD.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_USE_CACHE_START_REFRESH_PAGE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_MSG_SAVE_IMAGE_CHOOSE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_AI_SHARE_DOWNLOAD.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_LOCK_ENGINE_DOWNLOAD.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeNotificationType.THEME_NOTIFICATION_TYPE_EFFECT_ENGINE_DOWNLOAD.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        // The array is published only after every entry is written.
        $SwitchMap$com$bbk$theme$datamanager$bean$ThemeNotificationType = switchMap;
    }
}
