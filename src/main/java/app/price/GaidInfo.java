/*
 * An immutable pair of an advertising ID and its limit-ad-tracking flag, with a readable toString
 * for logs.
 */
package app.price;

import app.format.TextHelper;

public final class GaidInfo {
    public final String gaid;
    public final boolean limitAdTracking;

    public GaidInfo(String gaid, boolean limitAdTracking) {
        this.gaid = gaid;
        this.limitAdTracking = limitAdTracking;
    }

    public String getGaid() {
        return this.gaid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GaidInfo{gaid='");
        sb.append(this.gaid);
        sb.append("', limitAdTrackingEnabled=");
        return TextHelper.appendBoolChar(sb, this.limitAdTracking, '}');
    }
}
