/*
 * Handles a tap on a behavior-wallpaper icon. It first reports the click, then takes one of three
 * routes: it asks for user agreement in basic service mode, asks to turn on online content when
 * the online switch is off, or otherwise opens the online list for the icon's behavior type. All
 * four constructor values are only read in onClick. Before either dialog opens, the behavior type
 * is stored in the adapter's pendingBehaviorType.
 */
package app.behavior.util;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.wallpaper.behavior.BehaviorApkDataBean;
import com.evmerel.theme.wallpaper.behavior.BehaviorGroupAdapter;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperInfoBean;

import text2.ConcatUtils;

public final class BehaviorIconClickListener implements View.OnClickListener {
    public final BehaviorGroupAdapter adapter;
    public final int position;
    public final BehaviorWallpaperInfoBean.Image image;
    public final BehaviorApkDataBean apkData;

    public BehaviorIconClickListener(BehaviorGroupAdapter adapter,
                                     int position,
                                     BehaviorWallpaperInfoBean.Image image,
                                     BehaviorApkDataBean apkData) {
        this.adapter = adapter;
        this.position = position;
        this.image = image;
        this.apkData = apkData;
    }

    @Override
    public final void onClick(View view) {
        BehaviorGroupAdapter adapter = this.adapter;
        int position = this.position;
        BehaviorWallpaperInfoBean.Image image = this.image;
        BehaviorApkDataBean apkData = this.apkData;
        try {
            // Two neighbouring positions map to one reported index: position 3 gives (3+1)/2 = 2
            // and reports 1, and position 4 gives 5/2 = 2 and also reports 1.
            int itemIndex = (position + 1) / 2;
            VivoDataReporter.getInstance().reportBehaviorListClick(13, image.filePath, itemIndex - 1, apkData.getBehaviorType(), adapter.reportSource, adapter.getResListInfo());
            // Basic service mode is checked first, so the online switch is read only outside that
            // mode.
            if (SharedPrefUtils.isBasicServiceType()) {
                adapter.pendingBehaviorType = apkData.getBehaviorType();
                adapter.onlineDialogHelper.requestUserAgreementDialog(adapter.iconCallback, false);
            } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                adapter.pendingBehaviorType = apkData.getBehaviorType();
                adapter.onlineDialogHelper.showOnlineContentDialog();
            } else {
                adapter.goToOnlineBehaviorPaperList(apkData.getBehaviorType());
                VivoDataReporter.getInstance().reportBehaviorPreviewPageExpose();
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("behaviorIconImg click Exception:"), "BehaviorGroupAdapter");
        }
    }
}
