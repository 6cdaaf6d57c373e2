/*
 * A message bean whose payload pairs a layer id with a text string, on top of the header fields
 * inherited from BaseMessageBean. Neither string has a default, so each is null until its setter
 * runs.
 */
package com.evmerel.theme.themeEditer.bean.msg;

import com.google.gson.annotations.Expose;

public final class ColorfulTextMessageBean extends BaseMessageBean<ColorfulTextMessageBean.DataBean> {

    public static final class DataBean extends BaseMessageBean.DataBean {
        @Expose
        private String layerId;
        @Expose
        private String text;

        public final String getLayerId() {
            return this.layerId;
        }

        public final String getText() {
            return this.text;
        }

        public final void setLayerId(String layerId) {
            this.layerId = layerId;
        }

        public final void setText(String text) {
            this.text = text;
        }
    }
}
