/*
 * Public-field record for one resource item; type starts at -1, isLocal at false, and every other
 * field at its Java default.
 */
package com.evmerel.theme.bean;

public final class ResItemInfo {
    public String id;
    public String name;
    public boolean isFree;
    public boolean isLocal = false;
    public boolean isOnline;
    public boolean isSelected;
    public int order;
    public String packageName;
    public int size;
    public int type = -1;
    public String version;
}
