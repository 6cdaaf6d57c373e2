package com.evmerel.theme.msgbox.base;

import java.io.Serializable;

/**
 * Serializable device and app details; unset strings stay empty and numbers stay zero.
 */
public class ConfigInfo implements Serializable {
    public String romVer = ""; // romversion
    public String appVerName = ""; // app versionname
    public int appVerCode = 0;  // app versioncode
    public int width = 0;  // 屏宽
    public int height = 0;  // 屏高
    public String product = ""; // 产品名
}
