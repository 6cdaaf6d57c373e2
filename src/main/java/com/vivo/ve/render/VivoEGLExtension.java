/*
 * Pairs each EGL color space choice with its int attribute value, which getVal returns.
 */
package com.vivo.ve.render;

/**
 * Vendor EGL extension values.
 */
public class VivoEGLExtension {

    /**
     * 用于指定 egl 的 colorspace 属性
     */
    public enum ColorSpace {
        COLORSPACE_KHR(0x309D),
        COLORSPACE_DEFAULT(0),
        COLORSPACE_BT2020_PQ_EXT(0x3340), //13120
        COLORSPACE_BT2020_LINEAR_EXT(0x333F), //13119
        COLORSPACE_DISPLAY_P3(0x3490); //13456

        /**
         * Set once per constant by the constructor; nothing here changes it afterwards.
         */
        private int val;

        private ColorSpace(int val) {
            this.val = val;
        }

        public int getVal() {
            return val;
        }
    }
}
