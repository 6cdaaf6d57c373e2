package app.searchview;

import android.view.ViewGroup;

import com.torviria.widget.searchhistory.VSearchHistoryView;
import com.torviria.widget.sheet.ShowAnimationLayoutListener;
import com.torviria.widget.vgearseekbar.VBaseSeekbar;

import app.search.content.EditTextHelper;

/**
 * type selects the target: 0 is SearchViewImpl, 1 is VSearchHistoryView, 2 is ShowAnimationLayoutListener, and any other
 * value is VBaseSeekbar. The boolean means something different for each type.
 */
public final class DelayedTask implements Runnable {
    private final Object target;
    private final boolean suppressLocking;
    private final int type;

    public DelayedTask(Object target, boolean suppressLocking, int type) {
        this.type = type;
        this.target = target;
        this.suppressLocking = suppressLocking;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object target = this.target;
        boolean suppressLocking = this.suppressLocking;
        switch (i) {
            case 0:
                SearchViewImpl searchViewImpl = (SearchViewImpl) target;
                // After the search state is applied, the list background follows the current text.
                // This is skipped when the helper or its text is null.
                searchViewImpl.applySearchState(true, suppressLocking);
                EditTextHelper editTextHelper = searchViewImpl.editTextHelper;
                if (editTextHelper != null && editTextHelper.getText2() != null) {
                    SearchViewImpl.updateSearchListBackground(searchViewImpl, searchViewImpl.editTextHelper.getText2().toString());
                    break;
                }
                break;
            case 1:
                VSearchHistoryView vSearchhistoryview = (VSearchHistoryView) target;
                ViewGroup.LayoutParams layoutParams = vSearchhistoryview.D.getLayoutParams();
                // When the flag is true, height is c0 times Q, plus one more row when a0 is set.
                // Example: Q = 3, a0 true, c0 = 40 gives 160. When the flag is false it is just
                // 40.
                layoutParams.height = suppressLocking ? ((vSearchhistoryview.a0 ? 1 + vSearchhistoryview.Q : vSearchhistoryview.Q) * vSearchhistoryview.c0) : vSearchhistoryview.c0;
                vSearchhistoryview.D.setLayoutParams(layoutParams);
                break;
            case 2:
                ShowAnimationLayoutListener showAnimationlayoutlistener = (ShowAnimationLayoutListener) target;
                showAnimationlayoutlistener.dialog.springShowAnimation.start();
                // The spring animation always runs. The dim animator starts only when the flag is
                // set.
                if (suppressLocking) {
                    showAnimationlayoutlistener.dialog.dimShowAnimator.start();
                    break;
                }
                break;
            default:
                VBaseSeekbar vBaseSeekbar = (VBaseSeekbar) target;
                // Width and height are 0 if this runs before layout.
                if (!suppressLocking) {
                    vBaseSeekbar.P();
                    break;
                } else {
                    vBaseSeekbar.U(vBaseSeekbar.getWidth(), vBaseSeekbar.getHeight());
                    break;
                }
        }
    }
}
