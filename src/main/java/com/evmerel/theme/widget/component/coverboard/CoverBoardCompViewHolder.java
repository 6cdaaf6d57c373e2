/*
 * RecyclerView view holder for a cover card: the first list item becomes a large image, and each
 * later item becomes a text cell in a subtitle row below it. The constructor finds both views,
 * hides the subtitle row and scales sizes and paddings by the screen's width dp change rate.
 * updateComponent binds a HicComponentBannerVo and tags each clickable view with its item index
 * under R.id.imageid. onClick hands the adapter position and that index to the callback given to
 * setClickListener. reportExposeData reports the cover item and, when the subtitle row is more
 * than half visible, the subtitle items; list type 5 goes through a separate reporter call.
 */
package com.evmerel.theme.widget.component.coverboard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.FilterImageView;

import reporting.ClickBindable;
import reporting.ComponentBindable;
import reporting.ExposeReportable;

import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Random;

/**
 * 封面组合卡片
 */

public class CoverBoardCompViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ComponentBindable, ClickBindable, ExposeReportable {
    private HicComponentBannerVo mCompVo;
    private Context mContext;
    /**
     * Stays -1 until updateComponent runs and is passed as the position in click callbacks.
     */
    private int mPos = -1;
    private LRecyclerViewAdapter.OnImageClickListener mCallback;
    /**
     * Picks a random background color index for each image load.
     */
    private Random mRandom = new Random();

    private FilterImageView mImageView;
    private LinearLayout mSubTitleLayout;

    public static final String TARGET = "CoverBoardCompView";

    public CoverBoardCompViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        mImageView = itemView.findViewById(R.id.coverboard_img);
        mSubTitleLayout = itemView.findViewById(R.id.subtitle_layout);
        mSubTitleLayout.setVisibility(View.GONE);

        adjustDpChange();
    }

    /**
     * A rate of 1 leaves everything as laid out. Otherwise heights, top margin and paddings are
     * multiplied by the rate and cut down to int; for example, at 0.9 a height of 300 becomes 270.
     * Each layout-params block runs only when that view already has params.
     */
    private void adjustDpChange() {
        float dpWidthRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (dpWidthRate == 1.0f) {
            return;
        }

        // When shrinking, FIT_CENTER keeps the whole image inside the smaller box.
        if (dpWidthRate < 1f) {
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        RelativeLayout.LayoutParams imgLl = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        if (imgLl != null) {
            imgLl.height = (int) (imgLl.height * dpWidthRate);
            imgLl.topMargin = (int) (imgLl.topMargin * dpWidthRate);
            mImageView.setLayoutParams(imgLl);
        }

        RelativeLayout.LayoutParams subLl = (RelativeLayout.LayoutParams) mSubTitleLayout.getLayoutParams();
        if (subLl != null) {
            subLl.height = (int) (subLl.height * dpWidthRate);
            mSubTitleLayout.setLayoutParams(subLl);
        }

        RelativeLayout.LayoutParams holderLl = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
        if (holderLl != null) {
            holderLl.height = (int) (holderLl.height * dpWidthRate);
            itemView.setLayoutParams(holderLl);
        }

        int startPadding = (int) (itemView.getPaddingStart() * dpWidthRate);
        int topPadding = (int) (itemView.getPaddingTop() * dpWidthRate);
        int bottomPadding = (int) (itemView.getPaddingBottom() * dpWidthRate);
        int endPadding = (int) (itemView.getPaddingEnd() * dpWidthRate);
        itemView.setPadding(startPadding, topPadding, endPadding, bottomPadding);
    }

    public static View inflaterHolderView(ViewGroup parent) {
        // Inflated with a null parent, so the root's layout_ attributes are not turned into layout
        // params here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.coverboard_comp_layout, null);
    }

    @Override
    public void updateComponent(int position, Object data) {
        // The position is recorded before the type check, so even data that is ignored updates it.
        mPos = position;
        if (!(data instanceof HicComponentBannerVo)) {
            return;
        }
        mCompVo = (HicComponentBannerVo)data;
        ArrayList<ViewItemVo> list = mCompVo.getList();
        int size = 0;
        // size is assigned inside the condition. A null or empty list returns before the subtitle
        // row is cleared, so the views keep whatever they showed before.
        if (list == null ||  (size = list.size()) <= 0) {
            return;
        }

        if (size >= 1) {
            loadImg(list.get(0), mImageView);
            mImageView.setTag(R.id.imageid, 0);
            mImageView.setOnClickListener(this);
        }

        // Clearing first stops subtitle cells piling up when the holder is rebound.
        mSubTitleLayout.removeAllViews();
        if (size >= 2) {
            mSubTitleLayout.setVisibility(View.VISIBLE);
        }
        // Each subtitle has weight 1, so the cells share the row width equally. Example with four
        // items: the image is tagged 0 and the three subtitles are tagged 1 to 3.
        for (int i = 1; i < size; i++) {
            TextView subTitle = new TextView(mSubTitleLayout.getContext());
            subTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            subTitle.setText(list.get(i).getTitle());
            subTitle.setGravity(Gravity.CENTER);
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.cover_board_text_size));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f);
            subTitle.setLayoutParams(params);
            subTitle.setTag(R.id.imageid, i);
            subTitle.setOnClickListener(this);
            mSubTitleLayout.addView(subTitle);
        }
    }

    public void loadImg(ViewItemVo vo, ImageView imageView) {
        if (vo != null) {
            ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
            imageLoadInfo.imageView = imageView;
            imageView.setContentDescription(vo.getTitle());
            imageLoadInfo.url = vo.getPicPath();
            imageLoadInfo.currentTarget = TARGET;
            // The random index is bounded by the length of ThemeConstants.BACKGROUD_COLOR_NIGHT.
            int bgIndex = mRandom.nextInt(ThemeConstants.BACKGROUD_COLOR_NIGHT.length);
            imageLoadInfo.bgColorIndex = bgIndex;
            ImageLoadUtils.loadImg(imageLoadInfo, 1);
        }
    }

    @Override
    public void setClickListener(LRecyclerViewAdapter.OnImageClickListener clickCallback) {
        mCallback = clickCallback;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // Views without an Integer tag are ignored, and the third callback argument is always 0.
        Object obj = v.getTag(R.id.imageid);
        if (obj instanceof Integer) {
            if (mCallback != null) {
                mCallback.onImageClick(mPos, (Integer) obj, 0);
            }
        }
    }

    @Override
    public void reportExposeData(ResListInfo listInfo) {
        // Nothing is reported before the first successful bind.
        if (mCompVo == null || mImageView == null || mSubTitleLayout == null) {
            return;
        }

        ArrayList<ViewItemVo> list = mCompVo.getList();
        // With an empty list, the category becomes -1 and the title an empty string.
        boolean needReport = list != null && list.size() > 0;
        int cType = needReport ? list.get(0).getCategory() : -1;
        String title = needReport ? list.get(0).getTitle() : "";
        // Outside list type 5, the cover is reported with -1, -1 and an empty string in the
        // sub-item id, index and title slots. List type 5 reports the whole list with a last
        // argument of 1.
        if (listInfo.listType != 5) {
            VivoDataReporter.getInstance().reportCoverCompExpose(ResListUtils.getPageTitle(listInfo), listInfo.listType, mCompVo.getId(), mCompVo.getRealPos(), cType, -1, -1, "",
                    needReport ? list.get(0).getContentType() : -1,
                    needReport ? list.get(0).getContentDestination() : "-1",
                    listInfo.layoutId, listInfo.resType);
        } else {
            VivoDataReporter.getInstance().reportRecommendPageCoverCompExpose(listInfo.resType, cType,mCompVo.getRealPos(),title, list, 1);
        }

        // Subtitle exposure depends on TextViewUtils.viewVisibleOverHalf for the row. List type 5
        // sends the whole list again with 2; other types report each item from index 1 with a
        // zero-based sub-index i - 1, so three items report positions 0 and 1.
        if (TextViewUtils.viewVisibleOverHalf(mSubTitleLayout) && list != null) {
            if (listInfo.listType == 5) {
                VivoDataReporter.getInstance().reportRecommendPageCoverCompExpose(listInfo.resType, cType,mCompVo.getRealPos(),title, list, 2);
            } else {
                for (int i = 1; i < list.size(); i++) {
                    ViewItemVo item = list.get(i);
                    VivoDataReporter.getInstance().reportCoverCompExpose(ResListUtils.getPageTitle(listInfo), listInfo.listType, mCompVo.getId(), mCompVo.getRealPos(), cType,
                            item.getId(), (i-1), item.getTitle(), item.getContentType(),
                            item.getContentDestination(), listInfo.layoutId, listInfo.resType);
                }
            }
        }

    }
}
