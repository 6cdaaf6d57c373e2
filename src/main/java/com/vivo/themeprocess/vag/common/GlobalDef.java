/*
 * Holds the constants shared across the wallpaper GUI: feature and debug switches, template types,
 * component ids, mode, device, page and screen codes, and the string names of messages passed
 * between components. Every member is a static final primitive or String set by a constant
 * expression, so the compiler copies its value into each class that reads it, and a changed value
 * takes effect there only after that class is recompiled. Each group is its own integer space and
 * several groups reuse the same numbers, so a value has meaning only together with the field it
 * came from.
 */
package com.vivo.themeprocess.vag.common;

/**
 *
 * GUI之间要交互的数据和常量
 */
public class GlobalDef {

    /**
     * Feature switches are constant booleans, so the branch each one selects is fixed at build
     * time.
     */
    public static final boolean ENABLE_VAG = true;
    public static final boolean ENABLE_FG_ALPHA_ANIM = false;
    public static final boolean ENABLE_FG_ALWAYS_DEEP_ON = true;

    /**
     * All debug switches are false, so any dump or trace code behind them stays off.
     */
    public static final boolean DEBUG_DUMP_CLOCK_BMP = false;
    public static final boolean DEBUG_DUMP_NOT_BY_PICTURE_BMP = false;
    public static final boolean DEBUG_DUMP_XZJ = false;
    public static final boolean DEBUG_ENABLE_TRACE = false;

    /**
     * Template types run from -1 for unknown through 0 to 9 with no gaps, so a new type can take
     * 10.
     */
    public static final int TEMPLATE_TYPE_UNKNOW = -1;
    public static final int TEMPLATE_TYPE_COMMON_DEEP = 0;// 通用
    public static final int TEMPLATE_TYPE_PHOTO_FRAME = 1;// 画框模板
    public static final int TEMPLATE_TYPE_FILM_FILTER = 2;
    public static final int TEMPLATE_TYPE_TEXT_STICKER = 3;
    public static final int TEMPLATE_TYPE_HUAHUO = 4;
    public static final int TEMPLATE_TYPE_SHANHAI = 5;
    public static final int TEMPLATE_TYPE_SHADOW = 6;
    public static final int TEMPLATE_TYPE_RASTER = 7;
    public static final int TEMPLATE_TYPE_FLOATING_LIGHT = 8;// 流光

    public static final int TEMPLATE_TYPE_TEXT_DECLARE = 9;// 刻印

    /*================ 模板类类id ================*/

    public static final String ID_COMMON = "CommonComponent";
    /**
     * Component ids are distinct strings, each ending in Component; anything keyed by them depends
     * on the exact spelling, including the lower-case d in Space3dComponent.
     */
    public static final String ID_LIFECYCLE = "LifecycleComponent";
    public static final String ID_LOAD = "LoadComponent";
    public static final String ID_RENDER = "RenderComponent";
    public static final String ID_SAVE = "SaveComponent";
    public static final String ID_TEXT_DECLARE = "TextDeclareComponent";
    public static final String ID_SCREEN_CHANGE = "ScreenChangeComponent";
    public static final String ID_CLOCK = "ClockComponent";

    public static final String ID_RASTER = "RasterComponent";
    public static final String ID_TOUCH_ANIM = "TouchAnimComponent";
    public static final String ID_LIVE_PHOTO = "LivePhotoComponent";

    public static final String ID_LIST_VIEW = "ListViewComponent";
    public static final String ID_SPACE_3D = "Space3dComponent";

    /*================ 合成模式 ================*/
    public static final int LOAD_TYPE_BY_TEMPLATE = 1;// 按模板读取(默认模式)
    /**
     * Load modes start at 1, so a value of 0 matches neither mode.
     */
    public static final int LOAD_TYPE_BY_BITMAP = 2;// 按图片读取(临时模式)

    /*================ 触摸动画 ================*/
    public static final int TOUCH_ANIM_DURATION = 350;//ms

    /*================ 动态照片 ================*/
    public static final int LIVE_PHOTO_STATIC = 1;
    /**
     * Live photo states start at 1, which leaves 0 outside both states.
     */
    public static final int LIVE_PHOTO_LIVE = 2;

    /*================ 3D状态 ================*/
    public static final int STATE_3D_NONE = 0;
    /**
     * 3D states go 0, 1, 2 in the order none, mesh loading, mesh finished.
     */
    public static final int STATE_3D_MESH_LOADING = 1;
    public static final int STATE_3D_MESH_FINISHED = 2;

    /*================ 速刻类型标识 ================*/
    public static final int FOLLOW_COPY = 0;
    /**
     * Copy types skip 2: FOLLOW_COPY is 0, SCREEN_COPY is 1, and the two follow-copy variants are
     * 3 and 4.
     */
    public static final int SCREEN_COPY = 1;
    public static final int FOLLOW_COPY_NO_EDIT = 3;
    public static final int FOLLOW_COPY_ONLY_EDIT = 4;

    public static final int DEVICE_ERROR = 0;
    public static final int DEVICE_FLIP = 12;
    public static final int DEVICE_FOLD = 13;
    public static final int DEVICE_PAD = 14;

    /**
     * Device codes occupy 11 to 14, and DEVICE_ERROR is kept at 0 outside that range.
     */
    public static final int DEVICE_PHONE = 11;

    /**
     * Pad types occupy 31 to 34, a range separate from the device codes.
     */
    public static final int PAD_TYPE_B = 31;
    public static final int PAD_TYPE_C = 32;
    public static final int PAD_TYPE_D = 33;
    public static final int PAD_TYPE_E = 34;

    public static final int SELECT_LOCK = 0;
    /**
     * Selection codes run from 0 to 3, and AOD hide uses -1 to sit outside that run.
     */
    public static final int SELECT_FOLLOW = 1;
    public static final int SELECT_CHANGE = 2;
    public static final int SELECT_OUT = 3;
    public static final int SELECT_AOD_HIDE = -1;

    /*================ 编辑模式 ================*/
    public static final int EDIT_MODE_PICTURE = 0;
    public static final int EDIT_MODE_CLOCK = 1;

    /*================ 发送sender ================*/
    public static final int SENDER_ALL = 100;
    /**
     * Sender codes start at 100, so they never equal the small codes used by the other groups in
     * this class.
     */
    public static final int SENDER_UNLOCK = 101;
    public static final int SENDER_THEME = 102;
    public static final int SENDER_CVT = 103;
    public static final int SENDER_WALLPAPER = 104;
    public static final int SENDER_AOD = 105;

    /*================ 俩份页面相同处理方式 ================*/
    public static final int SAME_SCREEN_PRE_SAVE_FOLLOW_COPY = 0;
    /**
     * The two same-screen values match FOLLOW_COPY at 0 and SCREEN_COPY at 1.
     */
    public static final int SAME_SCREEN_PRE_SAVE_SCREEN_COPY = 1;
    /**
     * SAVE_DEEPSTATE is 2 and PREVIEW_DEEPSTATE is 0, the same value as
     * SAME_SCREEN_PRE_SAVE_FOLLOW_COPY, so only the field that holds the value tells them apart.
     */
    public static final int SAVE_DEEPSTATE = 2;
    public static final int PREVIEW_DEEPSTATE = 0;

    /*================ RenderType ================*/
    public static final int RenderType_default = 0;             //应用一般编辑效果
    /**
     * Render types run from 0 to 4 with no gaps; each one sets how the current screen treats its
     * foreground given the state of the other physical screen.
     */
    public static final int RenderType_hideFgByDraw = 1;        //另一物理屏是深度，而当前屏幕变浅时，利用drawLayer的透明度，弱化前景
    public static final int RenderType_showFgByDraw = 2;        //另一物理屏是浅色，而当前屏幕变深时，利用drawLayer的透明度，当前屏幕变深的显示
    public static final int RenderType_hideFg = 3;              //另一物理屏是前景背景都极浅
    public static final int RenderType_showFg = 4;              //另一物理屏是浅色，文字是前景深的样式

    /*================ page ================*/
    public static final int PAGE_NONE = 0;
    /**
     * Page codes are neither in order nor contiguous (0, 3, 5, 6, 7, 9, with 1, 2, 4 and 8
     * unused), so compare against exact values, not ranges.
     */
    public static final int PAGE_LOCK = 5;              //super gl page in
    public static final int PAGE_LOCK_FG = 6;           //super gl page out
    public static final int PAGE_DESK = 3;              //gl then screen
    public static final int PAGE_AOD = 7;
    public static final int PAGE_AOD_LARGE = 9;

    /*================ screen change type ================*/
    public static final int SCREEN_IN = 1001;
    /**
     * Screen change types are 1001 and 1002, apart from the page codes.
     */
    public static final int SCREEN_OUT = 1002;

    /*================ 屏幕方向 ================*/
    public static final int ORIENTATION_PORTRAIT = 1;
    /**
     * Orientation starts at 1, so 0 is neither portrait nor landscape.
     */
    public static final int ORIENTATION_LANDSCAPE = 2;

    /*================ 壁纸渲染类型 ================*/
    public static final int WALLPAPER_RENDER_TYPE_PICTURE = 0;
    /**
     * Picture rendering is 0, the same number as RenderType_default and PAGE_NONE.
     */
    public static final int WALLPAPER_RENDER_TYPE_THEME = 1;

    /*================ 光栅 ================*/
    public static final int RASTER_IMAGES_TYPE = 0;
    /**
     * RASTER_IMAGES_TYPE and RASTER_VIDEO_TYPE form one pair at 0 and 1; the codes from
     * RASTER_CLICK_EYES on form a separate set that starts again at 1.
     */
    public static final int RASTER_VIDEO_TYPE = 1;
    public static final int RASTER_CLICK_EYES = 1;
    public static final int RASTER_START_PREVIEW = 2;
    public static final int RASTER_CLOSE_PREVIEW = 3;
    public static final int RASTER_CANCEL_PREVIEW = 4;
    /**
     * RASTER_RE_CHOOSE has the same value 4 as RASTER_CANCEL_PREVIEW, so any comparison by value
     * treats the two alike.
     */
    public static final int RASTER_RE_CHOOSE = 4;
    public static final int RASTER_CHANGE_TEMPLATE_WITHOUDATA = 5;

    /*================ 国家信息 ================*/
    public static final int COUNTRY_DOMESTIC = 1;
    public static final int COUNTRY_OVERSEAS = 2;

    /*================ os信息 ================*/
    public static final int OS_60 = 60;
    /**
     * OS codes are 60 and 50, so a numeric comparison ranks OS_60 above OS_50.
     */
    public static final int OS_50 = 50;

    public static final int CLOCK_DEEP = 1;
    /**
     * CLOCK_DEEP and TEXT_DEEP use 1 and 2, the same numbers as TEXT_CHANGE_PICTURE and
     * TEXT_CHANGE_COLOR below.
     */
    public static final int TEXT_DEEP = 2;

    /*================ 文字控件引导 ================*/
    public static final int TEXT_CHANGE_PICTURE = 1;
    public static final int TEXT_CHANGE_COLOR = 2;

    /*================ 编辑模式 ================*/
    public static final String CLOCK_EVENT_DEFAULT = "default";
    /**
     * Clock event names are distinct lower-case strings.
     */
    public static final String CLOCK_EVENT_EDITOR = "editor";
    public static final String CLOCK_EVENT_MOVE = "move";
    public static final String CLOCK_EVENT_RESIZE = "resize";

    // 版式引用的渲染层的图层级别
    public static final int HIERARCHY_BG = 1;
    /**
     * The layer hierarchy places background at 1, below foreground at 2.
     */
    public static final int HIERARCHY_FG = 2;

    // 深色模式主题字段
    public static final String THEME_DARK_MODE = "1";
    /**
     * Theme mode is held as the strings "1" and "0", not as numbers, so a check must use string
     * equality rather than an int comparison.
     */
    public static final String THEME_LIGHT_MODE = "0";

    /*================ 裁剪壁纸 start================*/
    public static final String MSG_ON_SUBJECT_STATE = "onSubjectState";           //敏感图片裁剪
    /*================ 3D空间相关壁纸 start================*/
    public static final String MSG_SUCK_IMG_CHANGED_BY_SRC = "msg_SuckImgChangedBySrc";
    public static final String MSG_3D_EXPAND_IMAGE_INFO = "do3DExpandImageInfo";

    /*================ 自定义、通用模板、流光 相关wallpaper start================*/
    public static final String MSG_ON_EDIT_MODE_PREPARED = "onEditModePrepared";
    /**
     * Message names from here on are string keys, and several values differ from their constant
     * names, so trace a message by its value, not its name.
     */
    public static final String MSG_NOTIFY_SYNC_RENDER_FOR_EDIT_MODE = "notifySyncForEditMode";
    public static final String MSG_SCREEN_CHAGNE = "onScreenChange";
    public static final String MSG_WALLPAPER_TOUCH_EVENT = "doWallpaperTouchEvent";
    public static final String MSG_NOTIFY_SYNC_RENDER_FOR_PICTURE = "notifySyncForPicture";
    public static final String MSG_NOTIFY_PREPARE_FOR_EDIT_MODE = "notifyPrepareForEditMode";

    public static final String MSG_DECLARE_TEXT_CHANGE = "msg_onTextDepthTextChange";
    public static final String MSG_DECLARE_TYPEFACE_CHANGE = "msg_onTextDepthTypefaceChange";
    public static final String MSG_TEXT_SUCK_COLOR = "msg_onTextDepthSuckColor";
    public static final String MSG_TEXT_COLOR_CHANGE = "msg_onTextDepthColorChange";
    public static final String MSG_TEXT_LAYOUT_CHANGE = "msg_onTextDepthLayoutChange";
    public static final String MSG_TEXT_STYLE_CHANGE = "msg_onTextStyleChange";


    public static final String MSG_CUSTOM_TEXT_CHANGE = "msg_customTextChange";
    /**
     * MSG_GET_TIME_WIDGET_INFO carries "getThumbnails", and MSG_GET_TIME_WIDGET_OS60INFO below
     * carries "getLayeredThumbnails".
     */
    public static final String MSG_GET_TIME_WIDGET_INFO = "getThumbnails";
    public static final String MSG_MERGE_WIDGET_CLOCK = "msg_mergeWidgetAndClock";
    public static final String MSG_GET_SUPPORT_WIDGET_DEPTH = "msg_getSupportWidgetDepth";
    public static final String MSG_ON_LIVE_PHOTO_STATE_CHANGE = "onLivePhotoStateChange";
    public static final String MSG_TIME_STYLE_CHANGE = "onTimeStyleChanged";
    public static final String MSG_TIME_BMP_CHANGE = "onTimeBitmapChanged";
    public static final String MSG_GET_TIME_WIDGET_OS60INFO = "getLayeredThumbnails";
    public static final String MSG_ON_PAUSE = "onPause";
    public static final String MSG_ON_RESUME = "onResume";
    /**
     * The value is spelled "onDestory", and every sender and receiver has to use that exact string
     * for a match.
     */
    public static final String MSG_ON_DESTROY = "onDestory";

    /**
     * MSG_DECLARE_PANEL_STATUS carries "msg_dismissPanel".
     */
    public static final String MSG_DECLARE_PANEL_STATUS = "msg_dismissPanel";
    public static final String MSG_WALLPAPER_CONTENT_CHANGED = "msg_WallpaperContentChanged";
    public static final String MSG_ON_DEEP_CHANGED = "onDeepStateChanged";
    /**
     * MSG_GET_TIME_FORM_RECT carries "getTimeProtoRect".
     */
    public static final String MSG_GET_TIME_FORM_RECT = "getTimeProtoRect";

    public static final String MSG_GET_TIME_DOF_RECT = "getTimeDofRect";
    public static final String MSG_BUTTON_CHANGE_STATE = "msg_buttonChangeState";
    public static final String MSG_GET_CROP_RECT = "getCropRect";

    public static final String MSG_RASTER_WALLPAPER_READY = "msg_WallpaperpreviewRasterIsReady";
    public static final String MSG_RASTER_GET_IMAGE_INDEX = "msg_onRasterGetImageIndex";
    /**
     * MSG_RASTER_GET_RENDERINDEX carries "msg_onConfChangeDeepState", which does not follow its
     * constant name.
     */
    public static final String MSG_RASTER_GET_RENDERINDEX = "msg_onConfChangeDeepState";
    public static final String MSG_RASTER_CLICK_IMAGES = "msg_onRasterClickImages";
    public static final String MSG_RASTER_END_PREVIEW = "msg_endPreviewRaster";
    public static final String MSG_RASTER_PREVIEW = "msg_startPreviewRaster";
    public static final String MSG_RASTER_IS_READY = "msg_previewRasterIsReady";
    public static final String MSG_RASTER_SET_IMAGE_INDEX = "msg_onRasterSetImageIndex";
    public static final String MSG_RASTER_IMAGES_PRELOAD = "msg_onImgRasterPreLoad";
    /**
     * MSG_RASTER_RESOURCE_FOLD carries "msg_getUserCustomParentPath".
     */
    public static final String MSG_RASTER_RESOURCE_FOLD = "msg_getUserCustomParentPath";
    public static final String MSG_RASTER_SUCK_IMG_CHANGED = "msg_RasterSuckImgChanged";
    public static final String MSG_RASTER_RESCHANGED = "msg_RasterResChanged";

    public static final String MSG_3D_BUTTON_CHANGE = "do3DButtonChange";
    public static final String MSG_COMPOSITION_MODE_CHANGE = "doCompositionModelChange";
    /**
     * MSG_SUCK_IMG_CHANGED, MSG_SUCK_IMG_CHANGED_BY_SRC and MSG_RASTER_SUCK_IMG_CHANGED are three
     * distinct strings, so each one is a separate message.
     */
    public static final String MSG_SUCK_IMG_CHANGED = "msg_SuckImgChanged";
    public static final String MSG_IMAGE_CHANGED = "doImageChanged";
    public static final String MSG_DEEP_CHANGE = "doDeepButtonChanged";
    public static final String MSG_FOLLOW_CHANGED = "doFollowStateChanged";

    public static final String MSG_FRAME_TEXT_CHANGED = "doTextChanged";
    public static final String MSG_FRAME_ICON_CHANGED = "doIconChanged";
    public static final String MSG_FRAME_COLOR_CHANGED = "doColorChanged";

    public static final String MSG_SET_BLUR = "doBlurStatusChanged";
    public static final String MSG_GET_BLUR = "getBlurStatus";
    /**
     * MSG_GET_DEEP_SWITCH_CHANGED carries "getDeepSwitchStatus".
     */
    public static final String MSG_GET_DEEP_SWITCH_CHANGED = "getDeepSwitchStatus";
    /**
     * "Suject" is spelled the same way in both the name and the value, and the value must keep
     * that spelling to match.
     */
    public static final String MSG_GET_NO_SUJECT_MASK = "getNoSujectMask";

    public static final String MSG_SET_FILTER = "msg_setFilter";

    public static final String MSG_SET_OPTICAL = "msg_setOptical";

    public static final String MSG_GET_IS_THEME_EXPORT_THUMB = "getIsThemeExport";

    public static final String MSG_REQUEST_RENDER = "msg_requestRender";
    public static final String MSG_REQUEST_SYNC_RENDER_FOR_PICTURE = "requestSyncForPicture";

    public static final String MSG_ANIMATION_END = "msg_getAnimationStatusEnd";
    /**
     * The name is spelled WIGET, while the value is "onWidgetChanged".
     */
    public static final String MSG_WIGET_CHANGED = "onWidgetChanged";
    public static final String MSG_ON_WALLPAPER_RENDER_CHANGED = "onWallpaperRenderChanged";
    public static final String MSG_DATA_CHANGE = "isDataChanged";
    public static final String MSG_ON_APPLY = "msg_onApply";
    /**
     * MSG_ON_APPLY_FOLD carries "msg_onApplyForExportImage".
     */
    public static final String MSG_ON_APPLY_FOLD = "msg_onApplyForExportImage";

    public static final String MSG_NOTIFY_CLOCK_EVENT = "notifyClockEvent";
    public static final String MSG_NOTIFY_CLOCK_MOVE_START = "notifyClockMoveStartForEditMode";
    public static final String MSG_NOTIFY_CLOCK_MOVE_END = "notifyClockMoveEndForEditMode";
    public static final String MSG_NOTIFY_TIME_BMP_FOR_EDIT_MODE = "notifyTimeBitmapForEditMode";
    public static final String MSG_NOTIFY_TIME_COLOR_FOR_EDIT_MODE = "notifyTimeColorForEditMode";
    public static final String MSG_NOTIFY_TIME_DOF_RECT = "notifyTimeDofRect";


    // 显示hide层
    public static final String MSG_SHOW_LAYER = "msg_showLayer";
    // 上层前景显示
    public static final String MSG_SET_UPPER_LAYER_FG_SHOW = "setUpperLayerFgShow";
    // 下层前景和clock显示，比如clock在前景的下层，并且clock的幽灵层
    public static final String MSG_SET_LOWER_LAYER_FG_AND_CLOCK_SHOW = "setLowerLayerFgAndClockShow";
    // 合成壁纸是否展开
    public static final String MSG_GET_IS_EXPAND = "getIsExpand";
    // 获取当前物理屏
    public static final String MSG_GET_CURRENT_SCREEN = "msg_getCurrentScreen";

    public static final String MSG_GET_CURRENT_ORIENTATION = "msg_getCurrentOrientation";

    public static final String MSG_SCREEN_ORIENTATION = "onScreenOrientation";

    public static final String MSG_GET_IS_LAYER_ENABLE = "getIsLayerEnable";

    /**
     * The value starts with a capital "On", unlike the other "on" names, so a case-sensitive match
     * has to keep it.
     */
    public static final String MSG_ON_MULTI_DEEP_CHANGE = "OnMultiDeepStateChanged";
}
