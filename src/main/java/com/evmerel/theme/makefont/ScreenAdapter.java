/*
 * Feeds a RecyclerView with sample characters split into two sections, each led by a title row:
 * position 0 heads the required characters and position requiredCharNum+1 heads the optional ones.
 * setDataList supplies the sample text and the handwriting, and getItemCount counts every
 * character plus the two titles. Character cells show the handwriting image found for their
 * character and pass taps through onImageClick to the listener given to setOnClickCallback.
 */
package com.evmerel.theme.makefont;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;

import handwriting.HandWritingInfo;

public class ScreenAdapter extends RecyclerView.Adapter implements ScreenViewHolder.OnImageClickListener {
    public static final String TAG = "ScreenAdapter";
    public Context context;
    public String sampleText = null;
    public HandWritingInfo handWriting;
    public ScreenViewHolder.OnImageClickListener clickCallback = null;
    /**
     * Pixel heights read from dimension resources in the constructor; lastHeightLimit is used for
     * cells far down the list, lastHeight for all others.
     */
    public int lastHeight = 0, lastHeightLimit = 0;
    public int TYPE_TITLE = 1, TYPE_SCREEN = 2;

    public ScreenAdapter(Context context) {
        this.context = context;
        lastHeightLimit = context.getResources().getDimensionPixelSize(R.dimen.make_font_last_height_limit);
        lastHeight = context.getResources().getDimensionPixelSize(R.dimen.make_font_last_height);
    }

    @Override
    public int getItemCount() {
        if (sampleText == null) {
            return 0;
        }
        // 两个标题项
        return sampleText.length() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_SCREEN;
        // With requiredCharNum 5, positions 0 and 6 are titles, 1 to 5 are required cells and 7
        // onward are optional cells.
        if (position == 0 || position == MakeFontMainActivity.requiredCharNum+1) {
            type = TYPE_TITLE;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            String titleContent = "";
            String titleNum = "";
            // Without handwriting both strings stay empty, so the title falls back to its resource
            // id and the count view keeps its previous text.
            if (handWriting != null) {
                if (position == 0) {
                    titleContent = ThemeApp.getInstance().getString(R.string.must_write_title);
                    titleNum = ThemeApp.getInstance().getString(R.string.make_font_title_num, MakeFontMainActivity.requiredCharNum);
                } else {
                    titleContent = ThemeApp.getInstance().getString(R.string.not_required_to_write_title);
                    // The optional count is the total character count minus the required count.
                    int notRequiredNum = handWriting.getTotalCharNum() - MakeFontMainActivity.requiredCharNum;
                    titleNum = ThemeApp.getInstance().getString(R.string.make_font_title_num, notRequiredNum);
                }
            }
            if (TextUtils.isEmpty(titleContent)) {
                titleHolder.setTvName(position == 0 ? R.string.must_write_title : R.string.not_required_to_write_title);
            } else {
                titleHolder.setTvName(titleContent);
            }
            if (!TextUtils.isEmpty(titleNum)) {
                titleHolder.setTvNameNum(titleNum);
            }
            titleHolder.setTextViewSpacing(position);
        } else if (holder instanceof ScreenViewHolder) {
            ScreenViewHolder vh = (ScreenViewHolder) holder;
            String ch = "";
            // A required cell at position p shows character p-1 because one title comes first; an
            // optional cell shows character p-2 because two titles come first. With
            // requiredCharNum 5, position 7 shows the sixth character, index 5.
            if (position >= 1 && position <= MakeFontMainActivity.requiredCharNum){
                ch = String.valueOf(sampleText.charAt(position-1));
                vh.setHandWritingViewBack(ThemeApp.getInstance().getResources().getDrawable(R.drawable.mandatory_input_box_icon));
            } else if (position >= MakeFontMainActivity.requiredCharNum+1) {
                ch = String.valueOf(sampleText.charAt(position-2));
                vh.setHandWritingViewBack(ThemeApp.getInstance().getResources().getDrawable(R.drawable.input_box_thumbnail_icon));
            }
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Positions from 98 onward, where position-2 exceeds 95, get the lastHeightLimit
            // height.
            if (position - 2 > 95) {
                params.height = lastHeightLimit;
            } else {
                params.height = lastHeight;
            }
            holder.itemView.setLayoutParams(params);
            // With no handwriting the recycled cell keeps the image and click callback from its
            // previous bind.
            if (handWriting != null) {
                vh.updateViewHolder(handWriting.getImgPath(ch), ch);
                vh.setOnClickCallback(this);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // getItemViewType only returns these two types, so the null result is not reached through
        // it.
        if (viewType == TYPE_TITLE) {
            View rootView = TitleViewHolder.inflateMakeFontHolderView(parent);
            vh = new TitleViewHolder(rootView);
        } else if (viewType == TYPE_SCREEN) {
            View rootView = ScreenViewHolder.inflateMakeFontHolderView(parent);
            vh = new ScreenViewHolder(rootView, context);
        }
        return vh;
    }

    @Override
    public void onImageClick(String title) {
        if (clickCallback != null) {
            clickCallback.onImageClick(title);
        }
    }

    public void setDataList(String sampleText, HandWritingInfo handWriting) {
        this.sampleText = sampleText;
        this.handWriting = handWriting;
    }

    public void setOnClickCallback(ScreenViewHolder.OnImageClickListener listener) {
        this.clickCallback = listener;
    }

}
