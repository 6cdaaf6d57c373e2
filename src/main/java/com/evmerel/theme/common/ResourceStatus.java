/*
 * Models a resource status response: a string status, a message and a list of per-resource entries
 * giving availability, permission and end time. The public string constants spell the response's
 * key names, which match the field names. Both levels are Serializable and print nested readable
 * strings.
 */
package com.evmerel.theme.common;

import java.io.Serializable;
import java.util.List;

public class ResourceStatus implements Serializable {
    public static final String AVAILABLE = "available";
    public static final String DATA = "data";
    public static final String END_TIME = "endTime";
    public static final String MSG = "msg";
    public static final String PERMISSION = "permission";
    public static final String RES_ID = "resId";
    public static final String RES_LIST = "resList";
    public static final String STAT = "stat";
    private String msg;
    private List<ResListDTO> resList;
    /**
     * Here stat is a String, unlike the int stat fields of other response types, so any comparison
     * with it must be a string comparison.
     */
    private String stat;

    public static class ResListDTO  implements Serializable {
        /**
         * The boxed Boolean has three states. Null means unknown and differs from false, and
         * unboxing a null value throws a NullPointerException.
         */
        private Boolean available;
        /**
         * The endTime and permission values are kept as raw strings with no parsing or checking.
         */
        private String endTime;
        private String permission;
        private String resId;

        public Boolean getAvailable() {
            return this.available;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public String getPermission() {
            return this.permission;
        }

        public String getResId() {
            return this.resId;
        }

        public void setAvailable(Boolean available) {
            this.available = available;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        @Override
        public String toString() {
            // Output looks like ResListDTO{resId='a', available=true, permission='p',
            // endTime='t'}. A null available prints as null.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ResListDTO{resId='");
            stringBuilder.append(this.resId);
            stringBuilder.append("', available=");
            stringBuilder.append(this.available);
            stringBuilder.append(", permission='");
            stringBuilder.append(this.permission);
            stringBuilder.append("', endTime='");
            stringBuilder.append(this.endTime);
            stringBuilder.append("'}");
            return stringBuilder.toString();
        }
    }

    public String getMsg() {
        return this.msg;
    }

    public List<ResListDTO> getResList() {
        return this.resList;
    }

    public String getStat() {
        return this.stat;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResList(List<ResListDTO> resList) {
        this.resList = resList;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    @Override
    public String toString() {
        // The resList value prints through List.toString, which calls ResListDTO.toString on each
        // entry, so one call shows the whole nested structure.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ResourceStatus{stat='");
        stringBuilder.append(this.stat);
        stringBuilder.append("', msg='");
        stringBuilder.append(this.msg);
        stringBuilder.append("', resList=");
        stringBuilder.append(this.resList);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
