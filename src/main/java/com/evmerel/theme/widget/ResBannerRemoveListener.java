/*
 * Single-method listener interface; implementers receive a notification carrying no arguments.
 */
package com.evmerel.theme.widget;

public interface ResBannerRemoveListener {
        /**
         * 删除所有图片时的回调
         */
        void onBannerRemove();

}
