/*
 * Handles the page's load-success call for one NsrData. It records readyTime, marks the data READY
 * and calls printNsrCache on manager.data. It then either replays a pending activation or reports
 * event 5.
 */
package com.vivo.nsr.core;

import android.text.TextUtils;

import androidx.transition.c0_2;

import belvelia.TaggedDelegate;

import app.http.ByteUtils2;

import com.vivo.ic.multiwebview.CallBack2;

/**
 * 监听H5页面加载流程，收集性能数据
 */
public final class TemplateLoadCallback implements CallBack2 {
    public final NsrManager manager;
    public final NsrData data;
    public final boolean debug;

    public TemplateLoadCallback(NsrManager manager, NsrData data) {
        this.manager=manager;
        this.data = data;
        this.debug = false;
    }

    @Override
    public void onCallBack(String callbackId, String content) {
    }

    @Override
    public void onCallBack(String callbackId, String method, String content) {
        c0_2.logH5Turbo("RendaRelManager","nsr "+data.hashCode()+ " jsb onTemplateLoadSuccess "+data.name);
        data.readyTime=System.currentTimeMillis();
        // READY must be set before activate runs; otherwise activate would reload the URL instead
        // of calling window.activeTemplate.
        data.status.set(NsrData.NsrStatus.READY);
        c0_2.logH5Turbo("RendaRelData","nsr "+data.hashCode()+ " status [READY]");
        NsrManager nsrManager=manager;
        ((TaggedDelegate)nsrManager.data).printNsrCache();
        String pendingActiveTemplate = data.activeTemplate;
        String pendingActiveParams = data.activeParams;
        if (!TextUtils.isEmpty(pendingActiveTemplate)) {
            // The pending template is sent again, with the current time as the extra argument.
            data.activate(pendingActiveTemplate, pendingActiveParams, String.valueOf(System.currentTimeMillis()));
        } else {
            // With no pending template, code 5 reports that the page is ready, and the name is
            // sent in the URL slot.
            manager.buildNsrEventJson(data.source, data.name, data.name, 5, -10087, System.currentTimeMillis(), debug);
            ByteUtils2.onNsrEventReported();
        }
    }
}
