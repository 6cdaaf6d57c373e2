/*
 * Groups integer codes by topic in nested interfaces: ad position types, button actions, element
 * types, interface call types, integration ways, load network types and ad sources. Interface
 * fields are implicitly public static final, so each code is a compile-time constant.
 */
package com.vivo.ad.overseas.base;

/**
 * 广告所用到的常量
 */
public class ConfigConstants {

    /**
     * Position codes are not contiguous: native 5, reward 6, interstitial 7, splash 8.
     */
    public interface AdPositionType {
        // 原生
        public static final int AD_POSITION_NATIVE = 5;

        // 激励视频
        public static final int AD_POSITION_REWARD = 6;

        // 开屏
        public static final int AD_POSITION_SPLASH = 8;

        // 插屏
        public static final int AD_POSITION_INTERSTITIAL = 7;
    }

    public interface ButtonAction {
        // 安装
        public static final int INSTALL = 1;

        //打开应用
        public static final int OPEN_APP = 2;
    }

    public interface ElementType {
        // 图标
        public static final int ICON = 1;

        // 大图
        public static final int BIG_PIC = 2;

        // 图标和大图
        public static final int ICON_AND_BIG_PIC = 3;
    }

    /**
     * These numbers differ from the AdParams request types: LOAD_AD is 1 here but
     * REQUEST_TYPE_LOADAD is 2, and preload is 3 here but 1 there, so the two sets must not be
     * swapped.
     */
    public interface InterfaceType {
        public static final int LOAD_AD = 1;

        public static final int GET_CACHE = 2;

        public static final int PRE_LOAD = 3;
    }

    public interface IntegrationWay {
        // 平台混合
        public static final int MIXED_BIDDING = 0;

        // 仅离线竞价
        public static final int ONLY_OFFLINE_ADN = 1;
    }

    public interface LoadNetType {
        // 可流量加载
        public static final int CAN_FLOW_LOAD = 1;

        // 仅wifi加载
        public static final int ONLY_WIFI_LOAD = 2;
    }

    /**
     * 广告源
     */
    public interface Source {

        /**
         * -1 lies outside the positive codes of the known sources.
         */
        public static final int UNKNOWN = -1;    // 未知

        public static final int ADMOB = 1;       // ADMOB

        public static final int EXVIVO = 5;

        public static final int BID_FACEBOOK = 6;

        public static final int TABOOLA = 9;

        public static final int PANGLE = 10;


    }
}
