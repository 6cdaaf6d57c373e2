/*
 * A message bean whose payload pairs one layer id with an icon path, on top of the shared header
 * fields from BaseMessageBean. Both strings are null until set.
 */
package com.evmerel.theme.themeEditer.bean.msg;

import com.google.gson.annotations.Expose;

public final class ColorfulIconMessageBean extends BaseMessageBean<ColorfulIconMessageBean.DataBean> {

    public static final class DataBean extends BaseMessageBean.DataBean {
        @Expose
        private String iconPath;
        @Expose
        private String layerId;

        public final String getIconPath() {
            return this.iconPath;
        }

        public final String getLayerId() {
            return this.layerId;
        }

        public final void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public final void setLayerId(String layerId) {
            this.layerId = layerId;
        }
    }
}
