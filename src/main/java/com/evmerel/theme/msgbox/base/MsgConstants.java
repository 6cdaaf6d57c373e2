/*
 * Holds one serializable config record: ROM version, app version name and code, width, height and
 * product, each starting empty or zero.
 */
package com.evmerel.theme.msgbox.base;

import java.io.Serializable;

public final class MsgConstants {
    //配置信息
    public static class ConfigInfo implements Serializable{
        public String romVer = "";//rom版本
        public String appVerName = "";//当前App版本名称
        public int appVerCode = 0;//当前App版本号
        public int width = 0;
        public int height = 0;
        public String product = "";
    }
}
