/*
 * Records, for one split-apply resource type, which resource is in use and which resource to
 * restore to. Each side keeps a package id, resource id, category, sub type and extra data, and
 * the item also holds a restore time and a VIP-retain flag with its account id. Every setUseData
 * and setRestoreData overload ends in the three-argument versions. Those versions fall back to the
 * default theme from getDefTheme and pick a sub type of 113, 114 or 115. Lists of these items are
 * searched and edited through the static contains, getDisassembleApplyItem and remove helpers,
 * which rely on equals matching by resource type alone when the sub type is -1.
 */
package com.evmerel.theme.common;

import android.text.TextUtils;

import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import account2.AccountHelper;
import router.ServiceLocator;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DisassembleApplyItem implements Serializable {
    private static final String TAG = "DisassembleApplyItem";

    public int disassembleApplyResType; //拆分功能资源类型（如展示为锁屏）
    public int useType = 0;

    public String restoreResPackId; // 属性恢复资源包id
    public String restoreResId; // 属性恢复资源id
    public int restoreResType; // 属性恢复资源类型
    public String restoreTime;

    /**
     * 属性恢复资源子类型,默认值：-1
     */
    public int restoreResSubType = -1;
    /**
     * 属性恢复数据，sbutype==113：风格数据
     */
    public String restoreResExtraData = "";

    public String usePackId;  // 属性恢复里使用的资源包id
    /** Package id of a non-theme resource in use; read from and written to the apply JSON as "useNotThemePackId". */
    public String useNotThemePackId;
    public String useResId; // 属性恢复里使用的资源id
    public int useResType = 1; // 属性恢复里使用的资源类型
    /**
     * 属性恢复里使用的资源子类型,默认值：-1
     */
    public int useResSubType = -1;
    /**
     * 属性恢复里使用的资源数据，sbutype==113：风格数据
     */
    public String useResExtraData = "";

    /**
     * 是否为vip保留资源
     */
    public boolean isVipRetain = false;
    public String vipRetainOId; // vip保留资源对应的账号id

    /**
     * Sets the use sub type, which equals and hashCode read together with the resource type; the
     * restore sub type stays -1.
     */
    public DisassembleApplyItem(int disassembleApplyResType, int subType) {
        this.disassembleApplyResType = disassembleApplyResType;
        this.useResSubType = subType;
    }

    /**
     * Leaves useResSubType at -1, so equals called on this item compares the resource type only.
     */
    public DisassembleApplyItem(int disassembleApplyResType) {
        this.disassembleApplyResType = disassembleApplyResType;
    }

    public DisassembleApplyItem() {
    }

    /**
     * ArrayList.contains calls equals on the probe built here, so the probe's fields decide the
     * match. With useResSubType -1, any element of that resource type matches. Otherwise both type
     * and sub type must match, or only the sub type if disassembleApplyResType is -1.
     */
    public static <T> boolean contains(java.util.List<DisassembleApplyItem> objects,
                                       int disassembleApplyResType, int useResSubType) {
        return objects.contains(new DisassembleApplyItem(disassembleApplyResType, useResSubType));
    }

    public static <T> boolean contains(java.util.List<DisassembleApplyItem> objects,
                                       int disassembleApplyResType) {
        return contains(objects, disassembleApplyResType, -1);
    }

    /**
     * Returns the first matching element, or null if none matches. With sub type -1, only
     * DisassembleApplyItem elements are checked, and only their resource type is compared.
     * Otherwise each element's hashCode is compared with Objects.hash of the two arguments, which
     * for a DisassembleApplyItem is 961 + 31 × type + subType; for example, type 110 and sub type
     * 113 give 4484.
     */
    public static <T> T getDisassembleApplyItem(java.util.List<T> objects,
                                                int disassembleApplyResType, int useResSubType) {
        for (T item : objects) {
            if (useResSubType == -1 && item instanceof DisassembleApplyItem) {
                if (((DisassembleApplyItem) item).disassembleApplyResType == disassembleApplyResType) {
                    return item;
                }
            } else {
                int targetHashCode = Objects.hash(disassembleApplyResType, useResSubType);
                if (item.hashCode() == targetHashCode) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Removes the first element whose resource type matches, whatever its sub type, because the
     * probe has sub type -1; returns false if none matches.
     */
    public static <T> boolean remove(java.util.List<DisassembleApplyItem> objects,
                                     int disassembleApplyResType) {
        return objects.remove(new DisassembleApplyItem(disassembleApplyResType, -1));
    }

    /**
     * The one- and two-argument overloads pass an empty extra data string and sub type -1, so the
     * sub type is then chosen from the theme item.
     */
    public void setRestoreData(ThemeItem themeItem) {
        setRestoreData(themeItem, "");
    }

    public void setUseData(ThemeItem themeItem) {
        setUseData(themeItem, "");
    }

    public void setRestoreData(ThemeItem themeItem, String resSubExtraData) {
        setRestoreData(themeItem, resSubExtraData, -1);
    }

    public void setUseData(ThemeItem themeItem, String resSubExtraData) {
        setUseData(themeItem, resSubExtraData, -1);
    }

    public void setRestoreData(ThemeItem themeItem, int resSubType) {
        setRestoreData(themeItem, "", resSubType);
    }

    public void setUseData(ThemeItem themeItem, int resSubType) {
        setUseData(themeItem, "", resSubType);
    }

    // 子类型：113 带风格数据，114 官方/壁纸/图标类资源，115 其他资源
    public void setRestoreData(ThemeItem themeItem, String resSubExtraData, int resSubType) {
        // A null item, or a category-9 item applied to resource type 110, is replaced by the
        // default theme. If getDefTheme returns null and the item was null, no field is set.
        if (themeItem == null || (themeItem.getCategory() == 9
                && disassembleApplyResType == 110)) {
            ThemeItem tempDefTheme = getDefTheme();
            if (tempDefTheme != null) {
                themeItem = tempDefTheme;
            }
        }
        if (themeItem != null) {
            // Category-10 items leave every restore field unchanged.
            if (themeItem.getCategory() == 10) {
                return;
            }
            this.restoreResPackId = themeItem.getPackageId();
            this.restoreResId = themeItem.getResId();
            this.restoreResType = themeItem.getCategory();
            // Sub type order: an explicit value wins; then non-empty extra data gives 113; then
            // category 112, category 105 or an official item gives 114; anything else gives 115.
            // For example, a category-105 item with no extra data and sub type -1 gets 114.
            if (resSubType != -1) {
                this.restoreResSubType = resSubType;
            } else if (!TextUtils.isEmpty(resSubExtraData)) {
                this.restoreResSubType = 113;
            } else if (themeItem.getCategory() == 112 || themeItem.getCategory() == 105 || themeItem.isOfficial()) {
                this.restoreResSubType = 114;
            } else {
                this.restoreResSubType = 115;
            }

            // Stored even when empty, replacing any earlier extra data.
            this.restoreResExtraData = resSubExtraData;
        }
    }

    /**
     * Uses the same default-theme substitution and sub type order as setRestoreData, but has no
     * category-10 exit. Any VIP-retain mark is cleared after the use fields are written.
     */
    public void setUseData(ThemeItem themeItem, String resSubExtraData, int resSubType) {
        if (themeItem == null || (themeItem.getCategory() == 9
                && disassembleApplyResType == 110)) {
            ThemeItem tempDefTheme = getDefTheme();
            if (tempDefTheme != null) {
                themeItem = tempDefTheme;
            }
        }
        if (themeItem != null) {
            this.usePackId = themeItem.getPackageId();
            this.useResId = themeItem.getResId();
            this.useResType = themeItem.getCategory();
            if (resSubType != -1) {
                this.useResSubType = resSubType;
            } else if (!TextUtils.isEmpty(resSubExtraData)) {
                this.useResSubType = 113;
            } else if (themeItem.getCategory() == 112 || themeItem.getCategory() == 105 || themeItem.isOfficial()) {
                this.useResSubType = 114;
            } else {
                this.useResSubType = 115;
            }
            this.useResExtraData = resSubExtraData;
            clearVipRetain();
        }
    }

    /**
     * Copies the restore pack id, type, sub type and extra data from another item; restoreResId
     * and restoreTime keep their current values. A null argument changes nothing.
     */
    public void setRestoreData(DisassembleApplyItem disassembleApplyItem) {
        if (disassembleApplyItem != null) {
            this.restoreResPackId = disassembleApplyItem.restoreResPackId;
            this.restoreResType = disassembleApplyItem.restoreResType;
            this.restoreResSubType = disassembleApplyItem.restoreResSubType;
            this.restoreResExtraData = disassembleApplyItem.restoreResExtraData;
        }
    }

    // resTheme: 属性恢复包
    // 获取属性恢复的默认主题
    public static ThemeItem getDefResTheme(DisassembleApplyItem item, ThemeItem resTheme) {
        // Without an item or a restore package, this returns the global default from getDefTheme,
        // which may be null.
        if (item == null || resTheme == null) {
            return getDefTheme();
        }
        ThemeItem retItem = null;
        // A restore package whose category already matches the recorded restore type is returned
        // as a clone. Otherwise the resource is looked up by restoreResPackId through the service,
        // then by type: 105 falls back to the default official item, and 112 to the icon style
        // currently in use.
        if (resTheme.getCategory() == item.restoreResType) {
            retItem = resTheme.clone();
        } else {
            NovolandService service = ServiceLocator.getService(NovolandService.class);
            if (service != null) {
                retItem = service.getResInfoByResId(ThemeApp.getInstance(), item.restoreResPackId);
            }

            if (retItem == null) {
                if (item.restoreResType == 105) {
                    retItem = TryUseUtils.getDefaultOfficialItem();
                } else if (item.restoreResType == 112) {
                    OfficialThemeService service1 = ServiceLocator.getService(OfficialThemeService.class);
                    if (service1 != null) {
                        retItem = service1.getCurrentUsedIconStyle();
                    }
                }
            }
        }
        // If every lookup fails, the passed-in resTheme is returned unchanged, so the result is
        // not null on this path.
        if (retItem == null) {
            ThemeLog.error(TAG, " Finally getDefResTheme() get null result, so return preDefTheme");
        } else {
            resTheme = retItem;
        }

        return resTheme;
    }

    /**
     * Tries the official theme, then the default official item, then the default theme item for
     * type 1. The result can still be null, which the set methods handle by keeping their input.
     */
    public static ThemeItem getDefTheme() {
        ThemeItem defItem = ThemeUtils.getOfficialTheme();
        if (defItem == null) {
            defItem = TryUseUtils.getDefaultOfficialItem();
        }

        if (defItem == null) {
            defItem = TryUseUtils.getDefThemeItem(ThemeApp.getInstance(), 1);
        }
        return defItem;
    }

    /**
     * Clearing the restore time also drops the VIP-retain mark.
     */
    public void clearRestoreTime() {
        this.restoreTime = "";
        clearVipRetain();
    }

    public void clearVipRetain() {
        this.vipRetainOId = "";
        this.isVipRetain = false;
    }

    /**
     * Copies every field one by one, so a field added to this class must also be added here or
     * clones will lose it.
     */
    public DisassembleApplyItem cloneItem() {
        DisassembleApplyItem cloneItem = new DisassembleApplyItem();
        cloneItem.disassembleApplyResType = this.disassembleApplyResType;
        cloneItem.useType = this.useType;
        cloneItem.restoreResPackId = this.restoreResPackId;
        cloneItem.restoreResId = this.restoreResId;
        cloneItem.restoreResType = this.restoreResType;
        cloneItem.restoreTime = this.restoreTime;
        cloneItem.restoreResSubType = this.restoreResSubType;
        cloneItem.restoreResExtraData = this.restoreResExtraData;
        cloneItem.usePackId = this.usePackId;
        cloneItem.useNotThemePackId = this.useNotThemePackId;
        cloneItem.useResId = this.useResId;
        cloneItem.useResType = this.useResType;
        cloneItem.useResSubType = this.useResSubType;
        cloneItem.useResExtraData = this.useResExtraData;
        cloneItem.isVipRetain = this.isVipRetain;
        cloneItem.vipRetainOId = this.vipRetainOId;
        return cloneItem;
    }

    /**
     * 113 is the sub type chosen when style extra data was supplied, so this also tells whether
     * getEditThemeLockStyleData holds that data.
     */
    public boolean isEditTheme() {
        return useResSubType == 113;
    }

    public String getEditThemeLockStyleData() {
        return useResExtraData;
    }

    /**
     * Marks the item as VIP-retained for the current account only if the user is logged in and the
     * account's open id is non-empty; otherwise both fields keep their earlier values.
     */
    public void setVipRetainData() {
        if (!app.account.BusinessAbilityHelper.isLogin()) {
            ThemeLog.debug(TAG, "not login,exit");
            return;
        }
        String openId = account.AccountHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId)) {
            ThemeLog.debug(TAG, "needLogin,exit");
            return;
        }
        this.vipRetainOId = openId;
        this.isVipRetain = true;
    }

    @Override
    public String toString() {
        return "DisassembleApplyItem{" +
                "disassembleApplyResType=" + disassembleApplyResType +
                ", useResSubType=" + useResSubType +
                ", restoreResSubType='" + restoreResSubType +
                ", restoreResPackId='" + restoreResPackId + '\'' +
                ", restoreResType=" + restoreResType +
                ", usePackId='" + usePackId + '\'' +
                ", useResType=" + useResType +
                ", restoreTime='" + restoreTime + '\'' +
                ", useType=" + useType +
                ", isVipRetain=" + isVipRetain +
                '}';
    }

    /**
     * The match depends on the receiver. If its useResSubType is -1, only the resource type is
     * compared; if its disassembleApplyResType is -1, only the sub type is compared; otherwise
     * both must be equal. The result can therefore change when the two sides are swapped.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DisassembleApplyItem that = (DisassembleApplyItem) obj;
        if (useResSubType == -1) {
            return disassembleApplyResType == that.disassembleApplyResType;
        } else if (disassembleApplyResType == -1) {
            return useResSubType == that.useResSubType;
        }
        return disassembleApplyResType == that.disassembleApplyResType && useResSubType == that.useResSubType;
    }

    /**
     * Combines the same two fields that equals reads, and getDisassembleApplyItem relies on this
     * exact formula.
     */
    @Override
    public int hashCode() {
        return Objects.hash(disassembleApplyResType, useResSubType);
    }
}
