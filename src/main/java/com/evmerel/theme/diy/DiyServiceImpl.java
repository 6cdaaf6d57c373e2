/*
 * Registers the DIY service with ARouter at "/diy/service". init does nothing, and each
 * provideResLocalScan call returns a new DiyLocalScan.
 */
package com.evmerel.theme.diy;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.base.IResLocalScan;
import com.evmerel.theme.service.DiyService;

@Route(path = "/diy/service")
public class DiyServiceImpl implements DiyService {
    private static final String TAG = "DiyServiceImpl";
    @Override
    public void init(Context context) {

    }
    @Override
    public IResLocalScan provideResLocalScan(){
        return new DiyLocalScan();
    }
}
