/*
 * LiveData observer shared by three fragments, where kind decides what target is and how each
 * emitted value is handled. Kind 0 passes a non-null list to a ResListFirstLevelFragment, and kind
 * 1 reads the value as a page index of a LiveWallpaperInteractionPreviewFragment and starts the
 * matching preview stage. Any other kind refreshes a BehaviorWallpaperListFragment. The
 * constructor accepts any Fragment, but onChanged casts target according to kind, so each kind
 * must be paired with its own fragment class.
 */
package com.evmerel.theme;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.behavior.BehaviorWallpaperListFragment;

import java.util.ArrayList;
import java.util.List;

public final class ListChangeObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 and 1 have their own cases, and every other value goes to
     * the default branch.
     */
    public final int kind;
    public final Object target;

    public ListChangeObserver(@NonNull Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0: {
                ResListFirstLevelFragment fragment = (ResListFirstLevelFragment) target;
                List list = (List) o;
                // A null list is ignored, so the first-level list keeps its earlier contents.
                if (list != null) {
                    fragment.updateFirstLevelList((ArrayList) list);
                }
                break;
            }
            case 1: {
                LiveWallpaperInteractionPreviewFragment fragment = (LiveWallpaperInteractionPreviewFragment) target;
                Integer pageIndex = (Integer) o;
                // With pageCount 3, index 0 leaves 3 and plays the first stage, index 1 leaves 2
                // for the second, and index 2 leaves 1 for the third. Any other difference changes
                // nothing.
                ThemeLog.i(fragment.tag,
                        "mPageIndex change to " + pageIndex + ",  (pageCount - index) = " + (fragment.pageCount - pageIndex.intValue()));
                // Remaining pages decide which preview stage is played
                if (fragment.pageCount - pageIndex.intValue() == 3) {
                    // Each stage sets the story duration from the item's one-shot extra and moves
                    // the interaction view. It sends the matching PLAY command only when a
                    // wallpaper connection exists.
                    fragment.storyProgressView.setStoryDuration(fragment.themeItem.getOneShotExtra().previewFirst);
                    // The first stage clocks in with the main and sub AOD ids taken from the
                    // one-shot extra.
                    fragment.interactionView.clockIn(fragment.themeItem.getOneShotExtra().mainAodId, fragment.themeItem.getOneShotExtra().subAodId);
                    if (fragment.getWallpaperConnection() != null) {
                        fragment.getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_FIRST");
                    }
                    // The accessibility description gets the page number counted from 1 and the
                    // page count; for example, index 0 of 3 gives 1 and 3.
                    AccessibilityUtils2.setPlainTextDesc(fragment.interactionView,
                            fragment.context.getString(com.evmerel.theme.livewallpaper.R.string.description_livewallpaper_preview,
                                    Integer.valueOf(pageIndex.intValue() + 1), Integer.valueOf(fragment.pageCount)));
                } else if (fragment.pageCount - pageIndex.intValue() == 2) {
                    fragment.storyProgressView.setStoryDuration(fragment.themeItem.getOneShotExtra().previewSecond);
                    // The second stage passes the whole item and showLockScreen to clockOutLockIn.
                    fragment.interactionView.clockOutLockIn(fragment.themeItem, fragment.showLockScreen);
                    if (fragment.getWallpaperConnection() != null) {
                        fragment.getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_SECOND");
                    }
                    String desc = fragment.showLockScreen
                            ? fragment.context.getString(com.evmerel.theme.livewallpaper.R.string.description_livewallpaper_preview,
                                    Integer.valueOf(pageIndex.intValue() + 1), Integer.valueOf(fragment.pageCount))
                            : fragment.context.getString(com.evmerel.theme.livewallpaper.R.string.description_livewallpaper_preview,
                                    Integer.valueOf(pageIndex.intValue() + 1), Integer.valueOf(fragment.pageCount));
                    AccessibilityUtils2.setPlainTextDesc(fragment.interactionView, desc);
                } else if (fragment.pageCount - pageIndex.intValue() == 1) {
                    fragment.storyProgressView.setStoryDuration(fragment.themeItem.getOneShotExtra().previewThird);
                    fragment.interactionView.LockOutDesktopIn();
                    if (fragment.getWallpaperConnection() != null) {
                        fragment.getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_THIRD");
                    }
                    String desc = fragment.showLockScreen
                            ? fragment.context.getString(com.evmerel.theme.livewallpaper.R.string.description_livewallpaper_preview,
                                    Integer.valueOf(pageIndex.intValue() + 1), Integer.valueOf(fragment.pageCount))
                            : fragment.context.getString(com.evmerel.theme.livewallpaper.R.string.description_livewallpaper_preview,
                                    Integer.valueOf(pageIndex.intValue() + 1), Integer.valueOf(fragment.pageCount));
                    AccessibilityUtils2.setPlainTextDesc(fragment.interactionView, desc);
                }
                break;
            }
            default: {
                // Default branch: the value is the behavior-wallpaper list, which may be null or
                // empty.
                BehaviorWallpaperListFragment fragment = (BehaviorWallpaperListFragment) target;
                List list = (List) o;
                ThemeLog.i("BehaviorWallpaperListFragment",
                        fragment.viewModel.hashCode() + "  hashcode  BehaviorWallpaper list has change, size is   "
                                + (list == null ? "null" : (Object) Integer.valueOf(list.size())));
                // updateBeforeListRender always receives the list first, even when it is null,
                // before the success or empty handling.
                fragment.updateBeforeListRender(list);
                // A non-empty list is copied into a new DoubleArrayList and reported as loaded
                // with true. A null or empty list calls onListEmpty instead.
                if (list != null && list.size() > 0) {
                    DoubleArrayList doubleList = new DoubleArrayList<>();
                    doubleList.addAll(list);
                    fragment.onDataLoadSucceed(doubleList, true);
                } else {
                    fragment.onListEmpty();
                }
                ThemeLog.d("BehaviorWallpaperListFragment", "updateBehaviorWallpaperListView: ");
                // behaviorWallpaperList is cleared and refilled from the emitted list, so it
                // mirrors the latest value; after a null value it stays empty.
                fragment.behaviorWallpaperList.clear();
                if (list != null) {
                    fragment.behaviorWallpaperList.addAll(list);
                }
                break;
            }
        }
    }
}
