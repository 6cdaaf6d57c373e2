/*
 * Matches events against action-config conditions and handles a few small I/O and reporting
 * chores. compareValue applies one rule to a string value. matchJsonCondition digs that value out
 * of a JSON object along a key path. evaluateExpressionSafe combines the per-condition booleans,
 * keyed by condition id, through a recursive-descent ExpressionParser. The remaining methods read
 * a stream as UTF-8 text, return empty device ids and log reports.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the points SDK: collection checks, condition matching of action configs, stream
 * reading, device ids and its own event reports.
 */
public class PointUtils {
    private static final String TAG = "PointUtils";

    /** Condition rules of an action config: how the event's value compares with the target. */
    public static final int RULE_EQUAL = 1;
    public static final int RULE_NOT_EQUAL = 2;
    public static final int RULE_GREATER = 3;
    public static final int RULE_GREATER_OR_EQUAL = 4;
    public static final int RULE_LESS = 5;
    public static final int RULE_LESS_OR_EQUAL = 6;
    public static final int RULE_CONTAINS = 7;
    public static final int RULE_NOT_CONTAINS = 8;

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isCollectionNotEmpty(Collection<?> collection) {
        return !isCollectionEmpty(collection);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Compares an event value with a target by rule; both parse as numbers for the order rules,
     * else they compare as strings. A missing value matches only "not equal" and "not contains".
     */
    public static boolean compareValue(String value, String target, int rule) {
        if (value == null) {
            // With no value, the "not" rules pass because nothing can equal or contain the target,
            // and every other rule fails.
            return rule == RULE_NOT_EQUAL || rule == RULE_NOT_CONTAINS;
        }
        switch (rule) {
            case RULE_EQUAL:
                return value.equals(target);
            case RULE_NOT_EQUAL:
                return !value.equals(target);
            case RULE_CONTAINS:
                // A null target never counts as contained, so contains fails and not-contains
                // passes.
                return target != null && value.contains(target);
            case RULE_NOT_CONTAINS:
                return target == null || !value.contains(target);
            case RULE_GREATER:
            case RULE_GREATER_OR_EQUAL:
            case RULE_LESS:
            case RULE_LESS_OR_EQUAL:
                if (target == null) {
                    return false;
                }
                int cmp;
                try {
                    // Numeric comparison wins when both sides parse after trimming; for example,
                    // "10" against " 9" gives cmp 1, so greater is true.
                    cmp = Double.compare(Double.parseDouble(value.trim()), Double.parseDouble(target.trim()));
                } catch (NumberFormatException e) {
                    // If either side is not a number, the untrimmed strings compare
                    // lexicographically; for example, "abc" against "abd" gives cmp below 0, so
                    // less is true.
                    cmp = value.compareTo(target);
                }
                if (rule == RULE_GREATER) {
                    return cmp > 0;
                } else if (rule == RULE_GREATER_OR_EQUAL) {
                    return cmp >= 0;
                } else if (rule == RULE_LESS) {
                    return cmp < 0;
                }
                return cmp <= 0;
            default:
                // Unknown rules return false after a warning.
                Log.w(TAG, "unknown compare rule: " + rule);
                return false;
        }
    }

    /**
     * Follows the keys (dots in a key escaped as "\.") down the JSON object and compares the value
     * at the end of the path with the target.
     */
    public static boolean matchJsonCondition(JSONObject root, List<String> keyChain, String target, int rule) {
        // Walks one key per level; an empty chain compares the root object's own string form.
        Object node = root;
        for (String key : keyChain) {
            if (!(node instanceof JSONObject)) {
                // A non-object reached before the chain ends, such as a string at a middle key, is
                // treated like a missing value.
                return compareValue(null, target, rule);
            }
            // Each key is already one segment; an escaped "\." inside it becomes a literal dot, so
            // "a\.b" looks up the key "a.b".
            node = ((JSONObject) node).opt(key.replace("\\.", "."));
        }
        // Absent keys and JSON null become a missing value; other nodes compare by String.valueOf,
        // so 5 reads as "5".
        return compareValue(node == null || node == JSONObject.NULL ? null : String.valueOf(node), target, rule);
    }

    /**
     * Evaluates a logic expression over condition ids, such as "1&&(2||!3)"; "&" and "|" work as
     * "&&" and "||". An unknown id is false, and a malformed expression gives false.
     */
    public static boolean evaluateExpressionSafe(String expression, Map<String, Boolean> values) {
        if (TextUtils.isEmpty(expression)) {
            return false;
        }
        try {
            // Spaces are stripped first, so tokens and ids need no whitespace handling.
            ExpressionParser parser = new ExpressionParser(expression.replace(" ", ""), values);
            boolean result = parser.parseOr();
            // Parsing stops at the first character it cannot use, so leftovers mean a malformed
            // expression; "1)2" stops at ")" with pos 1 of 3 and gives false.
            if (parser.pos != parser.text.length()) {
                throw new IllegalArgumentException("unexpected char at " + parser.pos);
            }
            return result;
        } catch (Exception e) {
            Log.e(TAG, "evaluate expression failed: " + expression, e);
            return false;
        }
    }

    private static class ExpressionParser {
        final String text;
        final Map<String, Boolean> values;
        /**
         * Read cursor shared by all parse methods; each one consumes characters by advancing it.
         */
        int pos;

        ExpressionParser(String text, Map<String, Boolean> values) {
            this.text = text;
            this.values = values;
        }

        /**
         * Or binds loosest, so "1||2&&3" reads as 1 || (2 && 3). The right side is always parsed
         * before combining, so pos moves past it even when the result is already known.
         */
        boolean parseOr() {
            boolean result = parseAnd();
            while (pos < text.length() && text.charAt(pos) == '|') {
                pos += text.startsWith("||", pos) ? 2 : 1;
                boolean right = parseAnd();
                result = result || right;
            }
            return result;
        }

        boolean parseAnd() {
            boolean result = parseUnary();
            while (pos < text.length() && text.charAt(pos) == '&') {
                pos += text.startsWith("&&", pos) ? 2 : 1;
                boolean right = parseUnary();
                result = result && right;
            }
            return result;
        }

        boolean parseUnary() {
            if (pos >= text.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = text.charAt(pos);
            if (c == '!') {
                pos++;
                return !parseUnary();
            }
            if (c == '(') {
                pos++;
                boolean result = parseOr();
                // After the inner expression the cursor must sit on ")", or an input such as "(1"
                // is rejected.
                if (pos >= text.length() || text.charAt(pos) != ')') {
                    throw new IllegalArgumentException("missing )");
                }
                pos++;
                return result;
            }
            int start = pos;
            // An id runs until the next operator or parenthesis, so any other characters may form
            // an id.
            while (pos < text.length() && "|&!()".indexOf(text.charAt(pos)) < 0) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("missing id at " + pos);
            }
            // With values {1:true, 2:false, 3:false}, "1&&(2||!3)" gives true && (false || true),
            // which is true.
            Boolean value = values == null ? null : values.get(text.substring(start, pos));
            return value != null && value;
        }
    }

    public static String readStream(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The whole stream is buffered and then decoded as UTF-8 in one step, so a multi-byte
            // character split across reads stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // The stream is closed even when a read throws; a null stream returns null without
            // closing.
            in.close();
        }
    }

    public static String readInputStreamText(InputStream in) throws IOException {
        return readStream(in);
    }

    /** Device ids are not readable by this app: each answers empty. */
    public static String getImei() {
        return "";
    }

    public static String getOaid() {
        return "";
    }

    public static String getVaid() {
        return "";
    }

    public static String getEmmcid() {
        return "";
    }

    /** The SDK's own failure and UI reports are written to the log only. */
    public static void reportRequestFailed(int count, int errorCode, int requestType, String actionId, String source) {
        Log.w(TAG, "request failed. type: " + requestType + "; code: " + errorCode + "; count: " + count
                + "; actionId: " + actionId + "; source: " + source);
    }

    /**
     * Only the type, style, extra code and id are logged.
     */
    public static void reportUiExposed(int uiType, int styleType, int extraCode, String id, String target,
            String viewType, String traceId) {
        Log.d(TAG, "ui exposed. type: " + uiType + "; style: " + styleType + "; extra: " + extraCode + "; id: " + id);
    }

    public static void reportUiClicked(int uiType, int styleType, int extraCode, int clickCode, String id,
            String target, String viewType, String traceId) {
        Log.d(TAG, "ui clicked. type: " + uiType + "; style: " + styleType + "; click: " + clickCode + "; id: " + id);
    }
}
