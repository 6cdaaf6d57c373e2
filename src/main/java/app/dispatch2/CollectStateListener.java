/*
 * Reacts to a collect toggle on an immersive preview. It stores the new state on the preview's
 * item and recomputes the shown count, animation frame, count text and accessibility description.
 * When the host activity keeps a list of cancelled package ids, it brings that list into line. It
 * then sends a resource-change notification with event 16. The count moves by one only when the
 * new state differs from the preview's own collectState field. reportCollectFail only logs.
 */
package app.dispatch2;

import android.graphics.Color;

import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CollectViewCallback;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import app.builder.ThemeNotificationBuilder;
import app.format.TextHelper;
import logging.LogHelper;

import java.util.ArrayList;

public final class CollectStateListener implements CollectViewCallback {
    public final ImmersionResLitePreviewBase preview;

    public CollectStateListener(ImmersionResLitePreviewBase immersionResLitePreviewBase) {
        this.preview = immersionResLitePreviewBase;
    }

    @Override
    public boolean updateCollectView(boolean isCollect, ThemeItem themeItem, int itemPosition) {
        ThemeLog.e("ImmersionResLitePreviewBase",
                TextHelper.newBuilderWithBool("updateCollectView isCollect : ", isCollect, "，themeItem: +").append(themeItem.toString())
                        .append("itemPos :").append(itemPosition).toString());
        if (preview.themeItem == null) return false;
        preview.themeItem.setCollectState(isCollect);
        // A stored count of zero or less starts the adjustment from 0.
        long collectionNum = 0;
        if (preview.themeItem.getCollectionNum() > 0) {
            collectionNum = preview.themeItem.getCollectionNum();
        }
        if (preview.themeItem.getCollectState()) {
            // Example: stored count 10 and collectState false, now collected, gives 11. If
            // collectState was already true, 10 is shown unchanged.
            collectionNum = !preview.collectState ? collectionNum + 1 : collectionNum;
            Color.parseColor("#F6CF40");
            preview.setAnimationFrame(true, true);
            preview.collectCountText.setText(PriceFormatUtils.getCollectNum(collectionNum, ThemeUtils.sLocale));
            String speechCollectDesc = ThemeApp.getInstance().getResources().getString(R.string.str_remove_collect);
            String speechCountDesc = ThemeApp.getInstance().getResources().getString(R.string.collect_num);
            String speechButtonDesc = ThemeApp.getInstance().getResources().getString(R.string.speech_text_button);
            String speechDesc = ThemeApp.getInstance().getResources().getString(R.string.speech_click_twice_to_view_cancel);
            AccessibilityUtils2.setPlainTextDesc(preview.collectLayout, speechCollectDesc + speechCountDesc + collectionNum + speechButtonDesc + speechDesc);
        } else {
            // Example: stored count 10 and collectState true, now uncollected, gives 9. If
            // collectState was false, 10 stays.
            collectionNum = preview.collectState ? collectionNum - 1 : collectionNum;
            Color.parseColor("#FFFFFF");
            preview.setAnimationFrame(true, false);
            preview.collectCountText.setText(PriceFormatUtils.getCollectNum(collectionNum, ThemeUtils.sLocale));
            // A count of zero or less leaves the number out of the spoken description, keeping
            // only the collect label.
            if (collectionNum > 0) {
                String speechCollectDesc = ThemeApp.getInstance().getResources().getString(R.string.str_collect);
                String speechCountDesc = ThemeApp.getInstance().getResources().getString(R.string.collect_num);
                String speechButtonDesc = ThemeApp.getInstance().getResources().getString(R.string.speech_text_button);
                AccessibilityUtils2.setDoubleTapDesc(preview.collectLayout, speechCollectDesc + speechCountDesc + collectionNum + speechButtonDesc);
            } else {
                String speechCollectDesc = ThemeApp.getInstance().getResources().getString(R.string.str_collect);
                AccessibilityUtils2.setDoubleTapDesc(preview.collectLayout, "" + speechCollectDesc);
            }
        }

        // Collecting removes the package id from the host's cancel list and uncollecting adds it.
        // The contains checks prevent a duplicate entry or a needless remove.
        if (preview.getActivity() instanceof ImmersionResPreviewActivity && preview.themeItem != null) {
            ImmersionResPreviewActivity activity = (ImmersionResPreviewActivity) preview.getActivity();
            ArrayList<String> cancelIdList = activity.getCancelIdList();
            if (cancelIdList != null) {
                if (isCollect) {
                    if (cancelIdList.contains(preview.themeItem.getPackageId())) cancelIdList.remove(preview.themeItem.getPackageId());
                } else {
                    if (!cancelIdList.contains(preview.themeItem.getPackageId())) cancelIdList.add(preview.themeItem.getPackageId());
                }
            }
        }

        // The notification carries the item with its updated collect state.
        preview.sendNotification(new ThemeNotificationBuilder().setResChangeEvent(16, preview.themeItem).build());
        return true;
    }

    @Override
    public void reportCollectFail(String message) {
        LogHelper.logConcat("reportCollectFail : ", message, "ImmersionResLitePreviewBase");
    }
}
