package com.evmerel.theme.bean;

import java.io.Serializable;

/**
 * 应用配置信息
 */
public class MsgConstants$ConfigInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so field changes break older serialized copies.
     */
    public String romVer = ""; // 系统版本
    public String appVerName = ""; // 应用版本名称
    public int appVerCode = 0; // 应用版本号
    public int width = 0; // 屏幕宽度
    public int height = 0; // 屏幕高度

    // 机型
    public String product = "";
}
