/*
 * Runnable that, on whatever thread runs it, removes the component notification through the given
 * BizCommonService and then calls upDateSource, in that order.
 */
package com.evmerel.theme;

import com.evmerel.theme.service.BizCommonService;

public final class ComponentUpdateTask implements Runnable {
    public final BizCommonService service;

    public ComponentUpdateTask(BizCommonService service) {
        this.service = service;
    }

    @Override
    public void run() {
        BizCommonService biz = service;
        biz.removeComponentNotification();
        biz.upDateSource();
    }
}
