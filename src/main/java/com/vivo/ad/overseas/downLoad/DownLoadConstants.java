/*
 * Groups integer codes used by the download code: app store states for an app and its download,
 * and types of download operations.
 */
package com.vivo.ad.overseas.downLoad;

public class DownLoadConstants {

    /**
     * State codes run 0 to 7, 10 to 14, 20 and 21, and 501 to 504. Values 8, 9 and 15 to 19 are
     * not used, so a code cannot be checked with a single range test.
     */
    public interface VivoAppStoreSate {

        /**
         * 未安装
         */
        int STATUS_UNINSTALL = 0;

        /**
         * 下载中
         */
        int STATUS_DOWNLOADING = 1;

        /**
         *  安装中
         */
        int STATUS_INSTALLING = 2;

        /**
         * 有新版本
         */
        int STATUS_NEW_VERSION = 3;

        /**
         * 已安装
         */
        int STATUS_INSTALL_SUCCESS = 4;

        /**
         * 安装失败
         */
        int STATUS_INSTALL_FAILED = 5;


        /**
         * 下载失败，可进行重试
         */
        int STATUS_DOWNLOAD_FAILED = 6;

        /**
         * 等待下载
         */
        int STATUS_DOWNLOAD_WAITING = 7;

        /**
         * 下载暂停
         */
        int STATUS_DOWNLOAD_PAUSED = 10;

        /**
         * 下载成功
         */
        int STATUS_DOWNLOAD_SUCCESS = 11;

        /**
         * 下载取消
         */
        int STATUS_DOWNLOAD_CANCELED = 12;

        /**
         * 等待Wi-Fi下载
         */
        int STATUS_DOWNLOAD_WAITING_WIFI = 13;

        /**
         * 等待网络下载
         */
        int STATUS_DOWNLOAD_WAITING_NETWORK = 14;

        /**
         * 校验应用
         */
        int STATUS_INSTALL_VERIFYING = 20;

        /**
         * 等待安装
         */
        int STATUS_INSTALL_WAITING = 21;

        /**
         * Interface fields are public static final anyway, so these four are the same kind of
         * constant as the ones above.
         */
        public static final int STATUS_DOWNLOAD_PAUSING = 501;
        public static final int STATUS_DOWNLOAD_CONTINUE = 502;
        public static final int STATUS_DOWNLOAD_WIFI_CONTINUE = 503;
        public static final int STATUS_DOWNLOAD_APP_SELL_DOWN = 504;


    }

    /**
     * Operation type codes, numbered in a row from 9000 to 9009, well clear of the state codes
     * above.
     */
    public interface DownLoadType {
        int CREATE_DOWN_LOAD_TASK = 9000;

        int SELECT_DOWN_LOAD_TASK = 9001;

        int UPDATE_DOWN_LOAD_TASK = 9002;

        int DELETE_DOWN_LOAD_TASK = 9003;

        int DOWN_LOAD_FAIL = 9004;

        int INSTALL_FAIL = 9005;

        int INSTALL_SUCCESS = 9006;

        int SELECT_DOWN_LOAD_HISTORY = 9007;

        int ASYNC_GET_APPSTORE_INFO = 9008;

        int JUMP_APP_STORE_DETAIL = 9009;

    }
}
