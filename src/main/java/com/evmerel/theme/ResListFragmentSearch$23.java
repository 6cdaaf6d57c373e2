/*
 * Long-press handler that turns on edit mode in the history flow layout; returning true consumes
 * the event, so no click follows.
 */
package com.evmerel.theme;

import android.view.View;

final class ResListFragmentSearch$23 implements View.OnLongClickListener {
    final ResListFragmentSearch this$0;
    
    ResListFragmentSearch$23(ResListFragmentSearch search) {
        this.this$0 = search;
    }
    
    public final boolean onLongClick(View view) {
        this.this$0.historyFlowLayout.setEditMode(true, true);
        return true;
    }
}
