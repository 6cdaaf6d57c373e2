package com.vivo.mediacache.http;

/**
 * What RangeReader.matchLiteral found next in a Range header: the literal, something else, or
 * the end of the header.
 */
public final class TokenMatch {
    public static final int UNMATCHED = 0;
    public static final int MATCHED = 1;
    public static final int END = 2;

    private TokenMatch() {
    }
}
