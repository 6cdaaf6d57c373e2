/*
 * Result passed to ApplyCallback during and after an apply. It holds a ResponseStatus status, a
 * progress value, flags telling the caller what to refresh or reset, and a list of
 * disassemble-apply items to persist. toString renders it as JSON through JsonUtils2.
 */
package com.evmerel.theme.apply;

import com.evmerel.theme.apply.constants.ApplyItemTypeConstants;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.utils.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

public class Response {
    public int status;

    public boolean refreshDesktop = false;
    public boolean needUpdateFontConfig = false;
    public boolean needReSetDisassembleApplyData = false;
    public boolean isEditThemeType = false;//是否是编辑主题

    public int progress;
    public ApplyItemTypeConstants applyItemType;

    public boolean resApplyNotify = false;


    private List<DisassembleApplyItem> disassembleApplyPersistItems;

    /**
     * Only SUCCESS sets progress to 100; any other status leaves it at 0.
     */
    public Response(int status) {
        this.status = status;
        if (status == ResponseStatus.SUCCESS) {
            this.progress = 100;
        }
    }

    public Response(int status, int progress, boolean refreshDesktop) {
        this.status = status;
        this.refreshDesktop = refreshDesktop;
        this.progress = progress;
    }

    /**
     * Null until the first persistDisassembleApplyItem call.
     */
    public List<DisassembleApplyItem> getDisassembleApplyPersistItems() {
        return disassembleApplyPersistItems;
    }

    public boolean isSuccess() {
        return status == ResponseStatus.SUCCESS;
    }

    /**
     * The list is created even for a null item. Nulls and items already present by equals are not
     * added, so two identical calls leave one copy.
     */
    public void persistDisassembleApplyItem(DisassembleApplyItem disassembleApplyItem) {
        if (disassembleApplyPersistItems == null) {
            disassembleApplyPersistItems = new ArrayList<>();
        }
        if (!disassembleApplyPersistItems.contains(disassembleApplyItem) && disassembleApplyItem != null) {
            disassembleApplyPersistItems.add(disassembleApplyItem);
        }
    }

    @Override
    public String toString() {
        return JsonUtils2.bean2Json(this);
    }

    public interface ResponseStatus {
        int FAILED = -1;
        int APPLYING = 1;
        int SUCCESS = 2;
    }
}
