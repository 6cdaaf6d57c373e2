/*
 * Scroll-blur callback that passes each top-edge alpha to TabFragment.updateBlurViewAlpha together
 * with the item fragment's isUserVisible flag. Bottom-edge values are ignored, and a null
 * tabFragment makes top values a no-op.
 */
package app.tabs;

import app.blur.ScrollBlurCallback;

import com.evmerel.theme.tabfragment.TabFragment;
import com.evmerel.theme.tabfragment.TabItemListFragment;

public final class ScrollAlphaListener implements ScrollBlurCallback {
    public final TabItemListFragment itemFragment;
    public final TabFragment tabFragment;

    public ScrollAlphaListener(TabItemListFragment itemFragment, TabFragment tabFragment){
        this.itemFragment = itemFragment;
        this.tabFragment = tabFragment;
    }

    @Override
    public void onScrollBottomCalculated(float f) {
    }

    @Override
    public void onScrollTopCalculated(float f) {
        TabFragment listItemFragmentListener = tabFragment;
        if (listItemFragmentListener != null){
            listItemFragmentListener.updateBlurViewAlpha(f, this.itemFragment.isUserVisible);
        }
    }
}
