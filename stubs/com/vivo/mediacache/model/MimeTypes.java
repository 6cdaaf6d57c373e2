package com.vivo.mediacache.model;

// Stands in for the media cache SDK's MimeTypes, which the build lacks: the MIME types of the two
// video formats it caches, and the content-type keywords that tell them apart.
public final class MimeTypes {
    public static final String MP4_MIME_TYPE = "video/mp4";
    public static final String M3U8_MIME_TYPE = "application/x-mpegURL";
    public static final String MP4_CONTENT_TYPE_KEYWORD = "mp4";
    // The content types an HLS playlist is served under.
    public static final String M3U8_CONTENT_TYPE_KEYWORD_1 = "application/vnd.apple.mpegurl";
    public static final String M3U8_CONTENT_TYPE_KEYWORD_2 = "application/x-mpegurl";
    public static final String M3U8_CONTENT_TYPE_KEYWORD_3 = "audio/mpegurl";
    public static final String M3U8_CONTENT_TYPE_KEYWORD_4 = "audio/x-mpegurl";

    private MimeTypes() {
    }
}
