/*
 * Names the approvalcnt table and its three columns as enum constants for a DatabaseHelper
 * subclass.
 */
package com.zendalia.data.database;

public class ApprovalcntControl extends DatabaseHelper {

    public enum ApprovalTable {
        _id, approvalid, approvalcnt;
        public static final String TABLE_NAME = "approvalcnt";
    }

    private static ApprovalcntControl sInstance = null;
}
