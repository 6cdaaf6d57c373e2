package com.vivo.vivo3rdalgoservice.ModelDownLoad.data;

/**
 * 暂停下载的原因枚举类
 */
public enum DownloadPauseReason {
    NOT_WIFI(0),          // 不是Wi-Fi网络
    LOW_POWER(1),         // 电量低
    POWER_SAVING_MODE(2), // 处于省电模式
    NETWORK_EXCEPTION(3), // 网络异常
    HAND_PAUSE(4),        // 用户手动停止
    UNKNOWN(5);           // 未知原因

    private final int value; // 枚举值的整数表示
    /**
     * Enum constants are single shared instances, so this progress is seen by every user of the
     * same reason.
     */
    private float progress= 0f; // 下载进度

    /**
     * 构造函数，初始化枚举值。
     *
     * @param value 枚举值的整数表示。
     */
    DownloadPauseReason(int value) {
        this.value = value;
    }

    /**
     * 将整数值转换为 DownloadPauseReason 枚举实例。
     *
     * @param value 枚举值的整数表示。
     * @return 对应的 DownloadPauseReason 枚举实例，如果找不到对应值则返回 UNKNOWN。
     */
    public static DownloadPauseReason fromValue(int value) {
        // Linear scan. Unmatched values such as -1 or 9 fall through to UNKNOWN, as does 5.
        for (DownloadPauseReason reason : DownloadPauseReason.values()) {
            if (reason.getValue() == value) {
                return reason;
            }
        }
        return UNKNOWN;
    }

    /**
     * 获取枚举值的整数表示。
     *
     * @return 枚举值的整数表示。
     */
    public int getValue() {
        return value;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
