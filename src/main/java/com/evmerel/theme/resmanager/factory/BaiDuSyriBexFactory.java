/*
 * Router-registered resource provider whose only real override is the download controller, taken
 * from the skin download manager's getInstance() on each call; init is empty, so nothing needs
 * setting up first.
 */
package com.evmerel.theme.resmanager.factory;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import theme.resource.ResourceProvider;

import app.customcall.DownloadController;

import app.download2.BaiduSkinDownloadMgr;

@Route(path = "/FuncResManager/BaiDuSyriBexService")
public class BaiDuSyriBexFactory extends ResourceProvider implements IProvider {

    @Override
    public void init(Context context) {

    }
    @Override
    public DownloadController getResDownloadMgr() {
        return BaiduSkinDownloadMgr.getInstance();
    }
}
