/*
 * Makes a newly created writing view the fragment's current one when its position is the pager's
 * current item, then refreshes the footer buttons.
 */
package app.makefont.ui;

import com.evmerel.theme.makefont.HandWritingFragment;
import com.evmerel.theme.makefont.view.HandWritingView;
import com.evmerel.theme.makefont.view.HandWritingViewAdapter;

public class ItemInstancedListener implements HandWritingViewAdapter.OnItemInstancedListener {
    public final HandWritingFragment fragment;

    public ItemInstancedListener(HandWritingFragment vHandWritingFragment) {
        this.fragment = vHandWritingFragment;
    }

    // com.evmerel.theme.makefont.view.HandWritingViewAdapter.ItemInstanceListener
    public void onItemInstanced(int position, HandWritingView handWritingView) {
        // Views created for other pages are ignored, so the fragment only tracks the view on the
        // selected page.
        if (position == this.fragment.writingPager.getCurrentItem()) {
            this.fragment.handWritingView = handWritingView;
            this.fragment.updateFootButtons();
        }
    }
}
