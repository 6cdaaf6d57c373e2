package com.vivo.mediacache.http;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The charset that a mime type names in its charset parameter (as in
 * {@code text/plain; charset=ISO-8859-1}), UTF-8 when it names none or an unknown one.
 */
public final class CharsetResolver {
    private final String mimeType;

    public CharsetResolver(String mimeType) {
        this.mimeType = mimeType;
    }

    public Charset getCharset() {
        if (mimeType != null) {
            for (String part : mimeType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring(8).trim().replace("\"", ""));
                    } catch (IllegalArgumentException ignored) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
