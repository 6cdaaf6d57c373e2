/*
 * Holds constants shared across the player SDK: reporting timeouts and delays, a sentinel for an
 * unset time, enums for player kind, buffer level, playback command and player state, integer
 * codes for media, caller and source types, and string keys for error parameters.
 */
package com.vivo.playersdk.common;

public class Constants {

    /**
     * 未知的视频格式
     */
    public static final String VIDEO_FORMAT_UNKNOWN = "unknown";

    /**
     * 上报请求超时时间
     */
    public static final int DEDAULT_REPORT_REQUEST_TIME_OUT = 3000;

    /**
     * 播放开始时延时上报
     */
    public static final int REPORT_PALY_BEGIN_DELAY = 200;

    /**
     * Equals Long.MIN_VALUE + 1, so it stays distinct from Long.MIN_VALUE itself.
     */
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final String SDK_VERSION = "1.3.7.7";

    public enum PlayerType {
        MEDIA_PLAYER_ORI,
        MEDIA_PLAYER,
        EXO_PLAYER,
        IJK_PLAYER
    }

    public static class MediaType {
        public static final int VIDEO_TYPE = 0;
        public static final int AUDIO_TYPE = 1;
    }

    /**
     * 媒体轨道无效
     */
    public static final int MEDIA_TRACK_INVALID = -1;


    public static class CallerType {
        public static final int BROWSER_CORE = 0;
        public static final int BROWSER_APP = 1;
        public static final int VIDEO_APP = 2;//视频应用
        public static final int QUICK_APP = 3;//快应用平台
        public static final int MUSIC_APP = 4;
    }

    public static class SourceType {
        public static final int DEFAULT = 1;
        public static final int LOCAL_PROXY_TYPE = 2;
    }


    public enum BufferLevelState {
        BUFFER_UNKNOWN, BUFFER_LEVEL_LOW, BUFFER_LEVEL_NORMAL, BUFFER_LEVEL_HIGH
    }

    public enum PlayCMD {
        OPEN, START, PAUSE, STOP, SEEK
    }

    /**
     * SDK状态机
     */
    public enum PlayerState {
        /**
         * ERROR is declared first, so it has ordinal 0; inserting or reordering entries shifts the
         * ordinal() of every later state.
         */
        ERROR,
        IDLE, END, INITIALIZED, PREPARING, PREPARED,
        BEGIN_PLAY,//开始播放
        RENDER_STARTED,//视频首帧
        GOP_STARTED,
        STARTED,
        PAUSED, PLAYBACK_COMPLETED,
        STOPPED, BUFFERING_START,
        BUFFERING_END
    }


    /**
     * These are plain string keys, so any code that reads these parameters must use the same
     * spelling, and renaming a value breaks lookups by key.
     */
    public static final String PARAMS_IS_VIVO_ERROR_CODE = "is_vivo_error_code";
    public static final String PARAMS_ERROR_MSG = "error_msg";
    public static final String PARAMS_HEADER_FIELDS = "header_fields";
}
