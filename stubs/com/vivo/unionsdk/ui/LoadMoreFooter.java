package com.vivo.unionsdk.ui;

import android.view.View;

// Stands in for com.vivo.unionsdk.ui.LoadMoreFooter of the vendor SDK, which the build lacks.
public class LoadMoreFooter {
    public LoadMoreFooter() {
    }
    public LoadMoreFooter(CommonListView p0) {
    }
    public void setState(int p0) {}
    public View getView() { return null; }
}
