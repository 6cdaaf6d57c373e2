/*
 * Sends a VIP report request through a URI that ThemeUriUtils builds from the resource id, type,
 * name and status. Mode 0 builds the invalid-report URI and sends it only when CommonUtils2
 * reports VIP support. Any other mode builds the renew URI and sends it without that check.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUriUtils;

public final class VipReportTask implements Runnable {
    public final int mode;
    public final String resId;
    public final String resName;
    public final String resType;
    public final Integer status;

    /**
     * The parameters are id, type, name, status, then mode, which differs from the field order.
     */
    public VipReportTask(String resIdParam, String resTypeParam, String resNameParam, Integer statusParam, int mode) {
        this.mode = mode;
        this.resId = resIdParam;
        this.resType = resTypeParam;
        this.resName = resNameParam;
        this.status = statusParam;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Integer statusVal = this.status;
        String nameVal = this.resName;
        String typeVal = this.resType;
        String idVal = this.resId;
        switch (mode) {
            case 0 -> {
                if (CommonUtils2.getInstance().isSupportVip()) {
                    DataGatherUtils.sendReportRequest(ThemeUriUtils.getInstance().generateVipInvalidReportUri(idVal, typeVal, nameVal, statusVal));
                }
            }
            default -> {
                DataGatherUtils.sendReportRequest(ThemeUriUtils.getInstance().getVipRenewReportUri(idVal, typeVal, nameVal, statusVal));
            }
        }
    }
}
