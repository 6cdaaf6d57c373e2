/*
 * A message bean whose payload carries a deepLayerId and two title strings, title1 and title2,
 * along with the shared BaseMessageBean header.
 */
package com.evmerel.theme.themeEditer.bean.msg;

import com.google.gson.annotations.Expose;

public final class CutOutImage extends BaseMessageBean<CutOutImage.DataBean> {

    public static final class DataBean extends BaseMessageBean.DataBean {
        @Expose
        private String deepLayerId;
        @Expose
        private String title1;
        @Expose
        private String title2;

        public final String getDeepLayerId() {
            return this.deepLayerId;
        }

        public final String getTitle1() {
            return this.title1;
        }

        public final String getTitle2() {
            return this.title2;
        }

        public final void setDeepLayerId(String deepLayerId) {
            this.deepLayerId = deepLayerId;
        }

        public final void setTitle1(String title1) {
            this.title1 = title1;
        }

        public final void setTitle2(String title2) {
            this.title2 = title2;
        }
    }
}
