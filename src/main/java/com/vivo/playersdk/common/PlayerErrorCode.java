/*
 * Defines the integer error codes the player reports, grouped in four bands of 100000: framework
 * errors from 100000, source errors from 200000, render errors from 300000 and unexpected errors
 * from 400000. Each band is closed by an unknown code ending in 99999. In the source and render
 * bands, a category base adds a multiple of 1000 and a specific code adds a multiple of 100, so a
 * code's band is code / 100000. For example, 201600 / 100000 = 2, a source error. No method here
 * maps exceptions to codes; the values are compile-time constants only.
 */
package com.vivo.playersdk.common;

public class PlayerErrorCode {

    /**
     * Both invalid markers share -1, which lies below every band, so neither can collide with a
     * band code.
     */
    public static final int MEDIA_INVALID_TYPE = -1;
    public static final int MEDIA_INVALID_CODE = -1;

    /**
     * FWK Error begin
     */
    public static final int MEDIA_LEGACY_ERROR = 100000;//原始播放器未知错误
    /**
     * Framework codes step by 1 from the base: 100001 for an illegal argument up to 100009 for the
     * extractor error, which sits in this band even though LEGACY is not in its name.
     */
    public static final int MEDIA_LEGACY_ERROR_OPEN_ILLE_ARG = MEDIA_LEGACY_ERROR + 1;//非法参数
    public static final int MEDIA_LEGACY_ERROR_OPEN_ILLE_STATE = MEDIA_LEGACY_ERROR + 2;//非法状态机
    public static final int MEDIA_LEGACY_ERROR_OPEN_IO = MEDIA_LEGACY_ERROR + 3; //IO异常
    public static final int MEDIA_LEGACY_ERROR_TIMED_OUT = MEDIA_LEGACY_ERROR + 4;//请求超时
    public static final int MEDIA_LEGACY_ERROR_UNSUPPORTED = MEDIA_LEGACY_ERROR + 5; //请求不支持
    public static final int MEDIA_LEGACY_ERROR_MALFORMED = MEDIA_LEGACY_ERROR + 6; //播放不支持
    public static final int MEDIA_LEGACY_ERROR_IO = MEDIA_LEGACY_ERROR + 7; // 系统IO异常
    public static final int MEDIA_LEGACY_ERROR_SERVER_DIED = MEDIA_LEGACY_ERROR + 8;//media service down
    public static final int MEDIA_ERROR_EXTRACTOR_ERROR = MEDIA_LEGACY_ERROR + 9;//extractor error
    /**
     * This is the band ceiling; every framework code above must stay between 100000 and this
     * value.
     */
    public static final int MEDIA_LEGACY_ERROR_UNKNOWN = 199999;
    /**
     * FWK Error end
     */

    /**
     * Source Error begin
     */
    public static final int MEDIA_SOURCE_ERROR = 200000;
    //Data Error
    public static final int MEDIA_SOURCE_ERROR_DATA = MEDIA_SOURCE_ERROR + 1000;
    /**
     * Data subcodes add 100 to 600 to 201000. Declaration order differs from numeric order: this
     * asset code is 201300, while the file code below is 201200. Check every sibling before
     * picking a new offset.
     */
    public static final int MEDIA_SOURCE_ERROR_ASSET_DATA = MEDIA_SOURCE_ERROR_DATA + 300;
    public static final int MEDIA_SOURCE_ERROR_FILE_DATA = MEDIA_SOURCE_ERROR_DATA + 200;
    public static final int MEDIA_SOURCE_ERROR_RAW_RESOURCE_DATA = MEDIA_SOURCE_ERROR_DATA + 100;
    public static final int MEDIA_SOURCE_ERROR_CONTENT_DATA = MEDIA_SOURCE_ERROR_DATA + 500;
    public static final int MEDIA_SOURCE_ERROR_UDP_DATA = MEDIA_SOURCE_ERROR_DATA + 400;
    public static final int MEDIA_SOURCE_ERROR_HTTP_DATA = MEDIA_SOURCE_ERROR_DATA + 600;

    //CACHE Error
    public static final int MEDIA_SOURCE_ERROR_CACHE = MEDIA_SOURCE_ERROR + 6000;
    /**
     * The cache category base is 206000, which gives 206100 here.
     */
    public static final int MEDIA_SOURCE_ERROR_CACHE_DATA_SINK = MEDIA_SOURCE_ERROR_CACHE + 100;

    //ILLEGAL
    public static final int MEDIA_SOURCE_ERROR_ILLEGAL = MEDIA_SOURCE_ERROR + 7000;
    /**
     * Illegal-state subcodes: clipping is 207200, merge is 207100 and sample queue mapping is
     * 207300.
     */
    public static final int MEDIA_SOURCE_ERROR_ILLEGAL_CLIPPING = MEDIA_SOURCE_ERROR_ILLEGAL + 200;
    public static final int MEDIA_SOURCE_ERROR_ILLEGAL_MERGE = MEDIA_SOURCE_ERROR_ILLEGAL + 100;
    public static final int MEDIA_SOURCE_ERROR_ILLEGAL_SAMPLE_QUEUE_MAPPING = MEDIA_SOURCE_ERROR_ILLEGAL + 300;

    //LOAD
    public static final int MEDIA_SOURCE_ERROR_LOAD = MEDIA_SOURCE_ERROR + 4000;
    /**
     * The load category base is 204000; ad load is 204100 and unexpected load is 204200.
     */
    public static final int MEDIA_SOURCE_ERROR_LOAD_AD = MEDIA_SOURCE_ERROR_LOAD + 100;
    public static final int MEDIA_SOURCE_ERROR_LOAD_UNEXPECTED = MEDIA_SOURCE_ERROR_LOAD + 200;

    //OTHER
    public static final int MEDIA_SOURCE_ERROR_OTHER = MEDIA_SOURCE_ERROR + 9000;
    /**
     * The other category is 209000, the highest source category; its largest code, file not found
     * at 209400, still stays below 299999.
     */
    public static final int MEDIA_SOURCE_ERROR_OTHER_PRIORITY_TOO_LOW = MEDIA_SOURCE_ERROR_OTHER + 100;
    public static final int MEDIA_SOURCE_ERROR_OTHER_DOWNLOAD = MEDIA_SOURCE_ERROR_OTHER + 200;
    public static final int MEDIA_SOURCE_ERROR_OTHER_EOF = MEDIA_SOURCE_ERROR_OTHER + 300;
    public static final int MEDIA_SOURCE_ERROR_OTHER_FILE_NOT_FOUND = MEDIA_SOURCE_ERROR_OTHER + 400;

    //Parser
    public static final int MEDIA_SOURCE_ERROR_PARSER = MEDIA_SOURCE_ERROR + 5000;
    /**
     * Parser codes run from 205100 to 205500, and the parser unknown code at 205900 leaves room
     * for 205600 to 205800.
     */
    public static final int MEDIA_SOURCE_ERROR_PARSER_UNRECOGNIZED_INPUT_FORMAT = MEDIA_SOURCE_ERROR_PARSER + 100;

    public static final int MEDIA_SOURCE_ERROR_PARSER_NUMBER_FORMAT = MEDIA_SOURCE_ERROR_PARSER + 200;
    public static final int MEDIA_SOURCE_ERROR_PARSER_UNSUPPORTED_ENCODING = MEDIA_SOURCE_ERROR_PARSER + 300;
    public static final int MEDIA_SOURCE_ERROR_PARSER_UNSUPPORTED_FORMAT = MEDIA_SOURCE_ERROR_PARSER + 400;

    public static final int MEDIA_SOURCE_ERROR_PARSER_XML_PULL_PARSER = MEDIA_SOURCE_ERROR_PARSER + 500;

    public static final int MEDIA_SOURCE_ERROR_PARSER_UNKNOWN = MEDIA_SOURCE_ERROR_PARSER + 900;

    //SERVER
    public static final int MEDIA_SOURCE_ERROR_SERVER = MEDIA_SOURCE_ERROR + 2000;
    /**
     * The server category base is 202000, so its subcodes are 202100 to 202500.
     */
    public static final int MEDIA_SOURCE_ERROR_SERVER_NO_ROUTE_TO_HOST = MEDIA_SOURCE_ERROR_SERVER + 100;
    public static final int MEDIA_SOURCE_ERROR_SERVER_INVALID_CONTENT_TYPE = MEDIA_SOURCE_ERROR_SERVER + 200;
    /**
     * This code is built on MEDIA_SOURCE_ERROR rather than MEDIA_SOURCE_ERROR_SERVER, so it is
     * 203000. That makes it a category base of its own, outside the 202xxx server subcodes, and a
     * new 3000-based category would take the same value.
     */
    public static final int MEDIA_SOURCE_ERROR_SERVER_INVALID_CODE = MEDIA_SOURCE_ERROR + 3000;
    public static final int MEDIA_SOURCE_ERROR_SERVER_OUT_OF_RANGE = MEDIA_SOURCE_ERROR_SERVER + 300;
    public static final int MEDIA_SOURCE_ERROR_SERVER_PROTOCOL = MEDIA_SOURCE_ERROR_SERVER + 400;
    public static final int MEDIA_SOURCE_ERROR_SERVER_URL_REDIRECT = MEDIA_SOURCE_ERROR_SERVER + 500;

    //STREAMING
    public static final int MEDIA_SOURCE_ERROR_STREAMING = MEDIA_SOURCE_ERROR + 8000;
    /**
     * Streaming codes run from 208100 through 208500.
     */
    public static final int MEDIA_SOURCE_ERROR_STREAMING_HLS_PLAY_LIST_STUCK = MEDIA_SOURCE_ERROR_STREAMING + 100;
    public static final int MEDIA_SOURCE_ERROR_STREAMING_HLS_PLAY_LIST_RESET = MEDIA_SOURCE_ERROR_STREAMING + 200;
    public static final int MEDIA_SOURCE_ERROR_STREAMING_MISSING_FIELD = MEDIA_SOURCE_ERROR_STREAMING + 300;
    public static final int MEDIA_SOURCE_ERROR_STREAMING_BEHIND_LIVE_WINDOW = MEDIA_SOURCE_ERROR_STREAMING + 400;
    public static final int MEDIA_SOURCE_ERROR_STREAMING_DASH_MANIFEST_STATLE = MEDIA_SOURCE_ERROR_STREAMING + 500;

    /**
     * This is the source band ceiling. Offsets 1000 through 9000 are all taken, so a further
     * category would need an offset of 10000 or more while staying under this value.
     */
    public static final int MEDIA_SOURCE_ERROR_UNKNOWN = 299999;

    /**
     * Source Error end
     */

    /**
     * Render Error begin
     */
    public static final int MEDIA_RENDER_ERROR = 300000;

    //Decode error
    public static final int MEDIA_RENDER_ERROR_DECODE = MEDIA_RENDER_ERROR + 2000;
    /**
     * The decode base is 302000: query is 302100, initialization 302200, metadata 302300, audio
     * 302400 and subtitle 302500.
     */
    public static final int MEDIA_RENDER_ERROR_DECODER_INITIALIZATION = MEDIA_RENDER_ERROR_DECODE + 200;

    public static final int MEDIA_RENDER_ERROR_DECODER_QUERY = MEDIA_RENDER_ERROR_DECODE + 100;
    public static final int MEDIA_RENDER_ERROR_DECODER_METADATA = MEDIA_RENDER_ERROR_DECODE + 300;
    public static final int MEDIA_RENDER_ERROR_DECODER_AUDIO = MEDIA_RENDER_ERROR_DECODE + 400;
    public static final int MEDIA_RENDER_ERROR_DECODER_SUBTITLE = MEDIA_RENDER_ERROR_DECODE + 500;

    //Audio error
    public static final int MEDIA_RENDER_ERROR_AUDIO = MEDIA_RENDER_ERROR + 3000;
    /**
     * The audio base is 303000; unhandled format is 303100 and the sink codes take 303200 to
     * 303400.
     */
    public static final int MEDIA_RENDER_ERROR_AUDIO_SINK_CONFIGURATION = MEDIA_RENDER_ERROR_AUDIO + 200;
    public static final int MEDIA_RENDER_ERROR_AUDIO_SINK_INITIALIZATION = MEDIA_RENDER_ERROR_AUDIO + 300;
    public static final int MEDIA_RENDER_ERROR_AUDIO_SINK_WRITE = MEDIA_RENDER_ERROR_AUDIO + 400;
    public static final int MEDIA_RENDER_ERROR_AUDIO_UNHANDLED_FORMAT = MEDIA_RENDER_ERROR_AUDIO + 100;

    //DRM error
    public static final int MEDIA_RENDER_ERROR_DRM = MEDIA_RENDER_ERROR + 1000;
    /**
     * The DRM base is 301000, the lowest render category, and its subcodes use 301100 to 301800 in
     * scattered declaration order.
     */
    public static final int MEDIA_RENDER_ERROR_DRM_DECRYPTION = MEDIA_RENDER_ERROR_DRM + 200;
    public static final int MEDIA_RENDER_ERROR_DRM_CRYPTO = MEDIA_RENDER_ERROR_DRM + 500;
    public static final int MEDIA_RENDER_ERROR_DRM_MISSING_SCHEME_DATA = MEDIA_RENDER_ERROR_DRM + 100;
    public static final int MEDIA_RENDER_ERROR_DRM_SESSION = MEDIA_RENDER_ERROR_DRM + 300;
    public static final int MEDIA_RENDER_ERROR_DRM_KEYS_EXPIRED = MEDIA_RENDER_ERROR_DRM + 400;
    public static final int MEDIA_RENDER_ERROR_DRM_NOT_PROVISIONED = MEDIA_RENDER_ERROR_DRM + 600;
    public static final int MEDIA_RENDER_ERROR_DRM_DENIED_BY_SERVER = MEDIA_RENDER_ERROR_DRM + 700;
    public static final int MEDIA_RENDER_ERROR_DRM_UNSUPPORTED = MEDIA_RENDER_ERROR_DRM + 800;
    /**
     * This is the render band ceiling, above every render code; the highest render code is 303400.
     */
    public static final int MEDIA_RENDER_ERROR_UNKNOWN = 399999;

    /**
     * Render Error end
     */

    /**
     * unexpected Error begin
     */

    public static final int MEDIA_UNEXCEPTED_ERROR = 400000;

    /**
     * Unexpected codes step by 1 from 401000, not by 100: runtime is 401000 and the XML pull
     * parser is 401013, so the next free value is 401014.
     */
    public static final int MEDIA_UNEXCEPTED_ERROR_RUNTIME = MEDIA_UNEXCEPTED_ERROR + 1000;
    public static final int MEDIA_UNEXCEPTED_ERROR_ILLEGAL_STATE = MEDIA_UNEXCEPTED_ERROR + 1001;
    public static final int MEDIA_UNEXCEPTED_ERROR_ILLEGAL_SEEK_POSITION = MEDIA_UNEXCEPTED_ERROR + 1002;
    public static final int MEDIA_UNEXCEPTED_ERROR_GL = MEDIA_UNEXCEPTED_ERROR + 1003;
    public static final int MEDIA_UNEXCEPTED_ERROR_INVALID_AUDIO_TRACK_TIMESTAMP = MEDIA_UNEXCEPTED_ERROR + 1004;
    public static final int MEDIA_UNEXCEPTED_ERROR_NO_SUCH_ALGOTITHM = MEDIA_UNEXCEPTED_ERROR + 1005;
    public static final int MEDIA_UNEXCEPTED_ERROR_NO_SUCH_PADDING = MEDIA_UNEXCEPTED_ERROR + 1006;
    public static final int MEDIA_UNEXCEPTED_ERROR_INVALID_KEY = MEDIA_UNEXCEPTED_ERROR + 1007;
    public static final int MEDIA_UNEXCEPTED_ERROR_INVALID_ALGORITHM = MEDIA_UNEXCEPTED_ERROR + 1008;
    public static final int MEDIA_UNEXCEPTED_ERROR_INDEX_OUT_OF_BOUNDS = MEDIA_UNEXCEPTED_ERROR + 1009;
    public static final int MEDIA_UNEXCEPTED_ERROR_UNSUPPORTED_OPERATION = MEDIA_UNEXCEPTED_ERROR + 1010;
    public static final int MEDIA_UNEXCEPTED_ERROR_NUMBER_FORMAT = MEDIA_UNEXCEPTED_ERROR + 1011;
    public static final int MEDIA_UNEXCEPTED_ERROR_ILLEGAL_ARGUMENT = MEDIA_UNEXCEPTED_ERROR + 1012;
    public static final int MEDIA_UNEXCEPTED_ERROR_XML_PULL_PARSER = MEDIA_UNEXCEPTED_ERROR + 1013;
    /**
     * This is the unexpected band ceiling; 400000 itself is the base and no specific code reuses
     * it.
     */
    public static final int MEDIA_UNEXCEPTED_ERROR_UNKNOWN = 499999;
    /**
     * unexpected Error end
     */
}
