/*
 * Routes the try-use service interface to this implementation, whose dialog call delegates to
 * TryUseUtils.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.tryuse.TryUseUtils;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.tryuse.TryUseEndResult;
import com.evmerel.theme.tryuse.TryUseService;

@Route(path = "/tryUse/TryUseService")
public class TryUseServiceImpl implements TryUseService {
    /**
     * Needs no setup, so init is empty.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public TryUseEndResult showTryUseEndDialog(Context context) {
        return TryUseUtils.showTryUseEndDialog(context);
    }
}
