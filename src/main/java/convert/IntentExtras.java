package convert;

import com.evmerel.theme.utils.NumberUtils;

/**
 * Reads values of an extras map whose entries may arrive as strings or numbers (JSON numbers come
 * in as Double).
 */
public final class IntentExtras {
    private IntentExtras() {
    }

    /** Null stays null; any other value becomes its string form. */
    public static String getStringFromObject(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /** Numbers give their int value, text is parsed; null or unparsable text gives 0. */
    public static int getIntFromObject(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? 0 : NumberUtils.parseInt(String.valueOf(value));
    }
}
