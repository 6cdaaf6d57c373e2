package com.vivo.ad.overseas;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Stands in for com.vivo.ad.overseas.OpenAdInvocationHandler of the vendor SDK, which the build
// lacks: runs each call made on the OpenAd proxy on the OpenAdImpl behind it.
public class OpenAdInvocationHandler implements InvocationHandler {
    public final OpenAdImpl target;

    public OpenAdInvocationHandler(OpenAdImpl target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
