/*
 * Runnable that carries out one of two steps on a fold screen crop adapter, chosen by action.
 * Action 0 asks which screen the wallpaper is for when none has been chosen yet, showing a
 * non-cancelable list dialog with item, button, key and cancel handlers attached. Any other action
 * crops and saves the image for the chosen screen or screens, then posts message 2 to the
 * activity's main handler after 300 ms.
 */
package app.imagecrop;

import android.app.Dialog;
import android.content.DialogInterface;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.os.utils.VDialogToolUtils;
import com.evmerel.theme.activity.DialogClickListener;

public final class CropApplyRunnable implements Runnable {
    /**
     * 0 shows the screen choice dialog; every other value runs the crop and save step.
     */
    public final int action;
    public final CropFoldAdapter adapter;

    public CropApplyRunnable(CropFoldAdapter adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        ImageCropActivity activity;
        switch (action) {
            case 0:
                activity = (ImageCropActivity) adapter.activityRef.get();

                if (activity == null) {
                    return;
                }
                // The dialog appears only while witchScreen is still -1 and isSelectedScreen is
                // false; CropScreenChoiceListener sets that flag, so the dialog is not shown
                // twice. Otherwise action 0 does nothing.
                if (adapter.witchScreen == -1 && !adapter.isSelectedScreen) {
                    DataGatherManager dataGatherManager = DataGatherManager.getInstance();
                    // A reporting failure is logged and does not keep the dialog from appearing.
                    try {
                        dataGatherManager.reportDataOrTryDialogExpose(9, 0);
                    } catch (Exception e) {
                        com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(e, new StringBuilder("showSimSelectDialog exception:"),
                                "ImageCropFoldAdapter");
                    }
                    // CropScreenChoiceListener compares the tapped entry with these same string
                    // resources, so their text decides which branch it runs.
                    String[] items = new String[]{activity.getString(R.string.all_screen), activity.getString(R.string.current_screen)};
                    VDialogToolUtils vDialogToolUtils = VDialogToolUtils.newInstance();
                    DialogInterface.OnClickListener listener = new CropScreenChoiceListener(adapter,
                            vDialogToolUtils, items, activity, dataGatherManager);
                    DialogInterface.OnClickListener clickListener = new DialogClickListener(
                            adapter, activity, dataGatherManager, 2);
                    vDialogToolUtils.buildVigourDialogBuilder(true, activity, -4)
                            .setTitle(activity.getString(R.string.set_to_wallpaper))
                            .setItems(items, listener)
                            .setPositiveButton(activity.getString(com.evmerel.theme.R.string.cancel), clickListener)
                            .setCancelable(false)
                            .create().show();
                    vDialogToolUtils.setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2,
                            1, ThemeApp.getInstance().getColor(R.color.horizontal_title)));
                    // The key and cancel handlers are attached to the dialog that was just shown;
                    // the Back key and a cancel both finish the activity.
                    Dialog dialog = vDialogToolUtils.getDialog();
                    CropKeyListener keyListener = new CropKeyListener(0, activity);
                    dialog.setOnKeyListener(keyListener);
                    CropCancelListener cancelListener = new CropCancelListener(activity, dataGatherManager);
                    dialog.setOnCancelListener(cancelListener);
                }
                return;
            default:
                activity = (ImageCropActivity) adapter.activityRef.get();
                if (activity == null) {
                    return;
                }
                androidx.compose.material.ripple.n_2.x(new StringBuilder("cropImages witchScreenForApply="),
                        adapter.witchScreen, "ImageCropFoldAdapter");
                // For 1003, ensureSavedStates and saveCropViewState run before the two rects are
                // read from innerCropState and outerCropState; the first rect is saved as 1001 and
                // the second as 1002.
                if (adapter.witchScreen == 1003) {
                    adapter.ensureSavedStates();
                    adapter.saveCropViewState();
                    adapter.cropAndSaveImage(1001,
                            adapter.cropView.getCropRect(adapter.innerCropState));
                    // 保存外屏裁剪
                    adapter.cropAndSaveImage(1002,
                            adapter.cropView.getCropRect(adapter.outerCropState));
                } else if (adapter.witchScreen == 1001) {
                    // 保存内屏裁剪
                    adapter.cropAndSaveImage(1001, adapter.cropView.getCropRect());
                } else if (adapter.witchScreen == 1002) {
                    // 保存外屏裁剪
                    adapter.cropAndSaveImage(1002, adapter.cropView.getCropRect());
                }
                // A witchScreen other than 1001, 1002 or 1003 saves nothing but still reaches this
                // point; the delayed message is skipped only when the handler is null.
                if (null != activity.mainHandler) {
                    activity.mainHandler.sendEmptyMessageDelayed(2, 300L);
                }
                return;
        }
    }
}
