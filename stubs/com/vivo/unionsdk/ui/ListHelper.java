package com.vivo.unionsdk.ui;

import android.content.Context;

// Stands in for com.vivo.unionsdk.ui.ListHelper of the vendor SDK, which the build lacks.
public class ListHelper {
    public ListHelper() {
    }
    public ListHelper(Context p0, CommonListView p1, ListController p2) {
    }
}
