/*
 * Feeds a ViewPager with banner pages that seem endless: getCount reports a huge count, and each
 * pager position is folded back into the real list by modulo. updateList replaces the items, the
 * list info and the banner item used for click reports, then refreshes the pager. Each created
 * page is cached in mViews by real index and reused while it has no parent. Image sizes are scaled
 * by screen width in dp, using the same width bands as ExplicitBannerItemHolder.
 */
package com.evmerel.theme.widget.component.insert;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ImageView2;

import java.util.ArrayList;

public class ExplicitBannerAdapter extends PagerAdapter {
    /**
     * These dp limits set the width bands: from 360 up to and including 524 dp the layout is left
     * alone, above 524 up to 920 it scales by 1.2, and above 920 it scales by 1.4.
     */
    public static final int DEFAULT_SCREEN_WIDTH_DP = 360;
    public static final int MEDIUM_SCREEN_WIDTH_DP = 524;
    public static final int LARGE_SCREEN_WIDTH_DP = 920;

    private ArrayList<ThemeItem> mList = new ArrayList<>();
    private Context mContext;
    private SparseArray<View> mViews;
    private ResListUtils.ResListInfo mResListInfo;
    private ExplicitBannerItem mExplicitBannerItem;

    /**
     * Returned by getCount so that swiping can go on for a very long time in either direction from
     * a middle start position.
     */
    private static final int MAX_VALUE = 800000000;

    public ExplicitBannerAdapter(Context context) {
        super();
        mContext = context;
        mViews = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return MAX_VALUE;
    }

    public int getRealCount() {
        // Gives the true number of items, as opposed to the virtual count from getCount.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = 0;
        if (mList.size() > 0) {
            // Maps a virtual pager position to a list index; for example, with 3 items, position
            // 5000 gives index 5000 % 3 = 2.
            realPosition = position % mList.size();
        }

        View returnView = mViews.get(realPosition);
        if (returnView == null) {
            LayoutInflater mInflate = LayoutInflater.from(container.getContext());
            returnView = mInflate.inflate(R.layout.insert_image_view, container, false);
            mViews.put(realPosition, returnView);
        } else if (returnView.getParent() != null) {
            LayoutInflater mInflate = LayoutInflater.from(container.getContext());
            returnView = mInflate.inflate(R.layout.insert_image_view, container, false);
            mViews.put(realPosition, returnView);
        }

        ImageView2 thumbImage = returnView.findViewById(R.id.insert_item_preview);
        ImageView2 circleImage = returnView.findViewById(R.id.insert_item_preview_storke);
        adjustWidthDpChangeLayout(thumbImage, circleImage);
        thumbImage.setImageStroke(circleImage);
        thumbImage.setAllowAnim(true);
        ThemeUtils.setNightMode(thumbImage, 0);
        ThemeUtils.setNightMode(circleImage, 0);

        if (ThemeUtils.isNightMode()) {
            // The stroke image is only ever made visible here, and only in night mode; this method
            // never hides it again.
            circleImage.setVisibility(View.VISIBLE);
        }


        loadimg(realPosition, thumbImage);

        if (getRealCount() != 0) {
            thumbImage.setTag(R.id.imageid, realPosition);
        }

        // The plain tag holds the virtual position, while the R.id.imageid tag holds the real
        // index, and that one is set only when the list is non-empty.
        thumbImage.setTag(position);
        final ThemeItem themeItem = mList.get(realPosition);
        // The click report uses this zero-based real index.
        final int clickedPosition = realPosition;
        thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResListUtils.goToPreview(mContext, themeItem);
                if (mResListInfo != null) {
                    // The click is reported only when list info has been supplied through
                    // updateList.
                    DataGatherManager.getInstance().reportExplictBannerItemClick(mResListInfo.resType, mExplicitBannerItem.getLayoutType(),
                            mExplicitBannerItem.getSetId(), clickedPosition, mExplicitBannerItem.getExplicitBannerPos());
                }
            }
        });

        container.addView(returnView);
        return returnView;
    }

    private void adjustWidthDpChangeLayout(ImageView2 preview, ImageView2 previewStoke) {
        int screenWidthInPx = ScreenUtils.screenWidth(ThemeApp.getInstance());
        float widthInDp = DensityUtil.px2dp(screenWidthInPx);

        // Screens wider than 360 dp and up to 524 dp keep the sizes from the layout XML.
        if (widthInDp > DEFAULT_SCREEN_WIDTH_DP && widthInDp <= MEDIUM_SCREEN_WIDTH_DP) {
            return;
        }
        float widthDpChangeRate;
        if (widthInDp > MEDIUM_SCREEN_WIDTH_DP && widthInDp <= LARGE_SCREEN_WIDTH_DP) {
            widthDpChangeRate = 1.2f;
        } else if (widthInDp > LARGE_SCREEN_WIDTH_DP) {
            widthDpChangeRate = 1.4f;
        } else {
            // At 360 dp or narrower, the scale factor comes from ScreenUtils instead of a fixed
            // band value.
            widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        }
        Resources res = ThemeApp.getInstance().getResources();
        // For example, at 600 dp the rate is 1.2, so a base width of 100 px becomes 120 px; height
        // is scaled the same way, so the aspect ratio holds.
        int imageWidth = (int) (res.getDimensionPixelSize(R.dimen.reslist_three_item_image_width) * widthDpChangeRate);
        int imageHeight = (int) (res.getDimensionPixelSize(R.dimen.reslist_three_item_image_height) * widthDpChangeRate);

        ViewGroup.LayoutParams layoutParams = preview.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        preview.setLayoutParams(layoutParams);

        // The stroke overlay gets exactly the same size, so it stays lined up over the preview.
        ViewGroup.LayoutParams layoutParams1 = previewStoke.getLayoutParams();
        layoutParams1.width = imageWidth;
        layoutParams1.height = imageHeight;
        previewStoke.setLayoutParams(layoutParams1);
    }

    public void updateList(ArrayList<ThemeItem> list, ResListUtils.ResListInfo resListInfo, ExplicitBannerItem item) {
        // A null or empty list is ignored, so the pager keeps showing the old items and the old
        // report data.
        if (list == null || list.size() <= 0) {
            return;
        }

        mList.clear();
        mList.addAll(list);
        this.mResListInfo = resListInfo;
        this.mExplicitBannerItem = item;
        // notifyDataSetChanged tells the pager to rebuild its pages from the new list; the mViews
        // cache keeps its existing entries.
        this.notifyDataSetChanged();
    }

    private void loadimg(int position, ImageView imageView) {
        // The bounds check guards against a real index past the current list.
        if (position < getRealCount()) {
            ThemeItem originalThemeItem = mList.get(position);
            ImageLoadUtils.ImageLoadInfo loadInfo = new ImageLoadUtils.ImageLoadInfo();
            loadInfo.imageView = imageView;
            loadInfo.url = originalThemeItem.getThumbnail();
            // The background colour index cycles through BACKGROUD_COLOR by item index, so
            // adjacent items get different placeholder colours.
            loadInfo.bgColorIndex = position % ThemeConstants.BACKGROUD_COLOR.length;
            ImageLoadUtils.loadImg(loadInfo, 9);
        }
    }
}
