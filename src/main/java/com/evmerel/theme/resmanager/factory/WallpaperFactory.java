/*
 * Router-registered resource provider for wallpapers: a new WallpaperQueryMgrImpl on each
 * query-manager call and, for downloads, the same StaleResDownloadManager.getInstance() source
 * that StaleResTypeFactory uses.
 */
package com.evmerel.theme.resmanager.factory;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import theme.resource.ResourceProvider;

import app.download2.StaleResDownloadManager;
import app.download2.WallpaperQueryMgrImpl;

import app.customcall.DownloadController;
import app.customcall.ListPresenter;

@Route(path = "/FuncResManager/WallpaperService")
public class WallpaperFactory extends ResourceProvider implements IProvider {

    /**
     * init is empty, so the provider can be used as soon as the router creates it.
     */
    @Override
    public void init(Context context) {

    }
    @Override
    public ListPresenter getResQueryMgr() {
        return new WallpaperQueryMgrImpl();
    }
    @Override
    public DownloadController getResDownloadMgr() {
        return StaleResDownloadManager.getInstance();
    }
}
