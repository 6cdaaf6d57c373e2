/*
 * A list activity that adds nothing to the ResListActivity onCreate behavior.
 */
package com.evmerel.theme;

import android.os.Bundle;

public class ResAuthorAndLabelActivity extends ResListActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
