/*
 * Declares the CPD reporting calls: click monitors from a single URL string, from a list or over
 * Wi-Fi, and attribution by scanned resource type.
 */
package com.evmerel.theme.service;

import java.util.ArrayList;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter IProvider that reports CPD (app-promotion) data.
 */
public interface CPDDataReportManagerService extends IProvider {
    void reportClickMonitorUrlStr(String clickMonitorUrlStr);

    void reportClickMonitorWithWifi();

    void reportClickMonitorUrlStr(ArrayList<String> nums);

    void reportCpdAttributionUrlStr(int cpdScanResType);
}
