/*
 * Click handler for one search-history entry: it removes the entry's view from the history flow
 * layout, passes the entry's text to the fragment and to the reporter with action code 2, and
 * hides the history section when no entries remain.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.widget.SearchEditTextLayout;

final class ResListFragmentSearch$22 implements View.OnClickListener {
    final ResListFragmentSearch this$0;
    final SearchEditTextLayout val$layout;
    
    ResListFragmentSearch$22(ResListFragmentSearch search, SearchEditTextLayout layout) {
        this.this$0 = search;
        this.val$layout = layout;
    }
    
    public final void onClick(View view) {
        if (this.this$0.historyFlowLayout != null) {
            this.this$0.historyFlowLayout.removeView(this.val$layout);
            String text = this.val$layout.getText().toString();
            ResListFragmentSearch.access$11600(this.this$0, text);
            VivoDataReporter.getInstance().reportSearchHistoryAction(2, text, this.this$0.listInfo.resType);
            // The count is checked after the removal, so the removed entry is not counted; 8 is
            // View.GONE, so an empty section takes no space.
            if (this.this$0.historyFlowLayout.getChildCount() == 0 && this.this$0.historyLayout != null) {
                this.this$0.historyLayout.setVisibility(8);
            }
        }
    }
}
