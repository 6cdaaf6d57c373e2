/*
 * A base for Gson message beans that carries the shared header fields autoDraw, pageType,
 * screenRange and screenOrientation, plus a typed data payload. Each subclass binds T to its own
 * nested DataBean, so getData returns the concrete payload without a cast. Every field is marked
 * @Expose, so it stays in the JSON when Gson is set to keep only exposed fields.
 */
package com.evmerel.theme.themeEditer.bean.msg;

import com.google.gson.annotations.Expose;

public class BaseMessageBean<T extends BaseMessageBean.DataBean> {
    @Expose
    private boolean autoDraw;
    @Expose
    private T data;
    /**
     * pageType, screenRange and screenOrientation start at -1 rather than Java's default 0, so a
     * message that never sets them is written with -1 for each.
     */
    @Expose
    private int pageType = -1;
    @Expose
    private int screenRange = -1;
    @Expose
    private int screenOrientation = -1;

    /**
     * An empty class whose only job is to bound T. Each subclass's payload type must extend it.
     */
    public static class DataBean {
    }

    public final boolean getAutoDraw() {
        return this.autoDraw;
    }

    public final T getData() {
        return this.data;
    }

    public final int getPageType() {
        return this.pageType;
    }

    public final int getScreenOrientation() {
        return this.screenOrientation;
    }

    public final int getScreenRange() {
        return this.screenRange;
    }

    public final void setAutoDraw(boolean autoDraw) {
        this.autoDraw = autoDraw;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public final void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public final void setScreenRange(int screenRange) {
        this.screenRange = screenRange;
    }
}
