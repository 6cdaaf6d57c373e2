/*
 * Handles a tap in the screen choice list: it closes the dialog, marks the choice as made and
 * shows the source image. Choosing all screens sets witchScreen to 1003, shows the tabs on the
 * screen the device is using and restarts the crop data. Choosing the current screen sets 1001 on
 * the inner screen or 1002 on the outer one and hides the tabs. Both paths end by reporting a page
 * exposure with the chosen screen.
 */
package app.imagecrop;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.os.utils.VDialogToolUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import app.fold.FoldScreenUtils;

public final class CropScreenChoiceListener implements DialogInterface.OnClickListener {
    public final String[] items;
    public final CropFoldAdapter adapter;
    public final VDialogToolUtils dialogUtils;
    public final ImageCropActivity activity;
    public final DataGatherManager reporter;

    public CropScreenChoiceListener(CropFoldAdapter adapter, VDialogToolUtils vDialogToolUtils, String[] items,
                                    ImageCropActivity activity, DataGatherManager dataGatherManager) {
        this.adapter = adapter;
        this.dialogUtils = vDialogToolUtils;
        this.items = items;
        this.activity = activity;
        this.reporter = dataGatherManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialogUtils.dismiss();
        // Setting this stops CropApplyRunnable action 0 from showing the dialog again.
        adapter.isSelectedScreen = true;
        adapter.sourceImageView.setVisibility(View.VISIBLE);
        boolean isInner = FoldScreenUtils.isInnerScreen();
        if (TextUtils.equals(items[which], activity.getString(R.string.all_screen))) {
            adapter.screenTabLayout.setVisibility(View.VISIBLE);
            adapter.witchScreen = 1003;
            // For example, on the inner screen tab 0 is selected, and on the outer screen tab 1.
            adapter.selectedScreen = isInner ? 0 : 1;

            adapter.screenTabLayout.setSelectTab(adapter.selectedScreen);
            adapter.updateScreenLabel();
            activity.resetValue();
            // cropDataInit runs here only overseas or when the permission call returns true.
            if (DeviceTypeUtils.isOverseas() ||
                    ThemeUtils.requestPicAndMovPermission(activity, false)) {
                activity.cropDataInit();
            }
            reporter.reportFreeTimeLimitUseDialogClick(9, 10);
        } else if (TextUtils.equals(items[which], activity.getString(R.string.current_screen))) {
            adapter.screenTabLayout.setVisibility(View.GONE);
            reporter.reportFreeTimeLimitUseDialogClick(9, isInner ? 12 : 11);

            adapter.witchScreen = isInner ? 1001 : 1002;
            adapter.updateScreenLabel();
        }

        // 上报用的屏幕类型：内屏 3，外屏 2，全屏 1
        int screenForReport;
        // A tap that matches neither string leaves witchScreen unchanged, so the report can carry
        // -1.
        switch (adapter.witchScreen) {
            case 1001:
                screenForReport = 3;
                break;
            case 1002:
                screenForReport = 2;
                break;
            case 1003:
                screenForReport = 1;
                break;
            default:
                screenForReport = -1;
                break;
        }
        reporter.reportCropImagePageExpose(adapter.themeType, adapter.resId, adapter.resFromType,
                screenForReport, adapter.pFrom);
    }
}
