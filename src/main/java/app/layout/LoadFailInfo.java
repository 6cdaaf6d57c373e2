/*
 * Mutable record of a failed load: request URL, item-null flag, compatibility code, response state
 * and response body. Until they are set, these default to empty strings, false and -1. toString
 * quotes the string fields, and TextHelper.appendStrings adds the response and the closing "'}".
 */
package app.layout;

import app.format.TextHelper;

public final class LoadFailInfo {
    public String requestUrl = "";
    public boolean itemIsNull = false;
    public int compatibility = -1;
    public String responseState = "";
    public String response = "";

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LoadFailInfo{requestUrl='");
        sb.append(this.requestUrl);
        sb.append("', itemIsNull=");
        sb.append(this.itemIsNull);
        sb.append(", compatibility=");
        sb.append(this.compatibility);
        sb.append(", responseState='");
        sb.append(this.responseState);
        sb.append("', response='");
        return TextHelper.appendStrings(sb, this.response, "'}");
    }
}
