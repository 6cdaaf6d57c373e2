package com.vivo.unionsdk.loader;

import com.vivo.unionsdk.ui.CommonListView;

// Stands in for com.vivo.unionsdk.loader.DataLoader of the vendor SDK, which the build lacks.
public class DataLoader {
    public boolean isAllLoaded() { return false; }
    public void load(boolean p0) {}
    public void setLoadListener(CommonListView p0) {}
}
