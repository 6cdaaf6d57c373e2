/*
 * Reports that a resource was applied. It works out the id and usage status of the resource in use
 * before, stores the new resource as the last applied one in SharedPrefUtils and MmkvUtils, and
 * sends event 00009|064 through DataReportHelper.onSingleDelayEvent. run reads the previous state
 * first and only then overwrites it with applyResType and applyId, so that order must be kept.
 * Depending on the new apply state or the previous resource's status, it can also send a report
 * through DataGatherUtils.reportVipResUse.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ResUseStatusInfo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.format.TextHelper;

import java.util.HashMap;

public final class ApplyStatusReporter implements Runnable {
    public final DataGatherManager owner;
    public final String applyResId;
    public final boolean checkOfficial;
    public final int applyResType;
    public final String applyId;
    public final int applyState;
    public final int applyType;
    public final boolean isRelate;
    public final String applyResTypeName;
    public final String newResName;

    public ApplyStatusReporter(DataGatherManager owner, String applyResId, boolean checkOfficial, int applyResType, String applyId, int applyState, int applyType, boolean isRelate, String applyResTypeName, String newResName) {
        this.owner = owner;
        this.applyResId = applyResId;
        this.checkOfficial = checkOfficial;
        this.applyResType = applyResType;
        this.applyId = applyId;
        this.applyState = applyState;
        this.applyType = applyType;
        this.isRelate = isRelate;
        this.applyResTypeName = applyResTypeName;
        this.newResName = newResName;
    }

    @Override
    public void run() {
        String pkgId;
        String resId;
        ThemeItem themeItem;
        DataGatherManager dataGatherManager = owner;
        String applyResId = this.applyResId;
        boolean checkOfficial = this.checkOfficial;
        int applyResType = this.applyResType;
        String applyId = this.applyId;
        int applyState = this.applyState;
        int applyType = this.applyType;
        boolean isRelate = this.isRelate;
        String applyResTypeName = this.applyResTypeName;
        String newResName = this.newResName;
        ThemeApp instance = ThemeApp.getInstance();
        // Without an application instance the run ends before any state is read or written, so
        // nothing is stored or reported.
        if (instance == null) {
            return;
        }
        // initARouter is called before the ARouter navigation that the applyResType 105 branch
        // uses further down.
        ThemeApp.getInstance().initARouter();
        // The previous type is read here, before saveLastApplyResType below overwrites it with
        // applyResType. When no last-use info is stored for that type, the previous package id
        // falls back to applyResId.
        int lastApplyResType = MmkvUtils.getLastApplyResType();
        ResUseStatusInfo lastUseResInfo = SharedPrefUtils.getLastUseResInfo(instance, lastApplyResType);
        if (lastUseResInfo != null) {
            pkgId = lastUseResInfo.getPkgId();
        } else {
            pkgId = applyResId;
        }
        // Types 1 and 105 are reset from ThemeUtils.isCurThemeIsOfficial, so either stored value
        // can turn into the other. When checkOfficial is set, a non-empty official resource id in
        // use replaces pkgId.
        if (lastApplyResType == 1 || lastApplyResType == 105) {
            if (ThemeUtils.isCurThemeIsOfficial()) {
                lastApplyResType = 105;
            } else {
                lastApplyResType = 1;
            }
            if (lastApplyResType == 105 && checkOfficial) {
                String curUseOfficialResId = ThemeUtils.getCurUseOfficialResId();
                if (!TextUtils.isEmpty(curUseOfficialResId)) {
                    pkgId = curUseOfficialResId;
                }
            }
        }
        // Last-use info is fetched again because lastApplyResType may have changed above. Its
        // status counts only when its package id matches pkgId; otherwise resStatus stays -1.
        ResUseStatusInfo lastUseResInfo2 = SharedPrefUtils.getLastUseResInfo(instance, lastApplyResType);
        int resStatus = -1;
        if (lastUseResInfo2 != null && TextUtils.equals(lastUseResInfo2.getPkgId(), pkgId)) {
            resStatus = lastUseResInfo2.getResStatus();
        }
        // Fallback when no status was stored: the default is 4, and an item whose right is "own"
        // gets 3. A matching try-use id with a positive try-use time gets 2 when the type is 1, 4
        // or 7 and also has a matching VIP use id with a positive start time, and 1 otherwise.
        // Example: type 4, not owned, try-use id equals pkgId, try-use time 5000, VIP use id
        // differs, so resStatus becomes 1.
        if (resStatus < 0) {
            if (lastApplyResType == 105) {
                resStatus = 4;
            } else {
                resStatus = 4;
                ThemeItem themeItem2 = ThemeUtils.getThemeItem(instance, pkgId, lastApplyResType);
                if (themeItem2 != null && TextUtils.equals(themeItem2.getRight(), "own")) {
                    resStatus = 3;
                } else {
                    String tryUseId = TryUseUtils.getTryUseId(instance, lastApplyResType);
                    long tryUseTime = TryUseUtils.getTryUseTime(lastApplyResType);
                    if (TextUtils.equals(tryUseId, pkgId) && tryUseTime > 0) {
                        if ((lastApplyResType == 1 || lastApplyResType == 4 || lastApplyResType == 7) && TextUtils.equals(pkgId, JsonUtils.getVipUseId(lastApplyResType)) && JsonUtils.getVipUseStartTime(lastApplyResType) > 0) {
                            resStatus = 2;
                        } else {
                            resStatus = 1;
                        }
                    }
                }
            }
        }
        ResUseStatusInfo lastUseResInfo3 = SharedPrefUtils.getLastUseResInfo(instance, lastApplyResType);
        if (lastUseResInfo3 != null) {
            lastUseResInfo3.getUseStartTime();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // From here on the new resource is the last applied one, stamped with the current time and
        // applyState.
        SharedPrefUtils.saveLastResInfo(applyResType, applyId, currentTimeMillis, applyState);
        MmkvUtils.saveLastApplyResType(applyResType);
        // With an empty pkgId, the previous id comes from the current theme: its resId, else its
        // package id. For applyResType 2 inner resources it is the service name, with _innerId
        // appended when innerId is positive. With no current theme it comes from the current use
        // id. Otherwise pkgId is converted with convertId2ResId.
        if (TextUtils.isEmpty(pkgId)) {
            ThemeItem curTheme = ThemeUtils.getCurrentUseTheme(lastApplyResType);
            if (curTheme != null) {
                resId = curTheme.getResId();
                if (TextUtils.isEmpty(resId)) {
                    resId = curTheme.getPackageId();
                }
                if (curTheme.getIsInnerRes() && applyResType == 2) {
                    if (curTheme.getInnerId() > 0) {
                        resId = curTheme.getServiceName() + "_" + curTheme.getInnerId();
                    } else {
                        resId = curTheme.getServiceName();
                    }
                }
            } else {
                resId = dataGatherManager.convertId2ResId(lastApplyResType, ThemeUtils.getCurrentUseId(lastApplyResType));
            }
        } else {
            resId = dataGatherManager.convertId2ResId(lastApplyResType, pkgId);
        }
        // The new resource's id is converted the same way. For type 105 its item is looked up
        // through NovolandService, and if that service is absent themeItem stays null.
        String convertId2ResId = dataGatherManager.convertId2ResId(applyResType, applyId);
        if (applyResType == 105) {
            NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
            if (novolandService != null) {
                themeItem = novolandService.getResInfoByResId(instance, applyId);
            } else {
                themeItem = null;
            }
        } else {
            themeItem = ThemeUtils.getThemeItem(instance, applyId, applyResType);
        }
        // Type 2 inner resources are reported by service name. For example, service name abc with
        // innerId 3 gives abc_3, and innerId 0 gives abc.
        if (themeItem != null && themeItem.getIsInnerRes() && applyResType == 2) {
            if (themeItem.getInnerId() > 0) {
                convertId2ResId = themeItem.getServiceName() + "_" + themeItem.getInnerId();
            } else {
                convertId2ResId = themeItem.getServiceName();
            }
        }
        // A VIP use report goes out for the new resource with flag 1 when applyState is 2.
        // Otherwise it goes out for the previous resource with flag 2 when that resource's status
        // came out as 2.
        if (applyState == 2) {
            DataGatherUtils.reportVipResUse(applyResType, convertId2ResId, 1);
        } else if (resStatus == 2) {
            DataGatherUtils.reportVipResUse(applyResType, resId, 2);
        }
        HashMap hashMap = new HashMap();
        TextHelper.fillMap(applyResType, hashMap, "themetype", "new_resid", convertId2ResId);
        hashMap.put("type", String.valueOf(applyType));
        androidx.profileinstaller.c_2.x(hashMap, "is_official", applyResType == 105 ? "1" : "0", applyState, "newres_status");
        hashMap.put("is_relate", isRelate ? "1" : "0");
        // When no type name was passed in, apply_res_type is taken from
        // CommonUtils2.getResTypeClass of the new item, which may be null here.
        if (!TextUtils.isEmpty(applyResTypeName)) {
            hashMap.put("apply_res_type", applyResTypeName);
        } else {
            hashMap.put("apply_res_type", String.valueOf(CommonUtils2.getResTypeClass(themeItem)));
        }
        // Four values are stored per resource under a key computed from applyResType and
        // convertId2ResId. For type 105 the fixed key "105" is used instead, so all type 105
        // resources share one entry.
        MmkvUtils.putStringValue("applicationTime", applyResType == 105 ? "105" : androidx.profileinstaller.c_2.c(applyResType, convertId2ResId), String.valueOf(System.currentTimeMillis()));
        MmkvUtils.putStringValue("applicationType", applyResType == 105 ? "105" : androidx.profileinstaller.c_2.c(applyResType, convertId2ResId), String.valueOf(applyType));
        MmkvUtils.putStringValue("isTryUsing", applyResType == 105 ? "105" : androidx.profileinstaller.c_2.c(applyResType, convertId2ResId), String.valueOf(applyState));
        MmkvUtils.putStringValue("isRelateRes", applyResType == 105 ? "105" : androidx.profileinstaller.c_2.c(applyResType, convertId2ResId), isRelate ? "1" : "0");
        // Without a caller-supplied name, the new resource's name is looked up by its converted id
        // and applyType. If no item is found, new_res_name is left out.
        if (TextUtils.isEmpty(newResName)) {
            ThemeItem themeItemByResId = ThemeUtils.getThemeItemByResId(instance, convertId2ResId, applyType);
            if (themeItemByResId != null) {
                hashMap.put("new_res_name", themeItemByResId.getName());
            }
        } else {
            hashMap.put("new_res_name", newResName);
        }
        ThemeLog.d("VivoDataReporter", "reportApplyStatus run: params = " + hashMap);
        DataReportHelper.onSingleDelayEvent("00009|064", "0", hashMap);
    }
}
