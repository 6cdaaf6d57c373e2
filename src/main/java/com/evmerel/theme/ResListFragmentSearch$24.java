/*
 * Click handler that reruns a search from a history entry: it sets the keyword to the entry's text
 * and the keyword source to 4, reports action code 1, recomputes the cfrom value, fills the search
 * box, hides the keyboard and drop-down, and then notifies the listener.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.widget.SearchEditTextLayout;

final class ResListFragmentSearch$24 implements View.OnClickListener {
    final ResListFragmentSearch this$0;
    final SearchEditTextLayout val$layout;
    
    ResListFragmentSearch$24(ResListFragmentSearch search, SearchEditTextLayout layout) {
        this.this$0 = search;
        this.val$layout = layout;
    }
    
    public final void onClick(View view) {
        this.this$0.cfromKeyword = 4;
        this.this$0.keyword = this.val$layout.getText().toString();
        // Only for resource type 8 are the entry's tag and the tab index for that type passed on;
        // the tag must be an Integer or the cast throws.
        if (this.this$0.listInfo.resType == 8) {
            ResListFragmentSearch.access$7300(this.this$0, (Integer) this.val$layout.getTag());
            ResListFragmentSearch.access$8100(this.this$0, this.this$0.searchUtils.getTabIndexByResType(this.this$0.listInfo.resType));
        }
        VivoDataReporter.getInstance().reportSearchHistoryAction(1, this.this$0.keyword, this.this$0.listInfo.resType);
        this.this$0.dataGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(this.this$0.listInfo.searchInitResType, this.this$0.listInfo.resType, this.this$0.hotSearch, this.this$0.listInfo.jumpSource);
        ResListFragmentSearch.access$9400(this.this$0);
        this.this$0.searchEditText.setText(this.this$0.keyword);
        // Puts the cursor after the last character, for example at index 5 for a five-letter
        // keyword.
        this.this$0.searchEditText.setSelection(this.this$0.keyword.length());
        this.this$0.hideSoftInput();
        this.this$0.searchEditText.dismissDropDown();
        if (this.this$0.searchDivBottomLine != null) {
            // 4 is View.INVISIBLE, so the line is hidden but keeps its space.
            this.this$0.searchDivBottomLine.setVisibility(4);
        }
        if (this.this$0.resListListener != null) {
            this.this$0.resListListener.onItemClick(2, this.this$0.keyword);
        }
    }
}
