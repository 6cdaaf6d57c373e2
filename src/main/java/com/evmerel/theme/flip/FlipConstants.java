/*
 * Shared constants for the flip scene feature: broadcast actions and extra keys, storage paths
 * built by string joining, template and module types, source and request codes, and default
 * modules. The int groups are separate code spaces whose values overlap. For example, 1 is both
 * SOURCE_FROM_INNER_WALLPAPER and FLIP_GALLERY_PREVIEW_PATTERN, so a value only means something
 * within its own group. Fields built from method calls or objects, such as SCAN_STATIC_WALLPAPER
 * and the default Module instances, get their values when the class initializes. Literal fields
 * are compile-time constants.
 */
package com.evmerel.theme.flip;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemePathUtils;

import java.io.File;

public class FlipConstants {

    /** 翻页时钟内置资源根目录 */
    public static final String FLIP_FOLDER = ThemeConstants.DATA_THEME_RES_PATH + "flip/";
    /**
     * The meaning of these two bounds is not explained here; they are plain ints with no
     * derivation.
     */
    public static final int FLIP_STYLE_MAX = 300;
    public static final int FLIP_USER_STYLE_MIN = 990000;

    public static final String ACTION_FLIP_UPDATE = "com.evmerel.theme.ACTION_FLIP_UPDATE";
    public static final String ACTION_FLIP_APPLY = "com.evmerel.theme.ACTION_FLIP_APPLY";
    public static final String ACTION_FLIP_DRAG = "com.evmerel.theme.ACTION_FLIP_DRAG";
    public static final String ACTION_FLIP_SYSTEM_UI = "com.vivo.action.theme.systemui.flip";
    public static final String FLIP_APPLY_INFO = "flip_apply_info";

    /**
     * Keys under which resource ids for the applied and the dragged or edited scene are stored or
     * passed.
     */
    public static final String FLIP_APPLY_RES_ID = "flip_apply_id";//应用翻页场景资源id
    public static final String FLIP_DRAG_RES_ID = "flip_drag_id";//拖拽/编辑翻页场景资源id
    public static final String FLIP_DRAG_LEFT_ID = "flip_drag_left_id";
    public static final String FLIP_DRAG_RIGHTS_ID = "flip_drag_right_id";
    public static final String KEY_APPLY_RES_ID = "applyResId";
    public static final String FLIP_ID_HOLDER = "$$";//占位符

    //更新类型
    public static final String ACTION_FLIP_UPDATE_TYPE_ADD = "add";
    /**
     * Values for the update type carried with ACTION_FLIP_UPDATE, together with the "add" value
     * above.
     */
    public static final String ACTION_FLIP_UPDATE_TYPE_UPDATE = "update";
    public static final String ACTION_FLIP_UPDATE_TYPE_DELETE = "delete";
    public static final String FLIP_APPLY_UPDATE_TYPE = "flip_apply_update";//应用翻页场景资源类型
    public static final String FLIP_APPLY_FROM = "from";//应用翻页场景资源来源

    //描述文件
    public static final String FLIP_DESCRIPTION_XML = "description.xml";
    public static final String FLIP_DEFAULT_FILE = "default";//默认值
    public static final String FLIP_THUMB_FOLDER = "thumb";//缩略图
    public static final String FLIP_THUMB_FILE = "thumb.png";//缩略图
    public static final String FLIP_STYLEBEAN = "FlipStyleBean";//翻页场景

    /**
     * Has the same value, 5, as TEMPLATE_CLASSICS below.
     */
    public static final int TEMPLATE_TYPE_FOR_AUTO_CREATE = 5;
    public static final String TEMPLATE_ID_FOR_AUTO_CREATE = "900040";
    public static final String FLIP_MULTIPLE_IMAGE_TEMPLATE_ID = "900041";

    public static final String FLIP_TEMPLATE_ID = "templateId";
    public static final String FLIP_RES_ID = "resId";
    public static final String FLIP_TEMPLATE_TYPE = "templateType";//模板类型
    /**
     * Template types stored under FLIP_TEMPLATE_TYPE; they run 1 to 5 with no gaps.
     */
    public static final int TEMPLATE_DYNAMIC = 1;//动态壁纸
    public static final int TEMPLATE_PET = 2;//萌宠
    public static final int TEMPLATE_CLOCK = 3;//时钟
    public static final int TEMPLATE_COMPACT = 4;
    public static final int TEMPLATE_CLASSICS = 5;//经典款
    public static final String FLIP_RELATION_THEME_ID = "relationThemeId";//关联的主题id

    public static final String FLIP_INFO_JSON = "infoJson";//json

    public static final String FLIP_RES_ITEM_INDEX = "FLIP_RES_ITEM_INDEX";

    public static final String FLIP_SP_NAME_DEFAULT = "flip_spName_default";
    // 翻页场景主题壁纸,存放对应的resId
    public static final String FLIP_SCREEN_THEME_RESID = "flip_screen_theme_resid";
    // 翻页场景默认壁纸,存放对应的resId
    public static final String FLIP_SCREEN_THEME_DEFAULT_RESID = "flip_screen_theme_default_resid";
    public static final String FLIP_SCREEN_THEME_RES_INFO = "flip_screen_theme_res_info";

    /**
     * Absolute system directory; the system-side style, template and res paths below all hang from
     * it.
     */
    public static final String FLIP_SYSTEM_FOLDER = "/system/etc/custom/flipstyle/";

    /**
     * Data-side root joined with File.separator. On Android the separator is "/", so
     * DATA_FLIP_STYLE_PATH ends in "108/style/".
     */
    public static final String DATA_FLIP_PATH = ThemeConstants.DATA_NOVOLAND_PATH + "108" + File.separator;
    /**存储:主题翻页场景等信息*/
    public static final String DATA_FLIP_STYLE_PATH = DATA_FLIP_PATH + "style" + File.separator;
    /**
     * Gives "/system/etc/custom/flipstyle/style/".
     */
    public static final String DATA_SYSTEM_FLIP_STYLE_PATH = FLIP_SYSTEM_FOLDER + "style" + File.separator;
    /**
     * Both this and DATA_FLIP_RES_PATH are built on FLIP_SYSTEM_FOLDER rather than DATA_FLIP_PATH,
     * giving "/system/etc/custom/flipstyle/template/" and ".../res/".
     */
    public static final String DATA_FLIP_TEMPLATE_PATH = FLIP_SYSTEM_FOLDER + "template" + File.separator;
    public static final String DATA_FLIP_RES_PATH = FLIP_SYSTEM_FOLDER + "res" + File.separator;

    /**
     * Evaluated during class initialization, so the first use of any constant here reads the
     * inner wallpaper image path.
     */
    public static final String SCAN_STATIC_WALLPAPER = ThemePathUtils.getInnerWallpaperImagePath();

    /**
     * One shared instance each, made at class initialization. Only the classics clock uses
     * TEMPLATE_CLASSICS; the other four use TEMPLATE_DYNAMIC.
     */
    public static final FlipStyleBean.Module DEFAULT_CLASSICS_CLOCK = new FlipStyleBean.Module(TEMPLATE_CLASSICS, "0502");
    public static final FlipStyleBean.Module DEFAULT_COLOR = new FlipStyleBean.Module(TEMPLATE_DYNAMIC, "0602");
    public static final FlipStyleBean.Module DEFAULT_FONT = new FlipStyleBean.Module(TEMPLATE_DYNAMIC, "0501");
    public static final FlipStyleBean.Module DEFAULT_PET = new FlipStyleBean.Module(TEMPLATE_DYNAMIC, "0103");
    public static final FlipStyleBean.Module DEFAULT_CLOCK = new FlipStyleBean.Module(TEMPLATE_DYNAMIC, "0201");

    //资源类型
    public static final int SUB_TYPE_RES = 1;
    /**
     * Resource sub-types, and the file names used for each: xflip for style, template for
     * template, module for res.
     */
    public static final int SUB_TYPE_TEMPLATE = 2;
    public static final int SUB_TYPE_STYLE = 3;

    public static final String ITZ_STYLE_FILE_NAME = "xflip";
    public static final String ITZ_TEMPLATE_FILE_NAME = "template";
    public static final String ITZ_RES_FILE_NAME = "module";

    /**
     * Paths relative to a resource package, for the preview first frame, preview video and icon.
     */
    public static final String PATH_FRAME_0 = "flip/preview/frame_0.jpg";
    public static final String PATH_VIDEO = "flip/preview/video.mp4";

    public static final String PATH_THUMB = "flip/icon.jpg";

    /**
     * String flags "1" and "0" marking whether a resource is a default one.
     */
    public static final String RES_DEFAULT = "1";
    public static final String RES_NOT_DEFAULT = "0";

    /**
     * Distinct request codes, so an activity result handler can tell the single-image and
     * multi-image album picks apart.
     */
    public static final int REQUEST_CODE_ALBUM = 1001;

    public static final int REQUEST_CODE_MULTI_ALBUM = 1002;

    /**翻页场景店内预览*/
    public static final int FLIP_GALLERY_PREVIEW_PATTERN = 1;
    /**翻页场景编辑*/
    public static final int FLIP_GALLERY_EDIT_PATTERN = 2;

    public static final String FLIP_FOLDER_CONTENT = "content" + File.separator;
    public static final String FLIP_FOLDER_CONTENT_WALLPAPER = "wallpaper" + File.separator;
    /**
     * Joins to "content/wallpaper/desktopwallpaper.png" with the "/" separator.
     */
    public static final String FLIP_FOLDER_CONTENT_WALLPAPER_DESKTOP = FLIP_FOLDER_CONTENT + FLIP_FOLDER_CONTENT_WALLPAPER + "desktopwallpaper" + ".png";
    public static final String FLIP_FOLDER_CONTENT_RES_FOLDER = "res" + File.separator;
    /**
     * The names ending in a separator are for path joining; the bare names below ("preview",
     * "res") are the same folder names without the separator.
     */
    public static final String FLIP_FOLDER_CONTENT_PREVIEW_FOLDER = "preview" + File.separator;
    public static final String FLIP_FOLDER_CONTENT_FILE_FOLDER = "file" + File.separator;
    public static final String FLIP_FOLDER_CONTENT_PREVIEW = "preview";
    public static final String FLIP_FOLDER_CONTENT_PREVIEW_FIRST = "preview_first";
    public static final String FLIP_FOLDER_CONTENT_RES = "res";

    /**
     * Gives "content/info.json" and "content/relation.json"; FLIP_RES_CONTENT_RES gives
     * "content/res/".
     */
    public static final String FLIP_INFO_JSON_FILE = FLIP_FOLDER_CONTENT + "info" + ".json";
    public static final String FLIP_RES_RELATION_JSON = FLIP_FOLDER_CONTENT + "relation" + ".json";
    public static final String FLIP_RES_CONTENT_RES = FLIP_FOLDER_CONTENT + "res" + File.separator;

    /**
     * Appends "outerScreen/custom/crop/" to the crop picture root with literal slashes instead of
     * File.separator.
     */
    public static final String FLIP_MULTIPLE_IMAGE_DIR = ThemeConstants.FLIP_CROP_PICTURE + "outerScreen" + "/" + "custom" +"/crop/";

    /**
     * The four values follow change × 2 + exist: not changed and absent 0, not changed and present
     * 1, changed and absent 2, changed and present 3.
     */
    public static final int FLIP_COMPACT_CARD_NOCHANGE_NOEXIST = 0;
    public static final int FLIP_COMPACT_CARD_NOCHANGE_EXIST = 1;
    public static final int FLIP_COMPACT_CARD_CHANGE_NOEXIST = 2;
    public static final int FLIP_COMPACT_CARD_CHANGE_EXIST = 3;
    public static final String FLIP_COMPACT_CONTENT_RES_ID = "0301";
    /**
     * Reuses the compact resource id, giving "/system/etc/custom/flipstyle/res/0301/".
     */
    public static final String FLIP_INNER_COMPACT_ICON_PATH = FLIP_SYSTEM_FOLDER + "res/" + FLIP_COMPACT_CONTENT_RES_ID + "/";
    /**
     * FLIP_FOLDER plus "compact/", a sibling of the "temp/" folder defined below.
     */
    public static final String FLIP_COMPACT_FOLDER = FLIP_FOLDER + "compact/";

    public static final String FLIP_COMPACT_WIDGET_TYPE = "flip_keyguard_widget";
    public static final String FLIP_COMPACT_WIDGET_TYPE_META_DATA = "com.vivo.widget_type";
    public static final String FLIP_COMPACT_WIDGET_SIZE_META_DATA = "com.vivo.widget_size";
    /**
     * Widget spans written as columns*rows strings, from "2*2" down to "1*1".
     */
    public static final String FLIP_COMPACT_WIDGET_SIZE_BIG = "2*2";
    public static final String FLIP_COMPACT_WIDGET_SIZE_MIDDLE = "2*1";
    public static final String FLIP_COMPACT_WIDGET_SIZE_SMALL = "1*1";


    /**
     * 翻页时钟内置资源临时存放目录
     */
    public static final String FLIP_TEMP_FOLDER = FLIP_FOLDER + "temp/";

    public static final String FLIP_TEMPLATE = "template";

    /**
     * Fixed positions of the compact preview layers, 0 to 5, with the two small cards at 4 and 5.
     */
    public static final int FLIP_COMPACT_PREVIEW_BACKGROUND_INDEX = 0;//背景
    public static final int FLIP_COMPACT_PREVIEW_DATE_INDEX = 1;      //日期
    public static final int FLIP_COMPACT_PREVIEW_BIG_INDEX = 2;       //大卡片
    public static final int FLIP_COMPACT_PREVIEW_MID_INDEX = 3;       //中卡片
    public static final int FLIP_COMPACT_PREVIEW_LEFT_INDEX = 4;      //小卡片
    public static final int FLIP_COMPACT_PREVIEW_RIGHT_INDEX = 5;     //小卡片
    //翻页资源横跨类型
    public static final String KEY_FLIP_COMPACT_WIDGET_BIG = "big";
    public static final String KEY_FLIP_COMPACT_WIDGET_MIDDLE = "mid";
    public static final String KEY_FLIP_COMPACT_WIDGET_SMALL = "small";
    public static final String KEY_FLIP_COMPACT_WIDGET_SMALL_LEFT = "left";//左
    public static final String KEY_FLIP_COMPACT_WIDGET_SMALL_RIGHT = "right";//右

    /**
     * 第一张钟表颜色
     */
    public static final int CLOCK_LIGHT_COLOR = 0x3;

    public static final String KEY_BUNDLE_TEMPLATE_TYPE = "key_bundle_template_type";
    public static final String KEY_BUNDLE_THEME_ITEM = "flipData";

    /**
     * Wallpaper kind codes for live (2) and static (9) flip wallpapers.
     */
    public static final int FLIP_LIVE_WALLPAPER = 2;
    public static final int FLIP_STATIC_WALLPAPER = 9;

    //来源类型
    //1为推荐内置壁纸 2为推荐内置动态壁纸 3为推荐相册图 4为推荐相册视频 5为主题壁纸6为主题动态壁纸7为主题商店翻页时钟应用建议8为第三方图库图片9为多图来源
    public static final int SOURCE_FROM_INNER_WALLPAPER = 1;// 为推荐内置壁纸 使用
    /**
     * Codes 10 to 14 and 23 extend the source list in the comment above; 15 to 22 are unused here.
     */
    public static final int SOURCE_FROM_INNER_LIVE = 2;
    public static final int SOURCE_FROM_GALLERY_IMAGE = 3;// 为推荐相册图
    public static final int SOURCE_FROM_GALLERY_VIDEO = 4;// 为推荐相册视频
    public static final int SOURCE_FROM_THEME_WALLPAPER = 5;// 为主题壁纸
    public static final int SOURCE_FROM_THEME_LIVE = 6; //为主题动态壁纸
    public static final int SOURCE_FROM_APPLY_THEME = 7;//为主题商店翻页时钟应用建议
    public static final int SOURCE_FROM_GALLERY_IMG_PICK = 8;//为第三方图库图片
    public static final int SOURCE_FROM_MULTIPLE_IMAGE = 9;//为多图来源
    public static final int SOURCE_FROM_INSPIRATION_SPACE = 10;//为AI灵感空间来源
    public static final int SOURCE_FROM_GALLERY_VIDEO_RING = 11;//为图库动效来源
    public static final int SOURCE_FROM_APPLY_DIY_THEME = 12;//为个人中心设计主题保存
    public static final int SOURCE_FROM_GALLERY_WIDGET = 13;//为图库小组件来源
    public static final int SOURCE_FROM_LOCK_PREVIEW = 14;//为AOD或者锁屏来源
    public static final int SOURCE_FROM_AI_GC_RESULT = 23; //为AI消除结果页

    //壁纸已安装
    public static final String KEY_INSTALL_WALLPAPER_PLUGIN = "installLiveWallpaperPlugin";

    /**
     * Codes telling which screen or use a crop result is for.
     */
    public static final int CROP_RESULT_FOR_INNER_SCREEN = 0;
    public static final int CROP_RESULT_FOR_OUT_SCREEN = 1;
    public static final int CROP_RESULT_FOR_VIDEO_RING = 2;

    /**
     * Crop-image display styles, 0 to 2; the video styles below reuse 0 and 1 with different
     * meanings.
     */
    public static final int TYPE_CROP_IMAGE_NOT_SHOW = 0;// 折叠两端显示，展示外屏滤镜
    public static final int TYPE_CROP_IMAGE_INTERNAL_AND_EXTERNAL_SCREEN_STYLE = 1; // 初版样式，展开内屏，展示内外屏滤镜
    public static final int TYPE_CROP_IMAGE_INTERNAL_STYLE = 2; //新增样式，展开外屏，只展示内屏滤镜

    public static final int TYPE_CROP_VIDEO_APPLY_ALL = 0;// 折叠两端显示，展示外屏滤镜
    public static final int TYPE_CROP_VIDEO_APPLY_TYPE_OUTSIDE_SCREEN = 1;// 只高亮显示外屏来源,内屏字体变灰弱显示

    /**
     * Codes for the entry that opened the add-style page via the + button, numbered 1 to 5.
     */
    public static final int FLIP_ADD_STYLE_PAGE_FROM_OUTER_CONTINUE = 1;// 点击+按钮来源：外屏续航点击+按钮
    public static final int FLIP_ADD_STYLE_PAGE_FROM_OUTER_STYLE = 2;// 点击+按钮来源：外屏样式点击+按钮
    public static final int FLIP_ADD_STYLE_PAGE_FROM_THEME_WALLPAPER = 3;// 点击+按钮来源：主题动态壁纸
    public static final int FLIP_ADD_STYLE_PAGE_FROM_OTHER = 4;// 点击+按钮来源：其他(图库调用主题)
    public static final int FLIP_ADD_STYLE_PAGE_FROM_CROP = 5;// 点击+按钮来源：从图片裁切页面点击加号进入

    /**
     * Request code for the manage page; it does not collide with the album codes 1001 and 1002.
     */
    public static final int FLIP_REQUEST_CODE_MANAGE = 17;
}
