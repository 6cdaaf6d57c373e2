/*
 * Reacts to the nested over-scroll translation of the preview content by updating the toolbar
 * title divider, the scroll blur and, when updateDivider is set, the bottom button divider or the
 * footer dividing line. Only OnTransContent has behaviour; every other callback is empty. The
 * offset shifts negative translations while the list is at its top.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.FooterBaseView;
import com.vivo.springkit.nestedScroll.NestedScrollListener;

public final class PreviewOverScrollListener implements NestedScrollListener {

    public final ResBasePreview preview;
    public final boolean updateDivider;
    public final int offset;

    public PreviewOverScrollListener(ResBasePreview preview, int offset, boolean updateDivider) {
        this.preview = preview;
        this.offset = offset;
        this.updateDivider = updateDivider;
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnTransContent(float y) {
        ResBasePreview preview = this.preview;
        // At the top of the list, the toolbar title divider shows only while y is negative.
        if (preview.recyclerView.computeVerticalScrollOffset() <= 0 && preview.toolbar != null) {
            preview.toolbar.setTitleDividerVisibility(y < 0);
        }
        float translation = y;
        // Example: at the top of the list, with offset 40 and y -10, the blur receives -50. A
        // positive y, or a list that has scrolled, passes y through unchanged.
        if (y < 0 && preview.recyclerView.computeVerticalScrollOffset() <= 0) {
            translation = y - offset;
        }
        preview.pageLayoutHelper.applyScrollBlur(translation, 0, preview.bottomDialogHelper);
        if (updateDivider) {
            boolean recyclerViewScrolled;
            // The list counts as scrollable if it can move in either direction. Only a list that
            // cannot scroll either way reaches the bottom-button branch, and the bottom button
            // takes priority over the footer.
            if (preview.recyclerView.canScrollVertically(1) || preview.recyclerView.canScrollVertically(-1)) {
                recyclerViewScrolled = true;
            } else {
                recyclerViewScrolled = false;
            }
            if (!recyclerViewScrolled) {
                if (preview.bottomButtonVisible) {
                    if (preview.divider != null) {
                        // When isFold() is true, the divider follows overlap: it checks the author
                        // text first if it is visible, then the basic info layout, and with
                        // neither visible it falls back to whether y is positive.
                        if (CommonUtils2.getInstance().isFold()) {
                            if (preview.authorLayout != null && preview.authorLayout.getPreviewAuthorTextView() != null
                                    && preview.authorLayout.getPreviewAuthorTextView().getVisibility() == View.VISIBLE) {
                                boolean checkViewOverlap = ThemeUtils.checkViewOverlap(preview.authorLayout.getPreviewAuthorTextView(), preview.bottomButtonView);
                                preview.divider.setVisibility(checkViewOverlap ? View.VISIBLE : View.GONE);
                            } else if (preview.basicInfoLayout != null && preview.basicInfoLayout.getVisibility() == View.VISIBLE) {
                                boolean checkViewOverlap = ThemeUtils.checkViewOverlap(preview.basicInfoLayout, preview.bottomButtonView);
                                preview.divider.setVisibility(checkViewOverlap ? View.VISIBLE : View.GONE);
                            } else {
                                preview.divider.setVisibility(y > 0 ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            preview.divider.setVisibility(y > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                } else if (preview.footViewVisible) {
                    // On a pad, the footer line follows overlap with the basic info layout and is
                    // false when that layout is null; otherwise it follows whether y is positive.
                    if (CommonUtils2.getInstance().isPad()) {
                        FooterBaseView footerView = preview.footerView;
                        footerView.updateDividingLine(preview.basicInfoLayout != null && ThemeUtils.checkViewOverlap(preview.basicInfoLayout, footerView));
                    } else {
                        preview.footerView.updateDividingLine(y > 0);
                    }
                }
            } else if (preview.footViewVisible) {
                // For a scrollable list only the footer line can change, and only when isFold() is
                // true and basicInfoOverlapsFoot is false.
                if (CommonUtils2.getInstance().isFold() && !preview.basicInfoOverlapsFoot) {
                    preview.footerView.updateDividingLine(y > 0);
                }
            }
        }
    }

    @Override
    public void OnScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    public void OnUserInterruptScroll() {
    }
}
