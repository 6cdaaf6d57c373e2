package com.vivo.galvezo.listener;

/**
 * 调用方实现这个接口， 来通知弹窗的一些回调事件
 */
public interface IPointUiListener {
    /**
     * 积分回调，展示前回调，用来区分弹窗类型
     *
     * @param action：弹窗文本
     * @param type：弹窗类型 1：全屏弹窗；2：SnackBar; 3：节能弹窗
     * @return 弹窗自动消失的毫秒数，为0表示调用方没有返回任何值
     */
    int beforeAlertShow(String action, int type);

    /**
     * 积分回调，展示后回调，用来区分弹窗类型
     *
     * @param action：弹窗文本
     * @param type：弹窗类型 1：全屏弹窗；2：SnackBar; 3：节能弹窗
     */
    void afterAlertShown(String action, int type);

    /**
     * 积分回调，点击回调，用来区分弹窗类型
     *
     * @param action：弹窗文本
     * @param type：弹窗类型 1：全屏弹窗；2：SnackBar; 3：节能弹窗
     * @param clickPosition：点击的按钮位置
     */
    void onAlertClick(String action, int type, int clickPosition);

    /**
     * 弹窗取消回调，用来区分弹窗类型
     *
     * @param action：弹窗文案
     * @param type：弹窗类型 1：全屏弹窗；2：SnackBar; 3：节能弹窗
     */
    void onAlertCanceled(String action, int type);

    /**
     * 弹窗消失回调，用来区分弹窗类型
     *
     * @param action：弹窗文案
     * @param type：弹窗类型 1：全屏弹窗；2：SnackBar; 3：节能弹窗
     */
    void onAlertDismissed(String action, int type);
}
