/*
 * Holds the result of applying a theme resource, and toString serialises it to JSON through
 * GsonUtil. Status 2 is the value isSuccess treats as success, and the single-argument constructor
 * sets progress to 100 for it. The three-argument constructor takes progress as given and leaves
 * the other flags false until callers assign them directly.
 */
package com.evmerel.theme.utils.ability.apply;

import androidx.annotation.NonNull;

import com.evmerel.theme.utils.GsonUtil;

public class Response {
    public int status;
    public boolean refreshDesktop;//是否刷新桌面
    public boolean needUpdateFontConfig;//是否需要更新字体配置
    public boolean needReSetDisassembleApplyData = false;
    public boolean isEditThemeType = false;
    public int progress;
    public boolean resApplyNotify = false;//是否通知资源应用结果


    public Response(int status){
        this.status = status;
        if(this.status == 2){
            progress = 100;
        }
    }

    public Response(int status, int progress, boolean refreshDesktop){
        this.status = status;
        this.refreshDesktop = refreshDesktop;
        this.progress = progress;
    }

    /**
     * 主题应用成功
     * @return true 成功
     */
    public boolean isSuccess(){
        return status == 2;
    }

    @Override
    public @NonNull
    String toString(){
        return GsonUtil.bean2Json(this);
    }
}
