package com.vivo.sdkplugin.account.holder;

import android.view.View;

// Stands in for com.vivo.sdkplugin.account.holder.ImageItemHolder of the vendor SDK, which the build lacks.
public class ImageItemHolder {
    public ImageItemHolder() {
    }
    public ImageItemHolder(View p0) {
    }
    public View getView() { return null; }
    public void setListener(Object p0) {}
}
