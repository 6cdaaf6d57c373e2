/*
 * Catches each handwriting view as the pager adapter creates it, and adopts only the one for the
 * visible page.
 */
package app.font.handwriting;

import com.evmerel.theme.makefont.HandWritingFragment;
import com.evmerel.theme.makefont.view.HandWritingView;

import com.evmerel.theme.makefont.view.HandWritingViewAdapter.OnItemInstancedListener;

public final class HandWritingInstancedListener implements OnItemInstancedListener {

    public final HandWritingFragment fragment;

    public HandWritingInstancedListener(HandWritingFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemInstanced(int pos, HandWritingView view) {
        // Views created for neighbouring pages are ignored, so the fragment's handWritingView
        // always matches the current pager item.
        if (pos == fragment.writingPager.getCurrentItem()) {
            fragment.handWritingView = view;
            fragment.updateFootButtons();
        }
    }
}
