package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.RecommendLayoutHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputMethodSupportManager;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.interspersedlist.InterspersedListLayout;
import editer.EditerLaunchTimer;
import feature.ThemeFeatureUtils;
import ringtone.VideoRingToneManager;
import router.FragmentRouter;
import task.TaskReportManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import vivo.restrictedusage.RestrictedUsageLogUtils;

/**
 * Static helpers with no state. They choose list item layouts, open the preview, editor and list
 * screens, and build the tab list for a resource list.
 */
public class ResListUtils {
    public static final String NIGHTPEARL_STYLE_SETTINGS_ACTION = "vivo.intent.action.NIGHTPEARL_STYLE_SETTINGS_ACTIVITY";

    public static final int DEFAULT_RETRY_COUNT = 3;

    public static final String KEY_MOODCUBE_SEPARATE_SET = "moodcube.support.still.wallpaper.separate_set";

    public static final String DEFAULT_RES_ID = "2";

    public static int getLayoutResId(int listType, int jumpSource, int styleMode, boolean isFromOnlineTryWallpaper) {
        // The recommend layout for listType is the fallback. It is kept for list types not handled
        // below, and for listed cases whose jumpSource matches no branch.
        int layout = RecommendLayoutHelper.getLocalRecommendId(listType);
        // jumpSources 11 and 12 decide the layout on their own, whatever the listType.
        if (jumpSource == 11) {
            layout = R.layout.gridview_three_browser_records_online;
        } else if (jumpSource == 12) {
            layout = R.layout.daily_discovery_three_horizontal;
        } else {
            switch (listType) {
                case 1:
                case 14:
                case 3:
                case 5:
                case 10:
                case 2:
                case 7:
                case 20:
                    // For these types only the local source (1) changes the layout.
                    if (jumpSource == 1) {
                        layout = R.layout.gridview_three_local;
                    }
                    break;
                case 4:
                    // Local fonts use the two-column local layout. Online fonts use the old online
                    // layout when useOldFont() is true, and the recommend layout for sources 2, 3
                    // and for 14 in vertical-fix style. Every other online source gets the
                    // two-column online layout.
                    layout = jumpSource == 1 ? (useOldFont() ? R.layout.gridview_two_local_old : R.layout.gridview_two_local) : (useOldFont() ? R.layout.gridview_two_online_old : ((jumpSource == 3 || jumpSource == 2 || (jumpSource == 14 && InterspersedListLayout.isVerticalFix(styleMode))) ? RecommendLayoutHelper.getLocalRecommendId(listType) : R.layout.gridview_two_online));
                    break;
                case 6:
                    layout = R.layout.item_ring;
                    break;
                case 9:
                    layout = RecommendLayoutHelper.getLocalRecommendId(9);
                    break;
                case 12:
                    // Source 14 in horizontal-scroll style reuses the generic two-column online
                    // grid instead of the input-skin grid.
                    if (jumpSource == 14 && InterspersedListLayout.isHorizontalScroll(styleMode)) {
                        layout = R.layout.gridview_two_online;
                    } else {
                        layout = R.layout.gridview_two_input_skin;
                    }
                    break;
                case 13:
                    layout = R.layout.gridview_three_local;
                    break;
                case 16:
                    layout = jumpSource == 1 ? R.layout.widget_gridview_three_local : R.layout.widget_gridview_three_online;
                    break;
                case 17:
                    layout = R.layout.gridview_two_baidu_input_skin;
                    break;
                case 18:
                    // Icons: local source 1 uses the horizontal local list, sources 2 and 3 use
                    // the recommend layout, and others use the two-column online grid.
                    layout = jumpSource == 1 ? R.layout.horizontal_list_icons_local : (jumpSource == 3 || jumpSource == 2) ? RecommendLayoutHelper.getLocalRecommendId(listType) : R.layout.icons_gridview_two_online;
                    break;
            }
        }
        return layout;
    }

    /**
     * Shorthand: forwards to the full overload with true, four false flags, 0 and 99 for the
     * remaining arguments.
     */
    public static Intent getWebIntentARouter(Context context, String str, String str2, String str3, String str4, int i, int i2) {
        return getWebIntentARouter(context, str, str2, str3, str4, i, i2, true, false, false, false, false, 0, 99);
    }

    public static void goToPreview(Context context, ThemeItem themeItem, DataGatherUtils.DataGatherInfo dataGatherInfo, ResListInfo resListInfo, int i, int i2, boolean isFromRingOnLocal) {
        int category = themeItem.getCategory();
        // The "1003" task is reported only for categories 1 and 4 and only when the item does not
        // disable reporting. It runs before the network check, so it is still reported when the
        // preview is then refused offline.
        if (!themeItem.isDisReportPoint() && (themeItem.getCategory() == 1 || themeItem.getCategory() == 4)) {
            TaskReportManager.getInstance().reportTaskCompleted("1003", themeItem.getResId(), String.valueOf(category));
        }
        // An item that is already downloaded opens offline. Any other item needs a connection, so
        // offline it only shows a toast.
        if (!themeItem.getFlagDownload() && NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkDisConnectToast();
            return;
        }
        Intent gotoPreviewIntent = getGoToPreviewIntent(context, themeItem, dataGatherInfo, resListInfo, i, i2, isFromRingOnLocal);
        if (context instanceof Activity) {
            boolean isFromPreview = resListInfo != null && TextUtils.equals(themeItem.getResId(), resListInfo.fromPreviewResId);
            if (isFromPreview) {
                // FLAG_ACTIVITY_CLEAR_TOP: when the preview this list was opened from is already
                // in the task, it is brought back and the activities above it are closed, so
                // previews of the same item do not stack up.
                gotoPreviewIntent.addFlags(67108864);
            }
            ((Activity) context).startActivityForResult(gotoPreviewIntent, 10000);
            if (isFromPreview) {
                ((Activity) context).overridePendingTransition(R.anim.vigour_activity_open_enter, R.anim.vigour_activity_open_exit);
                return;
            }
            return;
        }
        // Without an Activity there is no task to join, so FLAG_ACTIVITY_NEW_TASK is required;
        // starting an activity from a non-Activity context without it throws at runtime. No result
        // is returned on this path.
        gotoPreviewIntent.addFlags(268435456);
        context.startActivity(gotoPreviewIntent);
    }

    public static void gotoEditerActivity(Context context, int from, int tab, String extraInfo, int from2, int unlockStyle, String currentResId, int listType) {
        Intent intent = new Intent("com.vivo.action.theme.setting.editer.theme");
        intent.putExtra("startType", from);
        intent.putExtra("category", tab);
        intent.putExtra("from", from2);
        intent.putExtra("extraInfo", extraInfo);
        intent.putExtra("resid", currentResId);
        // The extra is left out for values of zero or less, so the editor sees no unlockStyle at
        // all rather than a 0.
        if (unlockStyle > 0) {
            intent.putExtra("unlockStyle", unlockStyle);
        }
        // The Intent only carries the extras: its action is never started, and FragmentRouter
        // opens the editor route with request code 101. The context must be an Activity or the
        // cast throws.
        FragmentRouter.jumpForResult((Activity) context, "/BizThemeEditer/ThemeEditerActivity", intent.getExtras(), 101);
        // For tab 13, extraInfo must be ThemeWallpaperInfo JSON, because the report reads its id
        // and name.
        if (tab == 13) {
            ThemeWallpaperInfo themeWallpaperInfo = GsonUtil.json2Bean(extraInfo, ThemeWallpaperInfo.class);
            VivoDataReporter.getInstance().reportThemeEditerEnterBtnClicked(1, themeWallpaperInfo.id.resId, themeWallpaperInfo.wallpaperName, tab, null, null);
        }
    }

    public static void gotoEditerActivityByOfficialTheme(ThemeItem themeItem, ResItem resItem, Context context, ResListInfo resListInfo) {
        // Goes on only for category 105, or for category 1 on a pad or overseas device. A null
        // item or context does nothing.
        if (themeItem == null || (!(themeItem.getCategory() == 105 || (((ThemeCommonUtils.getInstance().isPad() || DeviceTypeUtils.isOverseas()) && themeItem.getCategory() == 1)))) || context == null) {
            return;
        }
        NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
        if (themeItem.getCategory() == 105) {
            LogUtils.d("ResListUtils", "gotoEditerActivityByOfficialTheme official inner theme");
            EditerLaunchTimer.startTime = System.currentTimeMillis();
            if (resItem == null) {
                if (novolandService != null) {
                    ThemeItem resInfoByResId = novolandService.getResInfoByResId(context, themeItem.getResId());
                    if (resInfoByResId != null) {
                        String filePath = resInfoByResId.getFilePath();
                        resItem = novolandService.getEditThemeResItem(filePath, resInfoByResId);
                        resItem.setFilePath(filePath);
                    }
                }
                if (resItem != null) {
                    if (novolandService != null) {
                        novolandService.unZipOnlineOfficalAOD(resItem);
                    }
                    String str3 = GsonUtil.bean2Json(resItem);
                    LogUtils.d("ResListUtils", "editThemeStr(extraJson) of official inner theme : " + str3);
                    // Default unlock style when no related item of resType 5 with a non-empty
                    // resId exists. Only the first such item counts, and the old QINGYANG id is
                    // replaced by the new one.
                    int i = ThemeConstants.UNLOCK_STYLE_QINGYANG;
                    List<ResItem> relatedResItems = resItem.getRelatedResItems();
                    if (relatedResItems != null) {
                        Iterator<ResItem> it = relatedResItems.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            ResItem next = it.next();
                            if (next.getResType() == 5 && !TextUtils.isEmpty(next.getResId())) {
                                int iParseInt = ParseUtils.parseInt(next.getResId());
                                if (iParseInt == ThemeConstants.UNLOCK_STYLE_QINGYANG) {
                                    iParseInt = ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG;
                                }
                                i = iParseInt;
                                break;
                            }
                        }
                    }
                    LogUtils.d("ResListUtils", "unlockId : " + i);
                    int i2 = resListInfo.galleBexForm;
                    // galleBexForm 2 is sent to the editor as from value 24; every other form
                    // is sent as 1.
                    if (i2 == 2) {
                        gotoEditerActivity(context, 3, themeItem.getCategory(), str3, 24, i, themeItem.getResId(), resListInfo.listType);
                    } else {
                        gotoEditerActivity(context, 3, themeItem.getCategory(), str3, 1, i, themeItem.getResId(), resListInfo.listType);
                    }
                    VivoDataReporter.getInstance().reportThemeEditerEnterBtnClicked(2, themeItem.getResId(), themeItem.getName(), themeItem.getCategory(), resListInfo, themeItem);
                    return;
                }
                return;
            }
            return;
        }
        // On a pad, category 1 uses the service's default classical item and ignores the file
        // path. Overseas non-pad devices go to the next branch instead.
        if (ThemeCommonUtils.getInstance().isPad() && themeItem.getCategory() == 1) {
            String str = GsonUtil.bean2Json(novolandService.getClassicalThemeItem());
            LogUtils.d("ResListUtils", "editThemeStr(extraJson) of classical theme : " + str);
            int i3 = ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG;
            int category = themeItem.getCategory();
            String resId = themeItem.getResId();
            // A null ResListInfo sends listType 0.
            int listType = resListInfo != null ? resListInfo.listType : 0;
            gotoEditerActivity(context, 3, category, str, 1, i3, resId, listType);
        } else if (themeItem.getCategory() == 1) {
            LogUtils.d("ResListUtils", "gotoEditerActivityByOfficialTheme classical theme");
            if (themeItem.getFilePath() != null) {
                // The launch timer is set only when a file path exists, so no editor is opened
                // without one.
                EditerLaunchTimer.startTime = System.currentTimeMillis();
                // Builds the resource folder next to the theme file, named by resId with a
                // trailing separator. For example, file "/d/x.itz" with resId "7" gives "/d/7/".
                String filePath2 = new File(themeItem.getFilePath()).getParent();
                String strValueOf = String.valueOf(File.separator);
                String str4 = filePath2 + strValueOf + themeItem.getResId() + strValueOf;
                if (novolandService != null) {
                    String str2 = GsonUtil.bean2Json(novolandService.getClassicalThemeItem(str4));
                    LogUtils.d("ResListUtils", "editThemeStr(extraJson) of classical theme : " + str2);
                    int i5 = ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG;
                    int category2 = themeItem.getCategory();
                    String resId2 = themeItem.getResId();
                    int listType2 = resListInfo != null ? resListInfo.listType : 0;
                    gotoEditerActivity(context, 3, category2, str2, 1, i5, resId2, listType2);
                }
            }
        } else {
            LogUtils.e("ResListUtils", "gotoEditerActivityByOfficialTheme themeItem category is not official");
        }
    }

    public static void gotoMembershipInterestsPage(Context context, int from, int category, ThemeItem themeItem) {
        gotoMembershipInterestsPage(context, from, category, themeItem, false);
    }

    public static void handleToNewPage(Context context, String title, String layoutId, boolean isH5, int jumpSource, int resType, String ids, ResListInfo info) {
        handleToNewPage(context, title, layoutId, isH5, jumpSource, resType, ids, info, null, 0);
    }

    public static void handleToList(Context context, int resType, String title, String layoutId, String ids, Map<String, Object> map) {
        if (context == null) {
            return;
        }
        ResListInfo listInfo = new ResListInfo();
        listInfo.resType = resType;
        // Fixed settings for a banner-style list: listType 2 and isBanner 1, with a back button
        // and an opaque status bar.
        listInfo.listType = 2;
        listInfo.isBanner = 1;
        listInfo.title = title;
        listInfo.layoutId = layoutId;
        listInfo.showBack = true;
        listInfo.statusBarTranslucent = false;
        listInfo.ids = ids;
        if (map != null) {
            try {
                // A missing "componentType" unboxes null and throws, as does a value of another
                // type. The catch logs it, and trialExplicit is then left unset because it is read
                // only after componentType.
                int componentType = (Integer) map.get("componentType");
                // Zero or negative values keep the default sourceComponent.
                if (componentType > 0) {
                    listInfo.sourceComponent = componentType;
                }
                listInfo.trialExplicit = (Boolean) map.get("trialExplicit");
            } catch (Exception e) {
                LogUtils.e("ResListUtils", "get relation info from map ex:" + e.getMessage());
            }
        }
        LogUtils.d("ResListUtils", "goToList ==========goToList");
        startResListActivity(context, listInfo);
    }

    /**
     * Each int pair is {category, title string id}. The order in which pairs are added is the tab
     * order, and the tabs are appended to the existing tabList without clearing it. A null input
     * returns null. An id2 value not handled here adds nothing and returns the info unchanged.
     */
    public static ResListInfo initTabList(ResListInfo resListInfo, int id2, int category) {
        // Logged on every call, including one with a null ResListInfo.
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        if (resListInfo == null) {
            return null;
        }
        ArrayList<int[]> category2 = new ArrayList();
        if (id2 == 1) {
            if (PadLayoutHelper.getInstance().isSupportRes(1)) {
                category2.add(new int[]{1, R.string.tab_theme});
            }
            if (ThemeCommonUtils.getInstance().isSupportWidget() && !ThemeCommonUtils.getInstance().isLite() && !ThemeCommonUtils.getInstance().isPad()) {
                category2.add(new int[]{16, ListTitleResIds.WIDGET_TITLE_RES_ID});
            }
            if (PadLayoutHelper.getInstance().isSupportRes(4)) {
                category2.add(new int[]{4, R.string.tab_font});
            }
            if (PadLayoutHelper.getInstance().isSupportRes(18) && ThemeCommonUtils.getInstance().isSupportIcons()) {
                category2.add(new int[]{18, R.string.icon});
            }
            if (VideoRingToneManager.getInstance().isSupportSolbeDor() && !ThemeCommonUtils.getInstance().isPad() && !ThemeCommonUtils.getInstance().isFold()) {
                category2.add(new int[]{14, ListTitleResIds.VIDEO_RINGTONE_TITLE_RES_ID});
            }
            if (PadLayoutHelper.getInstance().isSupportRes(9)) {
                category2.add(new int[]{9, R.string.wallpaper});
            }
            if (!ThemeCommonUtils.getInstance().isPad()) {
                category2.add(new int[]{2, R.string.live_wallpaper});
                category2.add(new int[]{6, R.string.tab_ring});
                if (ThemeFeatureUtils.isSupportClock()) {
                    category2.add(new int[]{7, R.string.clock_name});
                }
                if (!ThemeCommonUtils.getInstance().isFold()) {
                    category2.add(new int[]{5, R.string.tab_unlock});
                }
            }
            // Pads and folds use the fixed input-skin category 12. Other devices use the current
            // high-priority skin's category with the category-12 label.
            if (ThemeCommonUtils.getInstance().isPad() || ThemeCommonUtils.getInstance().isFold()) {
                if (PadLayoutHelper.getInstance().isSupportRes(12) && InputMethodSupportManager.getInstance().isSupportSkinStandardVersion()) {
                    category2.add(new int[]{12, DeviceIdUtils.getInstance().getLabelOfResRanksStrId(12)});
                }
            } else if (InputMethodSupportManager.getInstance().isSupportJoViOrBaiduSkinStandardVersion()) {
                int currentHighPrioritySyriBex = InputMethodSupportManager.getInstance().getCurrentHighPrioritySyriBex();
                category2.add(new int[]{currentHighPrioritySyriBex, DeviceIdUtils.getInstance().getLabelOfResRanksStrId(12)});
            }
        } else if (id2 == 2) {
            if (ThemeCommonUtils.getInstance().isPad()) {
                category2.add(new int[]{1, R.string.tab_theme});
                category2.add(new int[]{4, R.string.tab_font});
                category2.add(new int[]{9, R.string.wallpaper});
                if (InputMethodSupportManager.getInstance().isSupportSkinStandardVersion()) {
                    category2.add(new int[]{12, DeviceIdUtils.getInstance().getLabelOfResRanksStrId(12)});
                }
            } else if (ThemeCommonUtils.getInstance().isFold()) {
                category2.add(new int[]{1, R.string.tab_theme});
                if (ThemeCommonUtils.getInstance().isSupportWidget()) {
                    category2.add(new int[]{16, ListTitleResIds.WIDGET_TITLE_RES_ID});
                }
                category2.add(new int[]{4, R.string.tab_font});
                if (ThemeCommonUtils.getInstance().isSupportIcons()) {
                    category2.add(new int[]{18, R.string.icon});
                }
                category2.add(new int[]{9, R.string.wallpaper});
                category2.add(new int[]{2, R.string.live_wallpaper});
                if (ThemeFeatureUtils.isSupportClock()) {
                    category2.add(new int[]{7, R.string.clock_name});
                }
                if (InputMethodSupportManager.getInstance().isSupportSkinStandardVersion()) {
                    category2.add(new int[]{12, DeviceIdUtils.getInstance().getLabelOfResRanksStrId(12)});
                }
            } else {
                category2.add(new int[]{1, R.string.tab_theme});
                if (ThemeCommonUtils.getInstance().isSupportWidget() && !ThemeCommonUtils.getInstance().isLite() && !ThemeCommonUtils.getInstance().isPad()) {
                    category2.add(new int[]{16, ListTitleResIds.WIDGET_TITLE_RES_ID});
                }
                category2.add(new int[]{4, R.string.tab_font});
                if (ThemeCommonUtils.getInstance().isSupportIcons()) {
                    category2.add(new int[]{18, R.string.icon});
                }
                if (VideoRingToneManager.getInstance().isSupportSolbeDor()) {
                    category2.add(new int[]{14, ListTitleResIds.VIDEO_RINGTONE_TITLE_RES_ID});
                }
                category2.add(new int[]{9, R.string.wallpaper});
                category2.add(new int[]{2, R.string.live_wallpaper});
                if (ThemeFeatureUtils.isSupportClock()) {
                    category2.add(new int[]{7, R.string.clock_name});
                }
                if (!ThemeCommonUtils.isSupportControlCenter()) {
                    category2.add(new int[]{5, R.string.tab_unlock});
                }
                if (InputMethodSupportManager.getInstance().isSupportJoViOrBaiduSkinStandardVersion()) {
                    int currentHighPrioritySyriBex2 = InputMethodSupportManager.getInstance().getCurrentHighPrioritySyriBex();
                    category2.add(new int[]{currentHighPrioritySyriBex2, DeviceIdUtils.getInstance().getLabelOfResRanksStrId(12)});
                }
            }
        } else if (id2 == 3) {
            if (ThemeCommonUtils.getInstance().isPad()) {
                category2.add(new int[]{1, R.string.tab_theme});
                category2.add(new int[]{4, R.string.tab_font});
                category2.add(new int[]{9, R.string.wallpaper});
                if (InputMethodSupportManager.getInstance().isSupportJoViOrBaiduSkinStandardVersion()) {
                    category2.add(new int[]{12, DeviceIdUtils.getInstance().getLabelOfResRanksStrId(12)});
                }
            } else if (ThemeCommonUtils.getInstance().isFold()) {
                category2.add(new int[]{1, R.string.tab_theme});
                if (ThemeCommonUtils.getInstance().isSupportWidget()) {
                    category2.add(new int[]{16, ListTitleResIds.WIDGET_TITLE_RES_ID});
                }
                category2.add(new int[]{4, R.string.tab_font});
                if (ThemeCommonUtils.getInstance().isSupportIcons()) {
                    category2.add(new int[]{18, R.string.icon});
                }
                category2.add(new int[]{9, R.string.wallpaper});
                category2.add(new int[]{2, R.string.live_wallpaper});
                if (ThemeFeatureUtils.isSupportClock()) {
                    category2.add(new int[]{7, R.string.clock_name});
                }
                if (InputMethodSupportManager.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                    category2.add(new int[]{12, DeviceIdUtils.getInstance().getLabelOfResRanksStrId(12)});
                }
            } else {
                category2.add(new int[]{1, R.string.tab_theme});
                if (ThemeCommonUtils.getInstance().isSupportWidget() && !ThemeCommonUtils.getInstance().isLite() && !ThemeCommonUtils.getInstance().isPad()) {
                    category2.add(new int[]{16, ListTitleResIds.WIDGET_TITLE_RES_ID});
                }
                category2.add(new int[]{4, R.string.tab_font});
                if (ThemeCommonUtils.getInstance().isSupportIcons()) {
                    category2.add(new int[]{18, R.string.icon});
                }
                if (VideoRingToneManager.getInstance().isSupportSolbeDor()) {
                    category2.add(new int[]{14, ListTitleResIds.VIDEO_RINGTONE_TITLE_RES_ID});
                }
                category2.add(new int[]{9, R.string.wallpaper});
                category2.add(new int[]{2, R.string.live_wallpaper});
                if (ThemeFeatureUtils.isSupportClock()) {
                    category2.add(new int[]{7, R.string.clock_name});
                }
                if (!ThemeCommonUtils.isSupportControlCenter()) {
                    category2.add(new int[]{5, R.string.tab_unlock});
                }
                if (InputMethodSupportManager.getInstance().isSupportJoViOrBaiduSkinStandardVersion()) {
                    int currentHighPrioritySyriBex3 = InputMethodSupportManager.getInstance().getCurrentHighPrioritySyriBex();
                    category2.add(new int[]{currentHighPrioritySyriBex3, DeviceIdUtils.getInstance().getLabelOfResRanksStrId(12)});
                }
            }
        } else if (id2 == 5) {
            if (ThemeCommonUtils.getInstance().isFold()) {
                category2.add(new int[]{1, R.string.tab_theme});
                category2.add(new int[]{4, R.string.tab_font});
                category2.add(new int[]{9, R.string.wallpaper});
                if (ThemeCommonUtils.getInstance().isSupportIcons()) {
                    category2.add(new int[]{18, R.string.icon});
                }
            } else {
                category2.add(new int[]{1, R.string.tab_theme});
                category2.add(new int[]{4, R.string.tab_font});
                if (ThemeCommonUtils.getInstance().isSupportIcons()) {
                    category2.add(new int[]{18, R.string.icon});
                }
                if (!ThemeCommonUtils.getInstance().isPad()) {
                    category2.add(new int[]{5, R.string.tab_unlock});
                }
                if (ThemeCommonUtils.getInstance().isPad() && InputMethodSupportManager.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                    category2.add(new int[]{12, DeviceIdUtils.getInstance().getLabelOfResRanksStrId(12)});
                }
                category2.add(new int[]{9, R.string.wallpaper});
            }
        } else if (id2 == 4) {
            // Ranking tabs: all entries share the given category, and only the title differs.
            if (category == 6) {
                category2.add(new int[]{category, R.string.ring_rank_hot});
                category2.add(new int[]{category, R.string.ring_rank_new});
                category2.add(new int[]{category, R.string.ring_rank_new});
            } else {
                category2.add(new int[]{category, R.string.rank_recent_tab});
                category2.add(new int[]{category, R.string.rank_pay_tab});
                category2.add(new int[]{category, R.string.default_prize});
            }
        }
        for (int i = 0; i < category2.size(); i++) {
            int[] iArr = (int[]) category2.get(i);
            if (iArr != null && iArr.length >= 2) {
                ThemeItem themeItem = new ThemeItem();
                themeItem.setCategory(iArr[0]);
                themeItem.setTabResId(iArr[1]);
                // The package id is the category as a decimal string, for example "18" for icons.
                themeItem.setPackageId(String.valueOf(themeItem.getCategory()));
                resListInfo.tabList.add(themeItem);
            }
        }
        category2.clear();
        return resListInfo;
    }

    public static void jumpControlCenterOnlineList(Context context, String str) {
        startResListActivityByPackage(context, str);
    }
}
