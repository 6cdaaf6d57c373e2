/*
 * A bean that shows a layer on a live wallpaper. It does not extend BaseMessageBean; it repeats
 * the autoDraw, pageType and screenRange header itself and has no screenOrientation field. Its own
 * nested DataBean carries a layer id and the arg0 flag.
 */
package com.evmerel.theme.themeEditer.bean.msg;

import com.google.gson.annotations.Expose;

public final class LiveWallpaperShowLayerMessageBean {
    @Expose
    private boolean autoDraw;
    @Expose
    private DataBean data;
    /**
     * pageType and screenRange start at -1 rather than 0, matching the defaults in
     * BaseMessageBean.
     */
    @Expose
    private int pageType = -1;
    @Expose
    private int screenRange = -1;

    /**
     * This DataBean is separate from BaseMessageBean.DataBean and extends nothing.
     */
    public static final class DataBean {
        @Expose
        private String layerId;
        // Serialized under this field name
        @Expose
        private Boolean arg0 = Boolean.FALSE;

        /**
         * The getter returns the boxed Boolean, so a null passed to setArg0 comes back as null
         * even though the field starts at FALSE.
         */
        public final Boolean getArg0() {
            return this.arg0;
        }

        public final String getLayerId() {
            return this.layerId;
        }

        public final void setArg0(Boolean arg0) {
            this.arg0 = arg0;
        }

        public final void setLayerId(String layerId) {
            this.layerId = layerId;
        }
    }

    public final boolean getAutoDraw() {
        return this.autoDraw;
    }

    public final DataBean getData() {
        return this.data;
    }

    public final int getPageType() {
        return this.pageType;
    }

    public final int getScreenRange() {
        return this.screenRange;
    }

    public final void setAutoDraw(boolean autoDraw) {
        this.autoDraw = autoDraw;
    }

    public final void setData(DataBean data) {
        this.data = data;
    }

    public final void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public final void setScreenRange(int screenRange) {
        this.screenRange = screenRange;
    }
}
