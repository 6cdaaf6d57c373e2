/*
 * Chooses list item layouts from the list type, resource type and category. It also checks whether
 * an icon-type resource is applied, tests whether a Context is a finishing or destroyed Activity,
 * and fills a CuteResItemLayout from a ThemeItem. getLayoutResId is a pure lookup in which resType
 * 11 and 12 override every list type. updateCuteResItem binds a name or the whole item according
 * to scene and list type, then always refreshes the item layout.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.CuteResItemLayout;
import com.evmerel.theme.widget.interspersedlist.InterspersedListLayout;

import java.util.Map;

public abstract class ResLayoutUtils {
    /**
     * Passes favoriteSortPage as false; the four-argument body never reads that flag.
     */
    public static int getLayoutResId(int listType, int resType, int resCategory) {
        return getLayoutResId(listType, resType, resCategory, false);
    }

    public static int getLayoutResId(int listType, int resType, int resCategory, boolean favoriteSortPage) {
        // This default is used by list types not matched below and by matched cases whose inner
        // test fails, such as list type 3 with resType 2.
        int layoutResId = R.layout.gridview_three_online;

        // These two resource types return before the switch, so list type has no effect on them.
        if (resType == 11) {
            return R.layout.gridview_three_browser_records_online;
        }
        if (resType == 12) {
            return R.layout.daily_discovery_three_horizontal;
        }

        // Example: listType 4 with resType 14 and a category for which isVerticalFix is true gives
        // gridview_two_online_common. With listType 12, the same resType depends on
        // isHorizontalScroll instead.
        switch (listType) {
            case 1:
            case 2:
                if (resType == 1) {
                    layoutResId = com.evmerel.theme.cuteui.R.layout.cute_gridview_three_local;
                }
                break;
            case 3:
            case 5:
            case 7:
            case 10:
            case 14:
                if (resType == 1) {
                    layoutResId = R.layout.gridview_three_local;
                }
                break;
            case 4:
                if (resType == 1) {
                    layoutResId = R.layout.gridview_two_local;
                } else if(resType == 3 || resType == 2
                        || (resType == 14 && InterspersedListLayout.isVerticalFix(resCategory))) {
                    layoutResId = R.layout.gridview_two_online_common;
                } else {
                    layoutResId = R.layout.gridview_two_online;
                }
                break;
            case 6:
                layoutResId = R.layout.item_ring;
                break;
            case 9:
                layoutResId = com.evmerel.theme.cuteui.R.layout.cute_gridview_wallpaper_three;
                break;
            case 12:
                if (resType == 14 && InterspersedListLayout.isHorizontalScroll(resCategory)) {
                    layoutResId = R.layout.gridview_two_online;
                } else {
                    layoutResId = R.layout.gridview_two_input_skin;
                }
                break;
            case 13:
                layoutResId = R.layout.gridview_three_local;
                break;
            case 16:
                if (resType == 1) {
                    layoutResId = R.layout.widget_gridview_three_local;
                } else {
                    layoutResId = R.layout.widget_gridview_three_online;
                }
                break;
            case 17:
                layoutResId = R.layout.gridview_two_baidu_input_skin;
                break;
            case 18:
                if (resType == 1) {
                    layoutResId = R.layout.horizontal_list_icons_local;
                } else {
                    if (resType == 3 || resType == 2) {
                        layoutResId = R.layout.gridview_two_online_common;
                    } else {
                        layoutResId = R.layout.icons_gridview_two_online;
                    }
                }
                break;
            default:
                break;
        }

        return layoutResId;
    }

    /**
     * 是否使用了第三方图标。使用则返回true，其他返回false
     */
    public static boolean isCurrentUseThirdIcon() {
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
        if (disassembleApplyItemMap == null) {
            return false;
        } else {
            // Key 111 is the same category DisassembleItemFunction builds its items with. The
            // result is true only if this entry exists and its useResType is 18 or 1; a null map,
            // a missing entry or any other type gives false.
            DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(111);
            if (disassembleApplyItem != null) {
                ThemeLog.d("CuteResListUtils", "disassembleApplyItem.useResType:" + disassembleApplyItem.useResType);
                if (disassembleApplyItem.useResType == 18
                        || disassembleApplyItem.useResType == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isDestory(Context context) {
        // A context that is not an Activity, such as the application context, always counts as not
        // destroyed.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }


    public static void updateCuteResItem(ThemeItem item, CuteResItemLayout itemView, int listType, int scene, int playerState, int playerPosition, int scrollState) {
        // A null item returns before updateLayout, so the view keeps its previous content.
        if (item == null) {
            return;
        }
        String name = item.getName();

        // Overseas items in category 1 or 105 get their name through
        // ResListUtils.getLocalThemeName.
        if (DeviceTypeUtils.isOverseas() && (item.getCategory() == 1 || item.getCategory() == 105)) {
            name =  ResListUtils.getLocalThemeName(null, ThemeApp.getInstance().getResources(), name);
        }

        // The order of the branches matters. An AI font in scene 2 binds only the name, and scene
        // 1 binds the name or the built-in label. Any other scene binds the whole item only for
        // the listed list types; other list types bind nothing but still reach updateLayout.
        if (item.isAiFont() && scene == 2) {
            itemView.bind(name);
        } else if (scene == 1) {
            // In list type 9, built-in resources show the system built-in string instead of their
            // own name.
            if (listType == 9 && item.getIsInnerRes()) {
                itemView.bind(ThemeApp.getInstance().getString(R.string.system_built_in));
            } else {
                itemView.bind(name);
            }
        } else if (listType == 1
                || listType == 2
                || listType == 3
                || listType == 4
                || listType == 5
                || listType == 7
                || listType == 9
                || listType == 13
                || listType == 18) {
                itemView.bind(item, name, listType);
        }

        itemView.updateLayout(item, scene, playerState, playerPosition, scrollState);
    }
}
