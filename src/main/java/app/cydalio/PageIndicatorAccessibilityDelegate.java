/*
 * Accessibility delegate that gives a view the role description of a page indicator, with the text
 * read from the indexer's resources; the indexer must be non-null.
 */
package app.cydalio;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.evmerel.theme.entrance.R;
import com.evmerel.theme.entrance.banner.EntranceCreatedCombinationThemeIndexer;

/**
 * 页面指示器再辅助功能中的角色
 */
public final class PageIndicatorAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final EntranceCreatedCombinationThemeIndexer indexer;

    public PageIndicatorAccessibilityDelegate(EntranceCreatedCombinationThemeIndexer indexer) {
        this.indexer = indexer;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
        // The superclass fills in the default node info first, so only the role description is
        // added on top.
        super.onInitializeAccessibilityNodeInfo(v, info);
        info.setRoleDescription(indexer.getResources().getString(R.string.talkback_page_indicator));
    }
}
