/*
 * Carries the outcome of applying a widget: an integer result, a scene string, the widget UUID and
 * its container widget id. Values are set through the constructor or the setters and read back
 * through getters, and toString renders all four fields as one string.
 */
package com.evmerel.theme.eventbus;

public class WidgetApplyResultMsg {
    public static final String APPLYING_STAT = "200";
    /**
     * These two values are meant for applyResult, but nothing in the class checks that applyResult
     * holds one of them.
     */
    public static final int APPLY_RESULT_FAILED = 0;
    public static final int APPLY_RESULT_SUCCESS = 1;
    // 整数类型，1为成功，0为失败
    private int applyResult;
    private String applyScene;
    // 组件UUID
    private String uuid;

    // 容器组件ID
    private int containerWidgetId;

    /**
     * The last argument is stored as containerWidgetId. No argument is checked, so null strings
     * are kept as given.
     */
    public WidgetApplyResultMsg(int applyResult, String applyScene, String uuid, int containerId) {
        this.applyResult = applyResult;
        this.applyScene = applyScene;
        this.uuid = uuid;
        this.containerWidgetId = containerId;
    }

    public int getApplyResult() {
        return applyResult;
    }

    public String getApplyScene() {
        return applyScene;
    }

    public int getContainerWidgetId() {
        return containerWidgetId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setApplyResult(int applyResult) {
        this.applyResult = applyResult;
    }

    public void setApplyScene(String applyScene) {
        this.applyScene = applyScene;
    }

    public void setContainerWidgetId(int containerWidgetId) {
        this.containerWidgetId = containerWidgetId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "WidgetApplyResultMsg{" +
                "applyResult=" + applyResult +
                ", applyScene=" + applyScene +
                ", uuid='" + uuid + '\'' +
                ", containerWidgetId='" + containerWidgetId + '\'' +
                '}';
    }
}
