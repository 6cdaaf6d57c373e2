/*
 * A message bean whose payload names layers by id in the layerId array and gives colours as
 * strings in the color array. It also carries an isSuckColor flag. The header fields come from
 * BaseMessageBean.
 */
package com.evmerel.theme.themeEditer.bean.msg;

import com.google.gson.annotations.Expose;

public final class ColorfulColorMessageBean extends BaseMessageBean<ColorfulColorMessageBean.DataBean> {

    public static final class DataBean extends BaseMessageBean.DataBean {
        /**
         * The arrays are stored and returned as the same references, so a caller that changes a
         * passed or returned array changes this bean.
         */
        @Expose
        private String[] color;
        @Expose
        private String[] layerId;
        /**
         * The flag is a boxed Boolean set to FALSE at construction. setSuckColor can store null,
         * and isSuckColor then returns null, so unboxing it would throw.
         */
        @Expose
        private Boolean isSuckColor = Boolean.FALSE;

        public final String[] getColor() {
            return this.color;
        }

        public final String[] getLayerId() {
            return this.layerId;
        }

        public final Boolean isSuckColor() {
            return this.isSuckColor;
        }

        public final void setColor(String[] color) {
            this.color = color;
        }

        public final void setLayerId(String[] layerId) {
            this.layerId = layerId;
        }

        public final void setSuckColor(Boolean isSuckColor) {
            this.isSuckColor = isSuckColor;
        }
    }
}
