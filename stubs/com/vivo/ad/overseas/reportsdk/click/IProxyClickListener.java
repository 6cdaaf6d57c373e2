package com.vivo.ad.overseas.reportsdk.click;

import android.view.View;

// Stands in for com.vivo.ad.overseas.reportsdk.click.IProxyClickListener of the vendor SDK, which the build lacks.
public interface IProxyClickListener {
    boolean onProxyClick(IProxyClickListener.WrapClickListener p0, View p1);
    public static class WrapClickListener {
        public WrapClickListener() {
        }
        public WrapClickListener(Object p0, ViewClickMonitor.InnerClickProxy p1) {
        }
    }

}
