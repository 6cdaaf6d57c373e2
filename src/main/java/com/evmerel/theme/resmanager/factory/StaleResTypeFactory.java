/*
 * Router-registered resource provider that only supplies a download controller, obtained from
 * StaleResDownloadManager.getInstance() on each call; init is empty and other ResourceProvider
 * methods are inherited unchanged.
 */
package com.evmerel.theme.resmanager.factory;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import theme.resource.ResourceProvider;

import app.download2.StaleResDownloadManager;

import app.customcall.DownloadController;

@Route(path = "/FuncResManager/StaleResTypeService")
public class StaleResTypeFactory extends ResourceProvider implements IProvider {

    @Override
    public void init(Context context) {

    }
    @Override
    public DownloadController getResDownloadMgr() {
        return StaleResDownloadManager.getInstance();
    }
}
