/*
 * RecyclerView holder for one handwriting-font card. The constructor looks up the views and format
 * strings. updateViewHolder binds a HandWritingInfo and delegates to showLeftImage, which picks
 * the label, progress and texts by the item's status: 10, 11, 13 or anything else. Clicks on the
 * delete button or the preview background are forwarded to the OnImageClickListener from
 * setOnClickCallback, together with the position, status, network-error flag and item stored at
 * bind time. applyColors tints the delete icon, progress bar and percentage text, and runs both at
 * construction and on every bind.
 */
package app.font.handwriting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.view.MakingProgressBar;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.drawable.VectorDrawableCompat;
import app.format.DrawableLoader;
import app.task.FontSizeUtils;
import app.account.BusinessAbilityHelper;
import handwriting.HandWritingInfo;

public final class MakeFontItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final Context context;
    public final ImageView previewImage; // 预览图像
    public final ImageView previewBg; // 预览图和进度hover层
    public final TextView aiFontNameText; // AI字体创作名字
    public final TextView styleText;      // 右上标签
    public final TextView titleText;
    public final ImageView deleteButton;
    public RelativeLayout styleLeftLayout = null;
    /**
     * The item stored by the last updateViewHolder. For status 10, showLeftImage reads this field
     * rather than its argument, so the two must be the same item, as updateViewHolder ensures.
     */
    public HandWritingInfo handWriting = null;
    public OnImageClickListener clickCallback = null;
    /**
     * Adapter position stored at bind time and passed back unchanged on click.
     */
    public int position = 0;
    public MakingProgressBar makingProgressBar = null;
    /**
     * Set to true on a network problem in statuses 11 and 13, and cleared only in status 11's
     * connected branches. Every other path keeps the previous value, which on a reused holder can
     * come from an earlier bind.
     */
    public boolean hasNetworkError = false;
    /**
     * Copy of info.getStatus() from the last showLeftImage, reported to the click callback.
     */
    public int status = 0;

    /**
     * Format with one string argument that formatRemainTime uses for inputs of 60 or more,
     * receiving the rounded value of input / 60.
     */
    public final String remainHourFormat;    // 剩余时间（小时）格式
    /**
     * Format used by formatRemainTime for inputs under 60, receiving the input itself as a string.
     */
    public final String remainMinFormat;    // 剩余时间（分钟）格式
    /**
     * Prefix concatenated before formatRemainTime's result in the status 11 time texts.
     */
    public String makeTimeFormat = "";       // 剩余时间前缀

    /**
     * Format taking completeNum and totalNum as integers. It is shown for status 10, for other
     * statuses, and for status 11 when taskState is 1 and the remaining time is negative.
     */
    public String detailFormat = ""; // 完成数字

    /**
     * 制作进度
     */
    public ProgressBar progressBar = null;
    public TextView processText = null;
    public RelativeLayout processInfoLayout = null;

    /**
     * MakeFontItemViewHolder
     *
     * @param holderView
     * @param context
     */
    public MakeFontItemViewHolder(View holderView, Context context) {
        super(holderView);
        this.context = context;
        // Night-mode handling is applied to the card background and the preview image before the
        // other lookups.
        ThemeUtils.setNightMode((ImageView) holderView.findViewById(R.id.item_grid_bg), 0);
        previewImage = holderView.findViewById(R.id.item_preview);
        ThemeUtils.setNightMode(previewImage, 0);
        context.getResources();
        titleText = holderView.findViewById(R.id.item_title);
        aiFontNameText = holderView.findViewById(R.id.ai_font_create_name);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), aiFontNameText, 4);

        // Only a MarqueeTextView gets setFocused(true); a plain TextView name view skips this.
        if (aiFontNameText instanceof MarqueeTextView) {
            MarqueeTextView marqueeTextView = (MarqueeTextView) aiFontNameText;
            marqueeTextView.setFocused(true);
        }
        // 右上角标签
        styleLeftLayout = holderView.findViewById(R.id.item_style_left);
        styleText = holderView.findViewById(R.id.item_style_text);
        FontSizeUtils.resetFontsizeIfneeded(context, styleText, 6);

        //删除按钮
        deleteButton = holderView.findViewById(R.id.making_delete);
        RelativeLayout rlShow = holderView.findViewById(R.id.writing);
        // 进度条
        makingProgressBar = holderView.findViewById(R.id.making_process);


        previewBg = holderView.findViewById(R.id.item_preview_bg);
        progressBar = holderView.findViewById(R.id.process_bar);
        processText = holderView.findViewById(R.id.text_process);
        processInfoLayout = holderView.findViewById(R.id.rl_process_info);

        remainHourFormat = context.getResources().getString(R.string.make_fone_remain_time);
        remainMinFormat = context.getResources().getString(R.string.make_fone_remain_time_min);
        makeTimeFormat = context.getResources().getString(R.string.make_font_time);
        detailFormat = context.getResources().getString(R.string.create_font_detail);
        context.getResources().getDimensionPixelOffset(R.dimen.make_font_item_width);
        ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        context.getResources().getDimensionPixelOffset(R.dimen.make_font_process_bar_width);
        ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());


        // applyColors runs last because it needs deleteButton, progressBar and processText already
        // assigned.
        applyColors();
    }

    /**
     * inflateHolderView
     */
    public static View inflateHolderView(ViewGroup parent) {
        // The view is inflated with a null parent, so layout attributes on the XML root are not
        // applied here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.grideview_make_font_online, null);
    }

    /**
     * The input is treated as a count in which 60 makes one unit of the larger format. Values
     * under 60 go through remainMinFormat unchanged. Larger values are divided by 60 with halves
     * rounding up, e.g. 45 gives "45" in remainMinFormat and 150 gives "3" in remainHourFormat.
     */
    public final String formatRemainTime(long remainTime) {
        String result = "";
        try {
            // The long is narrowed to int, so values beyond int range wrap. Negative inputs are
            // below 60 and take the first branch.
            int second = (int) remainTime;
            if (second < 60) {
                result = String.format(remainMinFormat, String.valueOf(second));
                return result;
            }
            int mod = second % 60; // 不足一小时的部分
            if (mod == 0) {
                int value = second / 60;
                result = String.format(remainHourFormat, String.valueOf(value));
            } else {
                // Adding 30 before the integer division rounds to the nearest unit: 149 becomes
                // 179 / 60 = 2, and 150 becomes 180 / 60 = 3.
                second += 30;
                int value = second / 60;
                result = String.format(remainHourFormat, String.valueOf(value));
            }
        } catch (Exception e) {
            e.toString();
        }
        // If String.format throws, the catch leaves result empty, so callers append nothing after
        // makeTimeFormat.
        return result;
    }

    /**
     * 设置主题颜色
     */
    public final void applyColors(){
        // The theme color is the fallback passed to ThemeIconUtils.getOS4SysColor. The returned
        // color tints the delete icon and progress drawable with SRC_IN and colors the percentage
        // text. Each target is skipped when its view or drawable is null.
        int themeColor = ThemeApp.getInstance().getColor(R.color.theme_color);
        int sysColor = ThemeIconUtils.getOS4SysColor(2, 1, themeColor);
        Drawable deleteDrawable = DrawableLoader.getDrawable(ThemeApp.getInstance(), R.drawable.ic_font_delete);
        if (deleteDrawable != null && deleteButton != null) {
            deleteDrawable.setColorFilter(sysColor, PorterDuff.Mode.SRC_IN);
            deleteButton.setBackground(deleteDrawable);
        }
        Drawable processDrawable = DrawableLoader.getDrawable(ThemeApp.getInstance(), R.drawable.make_font_process_horizontail);
        if (processDrawable != null && progressBar != null) {
            processDrawable.setColorFilter(sysColor, PorterDuff.Mode.SRC_IN);
            progressBar.setProgressDrawable(processDrawable);
            ThemeUtils.setNightMode(progressBar, 0);
        }
        if (processText != null) {
            processText.setTextColor(sysColor);
        }
    }

    // 点击图片
    @Override
    public void onClick(View v) {
        // Only the delete button and the preview background register this listener. The last
        // argument tells the callback which was hit: true for delete, false for the preview.
        // clickCallback is used without a null check, so setOnClickCallback must run before any
        // click.
        int viewId = v.getId();
        if (viewId == R.id.making_delete) {
            clickCallback.onImageClick(position, status, hasNetworkError, handWriting,true);
        } else if (viewId == R.id.item_preview_bg) {
            clickCallback.onImageClick(position, status, hasNetworkError, handWriting,false);
        }
    }

    public void setOnClickCallback(OnImageClickListener callback) {
        this.clickCallback = callback;
    }

    /**
     * showLeftImage
     */
    public void showLeftImage(HandWritingInfo info) {
        ThemeLog.d("MakeFontItemViewHolder", "showLeftImage: handWriting=" + info);
        // It returns before touching anything when the label layout or context is missing, so
        // status is not updated either.
        if (styleLeftLayout == null) {
            return;
        }
        if(context == null){
            return;
        }
        status = info.getStatus();
        // The making bar, delete button and label are hidden first; each case below then shows
        // only what it needs.
        makingProgressBar.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        styleLeftLayout.setVisibility(View.GONE);
        int completeNum = info.getCompleteNum();
        int totalNum = info.getTotalCharNum();
        int progress = info.getProgress();
        switch (status) {
            case 10: {
                // The label shows only when at least 20 characters are complete, no required
                // characters are pending on the stored handWriting, and the total is positive. For
                // example, 25 of 100 with none pending shows it, while 19 of 100 hides it.
                if (completeNum >= 20 &&
                        handWriting.uncompleteMustWrittenChars() == 0
                        && completeNum > 0 && totalNum > 0) {
                    styleLeftLayout.setVisibility(View.VISIBLE);
                    // The label text is list_title_can_make when
                    // BusinessAbilityHelper.unnecessaryVip() is true, and vip_can_generate
                    // otherwise.
                    if (BusinessAbilityHelper.unnecessaryVip()) {
                        styleText.setText(context.getResources().getString(R.string.list_title_can_make));
                    } else {
                        String title = context.getResources().getString(R.string.vip_can_generate);
                        styleText.setText(title);
                    }
                    // The measured label width is scaled by the screen width rate. When it exceeds
                    // the reslist_three_item_style_maxwidth dimension but stays under 93 dp, the
                    // max width grows to that width plus 1 dp and the start and end margins become
                    // 1 dp.
                    float textWidth  = TextViewUtils.measureTextWidthIm(styleText);
                    float currentWidth = textWidth * ScreenUtils.getWidthDpChangeRateIm(context);
                    float maxWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.reslist_three_item_style_maxwidth);
                    if(currentWidth > maxWidth && currentWidth < DensityUtil.dp2px(93)) {
                        styleText.setMaxWidth(DensityUtil.dp2px(DensityUtil.px2dp((int)currentWidth) + 1f));
                        VViewUtils.setMarginStartEnd(styleText, DensityUtil.dp2px(1f));
                    }
                    styleLeftLayout.setBackground(updateResourceBackground());
                } else {
                    styleLeftLayout.setVisibility(View.GONE);
                }
                deleteButton.setVisibility(View.GONE);
                makingProgressBar.setVisibility(View.GONE);
                processInfoLayout.setVisibility(View.GONE);
                // Shows completed and total counts, e.g. detailFormat filled with 12 and 50.
                aiFontNameText.setText(String.format(detailFormat, completeNum, totalNum));
                break;
            }
            case 11: // 制作中
                styleLeftLayout.setVisibility(View.VISIBLE);
                styleText.setText(context.getResources().getString(R.string.list_title_making));
                styleLeftLayout.setBackground(context.getResources().getDrawable(R.drawable.ic_making_and_committing_lable));
                deleteButton.setVisibility(View.GONE);
                // The network checks come first. A disconnected or abnormal network shows a
                // message and sets the error flag, and the progress row stays hidden.
                if (NetworkUtilities.isNetworkNotConnected()) {
                    aiFontNameText.setText(context.getResources().getString(R.string.new_empty_network_not_connected_text));
                    hasNetworkError = true;
                } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                    aiFontNameText.setText(context.getResources().getString(R.string.new_empty_network_anomaly_text));
                    hasNetworkError = true;
                } else {
                    int taskState = info.getTaskState();
                    // Any taskState other than 1 shows the remaining time, progress row, delete
                    // button and making bar. With taskState 1 the progress row stays hidden, and
                    // the time and delete button show only while remainTime is non-negative;
                    // otherwise the completed and total text shows.
                    if (taskState != 1) {
                        processInfoLayout.setVisibility(View.VISIBLE);
                        aiFontNameText.setText(makeTimeFormat + formatRemainTime(info.getRemainTime()));
                        deleteButton.setVisibility(View.VISIBLE);
                        // The delete listener is attached only where the delete button is made
                        // visible.
                        deleteButton.setOnClickListener(this);
                        makingProgressBar.setVisibility(View.VISIBLE);
                        makingProgressBar.setProgress(progress);
                        hasNetworkError = false;
                    } else {
                        hasNetworkError = false;
                        processInfoLayout.setVisibility(View.GONE);
                        long remainTime = info.getRemainTime();
                        if (remainTime < 0) {
                            aiFontNameText.setText(String.format(detailFormat, completeNum, totalNum));
                            makingProgressBar.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                        } else {
                            aiFontNameText.setText(makeTimeFormat + formatRemainTime(info.getRemainTime()));
                            makingProgressBar.setVisibility(View.VISIBLE);
                            makingProgressBar.setProgress(progress);
                            deleteButton.setVisibility(View.VISIBLE);
                            deleteButton.setOnClickListener(this);
                        }
                    }
                }
                // Whichever branch ran above, the making bar ends up visible with
                // info.getProgress(). The percentage text and horizontal bar also get progress,
                // e.g. 45 shows "45%".
                makingProgressBar.setVisibility(View.VISIBLE);
                makingProgressBar.setProgress(info.getProgress());
                String per = progress + "%";
                processText.setText(per);
                progressBar.setProgress(progress);
                break;
            // Committing uses the same network-message pattern as making, but the first check is
            // isNetworkDisConnect, and the connected case shows a fixed committing message without
            // clearing the error flag. The delete button and progress row stay hidden while the
            // making bar shows progress.
            case 13: // 提交中
                styleLeftLayout.setVisibility(View.VISIBLE);
                styleText.setText(context.getResources().getString(R.string.list_title_committing));
                styleLeftLayout.setBackground(context.getResources().getDrawable(R.drawable.ic_making_and_committing_lable));
                deleteButton.setVisibility(View.GONE);
                if (NetworkUtilities.isNetworkDisConnect()) {
                    aiFontNameText.setText(context.getResources().getString(R.string.new_empty_network_not_connected_text));
                    hasNetworkError = true;
                } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                    aiFontNameText.setText(context.getResources().getString(R.string.new_empty_network_anomaly_text));
                    hasNetworkError = true;
                } else {
                    aiFontNameText.setText(context.getResources().getString(R.string.list_title_committing_msg_os_6_0));
                }
                makingProgressBar.setVisibility(View.VISIBLE);
                makingProgressBar.setProgress(progress);
                processInfoLayout.setVisibility(View.GONE);
                break;
            default: {
                // Any other status shows only the completed and total text, with the label, bars
                // and delete button hidden.
                styleLeftLayout.setVisibility(View.GONE);
                aiFontNameText.setText(String.format(detailFormat, completeNum, totalNum));
                makingProgressBar.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                processInfoLayout.setVisibility(View.GONE);
                break;
            }
        }

    }

    /**
     * 更新可制作标签背景
     */
    public VectorDrawableCompat updateResourceBackground() {
        // The can-make label background is recolored through VectorDrawableUtils using the
        // arguments as given. Within this class only status 10 uses it.
        VectorDrawableCompat drawable = VectorDrawableUtils.updateBrushItemColor(R.drawable.ic_can_make_lable);
        return VectorDrawableUtils.modifyPathColor(drawable,2,
                1, R.color.ai_yellow,"orange");
    }

    /**
     * updateViewHolder
     *
     */
    public void updateViewHolder(int position, HandWritingInfo handWriting) {
        // Colors are reapplied on every bind. The item and position are then stored before
        // showLeftImage runs, because status 10 and onClick read these fields.
        applyColors();
        this.handWriting = handWriting;
        this.position = position;
        // The preview background's click listener is attached on every bind, unlike the delete
        // button's, which depends on status.
        previewBg.setOnClickListener(this);

        String makingFontName = handWriting.getName();
        if(this.handWriting == null){
            return;
        }
        // The preview shows the bitmap for the last edited character, looked up by that character
        // as a one-character string.
        char key = this.handWriting.getLastEditChar();
        Bitmap previewBmp = this.handWriting.getBitmapByChar(String.valueOf(key));
        previewImage.setImageBitmap(previewBmp);

        titleText.setText(makingFontName);

        showLeftImage(handWriting);
    }

}
