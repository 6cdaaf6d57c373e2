/*
 * Serializable state for one theme resource, keyed by resId, that holds the downloadedDelete and
 * downloadingDeleteRes flags and the progressDeleteRes number through plain accessors.
 */
package com.evmerel.theme.common;

import java.io.Serializable;

public class ThemeItemDownLoadInfo implements Serializable
{
    
    /**
     * A new instance starts with both flags false, progress 0 and no resId, and the setters accept
     * any value, including a negative progress.
     */
    private boolean downloadedDelete = false;
    private int progressDeleteRes = 0;
    private boolean downloadingDeleteRes = false;
    
    private String resId = null;
    
    public boolean getDownloadedDelete()
    {
        return downloadedDelete;
    }
    
    public boolean getDownloadingDeleteRes()
    {
        return downloadingDeleteRes;
    }
    
    public int getProgressDeleteRes()
    {
        return progressDeleteRes;
    }
    
    public String getResId()
    {
        return resId;
    }
    
    public void setDownloadedDelete(boolean in)
    {
        downloadedDelete = in;
    }
    
    public void setDownloadingDeleteRes(boolean in)
    {
        downloadingDeleteRes = in;
    }
    
    public void setProgressDeleteRes(int in)
    {
        progressDeleteRes = in;
    }
    
    public void setResId(String in)
    {
        resId = in;
    }
    
}
