/*
 * Serializable bean describing an intent target: action, category, package, component, permission,
 * intent and file URIs and a type string, plus the two flags available and dataFilled. Every
 * String field starts as the empty string, so its getter returns "" rather than null until a
 * setter stores null. Both flags start false. toString renders all ten fields for logging.
 */
package com.vivo.tipshelper.data.bean;

import app.format.TextHelper;

import java.io.Serializable;

public class IntentInfo implements Serializable {
    private String action = "";
    private String category = "";
    private String componentName = "";
    /**
     * Has no initializer, so it starts false like available; it is written only through
     * setsDataFilled and read through dataFilled().
     */
    private boolean dataFilled;
    private boolean available = false;
    private String fileUri = "";
    private String intentUri = "";
    private String packageName = "";
    private String permission = "";
    private String type = "";

    public boolean dataFilled() {
        return this.dataFilled;
    }

    public String getAction() {
        return this.action;
    }

    public String getCategory() {
        return this.category;
    }

    public String getComponentName() {
        return this.componentName;
    }

    public String getFileUri() {
        return this.fileUri;
    }

    public String getIntentUri() {
        return this.intentUri;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPermission() {
        return this.permission;
    }

    public String getType() {
        return this.type;
    }

    public boolean isAvailable() {
        return this.available;
    }

    public void setAction(String str) {
        this.action = str;
    }

    public void setAvailable(boolean z) {
        this.available = z;
    }

    public void setCategory(String str) {
        this.category = str;
    }

    public void setComponentName(String str) {
        this.componentName = str;
    }

    public void setFileUri(String str) {
        this.fileUri = str;
    }

    public void setIntentUri(String str) {
        this.intentUri = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setPermission(String str) {
        this.permission = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    /**
     * The setter's name does not match the dataFilled() reader, so search for both names when
     * renaming or tracing the flag.
     */
    public void setsDataFilled(boolean z) {
        this.dataFilled = z;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and booleans are not. The text ends with ",
        // dataFilled=", and TextHelper.appendBoolChar adds the flag and the closing '}' before the
        // result is returned.
        StringBuilder sb = new StringBuilder();
        sb.append("IntentInfo{action='");
        sb.append(this.action);
        sb.append("', category='");
        sb.append(this.category);
        sb.append("', packageName='");
        sb.append(this.packageName);
        sb.append("', componentName='");
        sb.append(this.componentName);
        sb.append("', permission='");
        sb.append(this.permission);
        sb.append("', intentUri='");
        sb.append(this.intentUri);
        sb.append("', available=");
        sb.append(this.available);
        sb.append(", type='");
        sb.append(this.type);
        sb.append("', fileUri='");
        sb.append(this.fileUri);
        sb.append("', dataFilled=");
        return TextHelper.appendBoolChar(sb, this.dataFilled, '}');
    }

    public IntentInfo() {
    }
}
