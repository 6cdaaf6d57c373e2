package com.vivo.sdkplugin.account.holder;

import android.view.View;

import com.union.apps.holder.BaseHolder;

// Stands in for com.vivo.sdkplugin.account.holder.ImageItemHolder of the vendor SDK, which the build
// lacks: holds one feedback image item view and the listener of its clicks.
public class ImageItemHolder extends BaseHolder {
    private View view;
    private Object listener;

    public ImageItemHolder() {
    }
    public ImageItemHolder(View p0) {
        view = p0;
    }
    public View getView() { return view; }
    public void setListener(Object p0) { listener = p0; }
}
