/*
 * Describes one change to a ThemeItem (a type code, the item and optional extras) and gives static
 * helpers that copy that change onto equal items held in UI lists. adjustItemWithResChangedEvent
 * is the core: it checks that a held item equals the event's item, then updates its flags, path,
 * progress or usage according to the type code. The syncListWithChanged overloads walk flat lists,
 * ranking containers or daily lists, call it for each equal entry, and report through a callback.
 * The ThemeItem-list overload can also remove, append and re-sort entries in an online view. Items
 * are changed in place, and the lists passed in may be changed too.
 */
package com.evmerel.theme.eventbus;

import com.evmerel.theme.utils.CommonUtils2;
import app.format.TextHelper;
import app.account.BusinessAbilityHelper;
import app.wallpaper.video.LiveWallpaperHelper;

import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

/**
 * Type and item are fixed by the constructors, while the bundle, download state and cancel flags
 * can be set later by whoever sends the message.
 */
public class ResChangedEventMessage implements Serializable {
    private static final String TAG = "ResChangedEventMessage";
    private static final boolean DEBUG = false;

    /**
     * The type codes are not contiguous and some share a value; needHandleResChangedEvent treats
     * codes above 10 differently from those at or below it.
     */
    public static final int TYPE_DELETE = 1;
    public static final int TYPE_DOWNLOAD_START = 2;
    public static final int TYPE_DOWNLOAD_PROGRESS = 3;
    public static final int TYPE_DOWNLOAD_PAUSE = 4;
    // 停止所有线程中的下载任务之后会返回该结果
    public static final int TYPE_DOWNLOAD_PAUSE_ALL = 5;
    public static final int TYPE_DOWNLOAD_RESUME = 6;
    // 启动所有下载任务之后会返回该结果
    public static final int TYPE_DOWNLOAD_RESUME_ALL = 7;
    // 单个任务下载完成后触发
    public static final int TYPE_DOWNLOAD_COMPLETE = 8;
    public static final int TYPE_DOWNLOAD_CANCEL = 21;
    public static final int TYPE_DOWNLOAD_UPDATE_CANCEL = 22;

    public static final int TYPE_HAS_UPDATA = 10;
    public static final int TYPE_HAS_BOUGHT = 11;
    public static final int TYPE_HAS_EXCHANGED = 13;
    public static final int TYPE_HAS_APPLY = 14;
    public static final int TYPE_DETAIL_UPDATE = 12;
    public static final int TYPE_HAS_COLLECT = 16;
    public static final int TO_LAUNCHER_LAYOUT = 17;
    /**
     * Shares the value 17 with TO_LAUNCHER_LAYOUT, so getChangedType cannot tell these two apart.
     */
    public static final int TYPE_UNAPPLY_RESOURCES = 17;
    public static final int TYPE_HAS_APPLY_FAIL = 20;
    // 用户试用布局之后结束之后调用的信息
    public static final int TYPE_TRY_USE_END_APPLY = 26;
    public static final int TYPE_HAS_APPLY_REPORT_SUCCESS = 23;
    public static final int TYPE_RESOURCE_UPDATE_CANCEL = 29;
    public static final int SHOW_CLASSIC_DIALOG = 181;
    // 下载失败事件
    public static final int TYPE_DOWNLOAD_FAIL = 27;
    public static final int TYPE_FINISH = 28;

    public static final int TYPE_CHECK_BOUGHT = 24;
    public static final int TYPE_CHECK_BOUGHT_FORCE = 25;
    private int mChangedType;
    private ThemeItem mThemeItem;

    /**
     * Created lazily by getBundle, so toString prints null here until a getter or setter fills it.
     */
    private Bundle mBundle;

    /**
     * Set only by the three-argument constructor and false otherwise.
     */
    private boolean flag = false;
    /**
     * Stays -1 until setDownState is called.
     */
    private int downState = -1;
    private boolean isCancelDownload = false;
    /**
     * False after either constructor; only setRepeatCanCel changes it.
     */
    private boolean repeatCanCel;
    /**
     * Where the change came from; a list resets it to 0 once it has applied the change.
     */
    public int from;

    public ResChangedEventMessage(int type, ThemeItem tItem) {
        mChangedType = type;
        mThemeItem = tItem;
        repeatCanCel = false;
    }
    public ResChangedEventMessage(int type, ThemeItem tItem, boolean flag) {
        mChangedType = type;
        mThemeItem = tItem;
        this.flag = flag;
        repeatCanCel = false;
    }

    /**
     * Called once per changed entry; for a ranking container it receives the container, not the
     * member that changed.
     */
    public interface ListChangedCallback {
        void onItemChanged(ComponentVo item);
    }

    /**
     * Used by the daily-list overload, which passes the matched ThemeItem itself.
     */
    public interface DailyDiscoveryListChangedCallback {
        void onItemChanged(ThemeItem item);
    }

    /**
     * Creates and keeps an empty Bundle on first use, so callers can put extras without a null
     * check; after setBundle(null) the next call makes a new one.
     */
    public Bundle getBundle() {
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        return mBundle;
    }

    public int getChangedType() {
        return mChangedType;
    }

    public int getDownState() {
        return downState;
    }

    public ThemeItem getItem() {
        return mThemeItem;
    }

    public boolean isCancelDownload() {
        return isCancelDownload;
    }

    /**
     * True only for TYPE_DOWNLOAD_PROGRESS, not for start, pause or complete.
     */
    public boolean isDownloadUpdateState() {
        return mChangedType == TYPE_DOWNLOAD_PROGRESS;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isRepeatCanCel() {
        return repeatCanCel;
    }

    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    public void setCancelDownload(boolean cancelDownload) {
        isCancelDownload = cancelDownload;
    }

    public void setDownState(int state) {
        downState = state;
    }

    public void setRepeatCanCel(boolean repeatCanCel) {
        this.repeatCanCel = repeatCanCel;
    }

    @Override
    public String toString() {
        // Needs a non-null item, because toSimpleString is called on it; the bundle is printed as
        // it is and may be null.
        StringBuilder sb = new StringBuilder();
        sb.append("ResChangedEventMessage{")
                .append("mChangedType=").append(mChangedType)
                .append(", mThemeItem=").append(mThemeItem.toSimpleString())
                .append(", mBundle=").append(mBundle)
                .append(", flag=").append(flag)
                .append(", downState=").append(downState)
                .append(", isCancelDownload=").append(isCancelDownload)
                .append(", repeatCanCel=").append(repeatCanCel)
                .append('}');
        return sb.toString();
    }

    /**
     * 根据调用方需要进行Item的内容的更新
     */
    public static boolean adjustItemWithResChangedEvent(ThemeItem localItem, ResChangedEventMessage eventMessage) {
        // Passes no iterator and isOnline false, so TYPE_DELETE and a failed
        // TYPE_DOWNLOAD_COMPLETE reset the item in place instead of removing it.
        return adjustItemWithResChangedEvent(localItem, eventMessage, null, false);
    }

    /**
     * 根据调用方需要进行Item的内容的更新
     */
    public static boolean adjustItemWithResChangedEvent(ThemeItem localItem, ResChangedEventMessage eventMessage, Iterator<ThemeItem> itemIterator, boolean isOnline) {
        // Returns false only when either item is null or the two are not equal; any equal pair
        // returns true, even for codes with no case below, such as pause-all or resume-all. A
        // given itemIterator must have just returned localItem, since remove() drops the last
        // element it returned.
        int resChangedType = eventMessage.getChangedType();
        ThemeItem changedItem = eventMessage.getItem();
        if (localItem == null || changedItem == null || !(localItem.equals(changedItem))) {
            return false;
        }
        ThemeLog.e(TAG, "Item Changed." + "pkgId=" + changedItem.getPackageId() + ", changedType=" + resChangedType + ", item=" + localItem);
        ThemeLog.e(TAG, "Item Changed." + "changedItem=" + changedItem);

        switch (resChangedType) {
            case TYPE_HAS_BOUGHT:
                localItem.setRight("own");
                localItem.setHasPayed(true);
                localItem.setIsTryUsing(false);
                break;
            // Copies only detail fields; download flags and path stay as they were.
            case TYPE_DETAIL_UPDATE:
                localItem.setDetailUpdateEnd(changedItem.getDetailUpdateEnd());
                localItem.setHasPayed(changedItem.getHasPayed());
                localItem.setRight(changedItem.getRight());
                localItem.setPreviewUrl(changedItem.getPreviewUrlList());
                localItem.setCollectState(changedItem.getCollectState());
                localItem.setPreviewLandUrl(changedItem.getPreviewLandUrl());
                break;
            case TYPE_HAS_UPDATA:
                localItem.setHasUpdate(true);
                break;
            case TYPE_HAS_EXCHANGED:
                // An exchanged item is owned, as a bought one is: the previews read "own" from the right.
                localItem.setRight("own");
                localItem.setIsExchange(false);
                localItem.setHasPayed(true);
                break;
            // In an online view with an iterator the entry leaves the list; otherwise it stays but
            // loses its downloaded state and path, and a category 17 item also loses its in-use
            // mark.
            case TYPE_DELETE:
                if (itemIterator != null && isOnline) {
                    itemIterator.remove();
                } else {
                    localItem.setFlagDownload(false);
                    localItem.setFlagDownloading(false);
                    localItem.setBookingDownload(false);
                    if (localItem.getCategory() == 17) {
                        localItem.setUsage(false);
                    }
                    localItem.setPath("");
                }
                break;
            case TYPE_DOWNLOAD_PAUSE:
                // State 1 here and 0 for resume, start and progress; the pause also copies the
                // sender's booking, network-change, downloading and progress values so the entry
                // keeps where it stopped.
                localItem.setDownloadState(1);
                localItem.setBookingDownload(changedItem.isBookingDownload());
                localItem.setDownloadNetChangedType(changedItem.getDownloadNetChangedType());
                localItem.setFlagDownloading(changedItem.getFlagDownloading());
                localItem.setLastProgress(changedItem.getLastProgress());
                localItem.setDownloadingProgress(changedItem.getDownloadingProgress());
                break;
            case TYPE_DOWNLOAD_RESUME:
                localItem.setDownloadState(0);
                break;
            // Cancelling a plain download only clears the downloading flag; cancelling an update
            // also keeps the item downloaded with its update still pending.
            case TYPE_DOWNLOAD_CANCEL:
                localItem.setFlagDownloading(false);
                break;
            case TYPE_DOWNLOAD_UPDATE_CANCEL:
                localItem.setFlagDownloading(false);
                localItem.setFlagDownload(true);
                localItem.setHasUpdate(true);
                break;
            case TYPE_DOWNLOAD_COMPLETE:
                localItem.setFlagDownloading(false);
                // Success comes from the event item's download flag, not from the type code.
                boolean success = changedItem.getFlagDownload();
                MiscHelpers.logBoolean("adjustItemWithResChangedEvent---"
                        + "TYPE_DOWNLOAD_COMPLETE--success:", success, TAG);
                if(success){
                    localItem.setFlagDownload(success);
                    ThemeLog.d(TAG, "adjustItemWithResChangedEvent---"
                            + "TYPE_DOWNLOAD_COMPLETE--setPath--changedItem.getPath():" + changedItem.getPath());
                    // A successful download takes the event's path and clears any pending update.
                    localItem.setPath(changedItem.getPath());
                    localItem.setHasUpdate(false);
                    if (localItem.getCategory() == 105) {
                        localItem.setDownloadTime(changedItem.getDownloadTime());
                        localItem.setOfficialIntegrity(true);
                    }

                    // For video resources the package name is copied when the event has one; if
                    // the item still has none and the file path contains the internal live
                    // wallpaper source path, it gets the online live package, service and the mp4
                    // type.
                    if(ResListUtils.isVideoRes(changedItem.getCategory())) {
                        if (!TextUtils.isEmpty(changedItem.getPackageName())) {
                            localItem.setPackageName(changedItem.getPackageName());
                        }

                        String insideLivePathTemp;
                        if(TextUtils.isEmpty(localItem.getPackageName())){
                            insideLivePathTemp = StorageManagerWrapper.getInstance().getInternalLiveWallSrcPath();
                            if(changedItem.getPath().contains(insideLivePathTemp)){
                                localItem.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                                localItem.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
                                localItem.setLWPackageType("mp4");
                            }
                        }
                    }

                    // Only a category 9 item with no recorded time gets the current time, so an
                    // existing download time is never overwritten.
                    if (localItem.getCategory() == 9 && localItem.getDownloadTime() == 0) {
                        localItem.setDownloadTime(System.currentTimeMillis());
                    }
                } else {
                    // On failure, an online-view entry with no pending update is removed; one with
                    // a pending update stays in the list, and outside an online view only the
                    // downloading flag is cleared.
                    if (itemIterator != null && isOnline) {
                        if (!localItem.getHasUpdate()) {
                            itemIterator.remove();
                            ThemeLog.d(TAG,"adjustItemWithResChangedEvent---TYPE_DOWNLOAD_COMPLETE-- itemList.remove()");
                        }
                    }
                }
                break;
            case TYPE_DOWNLOAD_START:
                // Progress restarts at 0 unless booking is set, in which case the current progress
                // is kept.
                localItem.setRight(changedItem.getRight());
                if (!localItem.isBookingDownload())
                    localItem.setDownloadingProgress(0);
                localItem.setFlagDownloading(true);
                localItem.setDownloadState(0);
                break;
            case TYPE_DOWNLOAD_PROGRESS:
                localItem.setDownloadState(0);
                // AI font items keep their current downloading flag; all others are marked as
                // downloading.
                if (localItem.isAiFont()) {
                    localItem.setFlagDownloading(localItem.getFlagDownloading());
                } else {
                    localItem.setFlagDownloading(true);
                }
                int mProgress = changedItem.getDownloadingProgress();
                localItem.setDownloadingProgress(mProgress);
                // The downloaded flag follows the event only when no update or renovation is
                // pending, so an item with a pending update keeps its current flag.
                if (!localItem.getHasUpdate() && !localItem.isNeedRenovate()) {
                    localItem.setFlagDownload(changedItem.getFlagDownload());
                }
                if (mProgress > 0) {
                    localItem.setBookingDownload(localItem.isBookingDownload());
                }
                break;
            case TYPE_HAS_COLLECT:
                boolean collectState = changedItem.getCollectState();
                localItem.setCollectState(collectState);
                break;
            case TYPE_HAS_APPLY:
                // Categories 2, 13 and 9 refresh the current wallpaper info; categories 13, 16 and
                // 17 take their usage from the event item.
                if (localItem.getCategory() == 2 || localItem.getCategory() == 13
                        || localItem.getCategory() == 9) {
                    WallpaperHelper.refreshCurrentWallpaperInfo();
                }
                if (localItem.getCategory() == 13
                        || localItem.getCategory() == 16
                        || localItem.getCategory() == 17) {
                    localItem.setUsage(changedItem.getUsage());
                }
                // Without a pending update, an applied item is marked as downloaded and not
                // downloading.
                if (!localItem.getHasUpdate()) {
                    //更改资源本身Flag标志位
                    localItem.setFlagDownloading(false);
                    localItem.setFlagDownload(true);
                }
                break;
        }
        return true;
    }

    /**
     * Needs a non-null event item, because equals is called on it. Matching ThemeItems go through
     * the two-argument adjust, so nothing is removed. On an apply event, every other category 17
     * item that was in use is cleared. A RankingListComponentVo is searched the same way, and the
     * callback fires once for the container when any member changed.
     */
    public static void syncListWithChanged(ResChangedEventMessage eventMessage, List<ComponentVo> itemList, ListChangedCallback callback) {
        if (itemList == null || eventMessage == null) {
            return;
        }
        ThemeItem changedItem = eventMessage.getItem();
        Iterator<ComponentVo> itemIterator = itemList.iterator();
        Iterator<ThemeItem> subIterator;
        while (itemIterator.hasNext()) {
            ComponentVo item = itemIterator.next();
            if (item instanceof ThemeItem) {
                ThemeItem listItem = (ThemeItem) item;
                if (changedItem.equals(listItem)) {
                    if (adjustItemWithResChangedEvent(listItem, eventMessage)) {
                        if (callback != null) {
                            callback.onItemChanged(listItem);
                        }
                    }
                } else if (listItem.getCategory() == 17 && eventMessage.getChangedType() == ResChangedEventMessage.TYPE_HAS_APPLY) {
                    if (listItem.getUsage()) {
                        listItem.setUsage(false);
                        if (callback != null) {
                            callback.onItemChanged(listItem);
                        }
                    }
                }
            } else if (item instanceof RankingListComponentVo) {
                subIterator = ((RankingListComponentVo) item).getResList().iterator();
                boolean isChanged = false;
                while (subIterator.hasNext()) {
                    ThemeItem changedItemTemp = subIterator.next();
                    if (changedItem.equals(changedItemTemp)) {
                        if (adjustItemWithResChangedEvent(changedItemTemp, eventMessage)) {
                            isChanged = true;
                        }
                    } else if (changedItemTemp.getCategory() == 17 && eventMessage.getChangedType() == ResChangedEventMessage.TYPE_HAS_APPLY) {
                        if (changedItemTemp.getUsage()) {
                            changedItemTemp.setUsage(false);
                            isChanged = true;
                        }
                    }
                }
                if (isChanged) {
                    if (callback != null) {
                        callback.onItemChanged(item);
                    }
                }
            }
        }
    }


    /**
     * 根据资源变更事件同步列表中的条目，返回列表是否有变化
     */
    public static boolean syncListWithChanged(ResChangedEventMessage eventMessage, List<ThemeItem> itemAllList, boolean isOnlineView, ListChangedCallback callback) {
        // Reads the type before any check, so eventMessage itself must not be null; a null list or
        // event item returns false. Returns true when an entry matched, an in-use category 13
        // entry was cleared, or the event item was appended, and that result also gates the final
        // sort.
        int resChangedType = eventMessage.getChangedType();
        ThemeItem changedItem = eventMessage.getItem();
        if (itemAllList == null || changedItem == null) {
            return false;
        }
        ThemeLog.d(TAG, "syncListWithChanged, msgType=" + resChangedType + ", " + changedItem.getName());
        Iterator<ThemeItem> unUsedItemIterator = itemAllList.iterator();
        boolean isSync = false;
        while (unUsedItemIterator.hasNext()) {
            ThemeItem awfulItem = unUsedItemIterator.next();
            if (changedItem.equals(awfulItem)) {
                // Passes the live iterator so that deletes and failed completes can remove this
                // entry in an online view; the callback still receives the entry after removal.
                adjustItemWithResChangedEvent(awfulItem, eventMessage, unUsedItemIterator, isOnlineView);
                if (callback != null) {
                    callback.onItemChanged(awfulItem);
                }
                isSync = true;
            } else if (resChangedType == ResChangedEventMessage.TYPE_HAS_APPLY) {
                // A category 14 entry in use with wallpaper usage -1 is cleared when the event
                // item's getSolbeDorUsage is -1 or equals its own; for example, event 1 and entry
                // 1 clears it, while event 1 and entry 0 keeps it.
                if (awfulItem.getCategory() == 14) {
                    if (awfulItem.getUsage() && awfulItem.getWallpaperUsage() == -1) {
                        if (changedItem.getSolbeDorUsage() == -1) {
                            awfulItem.setUsage(false);
                        } else {
                            if (changedItem.getSolbeDorUsage() == awfulItem.getSolbeDorUsage()) {
                                awfulItem.setUsage(false);
                            }
                        }
                    }
                } else if (awfulItem.getCategory() == 16) {
                    // Category 16 usage is recomputed from the current widget ids, so it may turn
                    // true as well as false; the callback fires only when the entry ends up in
                    // use.
                    List<String> mWidgetLockIds = BusinessAbilityHelper.getCurrentWidgetUseIds();
                    boolean isUsed = mWidgetLockIds != null && !mWidgetLockIds.isEmpty() ? mWidgetLockIds.contains(awfulItem.getResId()) : false;
                    awfulItem.setUsage(isUsed);
                    if (awfulItem.getUsage() && callback != null) {
                        callback.onItemChanged(awfulItem);
                    }
                } else {
                    // Any other category is cleared silently; only a category 13 entry that was in
                    // use counts as a change and reaches the callback.
                    boolean isUsageTmp = awfulItem.getUsage();
                    awfulItem.setUsage(false);
                    if (awfulItem.getCategory() == 13 && isUsageTmp) {
                        isSync = true;
                        if (callback != null) {
                            callback.onItemChanged(awfulItem);
                        }
                    }
                }
            }
        }
        // In an online view an applied category 13 item is marked in use and appended only when
        // nothing above set isSync. If the loop cleared another in-use category 13 entry, isSync
        // is already true and the item is not appended; no callback fires for this append.
        if (isOnlineView && changedItem.getCategory() == 13 && eventMessage.getChangedType() == ResChangedEventMessage.TYPE_HAS_APPLY) {
            changedItem.setUsage(true);
            if (!isSync) {
                ThemeLog.d(TAG, "add changeItem.");
                itemAllList.add(changedItem);
                isSync = true;
            }
        }
        // A download start for an item not yet listed appends it and notifies; for example, an
        // online view with no equal entry gets the item at the end, and the sort below then moves
        // it.
        if (isOnlineView && !isSync && resChangedType == ResChangedEventMessage.TYPE_DOWNLOAD_START) {
            ThemeLog.i(TAG, "start event & themeItem : " + changedItem.toString());
            itemAllList.add(changedItem);
            if (callback != null) {
                callback.onItemChanged(changedItem);
            }
            isSync = true;
        }
        // Re-sorts only in an online view after a change from complete, delete or start. The
        // comparator depends on the event item's category, and with the OS4 feature, category 13
        // (and category 4 when not folded) skips the sort.
        if (isOnlineView && isSync && (resChangedType == ResChangedEventMessage.TYPE_DOWNLOAD_COMPLETE
                || resChangedType == ResChangedEventMessage.TYPE_DELETE
                || resChangedType == ResChangedEventMessage.TYPE_DOWNLOAD_START)) {

            // Any exception from sorting is logged and swallowed, and the method still returns
            // isSync.
            try {
                if (changedItem.getCategory() == 17) {
                    Collections.sort(itemAllList, ThemeUtils.LOCAL_BAIDU_ITEM_COMPARATOR);
                } else if (changedItem.getCategory() == 9 || changedItem.getCategory() == 2) {
                    Collections.sort(itemAllList, LiveWallpaperHelper.stateHolder);
                } else if(OsVersionUtils.isFeatureForOS4()){
                    if (!CommonUtils2.getInstance().isFold()) {
                        if (changedItem.getCategory() != 13 && changedItem.getCategory() != 4) {
                            Collections.sort(itemAllList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                        }
                    } else {
                        if (changedItem.getCategory() != 13) {
                            Collections.sort(itemAllList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                        }
                    }
                } else {
                    Collections.sort(itemAllList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                }
            } catch (Exception e) {
                TextHelper.logExceptionVerbose(e, new StringBuilder("error on :"), TAG);
            }

        }
        return isSync;
    }

    /**
     * Updates each non-null entry equal to the event item through the two-argument adjust, so
     * nothing is removed; the event item must be non-null, and the callback gets the entry only
     * when adjust returned true.
     */
    public static void syncListWithChanged(ResChangedEventMessage eventMessage, List<ThemeItem> itemList, DailyDiscoveryListChangedCallback callback) {
        if (itemList == null || eventMessage == null) {
            return;
        }
        ThemeItem changedItem = eventMessage.getItem();
        for (ThemeItem item : itemList) {
            if (item == null) continue;
            if (changedItem.equals(item)) {
                if (adjustItemWithResChangedEvent(item, eventMessage) && callback != null) {
                    callback.onItemChanged(item);
                }
            }
        }
    }

    /**
     * True for payType 1 or packageType 6 whatever the type; otherwise true only for codes above
     * 10. For example, TYPE_DOWNLOAD_COMPLETE (8) with payType 0 and packageType 1 gives false,
     * TYPE_HAS_UPDATA (10) gives false, and TYPE_HAS_BOUGHT (11) gives true.
     */
    public static boolean needHandleResChangedEvent(int resChangedType, int packageType,
                                                    int payType) {
        if (payType == 1 || packageType == 6) {
            return true;
        } else {
            return resChangedType > 10;
        }
    }
}
