package com.vivo.codec.entity.output;

/**
 * 音频编码器类型
 */
public enum VMAudioEncoderType {
    NONE, //没有音频编码器
    BACKGROUND, //背景音频编码
    AUDIOFILE //音频文件编码
}
