/*
 * Parses an HTTP authentication challenge header into public fields. The constructor takes the
 * scheme word before the first space and hands each comma-separated piece of the rest to
 * parseParam. parseParam fills realm for either known scheme, and nonce, opaque, qop and algorithm
 * only for Digest. The getters return the fields as they stand after construction.
 */
package auth.challenge;

import java.util.Locale;

/**
 * Parses an authentication challenge such as {@code Digest realm="...", nonce="..."}.
 * The scheme is 1 for Basic and 2 for Digest; 0 means unknown.
 */
public final class AuthChallenge {
    public String realm;
    public String nonce;
    public int scheme;
    public String opaque;
    public String qop;
    public String algorithm;

    /**
     * With null input, no space, or a scheme other than Basic or Digest, scheme stays 0 and no
     * parameters are parsed. For example, Digest realm="a", nonce="b" sets scheme 2 and parses
     * realm="a" and then nonce="b".
     */
    public AuthChallenge(String str) {
        int indexOf;
        if (str != null) {
            String str2 = null;
            indexOf = str.indexOf(' ');
            if (indexOf >= 0) {
                String substring;
                substring = str.substring(0, indexOf).trim();
                if (substring != null && substring.equalsIgnoreCase("Digest")) {
                    scheme = 2;
                    // Gives Digest a default algorithm; an algorithm parameter later in the header
                    // overwrites it.
                    algorithm = "md5";
                } else if (substring != null && substring.equalsIgnoreCase("Basic")) {
                    scheme = 1;
                }
                str2 = str.substring(indexOf + 1);
            }
            if (str2 == null || scheme == 0) {
                return;
            }
            // Parameters are separated by commas
            do {
                // The piece after the last comma is parsed in the no-comma branch, and the
                // negative index then ends the loop.
                indexOf = str2.indexOf(',');
                if (indexOf < 0) {
                    parseParam(str2);
                } else {
                    parseParam(str2.substring(0, indexOf));
                    str2 = str2.substring(indexOf + 1);
                }
            } while (indexOf >= 0);
        }
    }

    /**
     * Splits at the first '=', so a value may itself contain '='. Pieces without '=' and unknown
     * keys change nothing.
     */
    public final void parseParam(String str) {
        int indexOf;
        String trim;
        if (str != null && (indexOf = str.indexOf('=')) >= 0) {
            trim = str.substring(0, indexOf).trim();
            String trim2 = str.substring(indexOf + 1).trim();
            if (trim2 != null) {
                indexOf = trim2.length();
                // Strip surrounding quotes from the value
                if (indexOf > 2 && trim2.charAt(0) == '\"') {
                    if (trim2.charAt(indexOf - 1) == '\"') {
                        trim2 = trim2.substring(1, indexOf - 1);
                    }
                }
            }
            if (trim != null && trim.equalsIgnoreCase("realm")) {
                realm = trim2;
                return;
            } else if (scheme != 2 || trim == null || trim2 == null) {
                return;
            } else {
                if (trim.equalsIgnoreCase("nonce")) {
                    nonce = trim2;
                } else if (trim.equalsIgnoreCase("stale")) {
                    trim2.equalsIgnoreCase("true");
                } else if (trim.equalsIgnoreCase("opaque")) {
                    opaque = trim2;
                } else if (trim.equalsIgnoreCase("qop")) {
                    // Locale.ROOT keeps the lowercasing independent of the device locale.
                    qop = trim2.toLowerCase(Locale.ROOT);
                } else if (trim.equalsIgnoreCase("algorithm")) {
                    algorithm = trim2.toLowerCase(Locale.ROOT);
                }
            }
        }
    }

    public String getAlgorithm() {
        return this.algorithm;
    }

    public String getNonce() {
        return this.nonce;
    }

    public String getOpaque() {
        return this.opaque;
    }

    public String getQop() {
        return this.qop;
    }

    public String getRealm() {
        return this.realm;
    }

    public int getScheme() {
        return this.scheme;
    }
}
