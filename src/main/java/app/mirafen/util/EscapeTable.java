/*
 * Maps nine characters, including the space and '%' itself, to their percent-encoded escape
 * strings; the map is filled once when the class loads.
 */
package app.mirafen.util;

import java.util.HashMap;

public class EscapeTable {
    public static final HashMap<Character, String> escapeMap = new HashMap<>();

    static {
        escapeMap.put('|', "%7C");
        escapeMap.put('>', "%3E");
        escapeMap.put('<', "%3C");
        escapeMap.put('%', "%25");
        escapeMap.put('{', "%7B");
        escapeMap.put('}', "%7D");
        escapeMap.put('^', "%5E");
        escapeMap.put('`', "%60");
        escapeMap.put(' ', "%20");
    }
}
