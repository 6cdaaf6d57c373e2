/*
 * Serializable record of one theme's resource id, name, thumbnail and style strings.
 */
package com.evmerel.theme.entrance.bean;

import java.io.Serializable;

public class ThemeInfo implements Serializable {

    private static final long serialVersionUID = 7935193011790474250L;
    public String resId = "";
    public String name = "";
    public String thumb = "";
    /**
     * Unlike the other fields, style starts null rather than empty.
     */
    public String style ;
}
