package com.evmerel.theme.arouter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.evmerel.theme.utils.ThemeLog;

import app.account.BusinessAbilityHelper;

/**
 * LoginInterceptor
 * 登录拦截器，用于对需要登录的目标页面进行拦截，判断是否已登录。
 * 如果未登录，Context 为 Activity 时跳转到账号登录，否则中断路由。
 */
@Interceptor(name = "LoginInterceptor", priority = 1)
public class LoginInterceptor implements IInterceptor {
    /**
     * process
     * 拦截主体逻辑，用于处理路由拦截
     *
     * @param postcard 路由信息
     * @param callback 拦截结果回调
     */
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Bit 16 of the route extra marks pages that need login. Other bits are ignored, so an
        // extra of 17 or 48 also counts as needing login.
        if ((postcard.getExtra() & 16) == 16) { // 需要登录
             if (BusinessAbilityHelper.isLogin()) { // 已登录
                callback.onContinue(postcard); // 放行路由
            } else { // 未登录，跳转到登录页面
                 // Login can only be started from an Activity, so any other context interrupts the
                 // route.
                 if (!(postcard.getContext() instanceof Activity)) {
                     ThemeLog.i("LoginInterceptor", "Context must be instanceof Activity");
                     callback.onInterrupt(new RuntimeException("Context must be instanceof Activity"));
                 } else {
                     // The route ends once sign-in is open; it is not continued after sign-in.
                     BusinessAbilityHelper.toVivoAccount((Activity) postcard.getContext());
                     callback.onInterrupt(new RuntimeException("Need login"));
                 }
            }
        } else {
            callback.onContinue(postcard); // 无需登录，直接放行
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
