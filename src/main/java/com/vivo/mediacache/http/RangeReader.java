package com.vivo.mediacache.http;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads the tokens of a Range header value (such as {@code bytes=0-499,1000-}) from a reader,
 * skipping white space before each token and leaving the first character after it unread.
 */
public final class RangeReader {
    private RangeReader() {
    }

    // The unit's letters, "" when none come next.
    public static String readUnit(StringReader reader) throws IOException {
        skipSpaces(reader);
        StringBuilder unit = new StringBuilder();
        while (true) {
            reader.mark(1);
            int c = reader.read();
            if (c == -1 || !Character.isLetter(c)) {
                reader.reset();
                return unit.toString();
            }
            unit.append((char) c);
        }
    }

    // The decimal number that comes next, or -1 when no digit does.
    public static long readNumber(StringReader reader) throws IOException {
        skipSpaces(reader);
        long value = -1;
        while (true) {
            reader.mark(1);
            int c = reader.read();
            if (c < '0' || c > '9') {
                reader.reset();
                return value;
            }
            value = (value == -1 ? 0 : value * 10) + (c - '0');
        }
    }

    // TokenMatch.MATCHED (and the literal read) when it comes next, END at the end of the value,
    // else UNMATCHED with nothing read.
    public static int matchLiteral(StringReader reader, String literal) throws IOException {
        skipSpaces(reader);
        reader.mark(literal.length() + 1);
        int first = reader.read();
        if (first == -1) {
            return TokenMatch.END;
        }
        int c = first;
        for (int i = 0; i < literal.length(); i++) {
            if (i > 0) {
                c = reader.read();
            }
            if (c != literal.charAt(i)) {
                reader.reset();
                return TokenMatch.UNMATCHED;
            }
        }
        return TokenMatch.MATCHED;
    }

    private static void skipSpaces(StringReader reader) throws IOException {
        while (true) {
            reader.mark(1);
            int c = reader.read();
            if (c != ' ' && c != '\t') {
                reader.reset();
                return;
            }
        }
    }
}
