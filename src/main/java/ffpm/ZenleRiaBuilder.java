package ffpm;

import android.content.ContentValues;

/**
 * Builds one fault-monitoring (FFPM) event: module id, level, flag and app version, a sub-type and
 * numbered data slots, all held in contentValues. The upload service is not part of this app, so
 * report() sends nothing.
 */
public final class ZenleRiaBuilder {
    public static boolean domestic = true;

    private final ContentValues contentValues = new ContentValues();

    public ZenleRiaBuilder(int moduleId, int level, int flag, String appVersion) {
        contentValues.put("moduleid", moduleId);
        contentValues.put("level", level);
        contentValues.put("flag", flag);
        contentValues.put("version", appVersion);
    }

    public ContentValues getContentValues() {
        return contentValues;
    }

    public void setSubType(String subType) {
        contentValues.put("subtype", subType);
    }

    public void setParam(int index, String value) {
        contentValues.put("param" + index, value);
    }

    public void report() {
    }
}
