/*
 * Holds one process-wide, mutable string-to-string map that every caller shares through a public
 * static field.
 */
package ai.core;

import java.util.HashMap;

public class ParamCache {
    public static HashMap<String, String> params = new HashMap<>();
}
