/*
 * A message bean for an image change. Its payload gives a layer id, a mask path, an original file
 * path and a depth flag. The outer bean adds isCompositionModel and isHasSubject to the header
 * inherited from BaseMessageBean.
 */
package com.evmerel.theme.themeEditer.bean.msg;

import com.google.gson.annotations.Expose;

public final class ImageChangeBean extends BaseMessageBean<ImageChangeBean.DataBean> {
    /**
     * isCompositionModel is exposed and defaults to false.
     */
    @Expose
    private boolean isCompositionModel;
    private boolean isHasSubject = true;

    public static final class DataBean extends BaseMessageBean.DataBean {
        /**
         * bIsHasDepth starts true, so a payload built without calling setBIsHasDepth says depth is
         * present.
         */
        @Expose
        private boolean bIsHasDepth = true;
        @Expose
        private String layerId;
        @Expose
        private String maskPath;
        @Expose
        private String originalFilePath;

        /**
         * The accessor names getBIsHasDepth and setBIsHasDepth follow the field name bIsHasDepth.
         */
        public final boolean getBIsHasDepth() {
            return this.bIsHasDepth;
        }

        public final String getLayerId() {
            return this.layerId;
        }

        public final String getMaskPath() {
            return this.maskPath;
        }

        public final String getOriginalFilePath() {
            return this.originalFilePath;
        }

        public final void setBIsHasDepth(boolean bIsHasDepth) {
            this.bIsHasDepth = bIsHasDepth;
        }

        public final void setLayerId(String layerId) {
            this.layerId = layerId;
        }

        public final void setMaskPath(String maskPath) {
            this.maskPath = maskPath;
        }

        public final void setOriginalFilePath(String originalFilePath) {
            this.originalFilePath = originalFilePath;
        }
    }

    public final boolean isCompositionModel() {
        return this.isCompositionModel;
    }

    public final boolean isHasSubject() {
        return this.isHasSubject;
    }

    public final void setCompositionModel(boolean isCompositionModel) {
        this.isCompositionModel = isCompositionModel;
    }

    public final void setHasSubject(boolean isHasSubject) {
        this.isHasSubject = isHasSubject;
    }
}
