/*
 * Click handler that resets the fragment's edit status and then hides the soft keyboard.
 */
package com.evmerel.theme;

import android.view.View;

final class ResListFragmentSearch$25 implements View.OnClickListener {
    final ResListFragmentSearch this$0;
    
    ResListFragmentSearch$25(ResListFragmentSearch search) {
        this.this$0 = search;
    }
    
    public final void onClick(View view) {
        this.this$0.resetEditStatus();
        this.this$0.hideSoftInput();
    }
}
