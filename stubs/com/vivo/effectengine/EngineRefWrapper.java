// Stands in for the effect engine's EngineRefWrapper: the handle through which the widget editor
// loads an editable widget from the engine package and sends it edit commands. The engine is not
// present here, so no widget view is made; the edit items and edit config given to it are kept so
// that callers read back what they set.
package com.vivo.effectengine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

public class EngineRefWrapper extends BaseWrapper {
    private static final String TAG = "Funtouch.EngineRefWrapper";
    private String mEditItems;
    private String mEditConfig;
    private String mEditConfigPath;
    private boolean mEdited;

    public EngineRefWrapper(Context context) {
        super(context);
    }

    public View getWidgetView(String path, String containerId, int widthNum, int heightNum, String editInfo) {
        return getWidgetView(path, containerId, widthNum, heightNum, editInfo, null);
    }

    /** Returns null when the engine package is missing, as the real wrapper does. */
    public View getWidgetView(String path, String containerId, int widthNum, int heightNum, String editInfo, Bundle params) {
        LogUtil.i(TAG, "getWidgetView path=" + path + ", containerId=" + containerId + ", size=" + widthNum + "x" + heightNum);
        mEditItems = editInfo;
        if (!TextUtils.isEmpty(path)) {
            mEditConfigPath = path;
        }
        return null;
    }

    public String getEditItems() {
        return mEditItems;
    }

    public String getEditConfigPath() {
        return mEditConfigPath;
    }

    public String getCurrentEditConfig() {
        return mEditConfig;
    }

    public void setCurrentEditConfig(String config) {
        mEditConfig = config;
    }

    public void commitEditConfig() {
        LogUtil.i(TAG, "commitEditConfig");
    }

    public void reloadEditConfig() {
        LogUtil.i(TAG, "reloadEditConfig");
    }

    public void commitEditCommand(long commandId, String json) {
        LogUtil.i(TAG, "commitEditCommand id=" + commandId + ", json=" + json);
        mEdited = true;
    }

    public void refreshPreview(String editInfo) {
        mEditItems = editInfo;
    }

    public void setWidgetBackgroundAlpha(String alpha) {
        mEdited = true;
    }

    public boolean isEdited() {
        return mEdited;
    }

    public boolean isWidgetNameEdited(String widgetName) {
        return false;
    }

    public void setLockScreenEditorCallback(LockScreenWrapper.LockScreenEditorCallback callback) {
    }

    public boolean applyEditMode() {
        mEdited = false;
        return mEngineContext != null;
    }

    public void deleteEditMode() {
        mEdited = false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onCleanUp() {
    }
}
