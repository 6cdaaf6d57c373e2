package com.vivo.unionsdk.ui;

import android.view.View;

// Stands in for com.vivo.unionsdk.ui.ItemClickCallback of the vendor SDK, which the build lacks.
public class ItemClickCallback {
    public void onItemClicked(View p0, Object p1) {}
}
