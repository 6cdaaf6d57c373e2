/*
 * Takes wallpaper requests for screen slots keyed 101 to 104 and sorts them by type into live,
 * alone-desktop and static groups. Static slots that the comparator reports as carrying the same
 * wallpaper are merged, so fewer and wider apply calls are made. mergeAndApplyWallpaper does the
 * grouping and merging, then passes the groups to applyMergedWallpapers. That hand-off is skipped
 * only when restoreDefaultForOriginUnlock, which is consulted only when adding to the desktop is
 * supported, has already applied a default. applyMergedWallpapers applies one map in key order and
 * the other one wallpaper at a time, then resets whatever is left in the shared restore map to a
 * system default. Request objects are changed in place, so callers see the new screenRange and
 * applyType values on their own objects.
 */
package app.dispatch3;

import android.text.TextUtils;

import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.adapter.DispatchConsumer;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.entrance.CountDownResultCallback;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.service.RouteNavigator;
import app.wallpaper3.ApplyInfoComparator;
import logging.ExceptionLogHelper;
import wallpaper.ThemeWallpaperApplyManager;
import wallpaper2.MiscHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class WallpaperMergeApplyHelp {
    private static final String TAG = "WallpaperMergeApplyHelp";
    /**
     * Built once with Map.of, so the table is immutable and a put throws
     * UnsupportedOperationException; get on any key outside 101 to 104 returns null.
     */
    public static final Map<Integer, Integer> slotApplyTypes;
    public static final Integer defaultApplyType;

    static {
        slotApplyTypes = Map.of(103, 1,
                104, 2,
                101, 3,
                102, 4);

        defaultApplyType = 5;
    }

    /**
     * The callback receives "success" whenever the method ends normally, either after the
     * four-alone-desktop branch or after the final apply step. An empty input returns without
     * calling it, and a caught exception also leaves it uncalled.
     */
    public static void mergeAndApplyWallpaper(final Map<Integer, ThemeWallpaperInfoInUse> applyInfos,
                                              final ApplyInfoComparator applyInfoComparator,
                                              final IxtaVoClientCallback responseCallback,
                                              final boolean isSupportAddDesktop) {
        try {
            if (applyInfos.isEmpty()) {
                ThemeLog.w(TAG, "mergeAndApplyWallpaper isEmpty");
                return;
            }
            HashMap<Integer, ThemeWallpaperInfo> applyLiveWallpapers = new HashMap<>();
            HashMap<Integer, ThemeWallpaperInfo> applyStaticWallpapers = new HashMap<>();
            HashMap<Integer, ThemeWallpaperInfo> applyAloneDesktop = new HashMap<>();
            // Starts with every non-null request, whatever its type; later steps remove slots as
            // they are merged or applied, and applyMergedWallpapers resets whatever remains to a
            // default.
            HashMap<Integer, ThemeWallpaperInfo> restoreDefaultMap = new HashMap<>();

            for (int i : applyInfos.keySet()) {
                ThemeWallpaperInfoInUse tmpInfo = applyInfos.get(i);
                if (tmpInfo != null) {
                    restoreDefaultMap.put(i, tmpInfo);
                    // Type 9 goes to the live group, 13 to alone-desktop and 2 to static; any
                    // other type stays only in restoreDefaultMap and is never applied as
                    // requested.
                    if (tmpInfo.type == 9) {
                        applyLiveWallpapers.put(i, tmpInfo);
                    } else if (tmpInfo.type == 13) {
                        applyAloneDesktop.put(i, tmpInfo);
                    } else if (tmpInfo.type == 2) {
                        applyStaticWallpapers.put(i, tmpInfo);
                    }
                }
            }
            // Four alone-desktop entries mean only the slot-101 object is applied, once, across
            // range 1003 with applyType 3, and nothing else is processed; if key 101 is absent the
            // cast yields null and the resulting exception is caught below.
            if (applyAloneDesktop.size() == 4) {
                ThemeLog.d(TAG, "setWallpaper behavior");
                ThemeWallpaperInfoInUse info = (ThemeWallpaperInfoInUse) applyAloneDesktop.get(101);
                info.screenRange = 1003;
                info.applyType = 3;
                ThemeWallpaperApplyManager.getThemeWallpaperApplyManager().setWallpaper(info);
                if (responseCallback != null) responseCallback.onResponse("success");
                return;
            }

            if (!applyStaticWallpapers.isEmpty()) {
                // Becomes true if any static entry arrives with applyType 4, read before this loop
                // overwrites applyType; once true it stays true and later selects applyType 4 for
                // a full 1003 merge.
                boolean isSupportComeX = false;
                for (Map.Entry<Integer, ThemeWallpaperInfo> entry : applyStaticWallpapers.entrySet()) {
                    if (((ThemeWallpaperInfoInUse) entry.getValue()).applyType == 4
                            || isSupportComeX) {
                        isSupportComeX = true;
                    }
                    // Normalises each slot: 101 and 102 share range 1001, and 103 and 104 share
                    // 1002. Slots 101 and 103 take applyType 1 and 102 and 104 take applyType 2,
                    // except that an existing applyType of 64 on 102 or 104 is kept.
                    if (entry.getKey() == 101) {
                        ((ThemeWallpaperInfoInUse) entry.getValue()).screenRange = 1001;
                        ((ThemeWallpaperInfoInUse) entry.getValue()).applyType = 1;
                    } else if (entry.getKey() == 102) {
                        ((ThemeWallpaperInfoInUse) entry.getValue()).screenRange = 1001;
                        if (((ThemeWallpaperInfoInUse) entry.getValue()).applyType != 64) {
                            ((ThemeWallpaperInfoInUse) entry.getValue()).applyType = 2;
                        }

                    } else if (entry.getKey() == 103) {
                        ((ThemeWallpaperInfoInUse) entry.getValue()).screenRange = 1002;
                        ((ThemeWallpaperInfoInUse) entry.getValue()).applyType = 1;
                    } else if (entry.getKey() == 104) {
                        ((ThemeWallpaperInfoInUse) entry.getValue()).screenRange = 1002;
                        if (((ThemeWallpaperInfoInUse) entry.getValue()).applyType != 64) {
                            ((ThemeWallpaperInfoInUse) entry.getValue()).applyType = 2;
                        }
                    }
                }
                // Merges run in a fixed order, and each success removes its two source keys, so a
                // slot consumed here cannot join the 102/104 or 101/103 checks below. Example: if
                // all four slots compare equal, this step and the next yield keys 1001 and 1002,
                // both pair checks then find nothing, and the last step folds the two into a
                // single 1003 entry.
                if (applyStaticWallpapers.containsKey(101) && applyStaticWallpapers.containsKey(102)) {
                    ThemeWallpaperInfoInUse mainInfo = (ThemeWallpaperInfoInUse) applyStaticWallpapers.get(101);
                    ThemeWallpaperInfoInUse sencondInfo = (ThemeWallpaperInfoInUse) applyStaticWallpapers.get(102);
                    if (applyInfoComparator.applyInfoIsSame(mainInfo, sencondInfo)) {
                        // Merged slots leave the restore map so they are not reset to default
                        // after being applied through the merged entry.
                        restoreDefaultMap.remove(101);
                        restoreDefaultMap.remove(102);

                        applyStaticWallpapers.remove(101);
                        applyStaticWallpapers.remove(102);

                        // The slot-101 object becomes the merged request for range 1001 with
                        // applyType 3, taking over slot 102's deep-open flag and lock-side paths.
                        mainInfo.screenRange = 1001;
                        mainInfo.applyType = 3;
                        mainInfo.isDeepOpened = sencondInfo.isDeepOpened;
                        if (mainInfo.extraPath != null && sencondInfo.extraPath != null) {
                            mainInfo.extraPath.defaultLockThumbPath = sencondInfo.extraPath.defaultLockThumbPath;
                            mainInfo.extraPath.originLockThumbPath = sencondInfo.extraPath.originLockThumbPath;
                            mainInfo.extraPath.defaultLockEndThumbPath = sencondInfo.extraPath.defaultLockEndThumbPath;
                            // Slot 102's description path is used only when slot 101's is empty or
                            // its file is missing and slot 102's file exists, so a path pointing
                            // at an existing file is kept.
                            if ((TextUtils.isEmpty(mainInfo.extraPath.descriotionPath) || !new File(mainInfo.extraPath.descriotionPath).exists()) && !TextUtils.isEmpty(sencondInfo.extraPath.descriotionPath) && new File(sencondInfo.extraPath.descriotionPath).exists()) {
                                mainInfo.extraPath.descriotionPath = sencondInfo.extraPath.descriotionPath;
                            }
                        }
                        if (mainInfo.wallpaperPath != null && sencondInfo.wallpaperPath != null) {
                            mainInfo.wallpaperPath.wallpaperLockPath = sencondInfo.wallpaperPath.wallpaperLockPath;
                        }
                        mainInfo.wallpaperCanSwapPath.setImagePath(sencondInfo.wallpaperCanSwapPath.getImagePath());
                        // Stored under the range value 1001 rather than a slot key; the 1001/1002
                        // merge below looks for that key.
                        applyStaticWallpapers.put(1001, mainInfo);
                    }
                }
                // Same merge for slots 103 and 104 into key 1002, with the slot-103 object taking
                // slot 104's secondary lock paths under the same description-path rule.
                if (applyStaticWallpapers.containsKey(103) && applyStaticWallpapers.containsKey(104)) {
                    ThemeWallpaperInfoInUse mainInfo = (ThemeWallpaperInfoInUse) applyStaticWallpapers.get(103);
                    ThemeWallpaperInfoInUse sencondInfo = (ThemeWallpaperInfoInUse) applyStaticWallpapers.get(104);
                    if (applyInfoComparator.applyInfoIsSame(mainInfo, sencondInfo)) {
                        restoreDefaultMap.remove(103);
                        restoreDefaultMap.remove(104);

                        applyStaticWallpapers.remove(103);
                        applyStaticWallpapers.remove(104);

                        mainInfo.screenRange = 1002;
                        mainInfo.applyType = 3;
                        if (mainInfo.extraPath != null && sencondInfo.extraPath != null) {
                            mainInfo.extraPath.secondaryLockThumbPath = sencondInfo.extraPath.secondaryLockThumbPath;
                            mainInfo.extraPath.secondaryOriginLockThumbPath = sencondInfo.extraPath.secondaryOriginLockThumbPath;
                            mainInfo.extraPath.secondaryLockEndThumbPath = sencondInfo.extraPath.secondaryLockEndThumbPath;
                            if ((TextUtils.isEmpty(mainInfo.extraPath.descriotionPath) || !new File(mainInfo.extraPath.descriotionPath).exists()) && !TextUtils.isEmpty(sencondInfo.extraPath.descriotionPath) && new File(sencondInfo.extraPath.descriotionPath).exists()) {
                                mainInfo.extraPath.descriotionPath = sencondInfo.extraPath.descriotionPath;
                            }

                        }
                        if (mainInfo.wallpaperPath != null && sencondInfo.wallpaperPath != null) {
                            mainInfo.wallpaperPath.wallpaperSecondaryLockPath = sencondInfo.wallpaperPath.wallpaperSecondaryLockPath;
                        }
                        mainInfo.wallpaperCanSwapPath.setSecondImagePath(sencondInfo.wallpaperCanSwapPath.getSecondImagePath());
                        applyStaticWallpapers.put(1002, mainInfo);
                    }
                }
                // Both keys can still be present only if neither pair merge above consumed 102 or
                // 104. The slot-102 object becomes key 2 spanning range 1003, keeps applyType 64
                // if it had it, and takes slot 104's secondary lock paths.
                if (applyStaticWallpapers.containsKey(102) && applyStaticWallpapers.containsKey(104)) {
                    ThemeWallpaperInfoInUse mainInfo = (ThemeWallpaperInfoInUse) applyStaticWallpapers.get(104);
                    ThemeWallpaperInfoInUse sencondInfo = (ThemeWallpaperInfoInUse) applyStaticWallpapers.get(102);
                    if (applyInfoComparator.applyInfoIsSame(mainInfo, sencondInfo)) {
                        // When the two deep-open flags differ, slot 104's flag is kept as
                        // secondIsDeepOpened on the slot-102 object.
                        if (sencondInfo.isDeepOpened != mainInfo.isDeepOpened) {
                            sencondInfo.secondIsDeepOpened = mainInfo.isDeepOpened;
                        }
                        ThemeLog.d(TAG, "MAIN_LOCK SECONDARY_LOCK is same.");
                        restoreDefaultMap.remove(102);
                        restoreDefaultMap.remove(104);

                        applyStaticWallpapers.remove(102);
                        applyStaticWallpapers.remove(104);

                        sencondInfo.screenRange = 1003;
                        if (sencondInfo.applyType != 64) {
                            sencondInfo.applyType = 2;
                        }
                        if (mainInfo.extraPath != null && sencondInfo.extraPath != null) {
                            sencondInfo.extraPath.secondaryOriginLockThumbPath = mainInfo.extraPath.secondaryOriginLockThumbPath;
                            sencondInfo.extraPath.secondaryLockThumbPath = mainInfo.extraPath.secondaryLockThumbPath;
                            sencondInfo.extraPath.secondaryLockEndThumbPath = mainInfo.extraPath.secondaryLockEndThumbPath;
                        }
                        if (mainInfo.wallpaperPath != null && sencondInfo.wallpaperPath != null) {
                            sencondInfo.wallpaperPath.wallpaperSecondaryLockPath = mainInfo.wallpaperPath.wallpaperSecondaryLockPath;
                        }
                        applyStaticWallpapers.put(2, sencondInfo);
                    }
                }
                // Likewise, slots 101 and 103 become key 1 spanning range 1003 with applyType 1,
                // with the slot-101 object taking slot 103's secondary desktop paths.
                if (applyStaticWallpapers.containsKey(101) && applyStaticWallpapers.containsKey(103)) {
                    ThemeWallpaperInfoInUse mainDesk = (ThemeWallpaperInfoInUse) applyStaticWallpapers.get(101);
                    ThemeWallpaperInfoInUse mainLock = (ThemeWallpaperInfoInUse) applyStaticWallpapers.get(103);
                    if (applyInfoComparator.applyInfoIsSame(mainDesk, mainLock)) {

                        ThemeLog.d(TAG, "MAIN_DESK SECONDARY_DESK is same.");
                        restoreDefaultMap.remove(101);
                        restoreDefaultMap.remove(103);

                        applyStaticWallpapers.remove(101);
                        applyStaticWallpapers.remove(103);

                        mainDesk.screenRange = 1003;
                        mainDesk.applyType = 1;
                        if (mainDesk.extraPath != null && mainLock.extraPath != null) {
                            mainDesk.extraPath.defaultLockThumbPath = mainLock.extraPath.defaultLockThumbPath;
                            mainDesk.extraPath.secondaryThumbPath = mainLock.extraPath.secondaryThumbPath;
                            mainDesk.extraPath.secondaryOriginDefaultThumbPath = mainLock.extraPath.secondaryOriginDefaultThumbPath;
                            mainDesk.extraPath.secondaryEndThumbPath = mainLock.extraPath.secondaryEndThumbPath;
                        }
                        if (mainDesk.wallpaperPath != null && mainLock.wallpaperPath != null) {
                            mainDesk.wallpaperPath.wallpaperSecondaryDesktopPath = mainLock.wallpaperPath.wallpaperSecondaryDesktopPath;
                        }
                        applyStaticWallpapers.put(1, mainDesk);
                    }
                }


                // Present only when both pair merges succeeded; the object stored as 1002
                // (originally slot 103) becomes key 1003. If the deep-open flags differ, it stores
                // its own flag as secondIsDeepOpened and adopts the 1001 entry's flag.
                if (applyStaticWallpapers.containsKey(1002) && applyStaticWallpapers.containsKey(1001)) {
                    ThemeWallpaperInfoInUse mainInfo = (ThemeWallpaperInfoInUse) applyStaticWallpapers.get(1002);
                    ThemeWallpaperInfoInUse sencondInfo = (ThemeWallpaperInfoInUse) applyStaticWallpapers.get(1001);
                    if (applyInfoComparator.applyInfoIsSame(mainInfo, sencondInfo)) {
                        if (sencondInfo.isDeepOpened != mainInfo.isDeepOpened) {
                            mainInfo.secondIsDeepOpened = mainInfo.isDeepOpened;
                            mainInfo.isDeepOpened = sencondInfo.isDeepOpened;
                        }
                        restoreDefaultMap.remove(1002);
                        restoreDefaultMap.remove(1001);

                        applyStaticWallpapers.remove(1002);
                        applyStaticWallpapers.remove(1001);

                        mainInfo.screenRange = 1003;
                        // applyType is 4 when the 1001 entry has both a positive mainAodId and a
                        // positive subAodId, or when any static input carried applyType 4;
                        // otherwise it is 3. Example: mainAodId 5 and subAodId 0, with no
                        // applyType-4 input, gives 3.
                        mainInfo.applyType = sencondInfo.aodInfo.mainAodId > 0 && sencondInfo.aodInfo.subAodId > 0
                                || isSupportComeX ? 4 : 3;
                        if (mainInfo.extraPath != null && sencondInfo.extraPath != null) {
                            mainInfo.extraPath.defaultLockThumbPath = sencondInfo.extraPath.defaultLockThumbPath;
                            mainInfo.extraPath.defaultThumbPath = sencondInfo.extraPath.defaultThumbPath;
                            // Unlike the pair merges, the description path is copied here without
                            // checking that its file exists.
                            mainInfo.extraPath.descriotionPath = sencondInfo.extraPath.descriotionPath;
                        }
                        applyStaticWallpapers.put(1003, mainInfo);
                    }
                }
            }

            // restoreDefaultForOriginUnlock runs only when adding to the desktop is supported; if
            // it returns true, none of the groups is applied, yet the callback below still
            // receives success.
            if (!isSupportAddDesktop || !restoreDefaultForOriginUnlock(applyLiveWallpapers)) {
                applyMergedWallpapers(applyLiveWallpapers, applyStaticWallpapers, applyAloneDesktop, restoreDefaultMap, isSupportAddDesktop);
            }
            if (responseCallback != null) responseCallback.onResponse("success");
        } catch (Exception e) {
            ExceptionLogHelper.logException(e, new StringBuilder("mergeAndApplyWallpaper error ="), TAG);
        }
    }

    /**
     * Works in four phases on the calling thread: an optional alone-desktop apply, the first map
     * keyed by slot or merged range, the second map through the live-wallpaper service, and a
     * reset of whatever remains in restoreWallpaerMap. Each wait blocks the caller for up to five
     * seconds.
     */
    public static void applyMergedWallpapers(HashMap<Integer, ThemeWallpaperInfo> staticAppliedInfos, HashMap<Integer, ThemeWallpaperInfo> liveAppliedInfos, HashMap<Integer, ThemeWallpaperInfo> aloneAppliedInfos, HashMap<Integer, ThemeWallpaperInfo> restoreWallpaerMap, boolean isSupportAddDesktop) {
        // Runs only when the keyguard supports an alone live wallpaper and adding to the desktop
        // is not supported. Only the first entry the iterator returns is applied, across range
        // 1003, with a wait of up to five seconds on its result latch.
        if (ThemeUtils.isKeyguardSupportAloneLiveWallpaper() && !isSupportAddDesktop && !aloneAppliedInfos.isEmpty()) {
            Map.Entry<Integer, ThemeWallpaperInfo> entry = aloneAppliedInfos.entrySet().iterator().next();
            if (entry != null && entry.getValue() != null) {
                CountDownLatch permissionsLatch = new CountDownLatch(1);
                ThemeWallpaperInfoInUse tmpInfo = (ThemeWallpaperInfoInUse) entry.getValue();
                tmpInfo.screenRange = 1003;
                ThemeWallpaperApplyManager.getThemeWallpaperApplyManager().setWallpaper(tmpInfo, new CountDownResultCallback(permissionsLatch, 3));
                try {
                    permissionsLatch.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    ThemeLog.d(TAG, "InterruptedException:" + e.getMessage());
                }
            }
            // Every alone-desktop entry, including the one just applied, is then passed with the
            // restore map to DispatchConsumer.
            aloneAppliedInfos.entrySet().stream().forEach(new DispatchConsumer(3, restoreWallpaerMap));
        }

        /** 设置的个数 */
        int setCount = liveAppliedInfos.size() + staticAppliedInfos.size();
        // Holds one count per entry of both maps and is null when both maps are empty, which skips
        // the final wait. The first-map loop counts down its own share; the rest is left to the
        // WallpaperLoadCallback objects the latch is passed to.
        CountDownLatch permissionsLatch = setCount > 0 ? new CountDownLatch(setCount) : null;
        CountDownLatch activeBroadcast = null;
        /** 设置静态壁纸 */
        if (!staticAppliedInfos.isEmpty()) {
            List<Integer> sorteredKeySet = new ArrayList<>(staticAppliedInfos.keySet());
            // Ascending order applies keys 1 and 2 first, then single slots 101 to 104, then
            // merged ranges 1001 to 1003.
            sorteredKeySet.sort(Comparator.comparingInt(key -> key));
            activeBroadcast = new CountDownLatch(staticAppliedInfos.size());
            for (Integer screenRange : sorteredKeySet) {
                if (permissionsLatch != null) {
                    permissionsLatch.countDown();
                }
                // Removing the key before applying keeps that slot from being reset to default
                // afterwards; a key absent from the restore map is simply ignored by remove.
                restoreWallpaerMap.remove(screenRange);
                activeBroadcast.countDown();

                ThemeWallpaperInfoInUse info = (ThemeWallpaperInfoInUse) staticAppliedInfos.get(screenRange);
                // Range and applyType below are derived from the key alone and overwrite any value
                // set during merging. For example, key 2 gets range 1003 and applyType 2, key 1
                // gets 1003 and 1, and key 1001 falls to the defaults of 1003 and 3.
                info.from = 1;
                // 按位置换算屏幕范围和应用类型
                switch (screenRange) {
                    case 101:
                    case 102:
                        info.screenRange = 1001;
                        break;
                    case 103:
                    case 104:
                        info.screenRange = 1002;
                        break;
                    default:
                        info.screenRange = 1003;
                        break;
                }
                switch (screenRange) {
                    case 1:
                    case 101:
                    case 103:
                        info.applyType = 1;
                        break;
                    case 2:
                    case 102:
                    case 104:
                        info.applyType = 2;
                        break;
                    default:
                        info.applyType = 3;
                        break;
                }
                ThemeLog.d(TAG, "applyWallpaper which=" + screenRange + ",info=" + info);
                ThemeWallpaperApplyManager.getThemeWallpaperApplyManager().setWallpaper(info);
            }
        }

        /** 设置动态壁纸 */
        if (!liveAppliedInfos.isEmpty()) {
            // activeBroadcast is null when the first map was empty, in which case no wait happens.
            if (activeBroadcast != null) {
                try {
                    activeBroadcast.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    ThemeLog.d(TAG, "InterruptedException:" + e.getMessage());
                }
            }

            LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
            // Without the live-wallpaper service, nothing in the second map is applied or removed
            // from the restore map.
            if (null != liveWallpaperService) {
                ArrayList<ThemeWallpaperInfoInUse> mLiveWallpapers = new ArrayList<>();
                if (!liveAppliedInfos.isEmpty()) {
                    for (Map.Entry<Integer, ThemeWallpaperInfo> entry2 : liveAppliedInfos.entrySet()) {
                        ThemeWallpaperInfoInUse curInfo = (ThemeWallpaperInfoInUse) entry2.getValue();
                        // When adding to the desktop is supported, a bound wallpaper whose
                        // applyType is neither 3 nor 4 is skipped. If it spans range 1003, its
                        // slot pair (101 and 103 for applyType 1, or 102 and 104 for applyType 2)
                        // is marked for restore with an empty placeholder.
                        if (isSupportAddDesktop && curInfo.isBindWallpaper() && curInfo.applyType != 3
                                && curInfo.applyType != 4) {
                            if (curInfo.screenRange == 1003) {
                                if (curInfo.applyType == 1) {
                                    restoreWallpaerMap.put(101, new ThemeWallpaperInfoInUse());
                                    restoreWallpaerMap.put(103, new ThemeWallpaperInfoInUse());
                                } else if (curInfo.applyType == 2) {
                                    restoreWallpaerMap.put(102, new ThemeWallpaperInfoInUse());
                                    restoreWallpaerMap.put(104, new ThemeWallpaperInfoInUse());
                                }
                            }
                            continue;
                        }
                        // A third-party live wallpaper on a single range is also skipped. Range
                        // 1001 marks 101, 102 or both, and range 1002 marks 103, 104 or both; both
                        // slots are marked when applyType is neither 1 nor 2. A third-party
                        // wallpaper on range 1003 falls through and is applied.
                        if (isSupportAddDesktop && curInfo.isThirdLiveWallpaper() && curInfo.screenRange != 1003) {
                            if (curInfo.screenRange == 1001) {
                                if (curInfo.applyType == 1) {
                                    restoreWallpaerMap.put(101, new ThemeWallpaperInfoInUse());
                                } else if (curInfo.applyType == 2) {
                                    restoreWallpaerMap.put(102, new ThemeWallpaperInfoInUse());
                                } else {
                                    restoreWallpaerMap.put(101, new ThemeWallpaperInfoInUse());
                                    restoreWallpaerMap.put(102, new ThemeWallpaperInfoInUse());
                                }
                            } else if (curInfo.screenRange == 1002) {
                                if (curInfo.applyType == 1) {
                                    restoreWallpaerMap.put(103, new ThemeWallpaperInfoInUse());
                                } else if (curInfo.applyType == 2) {
                                    restoreWallpaerMap.put(104, new ThemeWallpaperInfoInUse());
                                } else {
                                    restoreWallpaerMap.put(103, new ThemeWallpaperInfoInUse());
                                    restoreWallpaerMap.put(104, new ThemeWallpaperInfoInUse());
                                }
                            }
                            continue;
                        }
                        // Only entries that pass both filters leave the restore map and are queued
                        // for applying.
                        restoreWallpaerMap.remove(entry2.getKey());
                        mLiveWallpapers.add(curInfo);
                    }
                }

                // Online-package entries sort to the end; List.sort is stable, so the other
                // entries keep their map iteration order.
                mLiveWallpapers.sort(java.util.Comparator.comparingInt(info -> TextUtils.equals(info.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME) ? 1 : 0));
                ThemeLog.d(TAG, "after sort::  ----------------  " + GsonUtil.bean2Json(mLiveWallpapers));

                ThemeWallpaperInfoInUse moveEndInfo = null;
                for (ThemeWallpaperInfoInUse mCurLiveWallpaperInUse : mLiveWallpapers) {
                    // Stays null until the first online-package entry is reached; from then on,
                    // that entry is handed to the callback of it and of every later wallpaper.
                    if (moveEndInfo == null && TextUtils.equals(mCurLiveWallpaperInUse.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                        moveEndInfo = mCurLiveWallpaperInUse;
                    }
                    // A fresh latch per wallpaper makes the applies run one after another, each
                    // waiting up to five seconds; if the wait times out, the next wallpaper starts
                    // anyway.
                    CountDownLatch liveCountDownLatch = new CountDownLatch(1);
                    ThemeWallpaperApplyManager.getThemeWallpaperApplyManager().setWallpaper(GsonUtil.bean2Json(mCurLiveWallpaperInUse),
                            new WallpaperLoadCallback(permissionsLatch, liveWallpaperService, moveEndInfo, liveCountDownLatch));
                    try {
                        liveCountDownLatch.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        ThemeLog.d(TAG, "InterruptedException:" + e.getMessage());
                    }
                }
            }
        }

        /** 恢复默认 */
        if (!restoreWallpaerMap.isEmpty()) {
            // With a live system default, leftover slots go to the live service in the widest form
            // available: all four at once, otherwise the 101/102 pair as range 1001, otherwise the
            // 103/104 pair as range 1002. Only one branch runs, and the slots it covers leave the
            // map.
            LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
            //默认动态壁纸
            if (liveWallpaperService != null
                    && ApplyThemeHelper.getInstance().systemDefWallpaperIsLive(ThemeApp.getInstance())) {
                ThemeLog.d(TAG, "restoreToDefaultWallPaper() default is Live");
                if (isSlotSet(101, restoreWallpaerMap)
                        && isSlotSet(102, restoreWallpaerMap)
                        && isSlotSet(103, restoreWallpaerMap)
                        && isSlotSet(104, restoreWallpaerMap)) {
                    restoreWallpaerMap.remove(101);
                    restoreWallpaerMap.remove(102);
                    restoreWallpaerMap.remove(103);
                    restoreWallpaerMap.remove(104);
                    liveWallpaperService.setSystemDefLiveWallpaperIfNeed(ThemeApp.getInstance(), 1);
                } else if (isSlotSet(101, restoreWallpaerMap) && isSlotSet(102, restoreWallpaerMap)) {
                    restoreWallpaerMap.remove(101);
                    restoreWallpaerMap.remove(102);
                    liveWallpaperService.setSystemDefLiveWallpaperIfNeed(ThemeApp.getInstance(), 1, 1001, 3);
                } else if (isSlotSet(103, restoreWallpaerMap) && isSlotSet(104, restoreWallpaerMap)) {
                    restoreWallpaerMap.remove(103);
                    restoreWallpaerMap.remove(104);
                    liveWallpaperService.setSystemDefLiveWallpaperIfNeed(ThemeApp.getInstance(), 1, 1002, 3);
                }
            }
            // 默认静态壁纸
            ThemeLog.d(TAG, "restoreToDefaultWallPaper() default is static");
            // Runs whether or not the live branch did; every slot still in the map, placeholders
            // included, gets its own static default request.
            for (Map.Entry<Integer, ThemeWallpaperInfo> entry : restoreWallpaerMap.entrySet()) {
                int screenRange = -1;
                int screenApplyType = -1;
                ThemeWallpaperInfoInUse themeWallpaperInfoInUse = (ThemeWallpaperInfoInUse) entry.getValue();
                ThemeLog.d(TAG, "restoreToLastWallPaper : " + entry.getKey() + ", themeWallpaperInfoInUse: " + themeWallpaperInfoInUse);
                // Keys other than 101 to 104 keep -1 for both range and applyType.
                if (entry.getKey() == 101) {
                    // 主屏
                    screenRange = 1001;
                    screenApplyType = 1;
                } else if (entry.getKey() == 102) {
                    screenRange = 1001;
                    screenApplyType = 2;
                } else if (entry.getKey() == 103) {
                    screenRange = 1002;
                    screenApplyType = 1;
                } else if (entry.getKey() == 104) {
                    screenRange = 1002;
                    screenApplyType = 2;
                }

                // The service is looked up again for each slot, and a slot is skipped without
                // notice when the service is unavailable.
                ThemeWallpaperInfoInUse applyInfo = new ThemeWallpaperInfoInUse();
                applyInfo.screenRange = screenRange;
                applyInfo.applyType = screenApplyType;
                applyInfo.isInnerRes = true;
                applyInfo.isDefaultWallpaper = true;
                applyInfo.subType = 10;
                applyInfo.type = 9;
                applyInfo.from = 1;
                StaticWallpaperService staticWallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
                if (null != staticWallpaperService) {
                    staticWallpaperService.startApplyStaticWallpaper(ThemeApp.getInstance(), applyInfo, false, null);
                }
            }
        }

        // Waits up to five more seconds for counts not yet released; a timeout simply returns.
        if (permissionsLatch != null) {
            try {
                permissionsLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                ThemeLog.d(TAG, "InterruptedException:" + e.getMessage());
            }
        }
    }

    /**
     * Can return true only under the OS20 unlock style with the edit-theme service present. The
     * result reports that some entry needed converting to the default, not whether the default was
     * actually applied.
     */
    public static boolean restoreDefaultForOriginUnlock(HashMap<Integer, ThemeWallpaperInfo> applyInfos) {
        boolean hadRestoreDefault = false;
        int unlockStyleId = ThemeUtils.getCurrentUnlockStyleId(ThemeApp.getInstance());
        if (unlockStyleId == ThemeConstants.UNLOCK_STYLE_STYLE_OS20) {
            EditThemeService editThemeService = RouteNavigator.getService(EditThemeService.class);
            if (editThemeService != null) {
                // HashMap order is unspecified, and the loop stops at the first entry reported as
                // needing conversion, so later entries are not queried.
                for (int key : applyInfos.keySet()) {
                    hadRestoreDefault = editThemeService.whenOriginUnlockNeedConvertDefault((ThemeWallpaperInfoInUse) applyInfos.get(key));
                    if (hadRestoreDefault)
                        break;
                }
            }
            if (hadRestoreDefault) {
                LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                // Tries the system default live wallpaper first and falls back to a full-range
                // static default (range 1003, applyType 3) when that call returns false.
                boolean setDefaultLiveResult = liveWallpaperService.setSystemDefLiveWallpaperIfNeed(ThemeApp.getInstance(), 1);
                MiscHelpers.logBoolean("hadRestoreDefault result = ", setDefaultLiveResult, TAG);
                if (!setDefaultLiveResult) {
                    ThemeWallpaperInfoInUse applyInfo = new ThemeWallpaperInfoInUse();
                    applyInfo.screenRange = 1003;
                    applyInfo.applyType = 3;
                    applyInfo.isInnerRes = true;
                    applyInfo.isDefaultWallpaper = true;
                    applyInfo.from = 1;
                    StaticWallpaperService staticWallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
                    if (null != staticWallpaperService) {
                        staticWallpaperService.startApplyStaticWallpaper(ThemeApp.getInstance(), applyInfo, false, null);
                    }
                }
            }
        }
        return hadRestoreDefault;
    }

    /**
     * A slot counts as set only when the map holds it with a nonzero type; a present entry of type
     * 0 does not count.
     */
    public static boolean isSlotSet(int which, HashMap<Integer, ThemeWallpaperInfo> wallpaperInfoInUse) {
        return wallpaperInfoInUse.containsKey(which) && wallpaperInfoInUse.get(which).type != 0;
    }
}
