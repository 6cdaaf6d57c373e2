/*
 * Runs the interceptor list one step at a time: each proceed builds the chain for the next index,
 * emits an APPLYING progress response to the listener, then calls the current interceptor with
 * that next chain. Context, manager and listener are passed unchanged to each new chain object, so
 * all steps of one apply share the same ResApplyManager. Later steps run only if each interceptor
 * calls proceed on the chain it receives.
 */
package com.evmerel.theme.utils.ability.apply;

import android.content.Context;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ability.apply.impl.SystemStyleApply;
import com.evmerel.theme.utils.ability.apply.interceptor.ApplyWrapper;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public class RealInterceptorChain implements Interceptor.Chain {
    private static final String TAG = "RealInterceptorChain";

    private final Context context;
    private final List<Interceptor> interceptors;
    private final int index;
    private final ResApplyManager resApplyManager;
    private final RealApply.ChainListener listener;

    public RealInterceptorChain(Context context, List<Interceptor> interceptors,
                                int index, ResApplyManager resApplyManager,
                                RealApply.ChainListener listener) {
        this.context = context;
        this.interceptors = interceptors;
        this.index = index;
        this.resApplyManager = resApplyManager;
        this.listener = listener;
    }

    @Override
    public Interceptor.Response proceed() {
        // Calling proceed at or past the end throws, so the last interceptor must return without
        // calling proceed.
        if (index >= interceptors.size()) throw new AssertionError();

        RealInterceptorChain next = new RealInterceptorChain(context, interceptors, index + 1,
                resApplyManager, listener);
        processing();
        Interceptor.Response response = interceptors.get(index).intercept(next);
        ThemeLog.i(TAG, "chain response: " + response.isSuccess() + "  at index : " + index);
        return response;
    }

    @Override
    public ResApplyManager resApplyManager() {
        return resApplyManager;
    }

    @Override
    public Context context() {
        return context;
    }

    private void processing() {
        boolean needKillLaunch = false;
        // 上一个拦截器为系统样式应用时需刷新桌面
        if (index - 1 >= 0) {
            // The cast expects every interceptor to be an ApplyWrapper, as Interceptor.Factory
            // creates; a system style step just before this one sets the refresh flag.
            if (((ApplyWrapper) interceptors.get(index - 1)).getApply() instanceof SystemStyleApply) {
                needKillLaunch = true;
            }
        }
        // 进度按当前拦截器序号占拦截器总数的比例计算
        int process = (int) (((index + 1) * 1.0 / interceptors.size()) * 100);
        ThemeLog.i(TAG, "chain update progress: " + process + ",  index : " + index + ",  interceptor size : " + interceptors.size());
        listener.processing(new Interceptor.Response(Interceptor.ResponseStatus.APPLYING, process, needKillLaunch));
    }
}
