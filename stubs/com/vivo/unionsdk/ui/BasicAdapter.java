package com.vivo.unionsdk.ui;

import com.vivo.unionsdk.loader.DataLoader;

// Stands in for com.vivo.unionsdk.ui.BasicAdapter of the vendor SDK, which the build lacks.
public class BasicAdapter {
    public boolean getCount() { return false; }
    public DataLoader getLoader() { return null; }
    public void updateItems(int p0, Object p1) {}
    public void resetItems() {}
    public Object getItemData(int p0) { return null; }
}
