/*
 * Reports panel state when a bottom sheet starts to hide; every other sheet callback is ignored.
 * If the shared expanded flag is set at hide time it sends status 2; otherwise it sends status 0
 * when reportOnHide is true, or reports an item click with "-1" when it is false.
 */
package app.wallpaper2

import android.view.View
import app.report.Reporter
import com.torviria.widget.sheet.BottomSheetCallback
import kotlin.jvm.internal.Ref

/** 装修面板（detector / 底部面板）的状态回调：用于上报面板开/关状态消息 */
class PanelSheetCallback(
    val expandedFlag: Ref.BooleanRef,
    val reportOnHide: Boolean
) :
    BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {}
    override fun onDividerShow(bottomSheet: Boolean) {}
    override fun onDragViewShow(bottomSheet: View, isShow: Boolean) {}
    override fun onSlide(bottomSheet: View, slideOffset: Float, top: Int, left: Int) {}
    override fun onStartHide() {
        // The flag is a shared ref, so this reads its value at the moment hiding starts, not at
        // construction.
        if(expandedFlag.element){
            DecorateDialogManager.sendPanelOpenStatusMessage(2)
        }else{
            if (reportOnHide){
                DecorateDialogManager.sendPanelOpenStatusMessage(0)
            }else {
                Reporter.reportPanelDialogItemButtonClicked("-1")
            }
        }
    }
}
