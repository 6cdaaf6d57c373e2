package com.vivo.codec.entity.output;

/**
 * 视频编码器类型
 */
public enum VMVideoEncoderType {

    MEDIACODEC, //MediaCodec的视频编码
    MEDIARECODER //MediaRecorder的视频编码
}
