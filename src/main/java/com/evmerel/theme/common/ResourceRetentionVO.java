/*
 * Holds a response about whether a resource may be kept: a code, a message, an allow flag, two
 * texts and a list of int use types. The list is owned by this object, so the setter copies into
 * it instead of storing the caller's list.
 */
package com.evmerel.theme.common;

import java.io.Serializable;
import java.util.ArrayList;

public class ResourceRetentionVO implements Serializable {
    /**
     * The fixed serialVersionUID of 1 keeps serialized instances readable after compatible edits
     * to the fields.
     */
    private static final long serialVersionUID = 1;
    boolean allowResourceRetention;
    /**
     * The list starts empty, so the getter returns an empty list rather than null unless the field
     * was set to null some other way.
     */
    ArrayList<Integer> checkVipUseTypes = new ArrayList<>();
    int code;
    String message;
    String noticeCopyWriting;
    String tipCopyWriting;

    public ArrayList<Integer> getCheckVipUseTypes() {
        return this.checkVipUseTypes;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public String getNoticeCopyWriting() {
        return this.noticeCopyWriting;
    }

    public String getTipCopyWriting() {
        return this.tipCopyWriting;
    }

    public boolean isAllowResourceRetention() {
        return this.allowResourceRetention;
    }

    public void setAllowResourceRetention(boolean allowResourceRetention) {
        this.allowResourceRetention = allowResourceRetention;
    }

    public void setCheckVipUseTypes(ArrayList<Integer> checkVipUseTypes) {
        // Re-creates the list if the field has become null, for example after serialization or
        // reflection, so that clear and addAll below always have a target.
        if (this.checkVipUseTypes == null) {
            this.checkVipUseTypes = new ArrayList<>();
        }
        // Clearing and then copying replaces the contents in place. After setting [1, 2] and then
        // [3], the list holds only [3], and any reference taken earlier from the getter sees that
        // same change. A null argument makes addAll throw a NullPointerException.
        this.checkVipUseTypes.clear();
        this.checkVipUseTypes.addAll(checkVipUseTypes);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNoticeCopyWriting(String noticeCopyWriting) {
        this.noticeCopyWriting = noticeCopyWriting;
    }

    public void setTipCopyWriting(String tipCopyWriting) {
        this.tipCopyWriting = tipCopyWriting;
    }

    @Override
    public String toString() {
        // Prints every field in declaration-like order, with the list rendered by ArrayList's
        // toString, for example checkVipUseTypes=[1, 2].
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ResourceRetentionVO{code=");
        stringBuilder.append(this.code);
        stringBuilder.append(", message='");
        stringBuilder.append(this.message);
        stringBuilder.append("', allowResourceRetention=");
        stringBuilder.append(this.allowResourceRetention);
        stringBuilder.append(", tipCopyWriting='");
        stringBuilder.append(this.tipCopyWriting);
        stringBuilder.append("', noticeCopyWriting='");
        stringBuilder.append(this.noticeCopyWriting);
        stringBuilder.append("', checkVipUseTypes=");
        stringBuilder.append(this.checkVipUseTypes);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
