/*
 * One link of an interceptor chain that runs apply steps in list order. proceed builds the next
 * link at index + 1 sharing the same list, manager and listener, reports progress for the current
 * index, and hands the next link to the current interceptor, which continues by calling proceed on
 * it. Every interceptor must be an ApplyWrapper, since progress reporting casts them.
 */
package com.evmerel.theme.apply.official;

import android.content.Context;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.apply.official.impl.DisassembleApplyRestoreApply;
import com.evmerel.theme.apply.official.impl.SystemStyleApply;
import com.evmerel.theme.apply.official.interceptor.ApplyWrapper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ability.apply.Response;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public class RealInterceptorChain implements Interceptor.Chain {
    private static final String TAG = "RealInterceptorChain";
    private final Context context;
    private final ResApplyManager resApplyManager;

    private final List<Interceptor> interceptors;
    private final int index;
    private final RealApply.ChainListener listener;

    /**
     * Share of the 100 progress points held back; the link built in proceed does not receive it,
     * so each new link starts at 0.
     */
    public int mExtraProcess;

    public RealInterceptorChain(Context context,
                                List<Interceptor> interceptors,
                                int index,
                                ResApplyManager resApplyManager,
                                RealApply.ChainListener listener) {
        this.context = context;
        this.interceptors = interceptors;
        this.index = index;
        this.resApplyManager = resApplyManager;
        this.listener = listener;
    }

    /**
     * 更新应用进度
     */
    private void processing() {
        boolean isFromSystemStyle = false;
        // The flag is true when the step just before this one was a system style or disassemble
        // restore apply; the first link has no predecessor and reports false.
        if (index - 1 >= 0) {
            ApplyWrapper prev = (ApplyWrapper) interceptors.get(index - 1);
            Apply apply = prev.getApply();
            isFromSystemStyle = apply instanceof SystemStyleApply || apply instanceof DisassembleApplyRestoreApply;
        }
        // Example: 4 interceptors, index 1 and mExtraProcess 0 give (2 / 4) * 100 = 50; the last
        // index reaches 100 - mExtraProcess.
        int progress = (int) ((index + 1) * 1.0 / interceptors.size() *
                (100 - mExtraProcess));
        ThemeLog.i(TAG, "chain update progress: " + progress + ",  index : " + index
                + ",  interceptor size : " + interceptors.size()
                + ",  interceptors name : " + ((ApplyWrapper) interceptors.get(index)).getApply());
        listener.processing(new Response(1,
                progress, isFromSystemStyle));
    }

    @Override
    public Response proceed() {
        // A link whose index has reached the list size throws, so the last interceptor must finish
        // without calling proceed on its chain.
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }
        RealInterceptorChain next = new RealInterceptorChain(context, interceptors,
                index + 1, resApplyManager, listener);
        processing();
        Interceptor interceptor = interceptors.get(index);
        Response response = interceptor.intercept(next);
        DataGatherLogger.logWithInt(new StringBuilder("chain response: ").append(response.isSuccess()).append("  at index : "),
                index, TAG);
        return response;
    }

    @Override
    public Context context() {
        return context;
    }

    @Override
    public ResApplyManager resApplyManager() {
        return resApplyManager;
    }
}
