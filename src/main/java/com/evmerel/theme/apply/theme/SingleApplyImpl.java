/*
 * Builds the interceptor list for applying a single theme item: at most one step chosen by the
 * item's category, followed by a closing EmptyEndApply step. Instances come only from newRealApply
 * because the constructor is private, and the preExecute, success and fail hooks add no work.
 */
package com.evmerel.theme.apply.theme;

import android.content.Context;

import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.design.RealApply;
import com.evmerel.theme.apply.official.impl.EmptyEndApply;
import com.evmerel.theme.apply.theme.single.SingleSyriBexApply;
import com.evmerel.theme.apply.theme.single.SingleUnlockApply;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.List;

public class SingleApplyImpl extends RealApply {

    private static final String TAG = "RealApplyImpl";

    // 主题基础信息
    public final ThemeItem baseTheme;

    public final ApplyParams params;

    private SingleApplyImpl(Context context, ThemeItem baseTheme, ApplyParams params, ApplyCallback callback) {
        super(context, callback);
        this.baseTheme = baseTheme;
        this.params = params;
    }

    public static RealApply newRealApply(Context context, ThemeItem baseTheme, ApplyParams applyParams, ApplyCallback callback) {
        return new SingleApplyImpl(context, baseTheme, applyParams, callback);
    }

    @Override
    public List<Interceptor> constructionInterceptorList() {
        List<Interceptor> interceptorList = new ArrayList<>();
        // 设置皮肤
        final int category = baseTheme.getCategory();
        // Category 12 gets SingleSyriBexApply, and category 5 gets SingleUnlockApply, which also
        // receives the inherited endTry flag and the params. Any other category adds no category
        // step, so the list then holds only the end step.
        if (12 == category) {
            interceptorList.add(Interceptor.Factory.create(new SingleSyriBexApply(baseTheme)));
        } else if (5 == category) {
            interceptorList.add(Interceptor.Factory.create(new SingleUnlockApply(baseTheme, endTry, params)));
        }

        // The end step is appended unconditionally and last, so the list is never empty; with
        // category 12 or 5 it holds two entries.
        interceptorList.add(Interceptor.Factory.create(new EmptyEndApply()));
        return interceptorList;
    }

    /**
     * Empty on purpose in this class, so nothing runs before execution or on the success and
     * failure callbacks.
     */
    @Override
    public void preExecute() {

    }

    @Override
    public void success(Response response) {

    }

    @Override
    public void fail(Response response) {

    }
}
