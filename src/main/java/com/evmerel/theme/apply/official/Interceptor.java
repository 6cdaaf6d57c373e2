/*
 * Declares the interceptor contract and its chain, which gives the Android context, the resource
 * apply manager and proceed to hand control onward.
 */
package com.evmerel.theme.apply.official;

import android.content.Context;

import com.evmerel.theme.apply.official.interceptor.ApplyWrapper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ability.apply.Response;

public interface Interceptor {

    class Factory{
        /**
         * Each Apply is adapted into an Interceptor by wrapping it in an ApplyWrapper.
         */
        public static Interceptor create(Apply apply){
            return new ApplyWrapper(apply);
        }
    }

    Response intercept(Chain chain);

    interface Chain{

        Context context();

        Response proceed();

        ResApplyManager resApplyManager();

    }

}
