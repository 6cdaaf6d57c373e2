/*
 * Web page screen registered with ARouter at /h5module/H5PaySuccessActivity. Its initData injects
 * autowired fields, then sets a nested Intent found under h5_module_activity_arouter_intent as
 * mIntent before the parent's setup runs.
 */
package com.evmerel.theme.h5module.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/h5module/H5PaySuccessActivity")
public class H5PaySuccessActivity extends H5Activity {
    @Autowired(name = "h5_module_activity_arouter_intent")
    public Intent mH5ModuleActivityARouterIntent;

    @Override
    public void initData(Intent intent) {
        ARouter.getInstance().inject(this);

        Intent actualIntent = intent == null ? getIntent() : intent;
        if (actualIntent != null) {
            Intent arouterIntent = actualIntent.getParcelableExtra("h5_module_activity_arouter_intent");
            if (arouterIntent != null) {
                mIntent = arouterIntent;
            }
        }

        // The original argument is passed on even when the launch intent was used for the lookup.
        super.initData(intent);
    }
}
