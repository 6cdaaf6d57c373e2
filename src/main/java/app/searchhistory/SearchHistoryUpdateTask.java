/*
 * A Runnable whose type picks one of three fix-ups on a search history view. Type 0 refreshes the
 * delete-all width and title in tag mode, or rebinds the list. Type 1 syncs the tag area height
 * and expand or close-up buttons with the layout manager's line count. Any other type restores the
 * tag area height after a deletion. It reads and writes the view's public fields directly.
 * Measured widths and line counts are only current after a layout pass, so it relies on being run
 * once the views are laid out.
 */
package app.searchhistory;

import android.widget.RelativeLayout;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.evmerel.theme.widget.searchhistory.SearchTagLayoutManager;
import com.torviria.widget.searchhistory.VSearchHistoryView;

public final class SearchHistoryUpdateTask implements Runnable {
    public final int type;
    public final VSearchHistoryView view;

    public SearchHistoryUpdateTask(VSearchHistoryView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // In tag mode only the header sizing is refreshed; in list mode the whole adapter
                // is rebound.
                if (view.isShowTag) {
                    view.updateDeleteAllWidth();

                    // 清空模式下按屏幕宽度重新计算标题文字宽度
                    if (view.isDeleteAllMode) {
                        RelativeLayout.LayoutParams historyTitleLayoutParams = (RelativeLayout.LayoutParams) view.titleTextView.getLayoutParams();
                        // Removing the START_OF rule lets the explicit width below take effect.
                        historyTitleLayoutParams.removeRule(RelativeLayout.START_OF);
                        ContextBridge context = view.resBridge;
                        // Width is the screen minus the start margin on both sides, minus the
                        // delete-all layout's measured width, minus 6dp. E.g. 1080 - 96 - 200 - 18
                        // = 766 at 3x density.
                        historyTitleLayoutParams.width = (int) ((float) (VDeviceUtils.getScreenWidth(context) - VSearchHistoryView.titleStartMargin * 2) - view.deleteAllLayout.getMeasuredWidth() - VPixelUtils.dp2Px(context, 6.0f));
                        view.titleTextView.setLayoutParams(historyTitleLayoutParams);
                    }
                } else {
                    SearchHistoryAdapter historyAdapter = view.historyAdapter;
                    // Rebinding during edit mode is flagged on the adapter before the refresh.
                    if (historyAdapter.isEditMode) {
                        historyAdapter.pendingRefresh = true;
                    }
                    historyAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                int realLineCount = view.tagLayoutManager.getShowLines();
                // Height changes only when the line count does, e.g. 3 lines of 120 become 360.
                if (view.lineCount != realLineCount) {
                    view.lineCount = realLineCount;
                    VViewUtils.setHeight(view.tagLayout, realLineCount * view.tagLineHeight);
                }

                // Without expand support only the height sync above happens.
                if (!view.isSupportExpand) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VSearchHistoryView" + "addTag isSupportExpand is false return");
                    }
                    break;
                }

                // 初始化最后一个和第一个显示的角标
                SearchTagLayoutManager tagLayoutManager2 = view.tagLayoutManager;
                view.firstVisibleIndex = tagLayoutManager2.getFirstRowTagIndex();
                int proposedIndex = tagLayoutManager2.getEndTagIndex();
                // An end index of 0 is treated as the last child instead.
                view.lastVisibleIndex = proposedIndex == 0 ? tagLayoutManager2.getChildCount() - 1 : proposedIndex;
                view.adjustExpandButton();
                // A single line gets no button toggling or height override here.
                if (view.lineCount > 1) {
                    if (view.isExpandedState) {
                        // 8 is GONE and 0 is VISIBLE. The last visible tag is hidden when the
                        // close-up button wraps, and an extra line is added when it sits on its
                        // own line.
                        VViewUtils.setVisibility(view.expandButton, 8);
                        VViewUtils.setVisibility(view.closeUpButton, 0);
                        SearchHistoryTagBean bean = (SearchHistoryTagBean) VCollectionUtils.getItem(view.tagItems, view.lastVisibleIndex);
                        if (bean != null) {
                            bean.ischeck = !view.isCloseUpWrapped;
                            view.historyAdapter.notifyItemChanged(view.lastVisibleIndex, bean);
                        }
                        VViewUtils.setHeight(view.tagLayout, view.tagLineHeight * (view.isCloseUpOnOwnLine ? view.lineCount + 1 : view.lineCount));
                    } else {
                        // Collapsed state shows the expand button and shrinks the area to one
                        // line. The first-row tag at firstVisibleIndex is hidden when the expand
                        // button sits inline.
                        VViewUtils.setVisibility(view.expandButton, 0);
                        VViewUtils.setVisibility(view.closeUpButton, 8);
                        SearchHistoryTagBean bean2 = (SearchHistoryTagBean) VCollectionUtils.getItem(view.tagItems, view.firstVisibleIndex);
                        if (bean2 != null) {
                            bean2.ischeck = !view.isExpandButtonInline;
                            view.historyAdapter.notifyItemChanged(view.firstVisibleIndex, bean2);
                        }
                        VViewUtils.setHeight(view.tagLayout, view.tagLineHeight);
                    }
                }
                break;
            default:
                VSearchHistoryView view3 = view;
                // Not expanded before the delete means one line; otherwise the expanded height is
                // restored, with the extra close-up line when needed, once more than one line
                // remains.
                if (!view.wasExpandedBeforeDelete) {
                    VViewUtils.setHeight(view3.tagLayout, view3.tagLineHeight);
                    break;
                } else if (view3.lineCount > 1) {
                    VViewUtils.setHeight(view3.tagLayout, view3.tagLineHeight * (view3.isCloseUpOnOwnLine ? view3.lineCount + 1 : view3.lineCount));
                    break;
                } else {
                    VViewUtils.setHeight(view3.tagLayout, view3.tagLineHeight);
                    break;
                }
        }
    }

}
