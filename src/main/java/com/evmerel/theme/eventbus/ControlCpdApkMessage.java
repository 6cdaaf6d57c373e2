/*
 * Message pairing a list of package data with a control type that picks one of the four numbered
 * actions declared below.
 */
package com.evmerel.theme.eventbus;

import com.evmerel.appstore.openinterface.PackageData;

import java.util.List;

public class ControlCpdApkMessage {

    public static final int RE_DOWNLOAD_APP = 1;
    public static final int CONTROL_APP_DOWNLOAD = 2;
    public static final int JUMP_APP_POLICY = 3;
    public static final int START_SINGLE_APP_TASK = 4;

    public List<PackageData> controlCpdDataList = null;
    /**
     * Starts at 0, which matches none of the four constants, until the sender assigns one.
     */
    public int controlType = 0;
}
