package com.vivo.unionsdk.ui;

import android.widget.BaseAdapter;

import com.vivo.unionsdk.loader.DataLoader;

// Stands in for com.vivo.unionsdk.ui.BasicAdapter of the vendor SDK, which the build lacks.
public abstract class BasicAdapter extends BaseAdapter {
    public DataLoader getLoader() { return null; }
    public void updateItems(int p0, Object p1) {}
    public void resetItems() {}
    public Object getItemData(int p0) { return getItem(p0); }
}
