/*
 * Bundles a bitmap, a Rect, several boxed numeric options and one boolean flag into a single
 * mutable value that other code fills and reads. Callers can write the public fields directly or
 * go through the setters, and read them back through the getters. Nothing here checks, combines or
 * uses the values; toString exists only to render them for logging.
 */
package app.clock.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.format.TextHelper;

public final class ExportClock2ItemParam {

    public Bitmap timeBmp;
    public Rect rect;

    /**
     * These are boxed types so the setters can accept null; the constructor starts each one at
     * zero, so a getter returns null only after a null has been set.
     */
    public Integer timeFusionType;
    public Integer colorType;
    public Integer timeColor;
    public Float timeOptical;
    public Float timeSaturation;
    public Float timeBlur;
    public boolean useGlass;

    /**
     * Only the six boxed options get a starting value of 0 or 0f; timeBmp and rect stay null and
     * useGlass stays false until set.
     */
    public ExportClock2ItemParam() {

        this.timeFusionType = 0;
        this.colorType = 0;
        this.timeColor = 0;

        this.timeOptical = 0f;
        this.timeSaturation = 0f;
        this.timeBlur = 0f;
    }

    public final Integer getColorType() {
        return this.colorType;
    }

    public final Rect getRect() {
        return this.rect;
    }

    public final Float getTimeBlur() {
        return this.timeBlur;
    }

    public final Bitmap getTimeBmp() {
        return this.timeBmp;
    }

    public final Integer getTimeColor() {
        return this.timeColor;
    }

    public final Integer getTimeFusionType() {
        return this.timeFusionType;
    }

    public final Float getTimeOptical() {
        return this.timeOptical;
    }

    public final Float getTimeSaturation() {
        return this.timeSaturation;
    }

    public final boolean getUseGlass() {
        return this.useGlass;
    }

    /**
     * Setters accept null, so code that unboxes a getter result must handle null if any caller has
     * stored one.
     */
    public final void setColorType(Integer colorType) {
        this.colorType = colorType;
    }

    public final void setRect(Rect rect) {
        this.rect = rect;
    }

    public final void setTimeBlur(Float timeBlur) {
        this.timeBlur = timeBlur;
    }

    public final void setTimeBmp(Bitmap timeBmp) {
        this.timeBmp = timeBmp;
    }

    public final void setTimeColor(Integer timeColor) {
        this.timeColor = timeColor;
    }

    public final void setTimeFusionType(Integer timeFusionType) {
        this.timeFusionType = timeFusionType;
    }

    public final void setTimeOptical(Float timeOptical) {
        this.timeOptical = timeOptical;
    }

    public final void setTimeSaturation(Float timeSaturation) {
        this.timeSaturation = timeSaturation;
    }

    public final void setUseGlass(boolean useGlass) {
        this.useGlass = useGlass;
    }

    /**
     * Lists every field in declaration order as name=value pairs.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExportClock2ItemParam(timeBmp=");
        sb.append(this.timeBmp);
        sb.append(", rect=");
        sb.append(this.rect);
        sb.append(", timeFusionType=");
        sb.append(this.timeFusionType);
        sb.append(", colorType=");
        sb.append(this.colorType);
        sb.append(", timeColor=");
        sb.append(this.timeColor);
        sb.append(", timeOptical=");
        sb.append(this.timeOptical);
        sb.append(", timeSaturation=");
        sb.append(this.timeSaturation);
        sb.append(", timeBlur=");
        sb.append(this.timeBlur);
        sb.append(", useGlass=");
        // The closing part of the text, built from the useGlass flag and ')', is produced by
        // TextHelper.appendBoolChar, and its result is returned as the whole string.
        return TextHelper.appendBoolChar(sb, this.useGlass, ')');
    }
}
