/*
 * Acts as the router's fallback when a requested path has no route. onLost reads the shared
 * CommonUtils2 instance, and only when isLite() is true does it log the lost path and open the
 * theme install guide page. init does no setup, so the service keeps no state between calls.
 */
package com.evmerel.theme.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import app.service.RouteNavigator;

/**
 * DegradeServiceImpl
 * 路由降级服务：目标路由找不到时，在 Lite 版本下记录日志并跳转到主题安装引导页。
 */
@Route(path = "/degrade/external")
public class DegradeServiceImpl implements DegradeService {
    /**
     * onLost
     * 当指定的 Path 无法匹配时，执行降级策略。
     *
     * @param context    上下文对象
     * @param postcard   路由信息对象，含目标路径等上下文数据
     */
    @Override
    public void onLost(Context context, Postcard postcard) {
        // 判断是否为 Lite 版本
        CommonUtils2 commonUtils  = CommonUtils2.getInstance();
        // When isLite() is false, the lost route is dropped silently: nothing is logged, no page
        // opens and the caller gets no error.
        if (commonUtils.isLite()) {
            ThemeLog.i("DegradeServiceImpl", "degrade site : " + postcard.getPath());
            // The target is one fixed path, so every lost route lands on the same guide page
            // whichever path was missing, and none of the lost postcard's extras are passed on.
            RouteNavigator.jumpWithContext(context, "/BizInternal/InstallThemeGuideActivity");
        }
    }

    /**
     * init
     * 初始化方法，传入上下文参数
     *
     * @param context 上下文
     */
    @Override
    public void init(Context context) {
    }
}
