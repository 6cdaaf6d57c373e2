/*
 * Holds the caller's app, device and logging settings as public mutable fields;
 * LocalVision.getInstance stores one instance globally on first use. toString renders most of
 * these fields on one line for logs.
 */
package app.segment2;

import android.content.Context;

import util.Outlines;

public final class Params {
    public String appId;
    public String appName;
    public Context context;
    public int logLevel;
    public String model;
    public String product;
    public String sdkVersion;
    public String sysVer;
    public String userPkg;
    public String userVer;
    public int userVerCode;

    @Override
    public final String toString() {
        // appName and sdkVersion are not printed. The text ends with logLevel and a closing brace,
        // which are passed to Outlines.appendIntCharToString.
        StringBuilder sb = new StringBuilder("Params{context=");
        sb.append(this.context);
        sb.append(", appId='");
        sb.append(this.appId);
        sb.append("', userPkg='");
        sb.append(this.userPkg);
        sb.append("', userVer='");
        sb.append(this.userVer);
        sb.append("', userVerCode=");
        sb.append(this.userVerCode);
        sb.append(", sysVer='");
        sb.append(this.sysVer);
        sb.append("', androidVer='null', model='");
        sb.append(this.model);
        sb.append("', product='");
        sb.append(this.product);
        sb.append("', logLevel=");
        return Outlines.appendIntCharToString(sb, this.logLevel, '}');
    }
}
