/*
 * Holds shared constants for the DIY theme screens: broadcast action names, a preferences key,
 * integer codes for show types, load triggers, operations and content states, data-gather tags,
 * bundle keys for each component, and asset locations for default images. The CONTENT codes reuse
 * 21 and 22 from OPERATE_MODIFY and OPERATE_DELETE, so those two groups can only be told apart by
 * where they are used.
 */
package com.evmerel.theme.diy.base;

public class DiyConstants {
    public static final String ACTION_DIY_LIST_UPDATE_ACTION = "action.bbk.theme.diy.list.update";
    public static final String ACTION_DIY_ITEM_LIST_CHANGE_ACTION = "action.bbk.theme.diy.item.list.change";
    public static final String ACTION_DIY_AUTO_SAVE_ACTION = "action.bbk.theme.diy.auto.save";

    public static final String SP_FIRST_ENTER_DIY = "sp_first_enter_diy";

    /**
     * The five show types run in a row from 10 to 14, and DiyShowAdapter starts on TYPE_UNLOCK.
     */
    public static final int TYPE_UNLOCK = 10;
    public static final int TYPE_WALLPAPER = 11;
    public static final int TYPE_ICONS = 12;
    public static final int TYPE_FUNTOUCH = 13;
    public static final int TYPE_FONT = 14;

    /**
     * These two values lie well above the 10 to 14 show-type range, so they never equal a TYPE
     * code.
     */
    public static final int WALLPAPER_IMG_POS = 1000;
    public static final int FONT_THUMB_POS = 1001;

    /**
     * Load triggers use 30 to 32, which keeps them clear of the show types and of the operation
     * and content codes in the 20s.
     */
    public static final int LOAD_BY_FIRST = 30;
    public static final int LOAD_BY_PAGECHANGE = 31;
    public static final int LOAD_BY_RESCHANGE = 32;

    //无内容变化，去装扮
    public static final int OPERATE_APPLY = 20;
    //修改内容，去保存
    public static final int OPERATE_MODIFY = 21;
    //删除，进入列表
    public static final int OPERATE_DELETE = 22;
    //重命名，进入列表
    public static final  int OPERATE_RENAME = 23;

    //详情无变化保存装扮
    public static final int CONTENT_DETAILS = 21;
    //修改完成分层展示
    public static final int CONTENT_MODIFY = 22;

    //数据上报装扮页面参数标识
    public static final String DATAGATHER_LIST_RETURN = "list";
    public static final String DATAGATHER_SAVE = "save";
    public static final String DATAGATHER_APPLY = "apply";
    public static final String DATAGATHER_PREVIEW_RETURN = "preview";

    public static final int REQUESTCODE_DIY_LOADMORE = 10001;

    public static final int MAX_LENGTH = 14;

    /**
     * Component keys follow one pattern, component name then field. Funtouch has no TYPE or
     * GOOGLE_PRICE key, font has no TYPE key, and only wallpaper has a NAME key. This matches the
     * fields DiyEntry keeps for each component.
     */
    public static final String FUNTOUCH_PATH = "funtouch_path";
    public static final String FUNTOUCH_PRICE = "funtouch_price";
    public static final String FUNTOUCH_RESID = "funtouch_resid";
    public static final String FUNTOUCH_RIGHT = "funtouch_right";
    public static final String FUNTOUCH_INNERRES = "funtouch_innerres";
    public static final String FUNTOUCH_BEFORE_TAXPRICE = "funtouch_before_taxprice";

    /**
     * Unlock and icons have the same key set: path, price, resource id, right, inner resource,
     * before-tax price, type and Google price.
     */
    public static final String UNLOCK_PATH = "unlock_path";
    public static final String UNLOCK_PRICE = "unlock_price";
    public static final String UNLOCK_RESID = "unlock_resid";
    public static final String UNLOCK_RIGHT = "unlock_right";
    public static final String UNLOCK_INNERRES = "unlock_innerres";
    public static final String UNLOCK_BEFORE_TAXPRICE = "unlock_before_taxprice";
    public static final String UNLOCK_TYPE = "unlock_type";
    public static final String UNLOCK_GOOGLE_PRICE = "unlock_google_price";

    public static final String ICONS_PATH = "icons_path";
    public static final String ICONS_PRICE = "icons_price";
    public static final String ICONS_RESID = "icons_resid";
    public static final String ICONS_RIGHT = "icons_right";
    public static final String ICONS_INNERRES = "icons_innerres";
    public static final String ICONS_BEFORE_TAXPRICE = "icons_before_taxprice";
    public static final String ICONS_TYPE = "icons_type";
    public static final String ICONS_GOOGLE_PRICE = "icons_google_price";

    /**
     * Wallpaper has the widest key set; it adds a name key to the set that unlock and icons use.
     */
    public static final String WALLPAPER_PATH = "wallpaper_path";
    public static final String WALLPAPER_PRICE = "wallpaper_price";
    public static final String WALLPAPER_RESID = "wallpaper_resid";
    public static final String WALLPAPER_RIGHT = "wallpaper_right";
    public static final String WALLPAPER_INNERRES = "wallpaper_innerres";
    public static final String WALLPAPER_BEFORE_TAXPRICE = "wallpaper_before_taxprice";
    public static final String WALLPAPER_NAME = "wallpaper_name";
    public static final String WALLPAPER_TYPE = "wallpaper_type";
    public static final String WALLPAPER_GOOGLE_PRICE = "wallpaper_google_price";

    public static final String FONT_PATH = "font_path";
    public static final String FONT_PRICE = "font_price";
    public static final String FONT_RESID = "font_resid";
    public static final String FONT_RIGHT = "font_right";
    public static final String FONT_INNERRES = "font_innerres";
    public static final String FONT_BEFORE_TAXPRICE = "font_before_taxprice";
    public static final String FONT_GOOGLE_PRICE = "font_google_price";

    /**
     * These keys are not tied to any single component.
     */
    public static final String THEME_STYLE = "theme_style";
    public static final String REPLACED_STATE = "replaced_state";
    public static final String EXTRA = "extra";
    public static final String LOCAL_SYMBOL = "local_symbol";

    //系统界面默认替换图
    public static final String DIY_FUNTOUCH_URL = "file:///android_asset/diy_system.png";
    public static final String DIY_FUNTOUCH_FILE = "diy_system.png";
    //系统默认替换图标
    public static final String DIY_ICONS_URL = "file:///android_asset/diy_icons.webp";
    /**
     * Kept in step with DIY_ICONS_URL in the same way as the funtouch pair above.
     */
    public static final String DIY_ICONS_FILE = "diy_icons.webp";

    public static final String DIY_IS_DISASSEMBLE = "diy_is_disassemble";
}
