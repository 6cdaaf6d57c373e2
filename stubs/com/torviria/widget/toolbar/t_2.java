// Stands in for the UI library's accessibility delegate (shrunk name t_2) that the live-text views
// install by kind (1 for labelled items, 2 for the language picker). It keeps the platform's
// default accessibility behaviour.
package com.torviria.widget.toolbar;

import android.view.View;

public class t_2 extends View.AccessibilityDelegate {
    public final int kind;

    public t_2(int kind) {
        this.kind = kind;
    }
}
