package com.vivo.datashare.permission.sport;

import android.net.Uri;

import com.vivo.datashare.permission.PermissionsTable;

/**
 * 运动权限表
 */
public class SportPermissionsTable extends PermissionsTable {


    /**
     * 表名
     */
    public static final String TABLE_NAME = "sport_permission";

    /**
     * SportPermission表的URI地址
     */
    public static final Uri CONTENT_URI = Uri.parse("content://"+PermissionsTable.AUTHORITY+"/"+TABLE_NAME);

    /**
     * 服务端SportPermission表的URI地址
     */
    public static final Uri CONTENT_SERVICE_URI = Uri.parse("content://"+PermissionsTable.AUTHORITY_SERVICE+"/"+TABLE_NAME);



}
