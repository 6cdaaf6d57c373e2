/*
 * Cancel action of the delete dialog; the click is ignored and the records fragment is not kept.
 */
package com.evmerel.theme;

import android.view.View;

public class RecordsNoOpClickListener implements View.OnClickListener {

    public RecordsNoOpClickListener(ResListFragmentRecords records) {
    }

    public void onClick(View view) {
        // Do nothing
    }
}
