/*
 * Handles a press in one of the ImmersionResBasePreview dialogs, choosing the work by the action
 * code fixed at construction, not by which button was pressed. Code 0 applies the wallpaper with
 * 2, and codes other than 0 and 1 apply it with the preview's isBookingPending. Code 1 starts a
 * live-wallpaper APK install. To do so it works on the preview's installDisposable, progressDialog
 * and loadingBar fields directly.
 */
package com.evmerel.theme;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import router.ServiceLocator;

public final class ImmersionResBasePreviewDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ImmersionResBasePreview preview;
    public ImmersionResBasePreviewDialogListener(ImmersionResBasePreview preview, int action) {
        this.action = action;
        this.preview = preview;
    }
    @Override
    public final void onClick(DialogInterface dialog, int choice) {
        switch (action) {
            case 0:
                ImmersionResBasePreview preview = this.preview;
                int i = ImmersionResBasePreview.defaultValue;
                preview.applyWallpaper(2);
                return;
            case 1:
                ImmersionResBasePreview basePreview = this.preview;
                // The earlier install's subscription is disposed so that it is not left running
                // once the field is overwritten at the end of this case.
                if (basePreview.installDisposable != null && !basePreview.installDisposable.isDisposed()) {
                    basePreview.installDisposable.dispose();
                }
                // The progress dialog is built only for an activity that exists and is not
                // finishing; the install below starts either way.
                if (basePreview.getActivity() != null && (basePreview.getActivity() == null || !basePreview.getActivity().isFinishing())) {
                    ThemeLog.v("ImmersionResBasePreview", "initProgressDialog start.");
                    try {
                        // A dialog left over from an earlier press is dismissed and dropped first.
                        // An exception while doing so is ignored, so it cannot stop the new
                        // dialog.
                        if (basePreview.progressDialog != null && basePreview.progressDialog.isShowing()) {
                            basePreview.progressDialog.dismiss();
                        }
                        basePreview.progressDialog = null;
                    } catch (Exception e) {
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(basePreview.getActivity());
                    View view = View.inflate(basePreview.getActivity(), R.layout.dialog_view, null);
                    basePreview.loadingBar = (ProgressBar) view.findViewById(R.id.progress);
                    // The bar is hidden, so only the opening message text is visible.
                    basePreview.loadingBar.setMax(1);
                    basePreview.loadingBar.setVisibility(View.GONE);
                    TextView messageTv = (TextView) view.findViewById(R.id.message_text);
                    messageTv.setText(R.string.opening);
                    messageTv.setTextColor(ContextCompat.getColor(basePreview.getActivity(), R.color.primary_text_normal_light));
                    builder.setView(view);
                    builder.setCancelable(false);
                    basePreview.progressDialog = builder.create();
                    Window window = basePreview.progressDialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.dialog_apply);
                        window.setGravity(80);
                    }
                    ThemeUtils.setWindowType(window);
                    // A failure to show the dialog is logged and does not stop the install.
                    try {
                        basePreview.progressDialog.show();
                    } catch (Exception e) {
                        ThemeLog.e("ImmersionResBasePreview", "initProgressDialog: error = ", e);
                    }
                }

                // If the locator has no LiveWallpaperService, no install starts. Otherwise the
                // returned subscription is kept, so the next press of this button can cancel it.
                LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
                if (liveWallpaperService != null) {
                    basePreview.installDisposable = liveWallpaperService.installLiveWallpaperApk(ThemeApp.getInstance(), basePreview.themeItem, basePreview.installCallback, false, false);
                }
                return;
            default:
                this.preview.applyWallpaper( this.preview.isBookingPending);
                return;
        }
    }
}
