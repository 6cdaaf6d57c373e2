/*
 * Mutable record of one widget in use: its resource, container widget id, right, widget id, use
 * state, container type, package id and widget uid. Its fields match the columns of the
 * widget_use_info table, whose primary key is containerWidgetId. getClone makes an independent
 * copy through the full constructor. equals compares all eight fields, while hashCode folds only
 * six of them.
 */
package com.evmerel.theme.widgets.entry;

public class WidgetInfoInUse implements Cloneable {
    /**
     * "free" is also the default of the right column in the widget table.
     */
    public static final String RIGHT_FREE = "free";
    public static final String RIGHT_VIP = "vip";
    public static final String RIGHT_OWN = "own";
    public static final String CONTAINER_TYPE_MIRAFEN = "mirafen";
    public static final String CONTAINER_TYPE_LAUNCHER = "launcher";
    public static final String CONTAINER_TYPE_LOCKSCREEN = "lockscreen";

    /**
     * Package-private, so classes in this package can read and write these fields without the
     * accessors.
     */
    String resId;
    String containerWidgetId;
    String right;
    String widgetId;
    String useStat;
    String containerType;
    String pkgId;
    String widgetUId;

    public WidgetInfoInUse() {
    }

    /**
     * Leaves widgetUId null until setWidgetUId is called.
     */
    public WidgetInfoInUse(String resId, String containerWidgetId, String right, String widgetId,
                           String useStat, String containerType, String pkgId) {
        this.resId = resId;
        this.containerWidgetId = containerWidgetId;
        this.right = right;
        this.widgetId = widgetId;
        this.useStat = useStat;
        this.containerType = containerType;
        this.pkgId = pkgId;
    }

    public WidgetInfoInUse(String resId, String containerWidgetId, String right, String widgetId,
                           String useStat, String containerType, String pkgId, String widgetUId) {
        this.resId = resId;
        this.containerWidgetId = containerWidgetId;
        this.right = right;
        this.widgetId = widgetId;
        this.useStat = useStat;
        this.containerType = containerType;
        this.pkgId = pkgId;
        this.widgetUId = widgetUId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WidgetInfoInUse)) return false;

        WidgetInfoInUse that = (WidgetInfoInUse) o;
        // Every getter on this object, including getWidgetUId and getPkgId, must return non-null,
        // or this throws NullPointerException. A null on the other object's side just gives false.
        return (getResId().equals(that.getResId())
                && getContainerWidgetId().equals(that.getContainerWidgetId())
                && getRight().equals(that.getRight())
                && getWidgetId().equals(that.getWidgetId())
                && getUseStat().equals(that.getUseStat())
                && getContainerType().equals(that.getContainerType())
                && getWidgetUId().equals(that.getWidgetUId())
                && getPkgId().equals(that.getPkgId()));
    }

    /**
     * Copies the fields into a new object. Strings are immutable, so later setter calls on either
     * copy do not affect the other. clone() from Cloneable is not overridden, so this method is
     * the way to copy.
     */
    public WidgetInfoInUse getClone() {
        return new WidgetInfoInUse(this.resId, this.containerWidgetId, this.right, this.widgetId,
                this.useStat, this.containerType, this.pkgId, this.widgetUId);
    }

    public String getContainerType() {
        return containerType;
    }

    public String getContainerWidgetId() {
        return containerWidgetId;
    }

    public String getPkgId() {
        return pkgId;
    }

    public String getResId() {
        return resId;
    }

    public String getRight() {
        return right;
    }

    public String getUseStat() {
        return useStat;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public String getWidgetUId() {
        return widgetUId;
    }

    @Override
    public int hashCode() {
        // Uses six fields and leaves out pkgId and widgetUId. Objects that are equal under equals
        // still hash alike, and objects that differ only in those two fields share a hash. All six
        // fields must be non-null.
        int result = resId.hashCode();
        result = 31 * result + containerWidgetId.hashCode();
        result = 31 * result + right.hashCode();
        result = 31 * result + widgetId.hashCode();
        result = 31 * result + useStat.hashCode();
        result = 31 * result + containerType.hashCode();
        return result;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public void setContainerWidgetId(String containerWidgetId) {
        this.containerWidgetId = containerWidgetId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setUseStat(String useStat) {
        this.useStat = useStat;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetUId(String widgetUId) {
        this.widgetUId = widgetUId;
    }

    @Override
    public String toString() {
        // Lists all eight fields and prints a null one as "null", so unlike equals and hashCode it
        // works on partly filled objects.
        return "WidgetInfoInUse{" +
                "resId='" + resId + '\'' +
                ", containerWidgetId='" + containerWidgetId + '\'' +
                ", right='" + right + '\'' +
                ", widgetId='" + widgetId + '\'' +
                ", useStat='" + useStat + '\'' +
                ", containerType='" + containerType + '\'' +
                ", pkgId='" + pkgId + '\'' +
                ", widgetUId='" + widgetUId + '\'' +
                '}';
    }
}
