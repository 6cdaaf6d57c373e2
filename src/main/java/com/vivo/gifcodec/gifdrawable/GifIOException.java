/*
 * Turns a numeric GIF error code into an IOException, keeping the matching GifError in reason and
 * its formatted description as the message.
 */
package com.vivo.gifcodec.gifdrawable;

import java.io.IOException;

public class GifIOException extends IOException {
    private static final long serialVersionUID = 13038402904505L;
    public final GifError reason;

    private GifIOException(GifError gifError) {
        super(gifError.getFormattedDescription());
        this.reason = gifError;
    }

    public GifIOException(int i) {
        this(GifError.fromCode(i));
    }
}
