package com.vivo.datashare.permission;

import android.content.Context;

import java.util.ArrayList;

/**
 * 权限对外提供的接口
 *
 * @param <T> 权限请求类型，需继承于PermissionRequest
 */
public interface IPermission<T extends PermissionRequest> {

    /**
     * 打开权限管理界面
     *
     * @param context 上下文信息
     */
    void jumpToPermissionManager(Context context);

    /**
     * 权限申请
     *
     * @param context 上下文信息
     * @param request 权限请求
     */
    void requestPermission(Context context, T request);

    /**
     * 批量权限申请
     *
     * @param context 上下文信息
     * @param requestData 权限请求列表
     */
    void requestPermission(Context context, ArrayList<T> requestData);

    /**
     * 根据权限请求进行该权限校验
     *
     * @param context 上下文信息
     * @param request 权限请求
     * @return 权限状态
     * @see Constants#PERMISSION_DENIED [0, 权限未授权]
     * @see Constants#PERMISSION_GRANTED [1, 权限已授权]
     * @see Constants#PERMISSION_FORBIDEN [2, 该应用无此权限]
     */
    int checkPermission(Context context, T request);


    /**
     * 通过包名、类型判断权限
     *
     * @param context 上下文信息
     * @param packageName 包名
     * @param type 请求类型
     * @return 权限状态
     * @see Constants#PERMISSION_DENIED [0, 权限未授权]
     * @see Constants#PERMISSION_GRANTED [1, 权限已授权]
     * @see Constants#PERMISSION_FORBIDEN [2, 该应用无此权限]
     */
    int checkPermission(Context context, String packageName, String type);

    /**
     * 通过包名、类型判断权限，结果通过回调返回
     *
     * @param context 上下文信息
     * @param packageName 包名
     * @param type 请求类型
     * @param onPermissionsListener 结果回调
     */
    void checkPermission(Context context, String packageName, String type, OnPermissionsListener onPermissionsListener);



    /**
     * 通过包名、类型打开权限
     *
     * @param context 上下文信息
     * @param packageName 包名
     * @param type 请求类型
     * @return 是否成功
     */
    boolean openSwitch(Context context, String packageName, String type);


    /**
     * 通过包名、类型关闭权限
     *
     * @param context 上下文信息
     * @param packageName 包名
     * @param type 请求类型
     * @return 是否成功
     */
    boolean closeSwitch(Context context, String packageName, String type);

    /**
     * 请求所有权限
     *
     * @param context 上下文信息
     */
    void requestAllPermission(Context context);
}
