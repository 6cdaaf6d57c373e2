/*
 * Binds the header row of a list section: a title and an optional "more" link. The row is hidden
 * when there is no title, when the list info has a feed, or when a waterfall component is shown on
 * a foldable device. The constructor finds the views and applies pad- and fold-specific typeface
 * and padding once. updateComponent then rebinds the row for each position and stores the position
 * and component. onClick and reportExposeData later read those stored values, so both depend on a
 * prior bind.
 */
package com.evmerel.theme.widget.component;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BaseListComponentVo;
import com.evmerel.theme.bean.WaterfallListComponentVo;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.core.utils.VViewUtils;

import app.fold.FoldScreenUtils;

import app.task.FontFeatureUtils;
import app.task.FontWeight;

import image.ImageClickListener;
import reporting.ClickListenable;
import reporting.ComponentUpdater;

public class ResListTitleViewHolder extends RecyclerView.ViewHolder implements ComponentUpdater, ClickListenable, View.OnClickListener {
    private final static String TAG = "ResListTitleViewHolder";
    private View mRootView;
    private RelativeLayout mResLayout;
    @FontWeight(65)
    private TextView mTitle;
    private TextView mMore;
    /**
     * Adapter position from the latest updateComponent call. It stays -1 until the first bind, and
     * onClick forwards it as is.
     */
    private int mPos = -1;
    private ImageClickListener mCallback;
    private final int mResType;
    private ResListInfo mResListInfo;
    /**
     * Last BaseListComponentVo passed to updateComponent. It is null before the first bind, and
     * while it is null reportExposeData reports nothing.
     */
    private BaseListComponentVo mCompData;

    /**
     * Padding and typeface set here apply once per holder and are based on the resType and list
     * info given at creation. A later setResListInfo call does not redo them.
     */
    public ResListTitleViewHolder(View itemView, final int resType, ResListInfo resListInfo) {
        super(itemView);
        this.mRootView = itemView;
        this.mResType = resType;
        this.mResListInfo = resListInfo;
        mResLayout = itemView.findViewById(R.id.res_title_layout);
        mTitle = itemView.findViewById(R.id.list_title);
        mTitle.setTextColor(itemView.getContext().getColor(R.color.common_black_group_title));
        if (CommonUtils2.getInstance().isPad()) {
            TypefaceUtils.setTypeface(mTitle, 50);
        }
        mMore = itemView.findViewById(R.id.title_more_text);
        ThemeUtils.setNightMode(mMore, 0);
        FontFeatureUtils.takeEffectFontWeight(this);
        // On foldables, a resType 7 list whose listType is 6 gets equal start and end padding. The
        // padding is picked by which screen, inner or outer, is active when the holder is created.
        if (CommonUtils2.getInstance().isFold() && resType == 7) {
            if (mResListInfo != null && mResListInfo.listType == 6) {
                int paddingStartEnd;
                if (FoldScreenUtils.isInnerScreen()) {
                    paddingStartEnd = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.class_list_title_padding_horizontal_fold);
                } else {
                    paddingStartEnd = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.class_list_title_padding_horizontal_fold_outer);
                }
                VViewUtils.setPaddingRelativeStartEnd(mRootView, paddingStartEnd, paddingStartEnd);
            }
        }
        // On the inner screen, resType 18 with subListType 11 gets the dimen_8 padding on both
        // sides.
        if (FoldScreenUtils.isInnerScreen() && resType == 18) {
            if (mResListInfo.subListType == 11) {
                int paddingStartEnd = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_8);
                VViewUtils.setPaddingRelativeStartEnd(mRootView, paddingStartEnd, paddingStartEnd);
            }
        }
    }

    /**
     * Inflates without a parent, so the view is not attached here. The RecyclerView attaches it
     * when the holder is shown.
     */
    public static View inflateHolderView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.res_list_comp_title_layout, null);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the more text gets this listener, and only when it is made visible in
        // updateComponent.
        if (v == null) {
            return;
        }
        if (mCallback != null) {
            // Forwards the stored bound position; the two other arguments are fixed values.
            mCallback.onImageClick(mPos, 0, 3);
        }
    }

    /**
     * Reports exposure of the more button only when a component is bound and its redirectType is
     * not -1. resType 100 uses the mix-page report with the component id, real position and layout
     * id. Otherwise, listType 5 uses the recommend-page report with true as its first argument.
     * Any other list reports nothing.
     */
    public void reportExposeData(ResListInfo resListInfo) {
        if (resListInfo.resType == 100) {
            if (mMore != null && mCompData != null && mCompData.getRedirectType() != -1) {
                VivoDataReporter.getInstance().reportMixPageMoreButtonExPose(mCompData.getId(), mCompData.getRealPos(), resListInfo.layoutId);
            }
        } else if (resListInfo.listType == 5) {
            if (mMore != null && mCompData != null && mCompData.getRedirectType() != -1) {
                VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(true, resListInfo, String.valueOf(mCompData.getRedirectPage()), mCompData.getRedirectType(), mCompData.getTitle());
            }
        }
    }

    @Override
    public void setClickListener(ImageClickListener listener) {
        this.mCallback = listener;
    }

    /**
     * Replaces the info read by the feed check in updateComponent. It does not affect the padding
     * chosen in the constructor.
     */
    public void setResListInfo(ResListInfo mResListInfo) {
        this.mResListInfo = mResListInfo;
    }

    @Override
    public void updateComponent(int pos, Object data) {
        // The position is stored even when the data is not a BaseListComponentVo, in which case
        // nothing else changes.
        mPos = pos;
        if (!(data instanceof BaseListComponentVo)) {
            return;
        }
        BaseListComponentVo compData = (BaseListComponentVo) data;
        mCompData = compData;
        if (!TextUtils.isEmpty(compData.getTitle())) {
            // A non-empty title is still hidden when the list has a feed, or when the component is
            // a WaterfallListComponentVo on a foldable device. The height drops to 1 pixel so the
            // row stays in the list but takes almost no space.
            if ((mResListInfo != null && ThemeUtils.isHasFeed(mResListInfo)) || (FoldScreenUtils.foldAble && compData instanceof WaterfallListComponentVo)) {
                mResLayout.setVisibility(View.GONE);
                mRootView.setMinimumHeight(1);
            } else {
                mResLayout.setVisibility(View.VISIBLE);
                // topViewType 23 replaces the top margin of the title layout with
                // comp_list_title_margin_6.
                if (compData.getTopViewType() == 23) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mResLayout.getLayoutParams();
                    layoutParams.topMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.comp_list_title_margin_6);
                    mResLayout.setLayoutParams(layoutParams);
                }
                // A redirectType of -1 means there is no link, so the more text is hidden. Any
                // other value shows it and routes its clicks to onClick.
                if (mCompData.getRedirectType() == -1) {
                    mMore.setVisibility(View.GONE);
                } else {
                    mMore.setVisibility(View.VISIBLE);
                    mMore.setOnClickListener(this);
                }
                mTitle.setText(compData.getTitle());
            }
        } else {
            mResLayout.setVisibility(View.GONE);
            mRootView.setMinimumHeight(1);
        }
        // When the title row is visible and has text, the title text becomes the layout's single
        // accessibility description. The child title is ignored so screen readers do not read the
        // title twice.
        if (AccessibilityUtils2.isViewVisible(mResLayout)
                && AccessibilityUtils2.isTextNotEmpty(mTitle)) {
            AccessibilityUtils2.setPlainTextDesc(mResLayout, mTitle.getText().toString());
            AccessibilityUtils2.ignoreChildAccessibility(mResLayout, mTitle);
        }
    }
}
