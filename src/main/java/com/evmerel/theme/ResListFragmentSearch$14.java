package com.evmerel.theme;

import com.evmerel.theme.task.GetResSearchKeyTask;

import java.util.ArrayList;

final class ResListFragmentSearch$14 implements GetResSearchKeyTask.KeyCallbacks {
    final ResListFragmentSearch this$0;
    
    ResListFragmentSearch$14(ResListFragmentSearch search) {
        this.this$0 = search;
    }
    
    public final void updateSearchAutoCompleteText(boolean loaded, ArrayList<String> keyList) {
        if (keyList != null) {
            this.this$0.searchAdapter.updateMList(keyList);
            this.this$0.searchAdapter.getFilter().filter(this.this$0.searchEditText.getText());
            // The clone is taken before the clear below, so searchKeyList keeps the keys while the
            // list passed in is emptied.
            this.this$0.searchKeyList = (ArrayList) keyList.clone();
            keyList.clear();
        }
    }
}
