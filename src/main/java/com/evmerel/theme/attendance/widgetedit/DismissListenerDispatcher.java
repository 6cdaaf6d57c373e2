package com.evmerel.theme.attendance.widgetedit;

import android.content.DialogInterface;

import com.evmerel.theme.themeEditer.widget.WallPaper3DSwitchView;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MmkvUtils;
import com.vivo.tipshelper.util.TipsJsInterface;

import welvetia.feedback.FeedbackDialog;

/**
 * DialogInterface.OnDismissListener 的分发器类，
 * 用于统一处理不同类型 Dialog 的 dismiss 回调逻辑，
 * 通过 kind 字段区分具体是哪个 Dialog 并执行对应逻辑。
 */
public final class DismissListenerDispatcher implements DialogInterface.OnDismissListener {
    // kind 字段标识当前 dismiss 回调来自哪个 Dialog，实现多种逻辑的复用分发
    public final int kind;

    // target 用于存储与当前 kind 对应的 Dialog 实例或相关上下文对象
    public final Object target;

    /**
     * kind selects the branch in onDismiss, and target must have the matching type. A mismatch
     * throws ClassCastException when the dialog closes.
     */
    public DismissListenerDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind=this.kind;
        Object target=this.target;
        // 根据 kind 的值判断具体是哪个 Dialog 的 dismiss 回调，并调用对应处理方法
        switch (kind) {
            case 0:
                /**
                 * WidgetEditDialogFragment dismiss 回调
                 * 清空多个与编辑相关的成员变量，并关闭底部弹窗
                 */
                WidgetEditDialogFragment DialogFragment=(WidgetEditDialogFragment) target;
                WidgetEditDialogFragment.Companion companion= WidgetEditDialogFragment.Companion;

                ThemeLog.d("WidgetEditDialogFragment", "dismiss");

                // 清理与编辑相关的资源和引用
                DialogFragment.regionPoints = null;
                // Gesture state is reset and the edit view references are dropped, so nothing from
                // this sheet carries over to the next show.
                DialogFragment.regionUpdatePending = false;
                DialogFragment.gestureMode = WidgetEditDialogFragment.EditGestureMode.NONE;
                DialogFragment.imageEditLayout = null;
                DialogFragment.gestureArea = null;
                DialogFragment.removeButton = null;
                DialogFragment.changeButton = null;
                DialogFragment.scaleButton = null;

                // 关闭底部编辑弹窗
                com.torviria.widget.sheet.BottomSheetDialog bottomSheetDialog=DialogFragment.getSheet();
                // bottomSheetDialog may be null here, and then only the flags are reset.
                if (bottomSheetDialog!=null){
                    bottomSheetDialog.dismiss();
                }
                // The panel flag is cleared last, after every reference has been reset.
                companion.setPanelShowing(false);
                return;
            // Kind 1 writes false under the view's 3D beta dialog key every time the dialog closes,
            // whatever was chosen in it.
            case 1:
                /**
                 * WallPaper3DSwitchView 使用的 dismiss 回调：
                 * 将其 key 对应的布尔值设为 false
                 */
                MmkvUtils.putBooleanValue(((WallPaper3DSwitchView) target).getKEY_3D_BETA_DIALOG_SHOW(), false);
                return;
            case 4:
                // This forwards to the FeedbackDialog's own listener. If none is set, the dismiss
                // is ignored.
                FeedbackDialog feedbackDialog=(FeedbackDialog) target;
                DialogInterface.OnDismissListener onDismissListener=feedbackDialog.dismissListener;
                if (onDismissListener!=null){
                    onDismissListener.onDismiss(dialogInterface);
                }
                return;
            // Every kind outside 0 to 4 lands here: kind 5 is the Tips page's feedback dialog, whose
            // interface then builds a new dialog on its next call. Another target type throws.
            default:
                TipsJsInterface.notifyFeedbackDismissed((TipsJsInterface) target, dialogInterface);
                return;

        }
    }
}
