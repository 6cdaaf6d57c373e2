/*
 * Handles the save button. It reports the save and applies the engine's edit mode for new editable
 * widgets. It then either stops on a blank name or saves the beans and closes the editor. Test
 * widgets use a separate save path that first resets overrun counters.
 */
package app.attendance;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.attendance.EditableBean;
import com.evmerel.theme.utils.DataReportUtils;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.vcard.ic.LogUtil;

import java.util.Map;

/**
 * 修改页面保存
 */
public final class SaveClickListener implements View.OnClickListener {
    public final AttendanceActivity activity;

    public SaveClickListener(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> tempWidgetParams = activity.widgetParams;
        // Without widget parameters there is nothing to save against, so the editor simply closes.
        if (tempWidgetParams == null) {
            ThemeLog.i("AttendanceActivityTag","save attendance data but widgetIntentMap null");
            activity.finishEditorTask();
            return;
        }
        if (activity.newEditableWidget) {
            boolean edited = activity.engineWrapper.isWidgetNameEdited(activity.itemAdapter.getWidgetName());
            // newBeans is rebuilt from the engine's current items before reporting, so the report
            // sees the latest edits.
            activity.newBeans = WidgetEditUtils.convertToEditItemList(activity.engineWrapper.getEditItems());
            DataReportUtils.INSTANCE.reportWidgetEditorClickWithEditItems(activity.widgetParams, 2,
                    activity.newBeans, activity.editItemsJson, edited);
            if (activity.engineWrapper != null) {
                activity.engineWrapper.applyEditMode();
            }
        } else {
            DataReportUtils.INSTANCE.reportWidgetEditorClickWithBeanList(activity.widgetParams, 2, activity.beans);
        }
        // 检测名称是否为空
        for (int i = 0; i < activity.beans.size(); i++) {
            // Any blank name disables the save button, refreshes the view and leaves the editor
            // open without saving.
            if (TextUtils.isEmpty(activity.beans.get(i).getName())) {
                activity.titleBarView.getRightButton().setEnabled(false);
                AttendanceUtil.refreshView(activity.beans, activity.widgetParams, activity.engineWrapper);
                return;
            }
        }
        String tempWidgetId = activity.widgetId;
        // 自测工具特殊处理
        if (TextUtils.equals("test", tempWidgetId)) {
            for (int i = 0; i < activity.beans.size(); i++) {
                EditableBean editableBean = activity.beans.get(i);
                // For type 1 beans, a current count above the data value is reset to 0 before
                // saving, so currNum 7 with data 5 becomes 0.
                if (editableBean != null && editableBean.getType() == 1
                        && editableBean.getCurrNum() > editableBean.getData()) {
                    editableBean.setCurrNum(0);
                }
            }
            LogUtil.i("AttendanceActivityTag","mBeansList：" + activity.beans);
            // 自测工具编辑后直接保存数据
            AttendanceUtil.saveDataByTestUtils(JsonUtils2.bean2Json(activity.beans), activity.widgetPath, activity.engineWrapper);
        } else {
            // 保存数据并刷新视图
            AttendanceUtil.saveAndRefreshView(activity.beans, activity.widgetParams, activity.engineWrapper);
        }
        // Reached after either save path, because the blank-name case has already returned.
        activity.finishEditorTask();
    }
}
