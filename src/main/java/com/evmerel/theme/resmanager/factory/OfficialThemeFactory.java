/*
 * Router-registered resource provider for official themes: it hands out a query manager and a
 * download controller and needs no setup, since init is empty.
 */
package com.evmerel.theme.resmanager.factory;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import theme.resource.ResourceProvider;

import app.download2.OfficialDownloadManager;
import app.download2.OfficialThemeQueryMgrImpl;

import app.customcall.DownloadController;
import app.customcall.ListPresenter;

@Route(path = "/FuncResManager/OfficialThemeService")
public class OfficialThemeFactory extends ResourceProvider implements IProvider {

    @Override
    public void init(Context context) {

    }
    @Override
    public ListPresenter getResQueryMgr() {
        // A new query manager is built on every call, whereas the download controller comes from
        // getInstance().
        return new OfficialThemeQueryMgrImpl();
    }
    @Override
    public DownloadController getResDownloadMgr() {
        return OfficialDownloadManager.getInstance();
    }
}
