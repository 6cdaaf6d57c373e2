package com.vivo.v5.common.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Stands in for com.vivo.v5.common.service.InvokerBase of the vendor SDK, which the build lacks.
// Forwards each call on the proxy to the same-named public method of the wrapped object; with no
// object, calls return null.
public class InvokerBase implements InvocationHandler {
    private final Object target;

    public InvokerBase() {
        this(null);
    }

    public InvokerBase(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (target == null) {
            return null;
        }
        try {
            return target.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
