/*
 * Records one download's outcome; until assigned, success is false, status 200, path empty and
 * resItem null.
 */
package com.evmerel.theme.ixtavo.net.bean;

import com.evmerel.theme.ixtavo.model.ResItem;

public class DownloadResultEntry {
    public boolean success = false;
    public long _id = 0L;
    public String filePath = "";
    public int finalStatus = 200;
    public ResItem resItem=null;
}
