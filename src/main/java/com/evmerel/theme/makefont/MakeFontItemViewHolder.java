/*
 * Binds one handwriting font project to a grid cell: a preview of its last edited character, its
 * name, a status label and, while work is in progress, a progress ring, bar and remaining-time
 * text. The constructor caches views, format strings and scaled sizes. updateViewHolder stores the
 * HandWritingInfo and position, sets the preview bitmap and title, then hands off to
 * showLeftImage, which switches on getStatus() to decide what is visible. Taps on the preview
 * background or delete button go to the ImageClickCallback set through setOnClickCallback, along
 * with the status and network-error flag recorded during the last bind.
 */
package com.evmerel.theme.makefont;

import app.account.BusinessAbilityHelper;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.view.MakingProgressBar;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.ResItemLayout;
import com.torviria.widget.drawable.VectorDrawableCompat;

import font2.FontSizeUtils;
import handwriting.HandWritingInfo;

public class MakeFontItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final String TAG = "MakeFontItemViewHolder";
    public RelativeLayout styleLeftLayout = null;

    public ResItemLayout itemLayout = null;
    public ImageView previewImage;
    public TextView createNameText;
    public HandWritingInfo currentHandWriting = null;
    public ImageClickCallback clickCallback = null;
    /**
     * Adapter position from the last updateViewHolder call, reported back through onImageClick.
     */
    public int position = 0;
    public MakingProgressBar makingProgress = null;
    public RelativeLayout writingLayout = null;
    public RelativeLayout fontListLayout = null;
    public ImageView previewBg;
    public ImageView deleteButton;
    public TextView itemTitle;
    public View spaceView;
    public TextView styleText;
    /**
     * Set during showLeftImage by the status 11 and 13 network checks, and passed to the callback
     * as its needshowDialog argument.
     */
    public boolean hasNetworkError = false;
    /**
     * Status of the last bound HandWritingInfo, reported back through onImageClick.
     */
    public int status = 0;
    public ProgressBar processBar = null;
    public TextView processText = null;
    public RelativeLayout processInfoLayout = null;
    /**
     * Static, so every holder shares the last computed value; each constructor recomputes it as
     * the dimension resource times the screen width rate, e.g. 100 px at rate 1.2 gives 120.
     */
    public static int itemWidth = 0;
    public static int processBarWidth = 0;
    public Context context;
    public ImageView gridBg = null;
    public String timeLabel = "";
    public String createDetailFormat = "";
    /**
     * These format strings are read once in the constructor; formatRemainTime fills the two
     * remain-time formats with a single string argument.
     */
    public String remainTimeFormat;
    public String remainTimeMinFormat;
    public MakeFontItemViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        gridBg = itemView.findViewById(R.id.item_grid_bg);
        ThemeUtils.setNightMode(gridBg, 0);
        previewImage = itemView.findViewById(R.id.item_preview);
        ThemeUtils.setNightMode(previewImage, 0);
        spaceView = itemView.findViewById(R.id.item_space);
        this.context.getResources();
        itemTitle = itemView.findViewById(R.id.item_title);
        createNameText = itemView.findViewById(R.id.ai_font_create_name);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), createNameText, FontSizeUtils.FONT_SIZE_LEVEL);
        if (createNameText instanceof MarqueeTextView) {
            ((MarqueeTextView) createNameText).setFocused(true);
        }

        styleLeftLayout = itemView.findViewById(R.id.item_style_left);
        styleText = itemView.findViewById(R.id.item_style_text);
        deleteButton = itemView.findViewById(R.id.making_delete);


        writingLayout = itemView.findViewById(R.id.writing);
        fontListLayout = itemView.findViewById(R.id.lv_font_list);
        makingProgress = itemView.findViewById(R.id.making_process);
        previewBg = itemView.findViewById(R.id.item_preview_bg);
        processBar = itemView.findViewById(R.id.process_bar);
        processText = itemView.findViewById(R.id.text_process);
        processInfoLayout = itemView.findViewById(R.id.rl_process_info);
        remainTimeFormat = this.context.getResources().getString(R.string.make_fone_remain_time);
        remainTimeMinFormat = this.context.getResources().getString(R.string.make_fone_remain_time_min);
        timeLabel = this.context.getResources().getString(R.string.make_font_time);
        createDetailFormat = this.context.getResources().getString(R.string.create_font_detail);
        itemWidth = (int) (this.context.getResources().getDimensionPixelOffset(R.dimen.make_font_item_width) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()));
        processBarWidth = (int) (this.context.getResources().getDimensionPixelOffset(R.dimen.make_font_process_bar_width) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()));
        // Sizes the preview views now, before any bind; updateViewHolder repeats this on every
        // bind.
        adjustItemPreviewLayout();
    }

    public static View inflateHolderView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.grideview_make_font_online,
                null);
    }

    /**
     * Builds the remaining-time text. Values below 60 use remainTimeMinFormat with the number as
     * is, e.g. 45 gives "45". From 60 up, exact multiples are divided by 60, so 120 gives "2".
     * Other values get 30 added before the integer division, which rounds to the nearest whole: 90
     * becomes 120 and yields "2", while 89 becomes 119 and yields "1". If formatting throws, the
     * empty string is returned.
     */
    public final String formatRemainTime(long remainTime) {
        String timeLabel = "";
        try {
            int intTime = (int)remainTime;
            if (intTime >= 60) {
                if (intTime % 60 ==0 ) {
                    timeLabel = String.format(remainTimeFormat, String.valueOf(intTime /60));
                } else {
                    intTime = intTime + 30;
                    int min = intTime / 60;
                     timeLabel = String.format(remainTimeFormat, String.valueOf(min));
                }

            } else {
                timeLabel = String.format(remainTimeMinFormat, String.valueOf(intTime));
            }
        }catch (Exception e) {
            e.toString();
        }
        return timeLabel;
    }
    /**
     * Returns early when the width rate is exactly 1, leaving the layout XML sizes alone.
     * Otherwise the writing area, preview image, preview background and progress ring are made
     * square at itemWidth, and only the width of the process bar is set, to processBarWidth. Each
     * view's params are cast to RelativeLayout.LayoutParams, so each of these views must sit
     * inside a RelativeLayout.
     */
    public void adjustItemPreviewLayout() {
        if (ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()) == 1f) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) writingLayout.getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;
        writingLayout.setLayoutParams(params);


        RelativeLayout.LayoutParams params2  = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        params2.width = itemWidth;
        params2.height = itemWidth;
        previewImage.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3  = (RelativeLayout.LayoutParams) previewBg.getLayoutParams();
        params3.width = itemWidth;
        params3.height = itemWidth;
        previewBg.setLayoutParams(params3);

        RelativeLayout.LayoutParams params4  = (RelativeLayout.LayoutParams) makingProgress.getLayoutParams();
        params4.width = itemWidth;
        params4.height = itemWidth;
        makingProgress.setLayoutParams(params4);

        RelativeLayout.LayoutParams params5  = (RelativeLayout.LayoutParams) processBar.getLayoutParams();
        params5.width = processBarWidth;
        processBar.setLayoutParams(params5);
    }

    /**
     * Does nothing while itemLayout is null.
     */
    public void initHolidaySkin(int skinStyle, int skinType, int skinChange){
        if(itemLayout != null){
            itemLayout.initHolidaySkin(skinStyle, skinType, skinChange);
        }
    }

    /**
     * Tells the two click targets apart by view id and reports both through the same callback,
     * with isDelete true only for the delete button. clickCallback is used without a null check,
     * so setOnClickCallback must run before either view can be tapped. The delete listener is
     * attached only in the status 11 paths that show the button.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.making_delete) {
            clickCallback.onImageClick(position, status, hasNetworkError, currentHandWriting, true);
        } else if (view.getId() == R.id.item_preview_bg){
            clickCallback.onImageClick(position, status, hasNetworkError, currentHandWriting,false);
        }

    }

    public void setOnClickCallback(ImageClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * Starts by hiding the progress ring, delete button and status label, so each case turns on
     * only what it needs and nothing remains from a recycled holder's earlier bind. Statuses 11
     * and 13 check the network before showing progress. Status 10 may show the generate label. Any
     * other status shows just the completed/total count.
     */
    public void showLeftImage(HandWritingInfo handWriting) {
        ThemeLog.d(TAG, "showLeftImage: handWriting=" + handWriting);
        status = handWriting.getStatus();
        makingProgress.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        styleLeftLayout.setVisibility(View.GONE);
        String createText = "";
        int completeNum = handWriting.getCompleteNum();
        int totalCharNum = handWriting.getTotalCharNum();
        int process =  handWriting.getProgress();
        switch (status) {
            case 11: //制作中
                styleLeftLayout.setVisibility(View.VISIBLE);
                styleText.setText(context.getResources().getString(R.string.list_title_making));
                styleLeftLayout.setBackground(context.getResources().getDrawable(R.drawable.ic_making_and_committing_lable));
                // A network error replaces the time text with an error message, sets
                // hasNetworkError and keeps the delete button hidden.
                if (NetworkUtilities.isNetworkNotConnected()) {
                    createText = context.getResources().getString(R.string.make_font_network_not_netError);
                    createNameText.setText(createText);
                    hasNetworkError = true;
                    deleteButton.setVisibility(View.GONE);
                } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                    createText = context.getResources().getString(R.string.make_font_network_anomaly_netError);
                    createNameText.setText(createText);
                    hasNetworkError = true;
                    deleteButton.setVisibility(View.GONE);
                } else {
                    // With task state 1, a negative remaining time switches the text to the
                    // completed/total character count instead of a time. Any other task state
                    // shows the process info row together with the time.
                    int state = handWriting.getTaskState();
                    if (state == 1) {
                        hasNetworkError = false;
                        processInfoLayout.setVisibility(View.GONE);
                        if ( handWriting.getRemainTime() < 0) {
                           String str = String.format(createDetailFormat, completeNum, totalCharNum);
                            createNameText.setText(str);
                            makingProgress.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                        } else {
                            createText = timeLabel + formatRemainTime(handWriting.getRemainTime());
                            createNameText.setText(createText);
                            makingProgress.setVisibility(View.VISIBLE);
                            makingProgress.setProgress(process);
                            deleteButton.setVisibility(View.VISIBLE);
                            deleteButton.setOnClickListener(this);
                        }

                    } else {
                        hasNetworkError = false;
                        processInfoLayout.setVisibility(View.VISIBLE);
                        createText = timeLabel + formatRemainTime(handWriting.getRemainTime());
                        createNameText.setText(createText);
                        deleteButton.setVisibility(View.VISIBLE);
                        deleteButton.setOnClickListener(this);
                        makingProgress.setVisibility(View.VISIBLE);
                        makingProgress.setProgress(process);
                    }
                }

                // Runs after every branch above, so for status 11 the ring ends visible. The ring,
                // the percentage text and the bar all show the same progress value; for example,
                // 42 shows "42%".
                makingProgress.setVisibility(View.VISIBLE);
                makingProgress.setProgress(handWriting.getProgress());
                String processTextStr = process + "%";
                processText.setText(processTextStr);
                processBar.setProgress(process);
                break;
            case 13: //提交中
                styleLeftLayout.setVisibility(View.VISIBLE);
                styleText.setText(context.getResources().getString(R.string.list_title_committing));
                styleLeftLayout.setBackground(context.getResources().getDrawable(R.drawable.ic_making_and_committing_lable));
                deleteButton.setVisibility(View.GONE);
                // Status 13 never shows the delete button. Its text is an error message when the
                // network is disconnected or abnormal, and otherwise the committing message; the
                // ring shows progress while the process row stays hidden.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    createText = context.getResources().getString(R.string.make_font_network_not_netError);
                    hasNetworkError = true;

                } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                    createText = context.getResources().getString(R.string.make_font_network_anomaly_netError);
                    hasNetworkError = true;

                } else {
                    createText = context.getResources().getString(R.string.list_title_committing_msg);
                }
                createNameText.setText(createText);
                makingProgress.setVisibility(View.VISIBLE);
                makingProgress.setProgress(process);
                processInfoLayout.setVisibility(View.GONE);
                break;
            case 10:
                deleteButton.setVisibility(View.GONE);
                makingProgress.setVisibility(View.GONE);
                processInfoLayout.setVisibility(View.GONE);
                //完成的字数达到最低要求，且必写的字都已写完，则显示可生成
                 createText = String.format(createDetailFormat, completeNum, totalCharNum);
                createNameText.setText(createText);
                // Both counts must also be positive, so a project with no characters never gets
                // the label. This reads currentHandWriting, which updateViewHolder sets to the
                // same object just before it calls showLeftImage.
                if (completeNum >= MakeFontMainActivity.MIN_COMPLETE_CHAR_NUM && currentHandWriting.uncompleteMustWrittenChars() == 0
                    && completeNum > 0 && totalCharNum > 0) {
                    styleLeftLayout.setVisibility(View.VISIBLE);
                    // The label text depends on BusinessAbilityHelper.unnecessaryVip(): true gives
                    // the plain can-make text, false gives the VIP generate text.
                    if (BusinessAbilityHelper.unnecessaryVip()) {
                        styleText.setText(context.getResources().getString(R.string.list_title_can_make));
                    } else {
                        styleText.setText(context.getResources().getString(R.string.vip_can_generate));
                    }
                    styleLeftLayout.setBackground(updateResourceBackground());
                } else {

                    styleLeftLayout.setVisibility(View.GONE);
                }

                break;
            default:
                styleLeftLayout.setVisibility(View.GONE);
                createText = String.format(createDetailFormat, completeNum, totalCharNum);
                createNameText.setText(createText);
                makingProgress.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                processInfoLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the can-make label background from R.drawable.ic_can_make_lable, passing the
     * brush-updated drawable to modifyPathColor with R.color.ai_yellow.
     */
    public VectorDrawableCompat updateResourceBackground() {
        return VectorDrawableUtils.modifyPathColor(VectorDrawableUtils.updateBrushItemColor(R.drawable.ic_can_make_lable),
                2, 1, R.color.ai_yellow, "orange");
    }

    /**
     * Rebinds a possibly recycled holder. Layout sizing, the stored item and position, and the
     * preview click listener come first, so later clicks report the current item.
     */
    public void updateViewHolder(int pos, HandWritingInfo handWriting) {
        adjustItemPreviewLayout();
        currentHandWriting = handWriting;
        position = pos;
        previewBg.setOnClickListener(this);


        String resName = handWriting.getName();
        if (currentHandWriting == null) {
            return;
        }
        // The preview shows the bitmap for the last edited character, looked up by its
        // one-character string; whatever getBitmapByChar returns, null included, replaces the
        // previous image.
        char lastChar = currentHandWriting.getLastEditChar();

        Bitmap bitmap = null;
        bitmap = currentHandWriting.getBitmapByChar(String.valueOf(lastChar));
        previewImage.setImageBitmap(bitmap);

        itemTitle.setText(resName);
        showLeftImage(handWriting);

    }

    /**
     * Receives taps from onClick; needshowDialog carries hasNetworkError.
     */
    public interface ImageClickCallback{
        void onImageClick(int position, int status, boolean needshowDialog, HandWritingInfo handWriting,boolean isDelete);
    }
}
