/*
 * Packs four jobs into one Runnable chosen by kind, each reading position and setPath with its own
 * meaning and casting target to the type it needs. Kind 0 sends a page-click report with an
 * optional setpath. Kind 1 moves the in-use mark between two items of a
 * ResListFirstLevelFragment's horizontal list and mirrors it in the fragment's local referral
 * list. Kind 2 advances an AIGenerateImageManager progress bar by reposting itself, and any other
 * kind centres the maximum crop rectangle of an AreaCropOperatorView.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.aigc.utils.AIGenerateImageManager;
import vcard.ThemeVcardManager;

import com.evmerel.theme.ResListFirstLevelFragment;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.widget.AreaCropOperatorView;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class PositionUpdateRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int position;
    public final int setPath;

    public PositionUpdateRunnable(Object target, int position, int setPath, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.setPath = setPath;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int index = this.position;
                int i = this.setPath;

                String url = ThemeUriUtils.datagatherPageClUrl
                        + DataGatherUtils.buildH5BaseParams(index)
                        + "&cfrom=" + DataGatherUtils.getResLayoutCfrom(index);

                // Any negative setPath omits the setpath parameter.
                if (i > -1) {
                    url += "&setpath=" + i;
                }

                url += "&v_card=" + (ThemeVcardManager.freeDataTraffic() ? 1 : 0);

                DataGatherUtils.sendReportRequest(ThemeUriUtils.getInstance().getSecurityUrl(url));
                break;
            }
            case 1: {
                ResListFirstLevelFragment fragment = (ResListFirstLevelFragment) this.target;
                int oldPosition = this.position;
                int newPosition = this.setPath;

                // Equal positions are skipped because the clearing step below would reset the same
                // item the marking step just set.
                if (fragment.horizontalAdapter == null || oldPosition == newPosition) {
                    return;
                }

                // The item at setPath becomes the one in use: its usage is set true, except for
                // category 1 items while ThemeUtils.hasDisassembleApply() holds, which are set
                // false.
                ThemeItem oldItem = fragment.horizontalAdapter.getRealItem(newPosition);
                if (oldItem != null) {
                    if (oldItem.getCategory() == 1 && ThemeUtils.hasDisassembleApply()) {
                        oldItem.setUsage(false);
                    } else {
                        oldItem.setUsage(true);
                    }
                    fragment.horizontalAdapter.notifyItemChanged(newPosition);

                    // The same item may also appear in the referral list, and that row is
                    // refreshed only when its index is valid there and the slot holds an item. The
                    // usage value set inside matches the one above because oldItem is the same
                    // object.
                    int listPosition = fragment.findRecommendListRealPosition(oldItem);
                    if (fragment.localReferralAdapter != null
                            && listPosition != -1
                            && fragment.localReferralAdapter.getThemeList().size() > listPosition
                            && fragment.localReferralAdapter.getRealItem(listPosition) != null) {
                        if (oldItem.getCategory() == 1 && ThemeUtils.hasDisassembleApply()) {
                            oldItem.setUsage(false);
                        } else {
                            oldItem.setUsage(true);
                        }
                        fragment.localReferralAdapter.notifyItemChanged(listPosition);
                    }
                }

                // A negative position skips clearing; otherwise the item at position and its copy
                // in the referral list lose the in-use mark.
                if (oldPosition >= 0) {
                    ThemeItem newItem = fragment.horizontalAdapter.getRealItem(oldPosition);
                    if (newItem != null) {
                        newItem.setUsage(false);
                        fragment.horizontalAdapter.notifyItemChanged(oldPosition);

                        int listPosition = fragment.findRecommendListRealPosition(newItem);
                        if (fragment.localReferralAdapter != null
                                && listPosition != -1
                                && fragment.localReferralAdapter.getThemeList().size() > listPosition) {
                            ThemeItem newItemInList = fragment.localReferralAdapter.getRealItem(listPosition);
                            if (newItemInList != null) {
                                newItemInList.setUsage(false);
                                fragment.localReferralAdapter.notifyItemChanged(listPosition);
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                AIGenerateImageManager manager = (AIGenerateImageManager) this.target;
                int progress = this.position;
                int delay = this.setPath;

                // The chain of reposted steps stops once the bar shows 99 or more, so the run
                // after the step that set 99, or after updateProgress(99), ends here.
                if (manager.progressBar.getProgress() >= 99) {
                    ThemeLog.debug("AIGenerateImageManager", "Process is finish!");
                    return;
                }

                if (progress < 100) {
                    manager.progressBar.setProgress(progress);
                    manager.progressText.setText(String.valueOf(progress));
                    progress++;
                    // setPath is a total duration split into 100 steps of delay * 1000 / 100 ms
                    // each, which integer maths makes delay * 10 ms; delay 5 gives 50 ms per step
                    // and about 5 s from 0 to 100.
                    int interval = delay * 1000 / 100;
                    // Each step posts a new runnable carrying progress + 1 on the text view, so
                    // every update runs through that view's handler.
                    manager.progressText.postDelayed(new PositionUpdateRunnable(manager, progress, delay, 2), interval);
                } else {
                    // A starting progress of 100 or more is not shown directly; it is handed to
                    // updateProgress as 99.
                    manager.updateProgress(99);
                }
                break;
            }
            default: {
                AreaCropOperatorView view = (AreaCropOperatorView) this.target;
                int width = this.position;
                int height = this.setPath;

                int defaultValue = AreaCropOperatorView.DEFAULT_INDEX;

                // The width by height area is centred in the view. With a view 1080 wide, width
                // 800 gives left 140 and right 940, and width 1200 clamps left to 0 and right to
                // 1080. top is not clamped, so a height above the view's height gives a negative
                // top.
                int left = (int) Math.max(
                        ((view.getWidth() * 1.0f) / 2.0f) - ((width * 1.0f) / 2.0f),
                        0.0f);
                int right = Math.min(left + width, view.getWidth());
                int top = (view.getHeight() - height) / 2;

                view.maxCropRect.set(left, top, right, top + height);

                // A pending saved state is applied once and then cleared, so a later run does not
                // restore it again.
                AreaCropOperatorView.SavedState savedState = view.pendingSavedState;
                if (savedState != null) {
                    view.setSavedState(savedState, false);
                    view.pendingSavedState = null;
                } else {
                    // Without a pending state, an empty crop rectangle is rebuilt by
                    // applyAspectRatio, and the view is redrawn either way.
                    if (view.isRectEmpty(view.cropRect)) {
                        view.applyAspectRatio();
                    }
                    view.invalidate();
                }
                break;
            }
        }
    }
}
