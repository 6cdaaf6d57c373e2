/*
 * Chooses colour resource ids and dialog type codes from the device region, the system ROM version
 * and the kind of resource list being shown. getLocalFragmentBgColorId holds the decision. The
 * int-returning overloads resolve that id through the application instance rather than the passed
 * context. Each dialog type method returns one negative code for overseas devices not on overseas
 * ROM 16 and another code otherwise.
 */
package com.evmerel.theme.os.utils;

import com.evmerel.theme.utils.ResListUtils;

import android.content.Context;

import androidx.annotation.ColorRes;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;

public class TorviRiaUtils {

    public static int getLocalFragmentBgColor(Context context, ResListUtils.ResListInfo resListInfo) {
        return getLocalFragmentBgColor(context, resListInfo, false);
    }
    public static int getLocalFragmentBgColor(Context context, ResListUtils.ResListInfo resListInfo, boolean isEdit){
        // The context only feeds the Material You check; the colour itself is resolved from the
        // application instance.
        return ThemeApp.getInstance().getColor(getLocalFragmentBgColorId(context, resListInfo, isEdit));
    }

    public static int getFooterViewBgColor(){
        return ThemeApp.getInstance().getColor(getFooterViewBgColorId());
    }
    public static int getFooterViewBgColorId(){
        return R.color.transparent;
    }

    /**
     * Branches are tried in order: edit mode, then footer-view or ring lists, then overseas with
     * Material You, then domestic, then the remaining overseas case. For example, an overseas list
     * from settings on ROM 16 with Material You off returns wv_bg_color.
     */
    public static @ColorRes int getLocalFragmentBgColorId(Context context, ResListUtils.ResListInfo resListInfo, boolean isEdit){
        if(isEdit){
            return R.color.black_edit_unlock_bg;
        }else if(ThemeUtils.applyNewFooterView(resListInfo) || ThemeUtils.isRingLocalList(resListInfo)){
            return R.color.wv_bg_color;
        } else if(DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context)) {
            return R.color.material_theme_bg;
        } else if(!DeviceTypeUtils.isOverseas()){
            // A null resListInfo skips the settings case here and falls through to
            // online_list_background_color.
            if(resListInfo != null && resListInfo.fromSetting && OsVersionUtils.isSystemRom15Version()) {
                return R.color.setting_list_background_color;
            } else {
                return R.color.online_list_background_color;
            }
        } else {
            // Reached only on overseas devices without Material You; only settings lists on ROM 16
            // get wv_bg_color, and all others get vos_white_color.
            if (resListInfo != null && resListInfo.fromSetting && OsVersionUtils.isSystemRom16Version()) {
                return R.color.wv_bg_color;
            } else {
                return R.color.vos_white_color;
            }
        }
    }

    /**
     * 海外且非16版本系统时返回-1，其他情况返回-2.
     * @return dialog type
     */
    public static int getVDialogType() {
        if (DeviceTypeUtils.isOverseas() && !OsVersionUtils.isOverseasSystemRom16Version()) {
            return -1;
        }
        return -2;
    }

    public static int getVDialogTypeDelete() {
        if (DeviceTypeUtils.isOverseas() && !OsVersionUtils.isOverseasSystemRom16Version()) {
            return -30;
        }
        return -3;
    }

    public static int getVDialogTypeDouble() {
        // On overseas devices not on ROM 16 this returns -1, the same code as getVDialogType.
        if (DeviceTypeUtils.isOverseas() && !OsVersionUtils.isOverseasSystemRom16Version()) {
            return -1;
        }
        return -7;
    }
}
