package net.util;

import android.content.Context;

/**
 * An H5 request of the points SDK: the url it goes to, the context it is sent from and whether a
 * busy answer (202 or 205) sends it once more.
 */
public class NotifyTarget {
    public Context context;
    public String url;
    public boolean isRetry;
}
