/*
 * On click, fades out the online preview's root layout over 300 ms and reports an operation entry
 * along with the stored OperateDateVo.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.OperateDateVo;

public class PreviewOnlineClickListener implements View.OnClickListener {
    public final OperateDateVo vo;
    public final ImmersionResPreviewOnline online;

    public PreviewOnlineClickListener(ImmersionResPreviewOnline immersionResPreviewOnline, OperateDateVo gatherOperateVo) {
        this.online = immersionResPreviewOnline;
        this.vo = gatherOperateVo;
    }

    @Override
    public void onClick(View view) {
        this.online.fadeOutView(this.online.rootLayout, 300L);
        // The advertising listener's reports pass 1L and then 1 or 3; this one passes 0L, 2 and
        // the vo.
        VivoDataReporter.getInstance().reportDetailOperationEntry(this.online.themeItem, 0L, true, 2, this.vo);
    }
}
