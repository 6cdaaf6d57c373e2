/*
 * Binds a ranking card in a list, showing a title, a "#"-wrapped subtitle, a formatted update
 * time, up to three round thumbnails and a color-keyed gradient background. The constructor looks
 * up all child views and reads base sizes, then scales them once to the screen's width rate.
 * updateLayout takes only the first list entry, and only when it is a RankInsertListItem; it
 * stores that item, the list info and the position. onClick and reportExposeData read that stored
 * state, so updateLayout must run first. adaptTalkBack reads the text updateLayout set, so it is
 * meaningful only after a bind.
 */
package com.evmerel.theme.widget.component.insert;

import app.format.TextHelper;

import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.profileinstaller.c_2;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.RankInsertListItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.ImageLoadUtils.DIO_TYPE;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import reporting.ExposeReporter;

/**
 * Holder for one ranking card; the whole item view is its own click target, and it also reports
 * exposure events.
 */
public class RankBannerItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExposeReporter {
    private static final String TAG = "RankBannerItemHolder";

    private final TextView mTitle;
    private final TextView mSubTitle;
    private final TextView mUpdateTime;
    private final ImageView mRankImageOne;
    private final ImageView mRankImageTwo;
    private final ImageView mRankImageThree;
    private final RelativeLayout mRankLayout;
    private final RelativeLayout mRankBottomLayout;

    private String mTitleText;
    private String mSubTitleText;
    private String mUpdateTimeFormat;
    private final View mRootView;
    private final Context mContext;
    private final String mUpdateText;
    private long mBtnClickTime;
    /**
     * Separator between the rank type description and the category label in the title.
     */
    private static final String DOT = " · ";
    /**
     * Placed on both sides of the rank name, so a rank named "Weekly" shows as "#Weekly#".
     */
    private static final String SUBTITLE_SYMBOL = "#";
    private int mCategory;
    /**
     * Base width of mRankLayout, used only when the screen width rate is not 1.
     */
    private int mLayoutWidth;
    /**
     * Width and height of the rounded outline drawn on each of the three image frames; both are
     * scaled together with mRankLayout.
     */
    private int mLayoutWidth1;
    private int mLayoutHeight1;

    private final View mTitleLayout;
    private final View mButtomLayoutBg;

    /**
     * Index into the ThemeColorUtils color keys; a value outside the valid range falls back to the
     * default key.
     */
    private int mColorInterval;
    private final View layout3;
    private final View layout2;
    private final View layout1;
    private final int mRadius;
    private RankInsertListItem mRankInsertListItem;
    private int mPosition;

    public RankBannerItemHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
        mContext = mRootView.getContext();
        mTitle = itemView.findViewById(R.id.partition_rank_item_title);
        mSubTitle = itemView.findViewById(R.id.partition_rank_item_sub_title);
        mUpdateTime = itemView.findViewById(R.id.partition_rank_item_update_time);
        mRankImageOne = itemView.findViewById(R.id.partition_rank_image_one);
        mRankImageTwo = itemView.findViewById(R.id.partition_rank_image_two);
        mRankImageThree = itemView.findViewById(R.id.rank_number_three);
        mRankLayout = itemView.findViewById(R.id.partition_rank_layout);
        mRankBottomLayout = itemView.findViewById(R.id.partition_rank_buttom_layout);
        mTitleLayout = itemView.findViewById(R.id.partition_rank_item_layout);
        mButtomLayoutBg = itemView.findViewById(R.id.buttom_layout_bg);
        layout3 = itemView.findViewById(R.id.rank_layout_three);
        layout2 = itemView.findViewById(R.id.partition_rank_layout_two);
        layout1 = itemView.findViewById(R.id.partition_rank_layout_one);
        // One corner radius shared by the gradient backgrounds and the image-frame outlines.
        mRadius = itemView.getResources().getDimensionPixelOffset(R.dimen.margin_10);

        itemView.setOnClickListener(this);

        mLayoutWidth = itemView.getResources().getDimensionPixelOffset(R.dimen.margin_154);
        mLayoutWidth1 = itemView.getResources().getDimensionPixelOffset(R.dimen.margin_56);
        mLayoutHeight1 = itemView.getResources().getDimensionPixelOffset(R.dimen.margin_78);

        mUpdateText = itemView.getResources().getString(R.string.rank_update_time);
        // Runs last, because it scales the size fields read just above.
        adjustWidthDpChangeLayout();
    }


    /**
     * Multiplies the stored sizes by the width rate and truncates with an int cast. For example, a
     * 462 px base width at rate 1.2 becomes 554 px. The outline sizes are scaled only when
     * mRankLayout exists.
     */
    private void adjustWidthDpChangeLayout() {
        float widthRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        // An exact rate of 1.0 keeps the unscaled resource sizes.
        if (widthRate == 1.0f) {
            return;
        }
        if (mRankLayout != null) {
            ViewGroup.LayoutParams layoutParams = mRankLayout.getLayoutParams();
            layoutParams.width = (int)(mLayoutWidth * widthRate);
            mRankLayout.setLayoutParams(layoutParams);
            mLayoutWidth1 = (int)(mLayoutWidth1 * widthRate);
            mLayoutHeight1 = (int)(mLayoutHeight1 * widthRate);
        }
    }

    public static View inflateHolderView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with no parent, so the caller is responsible for attaching the returned view.
        View itemView = inflater.inflate(R.layout.partition_rank_layout, null);
        return itemView;
    }

    /**
     * Maps mCategory, which is set during updateLayout, to a category label. For example, 4 gives
     * the font label and 7 gives the clock label; any category not listed gets the theme label.
     */
    private String getTypeValue() {
        int strId;
        switch (mCategory) {
            default:
                strId = R.string.tab_theme_no_translatable;
                break;
            case 5:
                strId = R.string.tab_unlock_no_translatable;
                break;
            case 4:
                strId = R.string.tab_font_no_translatable;
                break;
            case 14:
                strId = R.string.tab_video_ringtone_short_no_translatable;
                break;
            case 2:
                strId = R.string.tab_live_wallpaper_short_no_translatable;
                break;
            case 7:
                strId = R.string.tab_clock_short_no_translatable;
                break;
            case 12:
                strId = R.string.tab_input_skin_short_no_translatable;
                break;
        }
        return mContext.getString(strId);
    }

    /**
     * Picks an image URL for one slot and hands it to ImageLoadUtils with the RANK_ROUND type. A
     * null bean leaves the slot untouched.
     */
    private void loadImg(ImageView img, ThemeItem bean, int type) {
        if (bean != null) {
            String url = "";
            // type 4 prefers the first preview image over the thumbnail
            if (type == 4) {
                List<String> list = bean.getPreviewUris();
                if (list != null && list.size() > 0) {
                    url = list.get(0);
                } else {
                    url = bean.getThumbnail();
                }
            } else {
                url = bean.getThumbnail();
            }

            // A missing thumbnail is replaced with an empty string, so the load request never
            // carries null.
            if (url == null) {
                url = "";
            }
            ImageLoadInfo loadInfo = new ImageLoadInfo();
            loadInfo.imageView = img;
            loadInfo.url = url;
            loadInfo.dio_type = DIO_TYPE.RANK_ROUND;
            ImageLoadUtils.loadImg(loadInfo, 1);
        }
    }

    /**
     * Gives screen readers one combined description per block instead of reading each child. The
     * bottom bar reads "see details" followed by the double-tap hint. The rank block reads only
     * the title, and only when the title has text; in that case the listed children are excluded
     * from accessibility.
     */
    public void adaptTalkBack() {
        if (AccessibilityUtils2.isViewVisible(mRankBottomLayout)) {
            String seeDetails = mContext.getString(R.string.msg_box_see_details);
            String doubleTap = mContext.getString(R.string.barrier_free_audio_double_click);
            AccessibilityUtils2.setPlainTextDesc(mRankBottomLayout, seeDetails + doubleTap);
            AccessibilityUtils2.ignoreAllChildViewAccessibility(mRankBottomLayout);
        }

        if (AccessibilityUtils2.isViewVisible(mRankLayout)) {
            if (AccessibilityUtils2.isTextNotEmpty(mTitle)) {
                AccessibilityUtils2.setPlainTextDesc(mRankLayout, mTitle.getText().toString());
                ArrayList<View> childs = new ArrayList<>();
                childs.add(mTitleLayout);
                childs.add(mSubTitle);
                childs.add(mUpdateTime);
                childs.add(layout1);
                childs.add(layout2);
                childs.add(layout3);
                AccessibilityUtils2.ignoreChildViewsAccessibility(mRankLayout, childs);
            }
        }
    }
    /**
     * Set by updateLayout; its resType is sent with every click and exposure report.
     */
    private ResListUtils.ResListInfo mResListInfo;

    @Override
    public void onClick(View v) {
        // Passes the on-screen update time text, including its suffix, so the second-level ranking
        // page receives the same string shown on the card.
        ResListUtils.handleToSecondWaterFallRank(mContext,mRankInsertListItem.getRankName(),  mRankInsertListItem.getRankTypeDesc(),  String.valueOf(mUpdateTime.getText()), mRankInsertListItem);
        VivoDataReporter.getInstance().reportRankListClick(mResListInfo.resType,mPosition,mRankInsertListItem);
    }

    /**
     * Ignores its argument and reports with the list info stored by the last updateLayout.
     */
    @Override
    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        VivoDataReporter.getInstance().reportRankListExpose(mResListInfo.resType,mPosition,mRankInsertListItem);
    }

    /**
     * A null or empty list returns with the previous binding left in place. If the first entry is
     * not a RankInsertListItem, the list info and position are still replaced but no view changes.
     */
    public void updateLayout(ArrayList<BannerItem> list, ResListUtils.ResListInfo resListInfo, int position) {
        if(list==null||list.size()==0){
            return;
        }
        BannerItem bannerItem = list.get(0);
        mResListInfo = resListInfo;
        mPosition = position;
        if (bannerItem instanceof RankInsertListItem) {
            mRankInsertListItem = ((RankInsertListItem) bannerItem);
            mCategory = mRankInsertListItem.getCategory();
            // For example, a rank type description "Top" with category 4 gives "Top · " followed
            // by the font label.
            mTitleText = TextHelper.newBuilderTwo(mRankInsertListItem.getRankTypeDesc(), DOT).append(getTypeValue()).toString();
            mTitle.setText(mTitleText);
            mSubTitleText = TextHelper.concatThree(SUBTITLE_SYMBOL, mRankInsertListItem.getRankName(), SUBTITLE_SYMBOL);
            mSubTitle.setText(mSubTitleText);
            // The date pattern comes from a resource string, and the update-time suffix text is
            // appended after the formatted value.
            mUpdateTimeFormat = c_2.e(mRankInsertListItem.getUpdateTime(), new SimpleDateFormat(mContext.getString(R.string.comment_date_format_month_day)));
            mUpdateTime.setText(mUpdateTimeFormat + mUpdateText);

            mColorInterval = mRankInsertListItem.getColorInterval();
            ArrayList<ThemeItem> list1 = mRankInsertListItem.getResList();
            // Fills image slots in order as far as the list reaches. With two items, only the
            // first two slots are loaded, and the third keeps whatever it showed before.
            if (list1 != null) {
                if (list1.size() > 0) {
                    ThemeItem bean1 = list1.get(0);
                    // The item's own category is passed as the type, so category-4 items show
                    // their first preview image rather than the thumbnail.
                    loadImg(mRankImageOne, bean1, bean1.getCategory());
                }
                if (list1.size() > 1) {
                    ThemeItem bean1 = list1.get(1);
                    loadImg(mRankImageTwo, bean1, bean1.getCategory());
                }
                if (list1.size() > 2) {
                    ThemeItem bean1 = list1.get(2);
                    loadImg(mRankImageThree, bean1, bean1.getCategory());
                }
            }

            // For example, interval 2 with five color keys selects key 2, while -1 or 5 keeps the
            // default key.
            String key = ThemeColorUtils.DEFAULT_COLOR_KEY;
            if (mColorInterval >= 0 && mColorInterval < ThemeColorUtils.newInstance().getStringsLength()) {
                key = ThemeColorUtils.newInstance().getColorKey(mColorInterval);
            }
            // The card and bottom background get rounded corners; the title strip is drawn with
            // radius 0.
            ThemeColorUtils.newInstance().getOneColorGradientColor(mRankLayout, key, 1, 1.0f, mRadius);
            ThemeColorUtils.newInstance().getOneColorGradientColor(mButtomLayoutBg, key, 1, 1.0f, mRadius);
            ThemeColorUtils.newInstance().getOneColorGradientColor(mTitleLayout, key, 1, 1.0f, 0);
            // Each bind installs a fresh outline of the scaled fixed size, independent of the
            // frame's measured size, with 0.8 alpha.
            layout3.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setAlpha(0.8f);
                    outline.setRoundRect(0, 0, mLayoutWidth1, mLayoutHeight1, mRadius);
                }
            });
            layout2.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setAlpha(0.8f);
                    outline.setRoundRect(0, 0, mLayoutWidth1, mLayoutHeight1, mRadius);
                }
            });
            layout1.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setAlpha(0.8f);
                    outline.setRoundRect(0, 0, mLayoutWidth1, mLayoutHeight1, mRadius);
                }
            });
        }
    }

}
