/*
 * Defers one more pass of updateImageEditFrameFromRegion on a WidgetEditDialogFragment. The anchor
 * view, both coordinate arrays, the position index and a step count are captured at construction.
 * run passes step plus one, so each repeated pass is told it is one further along. Both switch
 * branches make the identical call, so the kind value does not change what happens.
 */
package com.evmerel.theme.attendance.widgetedit;

import android.view.View;

public final class PanelLayoutRunnable implements Runnable {
    public final int kind;
    public final WidgetEditDialogFragment fragment;
    public final View anchor;
    /**
     * The arrays are stored by reference, not copied, so any change made to them before run
     * executes is seen by the update.
     */
    public final int[] locationStart;
    public final int[] locationEnd;
    public final int position;
    /**
     * Step itself never changes; a runnable built with step 2 calls the update with 3, and a fresh
     * runnable is needed for the next increment.
     */
    public final int step;

    /**
     * 面板布局更新任务。
     *
     * @param dialogFragment 关联的 DialogFragment，用于调用实际布局更新逻辑
     * @param anchor 参考视图
     * @param startLocation 起始区域的坐标
     * @param endLocation 结束区域的坐标
     * @param index 当前布局位置索引
     * @param step 当前步进值，执行时加一后传回
     */
    public PanelLayoutRunnable(WidgetEditDialogFragment dialogFragment, View anchor, int[] startLocation, int[] endLocation, int index, int step, int kind) {
        this.kind = kind;
        this.fragment = dialogFragment;
        this.anchor = anchor;
        this.locationStart = startLocation;
        this.locationEnd = endLocation;
        this.position = index;
        this.step = step;
    }

    @Override
    public final void run() {
        int kind=this.kind;
        int step=this.step;
        switch (kind){
            case 0:
                WidgetEditDialogFragment widgetEditDialogFragment=this.fragment;
                View view=this.anchor;
                int[]rect=this.locationStart;
                int[]range=this.locationEnd;
                int index=this.position;
                // The update takes its arguments as view, index, step, start, end, which differs
                // from the constructor's order, so the arrays come after the step here.
                WidgetEditDialogFragment.Companion WidgetFragment=WidgetEditDialogFragment.Companion;
                // 以加一后的步进值重新更新编辑区域
                widgetEditDialogFragment.updateImageEditFrameFromRegion(view,index,step+1,rect,range);
                break;
            default:
                widgetEditDialogFragment=this.fragment;
                view=this.anchor;
                rect=this.locationStart;
                range=this.locationEnd;
                index=this.position;
                WidgetFragment=WidgetEditDialogFragment.Companion;
                // 以加一后的步进值重新更新编辑区域
                widgetEditDialogFragment.updateImageEditFrameFromRegion(view,index,step+1,rect,range);
                break;
        }
    }
}
