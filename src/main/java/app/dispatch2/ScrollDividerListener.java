/*
 * Reacts to nested-scroll content translation on the preview's list. It toggles the toolbar title
 * divider at the top of the list and passes the translation to the ad loader's scroll blur,
 * shifted by offset when pulling at the top. When showDividers is set, it also decides whether the
 * bottom divider or the footer's dividing line shows. The other scroll callbacks are empty, so
 * only OnTransContent does any work.
 */
package app.dispatch2;

import android.view.View;

import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.springkit.nestedScroll.c_2;

/**
 * 滚动到底部是否显示底部布局线条
 */
public final class ScrollDividerListener implements c_2 {
    public final ResLitePreviewBase preview;
    /**
     * Amount subtracted from a negative translation at the top of the list before the blur
     * receives it.
     */
    public final int offset;
    /**
     * When false, OnTransContent stops after the blur update and never touches the dividers.
     */
    public final boolean showDividers;

    public ScrollDividerListener(ResLitePreviewBase preview, int offset, boolean showDividers) {
        this.preview = preview;
        this.offset = offset;
        this.showDividers = showDividers;
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnTransContent(float translation) {
        // An offset of 0 or less means the list is at its top. There, the title divider shows only
        // while the translation is negative.
        int verticalOffset = preview.recyclerView.computeVerticalScrollOffset();
        if (verticalOffset <= 0 && preview.toolbar != null) {
            // 在滚动到顶部时，显示或隐藏工具栏的分割线
            preview.toolbar.setTitleDividerVisibility(translation < 0);
        }

        // 如果是向上滚动并且已经滚动到顶部，则将平移距离减去 offset
        float contentTranslation = translation;
        // The offset is read again here rather than reused. For example, translation -20 at the
        // top with offset 8 gives -28. A positive translation, or a list away from the top, passes
        // through unchanged.
        if (translation < 0 && preview.recyclerView.computeVerticalScrollOffset() <= 0) {
            contentTranslation = translation - offset;
        }

        // 同步内容平移距离
        preview.adLoader.applyScrollBlur(contentTranslation, 0, preview.apiClient);

        if (!showDividers) {
            return;
        }

        // 列表内容无法上下滚动时
        if (!preview.recyclerView.canScrollVertically(1) && !preview.recyclerView.canScrollVertically(-1)) {
            // 处理底部按钮显示时的逻辑
            if (preview.bottomButtonShown) {
                // bottomButtonShown is checked before detailsBarShown, so when both hold, only the
                // bottom divider is updated.
                if (preview.bottomDivider != null) {
                    // On a fold device, the divider follows whether the author text overlaps the
                    // bottom button, or else whether the basic info layout does. With neither one
                    // visible, and on other devices, it shows only for a positive translation.
                    if (CommonUtils2.getInstance().isFold()) {
                        // 对于折叠状态下的特定布局进行处理
                        if (preview.authorLayout != null && preview.authorLayout.getPreviewAuthorTextView() != null
                                && preview.authorLayout.getPreviewAuthorTextView().getVisibility() == View.VISIBLE) {
                            preview.bottomDivider.setVisibility(ThemeUtils.checkViewOverlap(
                                    preview.authorLayout.getPreviewAuthorTextView(), preview.bottomButtonView) ? View.VISIBLE : View.GONE);
                        } else if (preview.basicInfoLayout != null && preview.basicInfoLayout.getVisibility() == View.VISIBLE) {
                            preview.bottomDivider.setVisibility(ThemeUtils.checkViewOverlap(
                                    preview.basicInfoLayout, preview.bottomButtonView) ? View.VISIBLE : View.GONE);
                        } else {
                            preview.bottomDivider.setVisibility(translation > 0 ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        preview.bottomDivider.setVisibility(translation > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            } else if (preview.detailsBarShown) {
                // 处理显示详情栏时的逻辑
                if (CommonUtils2.getInstance().isPad()) {
                    // On a pad, the footer line shows only when the basic info layout overlaps the
                    // footer. A null basic info layout hides the line.
                    preview.footerView.updateDividingLine(preview.basicInfoLayout != null
                            && ThemeUtils.checkViewOverlap(preview.basicInfoLayout, preview.footerView));
                } else {
                    // Here, and in the scrollable fold branch below, the footer line shows only
                    // while the translation is positive. That later branch also requires
                    // dividingLineVisible to be false.
                    preview.footerView.updateDividingLine(translation > 0);
                }
            }
        } else if (preview.detailsBarShown
                && CommonUtils2.getInstance().isFold() && !preview.dividingLineVisible) {
            // 处理详情栏显示且在折叠状态下的逻辑
            preview.footerView.updateDividingLine(translation > 0);
        }
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnUserInterruptScroll() {
    }

    @Override
    public void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
