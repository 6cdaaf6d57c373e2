/*
 * Serves as one click listener for five actions chosen by type, with target and payload cast per
 * case. Types 0 and 2 confirm a retain-switch dialog on the immersive and non-immersive previews.
 * Type 1 confirms a free-time-limit dialog and broadcasts a resource change. Type 3 retries AI
 * generation on the result screen, and any other type forwards a more click to an interspersed
 * list holder. Each dialog case reports the click before dismissing its dialog.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.View;

import app.aigc.AIGCReportHelper;
import com.evmerel.theme.aigc.utils.AIGenerateImageManager;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder;
import org.greenrobot.eventbus.EventBus;
import wallpaper3.ScreenshotUtils;

import java.io.File;
import java.util.Objects;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int type;
    public final Object target, payload;
    public ClickDispatcher2(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Reports code 12 for this button; the callback is optional, but the dialog is
            // dismissed either way.
            case 0:
                ImmersionResBasePreview immersionResBasePreview = (ImmersionResBasePreview) this.target;
                ImmersionResBasePreview.RetainSwitchCallback retainSwitchCallback = (ImmersionResBasePreview.RetainSwitchCallback)this.payload;
                int i = ImmersionResBasePreview.defaultValue;
                Objects.requireNonNull(immersionResBasePreview);
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 12, 2);
                if (retainSwitchCallback != null) {
                    retainSwitchCallback.onRetainSwitchDialogOkClick();
                }
                immersionResBasePreview.alertDialog.dismiss();
                return;
            // Reports code 5 and posts change message 17 for the preview's theme item. It then
            // passes the dialog and button index 0 to the payload listener, if one was given.
            case 1:
                ImmersionResBasePreview immersionResBasePreview2 = (ImmersionResBasePreview) this.target;
                DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener)this.payload;
                int i2 = ImmersionResBasePreview.defaultValue;
                Objects.requireNonNull(immersionResBasePreview2);
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 5, 2);
                EventBus.getDefault().post(new ResChangedEventMessage(17, immersionResBasePreview2.themeItem));
                if (onClickListener != null) {
                    onClickListener.onClick(immersionResBasePreview2.alertDialog, 0);
                }
                immersionResBasePreview2.alertDialog.dismiss();
                return;
            // Same flow as type 0, for the non-immersive ResBasePreview, with the same report
            // codes.
            case 2:
                ResBasePreview resBasePreview = (ResBasePreview) this.target;
                ResBasePreview.RetainSwitchDialogCallback retainSwitchDialogCallback = (ResBasePreview.RetainSwitchDialogCallback)this.payload;
                int i3 = ResBasePreview.priceErrorNum;
                Objects.requireNonNull(resBasePreview);
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 12, 2);
                if (retainSwitchDialogCallback != null) {
                    retainSwitchDialogCallback.onRetainSwitchDialogOkClick();
                }
                resBasePreview.alertDialog.dismiss();
                return;
            case 3:
                AIGeneratedResultActivity aIGeneratedResultActivity = (AIGeneratedResultActivity)(this.target);
                AIGenerateImageManager.ResultCallback resultCallback = (AIGenerateImageManager.ResultCallback)(this.payload);
                int defaultInt = AIGeneratedResultActivity.DEFAULT_INT;
                Objects.requireNonNull(aIGeneratedResultActivity);
                // Fast repeated taps are dropped, so a double tap does not start two generations.
                if (!DeviceInfo2.isFastClick()) {
                    ThemeLog.i("AIGeneratedResultActivity", "retry generate, image type?" + aIGeneratedResultActivity.generateBean.isImageType());
                    // A new AIGenerateImageManager is created on every retry and replaces the
                    // activity's previous one.
                    aIGeneratedResultActivity.animationController = new AIGenerateImageManager(aIGeneratedResultActivity);
                    if (aIGeneratedResultActivity.generateBean.isImageType()) {
                        // A recycled bitmap cannot be reused, so it is decoded again from the clip
                        // path. A missing file is logged, but the decode and the generation still
                        // proceed.
                        if (ScreenshotUtils.isBitmapRecycled(aIGeneratedResultActivity.resultBitmap)) {
                            File file = new File(aIGeneratedResultActivity.generateBean.getClipPath());
                            if (!file.exists()) {
                                ThemeLog.e("AIGeneratedResultActivity", aIGeneratedResultActivity.generateBean.getClipPath() + " is not exists!!!");
                            }
                            aIGeneratedResultActivity.resultBitmap = BitmapFactory.decodeFile(aIGeneratedResultActivity.generateBean.getClipPath());
                        }
                        aIGeneratedResultActivity.animationController.generateByImage(aIGeneratedResultActivity.resultBitmap, aIGeneratedResultActivity.generateBean, resultCallback);
                    } else if (aIGeneratedResultActivity.generateBean.isTextType()) {
                        aIGeneratedResultActivity.animationController.generateByText(aIGeneratedResultActivity.generateBean, resultCallback);
                    }
                    // The click is reported with value 3 even when the bean is neither image nor
                    // text type and nothing was generated.
                    AIGCReportHelper.reportGenerateResultPageClick(aIGeneratedResultActivity.generateBean, "3");
                    return;
                }
                return;
            // Any type above 3 lands here, with the payload as the extra view passed alongside the
            // clicked one.
            default:
                InterspersedListViewHolder.forwardMoreClick((InterspersedListViewHolder)(this.target), (View) this.payload, view);
                return;
        }
    }
}
