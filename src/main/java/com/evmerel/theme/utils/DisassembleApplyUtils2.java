package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.tryuse.VipPollingUtil;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.SupplierSwitch;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import app.account.BusinessAbilityHelper;
import wallpaper.UsingPackageHelper;

/**
 * Builds per-type DisassembleApplyItem maps for a ThemeItem and its ApplyParams.
 * setDisassembleApplyUseData then stamps timers and persists them. A null item makes every method
 * return without change.
 */
public abstract class DisassembleApplyUtils2 {
    private static final String TAG = "DisassembleApplyManager";

    /**
     * Rebuilds the item's map and type array from diyShowTypes, and the array follows diyShowTypes
     * order.
     */
    public static void createDiyDisassembleApplyItem(ThemeItem item) {
        if (null == item) {
            return;
        }
        Map<Integer, DisassembleApplyItem> diyDisassembleApplyItemMap = new HashMap<>();
        ArrayList<Integer> diyDisassembleApplyArray = new ArrayList<>();
        for (int i = 0; i < DisassembleApplyManager.diyShowTypes.length; i++) {
            ThemeItem diyItem = item.getDiyThemeItem(DisassembleApplyManager.diyShowTypes[i]);
            DisassembleApplyItem disassembleApplyItem = new DisassembleApplyItem();
            switch (DisassembleApplyManager.diyShowTypes[i]) {
                case 10:
                    disassembleApplyItem.disassembleApplyResType = 110;
                    break;
                case 11:
                    disassembleApplyItem.disassembleApplyResType = 109;
                    break;
                case 12:
                    disassembleApplyItem.disassembleApplyResType = 111;
                    break;
                case 13:
                    disassembleApplyItem.disassembleApplyResType = 112;
                    break;
                case 14:
                    disassembleApplyItem.disassembleApplyResType = 115;
                    break;
                default:
                    // Inside the switch, continue moves on to the next show type, so unmapped
                    // types get neither a list entry nor a map entry.
                    continue;
            }
            disassembleApplyItem.setUseData(diyItem, 115);
            disassembleApplyItem.setRestoreData(diyItem, 115);
            disassembleApplyItem.clearRestoreTime();
            // useType is 114 only for an existing diy item whose right is "own". A null diy item
            // gets 113.
            disassembleApplyItem.useType = null != diyItem && TextUtils.equals(diyItem.getRight(), "own")?
                    114 : 113;
            diyDisassembleApplyArray.add(disassembleApplyItem.disassembleApplyResType);
            diyDisassembleApplyItemMap.put(disassembleApplyItem.disassembleApplyResType, disassembleApplyItem);
            if (DisassembleApplyManager.diyShowTypes[i] == 10) {
                // Show type 10 is also registered under key 113, and show type 13 under key 118
                // below, with the same use and restore data.
                DisassembleApplyItem copyItem = disassembleApplyItem.cloneItem();
                copyItem.disassembleApplyResType = 113;
                diyDisassembleApplyArray.add(copyItem.disassembleApplyResType);
                diyDisassembleApplyItemMap.put(copyItem.disassembleApplyResType, copyItem);
            } else if (DisassembleApplyManager.diyShowTypes[i] == 13) {
                DisassembleApplyItem cloneItem = disassembleApplyItem.cloneItem();
                cloneItem.disassembleApplyResType = 118;
                diyDisassembleApplyArray.add(cloneItem.disassembleApplyResType);
                diyDisassembleApplyItemMap.put(cloneItem.disassembleApplyResType, cloneItem);
            }
        }
        item.setDisassembleApplyItems(diyDisassembleApplyItemMap);
        item.setDisassembleApplyTypeArray(diyDisassembleApplyArray);
        ThemeLog.i(TAG, "createDiyDisassembleApplyItem: " + new Gson().toJson(diyDisassembleApplyItemMap));
    }

    /**
     * Every type gets the item itself as use and restore data with resource type 1. The type array
     * is not touched.
     */
    public static void setDisassembleApplyDataByDefTheme(ThemeItem item) {
        if (null == item) {
            return;
        }
        ArrayList<DisassembleApplyItem> disassembleApplyItems = new ArrayList<>();
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = new HashMap<>();
        ArrayList<Integer> types = DisassembleApplyManager.getAllDisassembleApplyTypes(true);
        for (int i = 0; i < types.size(); i++) {
            int type = types.get(i);
            DisassembleApplyItem disassembleApplyItem = new DisassembleApplyItem();
            disassembleApplyItem.useType = 113;
            disassembleApplyItem.disassembleApplyResType = type;
            disassembleApplyItem.setUseData(item, 115);
            disassembleApplyItem.clearRestoreTime();
            disassembleApplyItem.setRestoreData(item, 115);
            // These assignments follow setUseData and setRestoreData, so they are the final values
            // whatever those calls set.
            disassembleApplyItem.useResType = 1;
            disassembleApplyItem.restoreResType = 1;
            disassembleApplyItems.add(disassembleApplyItem);
            disassembleApplyItemMap.put(disassembleApplyItem.disassembleApplyResType, disassembleApplyItem);
        }
        ThemeLog.i(TAG, "setDisassembleApplyDataByDefTheme: disassembleApplyItems = " + new Gson().toJson(disassembleApplyItems));
        item.setDisassembleApplyItems(disassembleApplyItemMap);
    }

    /**
     * Only related items of categories 7, 5 and 32 produce entries. getRelatedResItems must not
     * return null, and params must not be null.
     */
    public static void setDisassembleApplyDataByEdit(ThemeItem item, ApplyParams params) {
        if (null == item) {
            return;
        }
        ArrayList<DisassembleApplyItem> drComposeItems = new ArrayList<>();
        List<ThemeItem> relatedResItems = item.getRelatedResItems();
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = new HashMap<>();
        for (ThemeItem themeItem : relatedResItems) {
            ThemeLog.i(TAG, "setDisassembleApplyDataByEdit relatedResItems data: "
                    + themeItem.getCategory() + "," + themeItem.getName() + themeItem.getResId() + " : " + GsonUtil.bean2Json(themeItem));
            DisassembleApplyItem disassembleApplyItem = new DisassembleApplyItem();
            String themeItemPath;
            if (themeItem.getCategory() == 7) {
                disassembleApplyItem.disassembleApplyResType = 114;
                // Categories 7 and 32 pass "{}" as the path. Category 5 passes extra1 instead.
                themeItemPath = "{}";
            } else if (themeItem.getCategory() == 5) {
                disassembleApplyItem.disassembleApplyResType = 110;
                themeItemPath = themeItem.getExtra1();
            } else if (themeItem.getCategory() == 32) {
                disassembleApplyItem.disassembleApplyResType = 109;
                themeItemPath = "{}";
            } else {
                continue;
            }
            disassembleApplyItem.useType = 113;
            disassembleApplyItem.setUseData(themeItem, themeItemPath, 113);
            disassembleApplyItem.setRestoreData(themeItem, themeItemPath, 113);
            disassembleApplyItem.clearRestoreTime();
            drComposeItems.add(disassembleApplyItem);
            disassembleApplyItemMap.put(disassembleApplyItem.disassembleApplyResType, disassembleApplyItem);
            // Type 109 is mirrored under key 113, so params receives two list entries for one
            // related item.
            if (disassembleApplyItem.disassembleApplyResType == 109) {
                DisassembleApplyItem copyItem = disassembleApplyItem.cloneItem();
                copyItem.disassembleApplyResType = 113;
                drComposeItems.add(copyItem);
                disassembleApplyItemMap.put(copyItem.disassembleApplyResType, copyItem);
            }
        }
        ThemeLog.i(TAG, "setDisassembleApplyDataByEdit: disassembleApplyItems = " + new Gson().toJson(drComposeItems));
        params.setDisassembleApplyItems(drComposeItems);
        item.setDisassembleApplyItems(disassembleApplyItemMap);
    }

    /**
     * First every type is filled with the official item (105). Then related items add or override
     * entries, and refund, restore or vip-end items replace compose and add font.
     */
    public static void setDisassembleApplyDataByOfficial(ThemeItem item, ApplyParams applyParams) {
        if (null == item) {
            return;
        }
        ArrayList<DisassembleApplyItem> disassembleApplyItems = new ArrayList<>();
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = new HashMap<>();
        ArrayList<Integer> types = DisassembleApplyManager.getAllDisassembleApplyTypes(true);
        for (int type : types) {
            // 默认先存一份官方，后面对于有对应资源类型的可以覆盖
            DisassembleApplyItem disassembleApplyItem = new DisassembleApplyItem();
            disassembleApplyItem.useType = 113;
            disassembleApplyItem.disassembleApplyResType = type;
            disassembleApplyItem.setUseData(item, 114);
            disassembleApplyItem.clearRestoreTime();
            disassembleApplyItem.setRestoreData(item, 114);
            disassembleApplyItem.useResType = 105;
            disassembleApplyItem.restoreResType = 105;
            disassembleApplyItems.add(disassembleApplyItem);
            disassembleApplyItemMap.put(disassembleApplyItem.disassembleApplyResType, disassembleApplyItem);
        }

        List<ThemeItem> relatedResItems = item.getRelatedResItems();
        for (ThemeItem relateItem : relatedResItems) {
            DisassembleApplyItem disassembleApplyItem = new DisassembleApplyItem();
            if (relateItem.getCategory() == 106) {
                disassembleApplyItem.disassembleApplyResType = 117;
            } else if (relateItem.getCategory() == 107) {
                // Category 107 is included unless the ROM is 13.0 and the card package checked
                // here is not installed.
                if (!OsVersionUtils.isSystemRom130Version() || UsingPackageHelper.isLiveWallpaperInstalled(ThemeApp.getInstance(), "com.vivo.card")) {
                    disassembleApplyItem.disassembleApplyResType = 116;
                } else {
                    continue;
                }
            } else if (relateItem.getCategory() == 7) {
                disassembleApplyItem.disassembleApplyResType = 114;
            } else if (relateItem.getCategory() == 5) {
                // The first loop already adds 110 whenever getAllDisassembleApplyTypes(true) lists
                // it, so a category 5 related item only produces an entry when that list lacks
                // 110.
                if (DisassembleApplyItem.contains(disassembleApplyItems, 110)) {
                    continue;
                }
                disassembleApplyItem.disassembleApplyResType = 110;
            } else {
                continue;
            }
            disassembleApplyItem.useType = 113;
            disassembleApplyItem.setUseData(relateItem, 114);
            disassembleApplyItem.setRestoreData(relateItem, 114);
            disassembleApplyItem.clearRestoreTime();
            disassembleApplyItems.add(disassembleApplyItem);
            disassembleApplyItemMap.put(disassembleApplyItem.disassembleApplyResType, disassembleApplyItem);
            types.add(disassembleApplyItem.disassembleApplyResType);
        }

        List<Integer> restoreTypes = applyParams.getRestoreTypes();
        SparseArray<ThemeItem> vipEndTypeAndItems = applyParams.getVipEndTypeAndItems();
        SparseArray<ArrayList<ThemeItem>> refundTypeAndItems = applyParams.getRefundTypeAndItems();
        boolean isRestore = !CommonUtils2.getInstance().isListEmpty(restoreTypes);
        boolean isVipEnd = null != vipEndTypeAndItems && vipEndTypeAndItems.size() > 0;
        // Refund items are the lowest-priority source. A restore request for the type wins, then a
        // vip-end item, then the first refund item.
        ThemeItem composeRestoreItem = refundTypeAndItems.get(7) == null || refundTypeAndItems.get(7).isEmpty() ? null : refundTypeAndItems.get(7).get(0);
        ThemeItem fontRestoreItem = refundTypeAndItems.get(4) == null || refundTypeAndItems.get(4).isEmpty() ? null : refundTypeAndItems.get(4).get(0);

        if (isRestore && restoreTypes.contains(7)) {
            String packageId = ThemeUtils.getDefaultPkgId(7);
            composeRestoreItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), packageId, 7);
        } else if (isVipEnd && vipEndTypeAndItems.indexOfKey(7) >= 0) {
            composeRestoreItem = vipEndTypeAndItems.get(7);
        }
        // A compose replacement happens only when a 114 entry already exists. It is removed from
        // the list first, so the list does not also carry the official 114 entry. The map slot is
        // simply overwritten.
        if (null != composeRestoreItem && DisassembleApplyItem.contains(disassembleApplyItems, 114) &&
                DisassembleApplyItem.remove(disassembleApplyItems, 114)) {
            DisassembleApplyItem composeItem = new DisassembleApplyItem();
            composeItem.useType = 113;
            composeItem.disassembleApplyResType = 114;
            composeItem.setUseData(composeRestoreItem);
            composeItem.setRestoreData(composeRestoreItem);
            composeItem.clearRestoreTime();
            disassembleApplyItems.add(composeItem);
            disassembleApplyItemMap.put(composeItem.disassembleApplyResType, composeItem);
            types.add(composeItem.disassembleApplyResType);
        }

        // A restore request for type 4 uses a built-in inner-resource item rather than a stored
        // one.
        if (isRestore && restoreTypes.contains(4)) {
            fontRestoreItem = new ThemeItem();
            fontRestoreItem.setCategory(4);
            fontRestoreItem.setIsInnerRes(true);
            fontRestoreItem.setPackageId("1");
        } else if (isVipEnd && vipEndTypeAndItems.indexOfKey(4) >= 0) {
            fontRestoreItem = vipEndTypeAndItems.get(4);
        }
        // Unlike compose, a font entry is added even when no 115 entry existed before. The list
        // may then hold an earlier 115 entry too, while the map keeps this one.
        if (null != fontRestoreItem) {
            DisassembleApplyItem fontItem = new DisassembleApplyItem();
            fontItem.useType = 113;
            fontItem.disassembleApplyResType = 115;
            fontItem.setUseData(fontRestoreItem);
            fontItem.setRestoreData(fontRestoreItem);
            fontItem.clearRestoreTime();
            disassembleApplyItems.add(fontItem);
            disassembleApplyItemMap.put(fontItem.disassembleApplyResType, fontItem);
            types.add(fontItem.disassembleApplyResType);
        }

        ThemeLog.i(TAG, "setDisassembleApplyDataByOfficial: disassembleApplyItems = " + new Gson().toJson(disassembleApplyItems));
        applyParams.setDisassembleApplyItems(disassembleApplyItems);
        item.setDisassembleApplyItems(disassembleApplyItemMap);
    }

    public static void setDisassembleApplyDataByOfficialIcon(final ThemeItem item, ApplyParams applyParams) {
        if (null == item) {
            return;
        }
        ArrayList<DisassembleApplyItem> list = new ArrayList<>();
        ArrayList<Integer> types = new ArrayList<>();

        types.add(111);
        // Starts from the manager's stored map rather than a fresh one, so entries for other types
        // stay in what item receives. SupplierSwitch(6) supplies a map only when the manager
        // returns null.
        Map<Integer, DisassembleApplyItem> map = Optional.ofNullable(DisassembleApplyManager.getDisassembleApplyItemMap())
                .orElseGet(new SupplierSwitch(6));
        // Creates the 111 entry through DisassembleItemFunction only if the map has none.
        // Otherwise the existing entry is overwritten in place.
        DisassembleApplyItem def = map.computeIfAbsent(111, new DisassembleItemFunction());
        def.setUseData(item);
        def.clearRestoreTime();
        def.setRestoreData(item);
        def.useType = 113;
        def.isVipRetain = false;
        list.add(def);
        map.put(111, def);

        ThemeLog.i(TAG, "setDisassembleApplyDataByOfficialIcon: disassembleApplyItems = " + new Gson().toJson(list));
        applyParams.setDisassembleApplyItems(list);
        item.setDisassembleApplyItems(map);
    }

    public static void setDisassembleApplyDataThird(ThemeItem item, ApplyParams params) {

        if (null == item) {
            return;
        }
        Map<Integer, DisassembleApplyItem> map = item.getDisassembleApplyItems();
        // With no map on the item, defaults are built as a free trial, with try-use taken from
        // apply state 1 and no online use data.
        if (null == map || map.isEmpty()) { // 上次页面没有初始化，这次保险起见初始化一下
            ArrayList<Integer> types = DisassembleApplyUtils.initApplyTypes(item);
            boolean isTryuse = 1 == params.getApplyState();
            DisassembleApplyUtils2.setDisassembleApplyItemMap(isTryuse, false, types, item,
                    true, false, false);
            map = item.getDisassembleApplyItems();
            ThemeLog.i(TAG, "setDisassembleApplyDataThird: init def item size = " + (null != map ? map.size() : 0));
        }
        ArrayList<Integer> disassembleApplyTypeArray = new ArrayList<>();
        ArrayList<DisassembleApplyItem> data = new ArrayList<>();
        if (null != map) {
            // The list order follows HashMap key iteration, not the item's type array.
            for (Integer integer : map.keySet()) {
                data.add(map.get(integer));
                disassembleApplyTypeArray.add(integer);
            }
        }
        ThemeLog.i(TAG, "setDisassembleApplyDataThird: ");
        params.setDisassembleApplyItems(data);
        // The type array is replaced only when it is missing or its size differs. A same-sized
        // array with different types is kept as is.
        if (null == item.getDisassembleApplyTypeArray() || item.getDisassembleApplyTypeArray().size() != disassembleApplyTypeArray.size()) {
            item.setDisassembleApplyTypeArray(disassembleApplyTypeArray);
        }
    }

    public static void setDisassembleApplyItemMap(boolean isTryuse, boolean isDisassembleApply, ArrayList<Integer> disassembleApplyTypes, ThemeItem themeItem,
                                                  boolean isFreeTrial, boolean isSpecialTryuse, boolean setOnlineUseData) {

        if (null == themeItem) {
            return;
        }
        boolean isDefaultTheme = TextUtils.equals(themeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID);
        boolean isWholeTheme = ApplyThemeUtils.isWholeTheme(themeItem) || isDefaultTheme;
        ThemeLog.i(TAG, "setDisassembleApplyItemMap: isDefThemeRes = " + isDefaultTheme + " isCurWholeTheme = " + isWholeTheme);
        if (disassembleApplyTypes.isEmpty()) {
            disassembleApplyTypes = DisassembleApplyUtils.initApplyTypes(themeItem);
        }
        themeItem.setDisassembleApply(isDisassembleApply);
        DisassembleApplyUtils.replenishApplyTypes(disassembleApplyTypes, themeItem);
        // Stores a shallow copy, so later changes to disassembleApplyTypes do not alter the item's
        // array.
        themeItem.setDisassembleApplyTypeArray((ArrayList<Integer>)disassembleApplyTypes.clone());

        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyManager.getDisassembleApplyItemMap(true);
        Map<Integer, DisassembleApplyItem> map = new HashMap<>(4);
        for (int i = 0; i < disassembleApplyTypes.size(); i++) {
            // map starts empty, so an existing entry is found only when a type appears twice in
            // the list. The same object is then reused and the later pass's values win.
            DisassembleApplyItem disassembleApplyItem = map.get(disassembleApplyTypes.get(i));
            if (null == disassembleApplyItem) {
                disassembleApplyItem = new DisassembleApplyItem();
            }
            disassembleApplyItem.disassembleApplyResType = disassembleApplyTypes.get(i);
            // Precedence: try-use for a non-vip item (117 if special, else 115), then vip (116),
            // then free trial (114), then 113.
            if (isTryuse && !themeItem.isIntendedForVipUse()) {
                if (isSpecialTryuse) {
                    disassembleApplyItem.useType = 117;
                } else {
                    disassembleApplyItem.useType = 115;
                }
            } else if (themeItem.isIntendedForVipUse()) {
                disassembleApplyItem.useType = 116;
            } else if (isFreeTrial) {
                disassembleApplyItem.useType = 114;
            } else {
                disassembleApplyItem.useType = 113;
            }
            if (disassembleApplyItem.useType == 113
                    || disassembleApplyItem.useType == 114) {
                disassembleApplyItem.clearRestoreTime();
                disassembleApplyItem.setRestoreData(themeItem);
            } else if (null != disassembleApplyItemMap && disassembleApplyItemMap.containsKey(disassembleApplyItem.disassembleApplyResType)){
                DisassembleApplyItem tempItem = disassembleApplyItemMap.get(disassembleApplyItem.disassembleApplyResType);
                disassembleApplyItem.setRestoreData(tempItem);
            }
            themeItem.setIsTryUsing(isTryuse);
            disassembleApplyItem.setUseData(themeItem);
            map.put(disassembleApplyTypes.get(i), disassembleApplyItem);
        }

        boolean isLastChangeWholeTheme = ApplyThemeUtils.isWholeTheme();
        ArrayList<Integer> lastApplyTypes = DisassembleApplyManager.getAllDisassembleApplyTypes(isWholeTheme);

        // Drops key 112 only when this theme is not whole, the last applied one was, and the type
        // count equals the count from getAllDisassembleApplyTypes(false).
        if (disassembleApplyTypes.size() == lastApplyTypes.size() && !isWholeTheme && isLastChangeWholeTheme) {
            map.remove(112);
        }
        themeItem.setDisassembleApplyItems(map);
        Activity activity = ThemeApp.getInstance().getTopActivity();
        // Without a top activity or setOnlineUseData, the map stays on the item and nothing is
        // saved.
        if (null != activity && setOnlineUseData) {
            setDisassembleApplyUseData(activity, themeItem, themeItem.getRight(), false);
        }
    }

    /**
     * Merges the item's map over the saved one, sets restore times, arms the timer for the item's
     * category, clears idle slots and saves.
     */
    public static void setDisassembleApplyUseData(Context context, ThemeItem themeItem, String from, boolean isDiy) {
        if (null == themeItem) {
            ThemeLog.d(TAG, "setDisassembleApplyUseData map is null");
            return;
        }
        ThemeLog.d(TAG, "setDisassembleApplyUseData themeItem = " + themeItem.toSimpleString());

        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyManager.getDisassembleApplyItemMap(true);
        if (null == disassembleApplyItemMap) {
            disassembleApplyItemMap = new HashMap<>();
        }
        Map<Integer, DisassembleApplyItem> map = themeItem.getDisassembleApplyItems();
        if (null == map) {
            ThemeLog.e(TAG, "setDisassembleApplyUseData , item.disassembleApplyItems is null");
            return;
        }
        // Entries from the item replace saved entries with the same key. Saved keys the item lacks
        // stay in the map and are processed and saved as well.
        disassembleApplyItemMap.putAll(map);

        ThemeLog.i(TAG, "setDisassembleApplyUseData: " + new Gson().toJson(disassembleApplyItemMap));

        ThemeItem lastSelectOfficialItem;
        if (ThemeUtils.hasBackupOfficial()) {
            lastSelectOfficialItem = ThemeUtils.getOfficialTheme();
        } else {
            String packageId = TryUseUtils.getLastNormalThemeId(themeItem.getCategory());
            lastSelectOfficialItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), packageId, themeItem.getCategory());
        }

        ArrayList<Integer> key = new ArrayList<>(disassembleApplyItemMap.keySet());
        ArrayList<Integer> applyTypes = themeItem.getDisassembleApplyTypeArray();
        long vipResEndTime = TryUseUtils.generateVipUseResEndTime(themeItem.getCategory());
        boolean isVipFreeUse = themeItem.isIntendedForVipUse();
        // Category 10 never counts as try-use, even when from is "try".
        boolean isTryuse = 10 != themeItem.getCategory() && "try".equals(from);
        // Special try-use is active only when the stored special times value is not -1 and the
        // special minute count differs from the normal one.
        boolean isSpecialTryuse = -1 !=TryUseUtils.getSpecialTryUseSPtimes() &&
                TryUseUtils.specialTryUseMinuteTime != TryUseUtils.tryUseMinuteTime;
        ThemeLog.i(TAG, "setDisassembleApplyUseData: isVipFreeUse == " + isVipFreeUse + ", isTryUse == " + isTryuse +
                ", isSpecialTryUse == " + isSpecialTryuse);

        // Category 10 is handled under timer slot 1 here, and again at re-arming and the vip
        // reset.
        TryUseUtils.cancelTryUseTimer(context, 10 == themeItem.getCategory() ? 1 : themeItem.getCategory());
        // Order matters in the special branch: SPECIAL_TRYUSE_TIME is computed from the special
        // minute count before that count is set back to TRYUSE_MINUTE_NUM. For example, 30 special
        // minutes gives 1,800,000 ms. After the reset the two counts are equal, so the next call
        // sees isSpecialTryuse as false.
        if (!isSpecialTryuse) {
            TryUseUtils.specialTryUseMinuteTime = TryUseUtils.tryUseMinuteTime;
            TryUseUtils.specialTryUseMillis = TryUseUtils.normalTryUseMillis;
            TryUseUtils.setSpecialTryUseSPtimes(-1);
            TryUseUtils.hasSpecialTryout = false;
    } else {
            TryUseUtils.specialTryUseMillis = TryUseUtils.specialTryUseMinuteTime * 60000L;
            TryUseUtils.specialTryUseMinuteTime = TryUseUtils.tryUseMinuteTime;
        }
        // For example, 10 minutes gives 600,000 ms.
        TryUseUtils.normalTryUseMillis =  TryUseUtils.tryUseMinuteTime * 60000L;
        int type = 0;
        long compose = 0;
        long card = 0;
        long icon = 0;
        long controlCenter = 0;
        long font = 0;
        long lock = 0;
        int freeCount = 0;
        int tryUseCount = 0;
        long timeStamp;
        for (int i = 0; i < key.size(); i++) {
            DisassembleApplyItem temDisassembleApplyItem = disassembleApplyItemMap.get(key.get(i));
            if (null != temDisassembleApplyItem) {
                ThemeLog.i(TAG, "setDisassembleApplyUseData:disassembleApplyItem.useType == " + temDisassembleApplyItem.useType);
                // isSameId is true when applyTypes is present and does not contain this entry's
                // type. Such entries keep their existing restoreTime, and only types being applied
                // now get a new one.
                boolean isSameId = null != applyTypes
                        && !applyTypes.contains(temDisassembleApplyItem.disassembleApplyResType);
                ThemeLog.i(TAG, "setDisassembleApplyUseData: id = " + temDisassembleApplyItem.usePackId + ", disassembleApplyResType == " + temDisassembleApplyItem.disassembleApplyResType + ", isSameId == " + isSameId);
                // A vip entry gets the vip end time only when the item itself is meant for vip use
                // and its type is being applied.
                if (temDisassembleApplyItem.useType == 116) {
                    if (isVipFreeUse && !isSameId) {
                        temDisassembleApplyItem.restoreTime = String.valueOf(vipResEndTime);
                    }
                } else if (temDisassembleApplyItem.useType == 115 ||
                        temDisassembleApplyItem.useType == 117){
                    // The special duration takes precedence over the normal try duration. Try
                    // entries are counted even when their time is left unchanged.
                    if (!isSameId) {
                        if (isSpecialTryuse){
                            temDisassembleApplyItem.restoreTime = String.valueOf(System.currentTimeMillis()
                                    + TryUseUtils.specialTryUseMillis) ;
                        } else if (isTryuse) {
                            temDisassembleApplyItem.restoreTime = String.valueOf(System.currentTimeMillis() + TryUseUtils.normalTryUseMillis);
                        }
                    }
                    tryUseCount++;
                } else if (null != applyTypes && applyTypes.contains(temDisassembleApplyItem.disassembleApplyResType)) {
                    if (!isDiy) {
                        temDisassembleApplyItem.setRestoreData(themeItem);
                    }
                    temDisassembleApplyItem.clearRestoreTime();
                    freeCount++;
                }
                // An empty restoreTime counts as 0, meaning no pending restore.
                timeStamp = TextUtils.isEmpty(temDisassembleApplyItem.restoreTime) ? 0 : NumberUtils.parseLong(temDisassembleApplyItem.restoreTime);
                if (0 != timeStamp) {
                    // keep the shortest restore time per resource type
                    switch (temDisassembleApplyItem.useResType) {
                        // Only this slot keeps the minimum and remembers which type owns it. For
                        // example, 1,000 then 900 leaves compose at 900 and type at the second
                        // entry's type. The other slots take the last nonzero value in key order.
                        case 1:
                            if (0 == compose) {
                                compose = timeStamp;
                                type = temDisassembleApplyItem.disassembleApplyResType;
                            } else {
                                if (compose > timeStamp) {
                                    type = temDisassembleApplyItem.disassembleApplyResType;
                                    compose = timeStamp;
                                }
                            }
                            break;
                        case 18:
                            card = timeStamp;
                            break;
                        case 7:
                            icon = timeStamp;
                            break;
                        case 20:
                            controlCenter = timeStamp;
                            break;
                        case 4:
                            font = timeStamp;
                            break;
                        case 5:
                            lock = timeStamp;

                    }
                }
                ThemeLog.i(TAG, "setDisassembleApplyUseData: " +
                        "restoreResPackId == " + temDisassembleApplyItem.restoreResPackId +
                        "  restoreResType == " + temDisassembleApplyItem.restoreResType + " restoreResSubType = " + temDisassembleApplyItem.restoreResSubType);
                // Falls back to the last official or normal theme when no usable restore target
                // exists, except for subtype 113 or when icons are used after diy.
                if (temDisassembleApplyItem.restoreResSubType != 113 && (TextUtils.isEmpty(temDisassembleApplyItem.restoreResPackId) || temDisassembleApplyItem.restoreResType == 0)) {
                    if(null != lastSelectOfficialItem && !themeItem.isUsingIconsAfterUsingDiy()) {
                        temDisassembleApplyItem.setRestoreData(lastSelectOfficialItem);
                    }
                }
                disassembleApplyItemMap.put(key.get(i), temDisassembleApplyItem);
            }
        }
        ThemeLog.i(TAG, "setDisassembleApplyUseData: shortRestoreTime == " + compose + " shortIconRestoreTime == " + card + " shortControlCenterRestoreTime == " + controlCenter +
                " shortFontRestoreTime == " + icon + " shortFontRestoreTime == " + font + " shortUnLockRestoreTime == " + lock + ", shortRestoreTimeUseType == " + type + ", tryUseTypeCount == " + tryUseCount + ", freeUseTypeCount == " + freeCount);
        if (isTryuse) {
            // The non-try branch records the item as the last normal theme, which later calls read
            // when no official backup exists.
            SharedPrefUtils.putLongSPValue("BROWSINGTASK_onTrialStartTime", System.currentTimeMillis());
            BusinessAbilityHelper.trialTask(themeItem.getResId(), themeItem.getPrivilegeToken(), 1 == themeItem.getCategory() && isSpecialTryuse ? 1 : -1);
        } else {
            if (!isVipFreeUse && !isSpecialTryuse) {
                TryUseUtils.setLastNormalThemeInfo(themeItem.getPackageId(), themeItem.getCategory());
            }
        }
        // Category 1 arms the type holding the shortest compose time. Other categories use fixed
        // keys, and unknown categories get 0 with no time, so nothing is armed.
        int resType = type;
        long resTime = 0L;
        switch (themeItem.getCategory()) {
            case 1:
                resTime = compose;
                break;
            case 7:
                resTime = icon;
                resType = 114;
                break;
            case 18:
                resTime = card;
                resType = 111;
                break;
            case 20:
                resTime = controlCenter;
                resType = 118;
                break;
            case 4:
                resTime = font;
                resType = 115;
                break;
            case 5:
                resTime = lock;
                resType = 110;
                break;
            default:
                resType = 0;
        }
        if (resTime != 0) {
            DisassembleApplyItem lastDisassembleApplyItem = disassembleApplyItemMap.get(resType);
            if (null != lastDisassembleApplyItem) {
                ThemeItem letLastThemeItem = null;
                // Official entries (105) resolve through the backed-up official theme. Others are
                // looked up by pack id and resource type.
                if (lastDisassembleApplyItem.useResType == 105) {
                    letLastThemeItem = ThemeUtils.getOfficialTheme();
                    if (null == letLastThemeItem) {
                        letLastThemeItem = null;
                    }
                } else {
                    letLastThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), lastDisassembleApplyItem.usePackId, lastDisassembleApplyItem.useResType);
                }
                if (letLastThemeItem == null) {
                    int defResType = lastDisassembleApplyItem.useResType;
                    // No default exists under 105, so the lookup uses 1 instead.
                    if (defResType == 105) {
                        defResType = 1;
                    }
                    letLastThemeItem = TryUseUtils.getDefThemeItem(ThemeApp.getInstance(), defResType);
                }
                long lastResTime = NumberUtils.parseLong(lastDisassembleApplyItem.restoreTime);
                String usePackId = lastDisassembleApplyItem.usePackId;
                // Uses the resolved item's category when one was found, else the entry's
                // useResType.
                int catType = null != letLastThemeItem ? letLastThemeItem.getCategory() : lastDisassembleApplyItem.useResType;
                if (lastDisassembleApplyItem.useType == 116) {
                    // for vip
                    JsonUtils.recordVipUseId(catType, usePackId);
                    JsonUtils.recordVipUseTime(catType, System.currentTimeMillis());
                    if (!DeviceTypeUtils.isOverseas()) {
                        VipPollingUtil.setLastCheckTime(ThemeApp.getInstance(), System.currentTimeMillis());
                    }
                    TryUseUtils.setTryUseTimer(context, usePackId, catType, lastResTime);
                    ThemeLog.d(TAG, "setDisassembleApplyUseData markTryUseTime , resType = " + themeItem.getCategory() + " , restoreTime = " + lastResTime);
                } else if (lastDisassembleApplyItem.useType == 115 ||
                        (lastDisassembleApplyItem.useType == 117)){
                    int tryUseResType = catType;
                    // The old timer is cancelled before re-arming, so only one try-use timer runs
                    // per category.
                    TryUseUtils.cancelTryUseTimer(context, tryUseResType == 10 ? 1 : tryUseResType);
                    if (lastDisassembleApplyItem.useType == 117){
                        TryUseUtils.setSPSpecialTryUseTime(catType, TryUseUtils.specialTryUseMillis);
                    } else {
                        TryUseUtils.setTryuseTime(TryUseUtils.normalTryUseMillis);
                    }
                    SharedPrefUtils.putLongSPValue("tryuse_notification" + catType, lastResTime);
                    TryUseUtils.setTryUseTimer(context, usePackId, catType, lastResTime);
                    BusinessAbilityHelper.showResAttemptNotifier(TryUseUtils.getTryUseTime(), letLastThemeItem);
                }
                if (null != letLastThemeItem) {
                    try {
                        // A failure copying resource info is logged only and does not stop the
                        // cleanup below.
                        String modeStr = InstallPathUtils.getDataInstallPath(1);
                        ApplyThemeHelper.copyResInfo(letLastThemeItem, letLastThemeItem.getPath(), modeStr, true);
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "setDisassembleApplyUseData: e", e);
                    }
                }
            }
        }
        // Each slot without a pending time has its time marked 0 and its notification cancelled.
        // The font slot is always cleared for category 10.
        if (0 >= compose) {
            TryUseUtils.markTryUseTime(1, 0L, true);
            BusinessAbilityHelper.canelNotification(1);
        }
        if (0 >= card) {
            TryUseUtils.markTryUseTime(18, 0L, true);
            BusinessAbilityHelper.canelNotification(18);
        }
        if (themeItem.getCategory() == 10 || 0 >= font) {
            TryUseUtils.markTryUseTime(4, 0L, true);
            BusinessAbilityHelper.canelNotification(4);
        }
        if (0 >= controlCenter) {
            TryUseUtils.markTryUseTime(20, 0L, true);
            BusinessAbilityHelper.canelNotification(20);
        }
        if (0 >= icon) {
            TryUseUtils.markTryUseTime(7, 0L, true);
            BusinessAbilityHelper.canelNotification(7);
        }
        if (0 >= lock) {
            TryUseUtils.markTryUseTime(5, 0L, true);
            BusinessAbilityHelper.canelNotification(5);
        }

        if (!DeviceTypeUtils.isOverseas()) {
            VipPollingUtil.setLastCheckTime(ThemeApp.getInstance(), System.currentTimeMillis());
        }
        TryUseUtils.resetVipRetainCondition(themeItem.getCategory() == 10 ? 1 :
                themeItem.getCategory());
        // Saving comes last, after all restore times and targets in the merged map are final.
        DisassembleApplyManager.saveDisassembleApplyData(disassembleApplyItemMap);
    }
}
