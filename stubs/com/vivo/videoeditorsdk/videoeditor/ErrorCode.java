// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.videoeditor.ErrorCode: the
// results that the editor reports, each with its number: 0 for none, -1 for unknown, the others
// from 2000 on, apart from the element error numbers that ErrorCodeUtils names by literal.
package com.vivo.videoeditorsdk.videoeditor;

public enum ErrorCode {
    NONE(0),
    UNKNOWN(-1),
    CODEC_INIT(2017),
    UNSUPPORT_VIDEO_CODEC(2018),
    HW_NOT_ENOUGH_MEMORY(2019),
    CODEC_DECODE(2000),
    MediaCodecError(2001),
    MediaExtractorError(2002),
    LoadEffectTimeOut(2003),
    EXPORT_VIDEO_ENC_FAIL(2004),
    EXPORT_NOT_ENOUGHT_DISK_SPACE(2005),
    EXPORT_WRITER_START_FAIL(2006),
    UNSUPPORT_VIDEIO_PROFILE(2007),
    UNSUPPORT_AUDIO_PROFILE(2008),
    UNSUPPORT_AUDIO_CODEC(2009),
    UNSUPPORT_FORMAT(2010),
    UNSUPPORT_FORMAT_DECODER(2011),
    INVALID_STATE(2012),
    FILE_IO_FAILED(2013),
    FILEWRITER_CREATE_FAIL(2014),
    CAMERA_SETUP_ERROR(2015),
    ADD_CLIP_FAIL(2016);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The code of the number; UNKNOWN when none has it. */
    public static ErrorCode fromValue(int value) {
        for (ErrorCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return UNKNOWN;
    }
}
