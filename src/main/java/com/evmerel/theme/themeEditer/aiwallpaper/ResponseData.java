/*
 * A generic response wrapper that holds an int status code, a text message and a payload of type
 * T, each set and read through plain accessors. The class has no constructor logic, so code stays
 * 0 and msg and data stay null until their setters are called.
 */
package com.evmerel.theme.themeEditer.aiwallpaper;

import annotation.AutoRegisterModule;

@AutoRegisterModule
public final class ResponseData<T> {
    private int code;
    private T data;
    private String msg;

    public final int getCode() {
        return this.code;
    }

    public final T getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The text lists msg before data, in a different order from the fields. The payload is
        // shown through its own toString, and a null payload or message appears as the word null.
        return "ResponseData(code=" + this.code + ", msg=" + this.msg + ", data=" + this.data + ')';
    }
}
