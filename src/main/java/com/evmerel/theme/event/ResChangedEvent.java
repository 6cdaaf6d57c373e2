/*
 * Carries a resource change as an integer type plus the ThemeItem it concerns, and applies that
 * change to ThemeItems held elsewhere. adjustItemWithResChangedEvent acts only when the target
 * equals the event's item, then copies download, purchase, update or usage state according to the
 * type. Both syncListWithChanged methods walk a list, apply that step to each matching entry and
 * notify an ItemChangedListener. The ThemeItem-list version can also remove, append and re-sort
 * entries when the list is local, and the ComponentVo version also looks inside ranking-list
 * components.
 */
package com.evmerel.theme.event;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ResChangedEvent {
    private int changedType;
    private ThemeItem item;

    public ResChangedEvent(int changedType, ThemeItem item) {
        this.changedType = changedType;
        this.item = item;
    }

    public final int getChangedType() {
        return changedType;
    }

    public final ThemeItem getItem() {
        return item;
    }

    /**
     * Convenience form with no iterator and isLocal false, so types 1 and 8 never remove the item;
     * for type 1, the item's download state is cleared instead.
     */
    public static boolean adjustItemWithResChangedEvent(ThemeItem itemSrc, ResChangedEvent event) {
        return adjustItemWithResChangedEvent(itemSrc, event, null,false);
    }

    /**
     * Returns true whenever itemSrc equals the event item, even for a type that no branch handles;
     * a null item on either side returns false. Removal goes through the passed iterator, so the
     * caller must be iterating the list that holds itemSrc.
     */
    public static boolean adjustItemWithResChangedEvent(ThemeItem itemSrc, ResChangedEvent event, Iterator<ThemeItem> iterator, boolean isLocal) {
        int changedType = event.getChangedType();
        ThemeItem changeItem = event.getItem();
        boolean trigged = false;
        if (itemSrc != null && changeItem != null && itemSrc.equals(changeItem)) {
            ThemeLog.e("ResChangedEventMessage", "Item Changed.pkgId="+changeItem.getPackageId()+", changedType="+changedType);
            // Type 1: a local list drops the entry; otherwise the item is marked not downloaded,
            // not downloading and not booked, and its path is emptied.
            if (changedType == 1) {
                if(iterator != null && isLocal){
                    iterator.remove();
                } else {
                    itemSrc.setFlagDownload(false);
                    itemSrc.setFlagDownloading(false);
                    itemSrc.setBookingDownload(false);
                    itemSrc.setPath("");
                }
            } else  if (changedType == 8) {
                // Type 8 always ends downloading. If the event item is downloaded, its flag and
                // path are copied, hasUpdate is cleared and, for video categories, the package
                // name is copied. If it is not downloaded, the entry is removed from a local list.
                itemSrc.setFlagDownloading(false);
                boolean flagDownload = changeItem.getFlagDownload();
                if (flagDownload) {
                    itemSrc.setFlagDownload(flagDownload);
                    itemSrc.setPath(changeItem.getPath());
                    itemSrc.setHasUpdate(false);
                    if (ResListUtils.isVideoRes(changeItem.getCategory())) {
                        itemSrc.setPackageName(changeItem.getPackageName());
                    }
                } else if (iterator != null && isLocal) {
                    iterator.remove();
                }

            } else if (changedType == 4) {
                // Type 4 sets download state 1 and copies booking, net-change type and the
                // downloading flag from the event item; type 6 below only resets the state to 0.
                itemSrc.setDownloadState(1);
                itemSrc.setBookingDownload(changeItem.isBookingDownload());
                itemSrc.setDownloadNetChangedType(changeItem.getDownloadNetChangedType());
                itemSrc.setFlagDownloading(changeItem.getFlagDownloading());
            } else if (changedType == 6) {
                itemSrc.setDownloadState(0);
            } else if (changedType == 3) {
                // Type 3 copies the event's progress, while type 2 below resets progress to 0 and
                // copies the right; both mark the item downloading with state 0.
                itemSrc.setDownloadState(0);
                itemSrc.setFlagDownloading(true);
                itemSrc.setDownloadingProgress(changeItem.getDownloadingProgress());
            } else if (changedType == 2) {
                itemSrc.setRight(changeItem.getRight());
                itemSrc.setDownloadingProgress(0);
                itemSrc.setFlagDownloading(true);
                itemSrc.setDownloadState(0);
            } else if (changedType == 10) {
                itemSrc.setHasUpdate(true);
            } else if (changedType == 11) {
                // Types 11 and 13 both mark the item paid with right "own"; type 11 also ends
                // try-use, and type 13 clears the exchange flag.
                itemSrc.setRight("own");
                itemSrc.setHasPayed(true);
                itemSrc.setIsTryUsing(false);
            } else if (changedType == 13) {
                itemSrc.setIsExchange(false);
                itemSrc.setHasPayed(true);
                itemSrc.setRight("own");
            } else if (changedType == 12) {
                // 以触发事件的数据为准，赋值到itemSrc中
                itemSrc.setDetailUpdateEnd(changeItem.getDetailUpdateEnd());
                // Type 12 copies detail end, paid flag, right and preview URLs from the event
                // item.
                itemSrc.setHasPayed(changeItem.getHasPayed());
                itemSrc.setRight(changeItem.getRight());
                itemSrc.setPreviewUrl(changeItem.getPreviewUrlList());
            } else if (changedType == 14) {
                // Type 14 copies usage only onto category 13 items.
                if (itemSrc.getCategory() == 13) {
                    itemSrc.setUsage(changeItem.getUsage());
                }
            }
            trigged = true;
        }
        return trigged;
    }

    public static boolean syncListWithChanged(ResChangedEvent event, List<ThemeItem> listSrc, boolean isLocal, ItemChangedListener listener) {
        int changedType = event.getChangedType();
        ThemeItem changeItem = event.getItem();

        boolean trigged = false;
        // A null list or a null event item returns false without iterating.
        if (listSrc == null || changeItem == null) {
            return false;
        }
        Iterator<ThemeItem> iterator = listSrc.iterator();
        while (iterator.hasNext()) {
            ThemeItem t = iterator.next();
            // Each matching entry is adjusted with the loop's own iterator, so any removal goes
            // through it, and the listener still receives the entry after it has been removed.
            if (changeItem.equals(t)) {
                adjustItemWithResChangedEvent(t, event, iterator, isLocal);
                trigged = true;
                if (listener != null) {
                    listener.onItemChanged(t);
                }
            } else if (changedType == 14 && t.getCategory() == 13) {
                // For type 14, every non-matching category 13 entry has its usage set to false.
                t.setUsage(false);
            }
        }

        // In a local list, a category 13 event item of type 14 is marked in use and appended when
        // no entry matched; this append does not call the listener.
        if (isLocal && changeItem.getCategory() == 13
                && changedType == 14) {
            changeItem.setUsage(true);
            if (!trigged) {
                ThemeLog.d("ResChangedEventMessage", "add changeItem.");
                listSrc.add(changeItem);
                trigged = true;
            }
        }

        // 列表中没有该资源时新增
        if (isLocal && !trigged && changedType == 2) {
            // Unlike the type 14 append, this one passes the new entry to the listener.
            listSrc.add(changeItem);
            if (listener != null) {
                listener.onItemChanged(changeItem);
            }
            trigged = true;
        }

        // After a local change of type 1, 2 or 8, the list is re-sorted with
        // LiveWallpaperHelper.stateHolder for category 9 and ThemeUtils.themeItemComparator
        // otherwise; a comparator exception is logged and the method still returns.
        if (isLocal && trigged && (changedType == 1
                || changedType == 2
                || changedType == 8)) {
            try {
                if (changeItem.getCategory() == 9) {
                    Collections.sort(listSrc, app.wallpaper.video.LiveWallpaperHelper.stateHolder);
                } else {
                    Collections.sort(listSrc, ThemeUtils.themeItemComparator);
                }
            } catch (Exception e) {
                ThemeLog.v("ResChangedEventMessage", "error on :" + e.getMessage());
            }
        }
        return trigged;
    }

    /**
     * Never removes, appends or sorts, and uses the two-argument adjustment; each top-level
     * element triggers the listener at most once, even when several items inside one ranking list
     * match.
     */
    public static void syncListWithChanged(ResChangedEvent event, List<ComponentVo> listSrc, ItemChangedListener listener) {
        if (listSrc == null || event == null) {
            return;
        }
        ThemeItem changeItem = event.getItem();
        for (ComponentVo componentVo : listSrc) {
            boolean trigged = false;
            if (componentVo instanceof ThemeItem) {
                ThemeItem listItem = (ThemeItem) componentVo;
                if (changeItem.equals(listItem)) {
                    if(adjustItemWithResChangedEvent(listItem, event)){
                        trigged = true;
                    }
                }
            } else if (componentVo instanceof RankingListComponentVo) {
                List<ThemeItem> resList = ((RankingListComponentVo) componentVo).getResList();
                // Items inside a RankingListComponentVo are adjusted in place, and the listener
                // receives the containing component rather than the item.
                for (ThemeItem item : resList) {
                    if (changeItem.equals(item)) {
                        if(adjustItemWithResChangedEvent(item, event)){
                            trigged = true;
                        }
                    }
                }
            }
            if (listener != null && trigged) {
                listener.onItemChanged(componentVo);
            }
        }
    }

    /**
     * Receives the changed entry; ThemeItem entries are passed as ComponentVo.
     */
    public interface ItemChangedListener {
        void onItemChanged(ComponentVo componentVo);
    }
}
