/*
 * Gives each pixel format a fixed int code and turns a code back into its constant.
 */
package com.vivo.ve;

/**
 * @brief 数据格式
 */
public enum VideoFrameExtractor$DataFormat {
    /**
     * NV21
     */
    NV21(0),
    /**
     * NV12
     */
      NV12(1),
    /**
     * RGBA
     */
    RGBA(2),
    /**
     * NV12 and RGBA
     */
    Nv12AndRgba(3);

    private final int value;

    //关键，这里意味着只能初始化时赋值，之后无法修改
    // 也就是说 value 只能赋值一次
    private VideoFrameExtractor$DataFormat(int value) {
        this.value = value;
    }

    public static VideoFrameExtractor$DataFormat fromInt(int data) {
        for (VideoFrameExtractor$DataFormat p : VideoFrameExtractor$DataFormat.values()) {
            if (p.getValue() == data) {
                return p;
            }
        }
        // An unknown code, such as 7, falls back to NV12 instead of throwing or returning null.
        return VideoFrameExtractor$DataFormat.NV12;
    }

    public int getValue() {
        return this.value;
    }
}
