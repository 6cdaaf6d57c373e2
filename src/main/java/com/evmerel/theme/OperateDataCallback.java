/*
 * Fills an online preview's operation entry module from operate data. An entry without a title
 * hides the module. Otherwise, when the layout exists and the device is not a pad, it styles the
 * install button, wires click and touch listeners, and sets the texts and icon. It then reports
 * the entry and either shows the module at once or leaves showing it to the membership price
 * request.
 */
package com.evmerel.theme;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.OperateDateVo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.task.GetOperateDataTask;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.MmkvUtils;

// 运营位置数据回调
public final class OperateDataCallback implements GetOperateDataTask.Callbacks {

    public final ImmersionResPreviewOnline preview;

    public OperateDataCallback(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void getOperateDataFail() {
        // Failure and success both end by releasing the operate task.
        preview.cancelOperateDataTask();
    }

    @Override
    public void operateData(Object data) {
        // Anything that is not an OperateDateVo is ignored, and the task is not released for it.
        if (data instanceof OperateDateVo) {
            OperateDateVo vo = (OperateDateVo) data;
            ImmersionResPreviewOnline preview = this.preview;
            // An entry without a title counts as no entry; the module is hidden with an animation
            // only if it is visible now.
            if (vo == null || TextUtils.isEmpty(vo.getTitle())) {
                View view = preview.advertisingModuleLayout;
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    ImmersionResBasePreview.animateHideLayout(preview.advertisingModuleLayout);
                }
            } else if (preview.advertisingModuleLayout != null && !CommonUtils2.getInstance().isPad()) {
                // The copywriting switch defaults to true when no value has been stored.
                boolean copywritingSwitch = MmkvUtils.getBooleanValue("marketingPlaceNewCopywritingSwitch", true);
                String fontTypeTitle = BusinessConstants.sOptimalVipPriceBean.getTitle();
                // Display is deferred only when all of these hold: not activatable, not VIP, not
                // paid, switch on, type 1 with subtype 2, and a non-empty optimal VIP price title.
                // If any condition fails, the module is shown now and isAccountLoaded is cleared.
                if (preview.isActivatable || preview.isVipUser || preview.hasPayed || !copywritingSwitch ||
                        vo.getType() != 1 || vo.getSubType() != 2 || TextUtils.isEmpty(fontTypeTitle)) {
                    ImmersionResBasePreview.animateShowLayout(preview.advertisingModuleLayout);
                    preview.isAccountLoaded = false;
                } else {
                    // Set here, isAccountLoaded means the display waits for the price response;
                    // the checks further down read it.
                    preview.isAccountLoaded = true;
                }
                // Types 1 and 2 use the fixed open background and text colour; other types get a
                // rounded background coloured from the item's colour key.
                if (vo.getType() == 1 || vo.getType() == 2) {
                    preview.advertisingInstall.setBackgroundResource(R.drawable.to_open_bg);
                    preview.advertisingInstall.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.try_end_text_color, null));
                } else {
                    String colorKey = CommonUtils2.getInstance().getFinallyColorKey(preview.themeItem);
                    // For the default colour key on a device that is not a fold, the colour goes
                    // through getOS4SysColor; otherwise the key's HSB colour is used directly.
                    int colorKeyColor = TextUtils.equals(colorKey, ThemeColorUtils.DEFAULT_COLOR_KEY) && !CommonUtils2.getInstance().isFold() ?
                            ThemeIconUtils.getOS4SysColor(2, 1, ThemeColorUtils.newInstance().getHSBColourC(colorKey)) :
                            ThemeColorUtils.newInstance().getHSBColourC(colorKey);
                    int margin20 = preview.hostContext.getResources().getDimensionPixelOffset(R.dimen.margin_20);
                    ThemeIconUtils.setViewRoundCornerFilledBackground(preview.advertisingInstall, margin20, 4, colorKeyColor);
                    preview.advertisingInstall.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.white, null));
                }
                // The cover image gets its own listener type, while the module and its install
                // button share one listener instance.
                OperateEntryClickListener clickListener = new OperateEntryClickListener(preview, vo);
                OperationEntryClickListener entryClickListener = new OperationEntryClickListener(preview, vo);
                preview.coverImageView.setOnClickListener(entryClickListener);
                preview.advertisingModuleLayout.setOnClickListener(clickListener);
                preview.advertisingInstall.setOnClickListener(clickListener);
                preview.advertisingInstall.setText(vo.getButtonTitle());
                preview.advertisingName.setText(vo.getTitle());
                // In the deferred case the membership price's answer fills the data line and
                // shows the module (updateMembershipPrice); otherwise the copywriting text goes there.
                if (preview.isAccountLoaded) {
                    ImmersionResPreviewOnline.requestMembershipPrice(preview);
                    preview.upDataBtnTime();
                } else {
                    preview.advertisingData.setText(vo.getCopyWriting());
                }
                // The download and size fields stay hidden for operation entries, and the data
                // line may wrap to two lines.
                preview.advertisingDownload.setVisibility(View.GONE);
                preview.advertisingSize.setVisibility(View.GONE);
                preview.advertisingData.setMaxLines(2);
                // The icon loads only when a URL is present; otherwise the icon view keeps its
                // current image.
                if (!TextUtils.isEmpty(vo.getImgUrl())) {
                    ImageView iconView = preview.advertisingIcon;
                    String imgUrl = vo.getImgUrl();
                    ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
                    info.imageView = iconView;
                    info.url = imgUrl;
                    info.dio_type = ImageLoadUtils.DIO_TYPE.CPD_FREE_ROUND;
                    ImageLoadUtils.loadImg(info, 1);
                }
                preview.advertisingInstall.setOnTouchListener(new PreviewTouchListener(preview));
                // The report is skipped when the preview has no theme item.
                if (preview.themeItem != null) {
                    VivoDataReporter.getInstance().reportDetailOperationEntry(preview.themeItem, 0L, false, 0, vo);
                }
                // The module is made visible here only in the case where display is not deferred.
                if (!preview.isAccountLoaded) {
                    preview.advertisingModuleLayout.setVisibility(View.VISIBLE);
                }
            }
            // This is reached for every OperateDateVo, whichever branch ran above.
            preview.cancelOperateDataTask();
        }
    }
}
