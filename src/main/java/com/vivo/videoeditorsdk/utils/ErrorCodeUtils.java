/*
 * Turns an integer error code into a short message for logs or reports. A switch first checks
 * fixed literal codes, and only codes it does not list fall through to a chain that compares the
 * code with ErrorCode values one at a time, in order, taking the first match. A code matched
 * nowhere gives an empty string rather than null, so callers can append the result without a null
 * check.
 */
package com.vivo.videoeditorsdk.utils;

import com.vivo.videoeditorsdk.videoeditor.ErrorCode;

public class ErrorCodeUtils {
    /**
     * Literal cases are tested before the ErrorCode chain, so an ErrorCode whose value equals one
     * of the listed literals would get the literal's message instead of its own branch. For
     * example, if some ErrorCode value were 33, the result would be "videoFile unsupported".
     */
    public static String getErrorMsg(int code) {
        String msg;
        switch (code) {
            // The only negative code that has a literal case; any other negative code goes to the
            // ErrorCode chain.
            case -5:
                msg = "AVMuxer.stop() error";
                break;
            case 1:
                msg = "State machine switching error occurred";
                break;
            case 2:
                msg = "AudioCapture error , no errorCode, def code ";
                break;
            case 15:
                msg = "MediaMuxer.setup() failed ";
                break;
            case 23:
                msg = "androidVideoDecoder.createDecoder() failed";
                break;
            case 27:
                msg = "AndroidEncode.onSetUp() failed";
                break;
            case 33:
                msg = "videoFile unsupported";
                break;
            case 46:
                msg = "mediaSourceVideo encoder create failed";
                break;
            case 51:
                msg = "audioDecode.onSetUp() failed";
                break;
            case 52:
                msg = "androidVideoDecode.createDecoder() failed with dolby";
                break;
            case 85:
                msg = "cameraEffect.setUp() create EGLHolder failed";
                break;
            case 93:
                msg = "AndroidDecoder  error.  def code";
                break;
            case 101:
                msg = "androidDecoder.onFlushData() failed ";
                break;
            // 102 and 200 share one message, so the text alone cannot tell these two codes apart.
            case 102:
            case 200:
                msg = "extract.setUp() failed";
                break;
            case 150:
                msg = "mediaSourceAudio encoder onError()";
                break;
            case 201:
                msg = "movieEffect.recreate() failed";
                break;
            case 1011:
                msg = "androidEncoder.onFlushData() failed";
                break;
            case 1023:
                msg = "androidAudioDecoder.onSetUp() decoder failed";
                break;
            case 1046:
                msg = " videoEncode onInputBufferAvailable IllegalStateException";
                break;
            case 1086:
                msg = "androidVideoDecode.create()  create EGLHolder failed";
                break;
            case 1087:
                msg = "movieEffect.setUp() create  EGLHolder failed";
                break;
            // ErrorCode values come from getValue() calls, which are not compile-time constants
            // and so cannot be case labels. They are checked here with an if-else chain, and its
            // order decides the winner if two ErrorCode entries share a value.
            default:
                // getValue() is called again for each comparison, so a code that matches late or
                // not at all runs the whole chain.
                if (code == ErrorCode.INVALID_STATE.getValue()) {
                    msg = "ConvertVideo  encoder dequeueBuffer exception ";
                } else if (code == ErrorCode.FILE_IO_FAILED.getValue()) {
                    msg = "ReverseRecorder.openYuvFile() failed";
                } else if (code == ErrorCode.FILEWRITER_CREATE_FAIL.getValue()) {
                    msg = "MediaFilterWriter.startMuxer() failed";
                } else if (code == ErrorCode.UNSUPPORT_FORMAT.getValue()) {
                    msg = "VideoConverterPreviewer start failed . unsupported format ";
                } else if (code == ErrorCode.UNSUPPORT_FORMAT_DECODER.getValue()) {
                    msg = "VideoThumbnailDecodThread.initDecoder(). unsupported format  ";
                } else if (code == ErrorCode.CODEC_INIT.getValue()) {
                    msg = "MediaClipOld VideoDecoder init failed";
                } else if (code == ErrorCode.ADD_CLIP_FAIL.getValue()) {
                    msg = " FrameAreaRemover.start() Failed";
                } else if (code == ErrorCode.UNSUPPORT_VIDEIO_PROFILE.getValue()) {
                    msg = "MediaClipOld VideoDecoder  decoder  failed";
                } else if (code == ErrorCode.EXPORT_WRITER_START_FAIL.getValue()) {
                    msg = "mediaFileWriter.startMuxer failed. no track";
                } else if (code == ErrorCode.EXPORT_VIDEO_ENC_FAIL.getValue()) {
                    msg = "MediaCodecSource encoder callback Exception";
                } else if (code == ErrorCode.EXPORT_NOT_ENOUGHT_DISK_SPACE.getValue()) {
                    msg = "mediaFileWriter not enough disk space";
                } else if (code == ErrorCode.UNSUPPORT_AUDIO_PROFILE.getValue()) {
                    msg = "audioDecoder onError callback exception ";
                } else if (code == ErrorCode.UNSUPPORT_AUDIO_CODEC.getValue()) {
                    msg = "setUpFileWriter createAudioSource failed";
                } else if (code == ErrorCode.UNSUPPORT_VIDEO_CODEC.getValue()) {
                    msg = "setUpFileWriter createVideoSource failed";
                } else if (code == ErrorCode.HW_NOT_ENOUGH_MEMORY.getValue()) {
                    msg = "createEGLHolder failed";
                } else if (code == ErrorCode.CODEC_DECODE.getValue()) {
                    msg = "MediaClipOld YuvMediaCodecVideoDecoder decoder failed";
                } else if (code == ErrorCode.MediaCodecError.getValue()) {
                    msg = "Decoder.flush()  failed";
                } else if (code == ErrorCode.LoadEffectTimeOut.getValue()) {
                    msg = "LoadEffectTimeOut";
                } else if (code == ErrorCode.MediaExtractorError.getValue()) {
                    msg = "MediaClipOld MediaClipDecoder error";
                } else if (code == ErrorCode.CAMERA_SETUP_ERROR.getValue()) {
                    msg = "camera setup failed";
                } else {
                    msg = "";
                }
        }

        // Every branch assigns msg, so the result is never null.
        return msg;
    }
}
