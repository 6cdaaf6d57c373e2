/*
 * Holds a response made of a status int, a message and a list of nested upgrade entries. Each
 * entry carries a category, an edition, a resource id, a download URL and a file size. The fields
 * are public and also have getters and setters, so code can read or write them either way with the
 * same result.
 */
package com.evmerel.theme.ixtavo.model;

import java.util.ArrayList;

public class ResourceUpgradeVO {
    public String msg;
    public int stat;
    /**
     * This stays null until it is set, so callers must check for null before they iterate.
     */
    public ArrayList<ResourceUpgradeBean> list;

    public ArrayList<ResourceUpgradeBean> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public int getStat() {
        return stat;
    }

    public void setList(ArrayList<ResourceUpgradeBean> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    /**
     * The class is static, so an entry can be created on its own without an enclosing response
     * object.
     */
    public static class ResourceUpgradeBean {
        public int category;
        public int edition;

        public String resId;
        public String downloadUrl;
        /**
         * The size is kept as text, not as a number, so any parsing or unit handling is left to
         * the code that reads it.
         */
        public String fileSize;

        public int getCategory() {
            return category;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getEdition() {
            return edition;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getResId() {
            return resId;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setEdition(int edition) {
            this.edition = edition;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }
    }
}
