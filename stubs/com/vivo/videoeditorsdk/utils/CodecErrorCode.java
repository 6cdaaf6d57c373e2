package com.vivo.videoeditorsdk.utils;

// Stands in for com.vivo.videoeditorsdk.utils.CodecErrorCode of the vendor SDK, which the build
// lacks: the OpenMAX IL error codes that a MediaCodec.CodecException reports.
public final class CodecErrorCode {
    /** OMX_ErrorBadParameter of OpenMAX IL (OMX_Core.h). */
    public static final int OMX_ErrorBadParameter = 0x80001005;

    private CodecErrorCode() {
    }
}
