/*
 * Hosts one horizontal menu component: a nested VRecyclerView whose HorizontailAdapter shows the
 * items of a HicComponentBannerVo, with click forwarding and exposure reporting for those items.
 * updateComponent must run before reporting, because it stores the banner and creates the grid
 * layout manager that reportItemExpose reads. Item clicks travel from HorizontailItemViewHolder
 * through the adapter to onImageClick here. That method adds this component's position and passes
 * the click to the listener from setClickListener unless the network is down. release breaks both
 * callback links.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.DataGather.VivoDataReporter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ui.grid.GridRuleBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.recyclerview.SpanChangeListener;
import ui.grid.GridRule;
import image.ImageClickListener;
import reporting.ClickListenable;
import reporting.ComponentUpdater;
import reporting.ExposeReporter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 横向子ViewHolder的管理
 *
 */
public class HorizontailIconViewHolder extends RecyclerView.ViewHolder implements ComponentUpdater, ImageClickListener, ClickListenable, ExposeReporter {

    private static final String TAG = "HorizontailIconViewHolder";

    /**
     * 默认一行的个数
     */
    public static int SPANCOUNT_TYPE1 = BusinessConstants.SPANCOUNT_TYPE1;

    public static int SPANCOUNT_TYPE2 = BusinessConstants.SPANCOUNT_TYPE2;

    private FastScrollGridLayoutManager mLayoutManager = null;

    private HorizontailAdapter mHorRecyclerViewAdapter = null;

    private Context mContext;
    private VRecyclerView mRecyclerView;

    private HicComponentBannerVo mHicComponentBanner;
    private ImageClickListener mCallback = null;
    private int mPos;
    private int mSubType = 1;

    /**
     * The inner adapter is created once per holder and reused for every banner bound later; only
     * its data is replaced.
     */
    public HorizontailIconViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mRecyclerView = itemView.findViewById(R.id.horzontal_recycleView);
        mHorRecyclerViewAdapter = new HorizontailAdapter();
        mHorRecyclerViewAdapter.setHorizontailAdapterCallback(this);
        mRecyclerView.setAdapter(mHorRecyclerViewAdapter);
    }


    /**
     * Runs once per holder: the null check keeps a later bind from replacing the layout manager or
     * binding another grid rule. The manager starts at a single span, and the SpanChangeListener
     * then applies whatever span count the VRecyclerView reports.
     */
    private void initLayoutManager() {
        if (mLayoutManager == null) {
            mLayoutManager = new FastScrollGridLayoutManager(mContext, 1);
            mLayoutManager.setRecycleChildrenOnDetach(true);
            mLayoutManager.setScrollSpeed(1);
            mRecyclerView.setLayoutManager(mLayoutManager);

            mRecyclerView.setGridSpanListener(new SpanChangeListener() {
                @Override
                public void onSpanChange(int newSpanCount) {
                    if (mLayoutManager != null) {
                        mLayoutManager.setSpanCount(newSpanCount);
                    }
                }
            });
            // The span counts 5, 7 and 9 and the break points 638 and 920 configure the rule bound
            // to the list below.
            GridRuleBuilder builder = new GridRuleBuilder(3);
            builder.setSmallSpan(5);
            builder.setMediumSpan(7);
            builder.setLargeSpan(9);
            builder.setBreakPoints(638, 920);
            builder.setItemSpans(1, 1, 1);
            GridRule mGridRule = builder.build();
            mRecyclerView.bindGridRule(mGridRule);
        }
    }

    private int getSpanCount(int subType) {
        int SPAN_COUNT = SPANCOUNT_TYPE1;
        switch (subType) {
            case 1:
                SPAN_COUNT = SPANCOUNT_TYPE1;
                break;
            case 2:
                SPAN_COUNT = SPANCOUNT_TYPE2;
                break;
            case 3:
                SPAN_COUNT = SPANCOUNT_TYPE1;
                break;
            case 4:
                SPAN_COUNT = SPANCOUNT_TYPE2;
                break;
        }

        return SPAN_COUNT;
    }

    public static View inflaterHolderView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.horizontail_icon_layout, null);
    }

    @Override
    public void updateComponent(int position, Object extraData) {
        ThemeLog.d(TAG, "updateComponent: ");
        mPos = position;

        if (extraData instanceof HicComponentBannerVo) {
            mHicComponentBanner = (HicComponentBannerVo) extraData;
            mSubType = mHicComponentBanner.getSubType();
            initLayoutManager();

            // Re-registers the adapter callback because release clears it; without this a reused
            // holder would stop forwarding clicks.
            mHorRecyclerViewAdapter.setHorizontailAdapterCallback(this);
            mHorRecyclerViewAdapter.setThemeList(mHicComponentBanner.getList(), mSubType);
            // A full refresh is used because both the list and the sub-type-dependent item count
            // may change.
            mHorRecyclerViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 检查解除资源
     */
    public void release() {
        mCallback = null;
        if (mHorRecyclerViewAdapter != null) {
            mHorRecyclerViewAdapter.setHorizontailAdapterCallback(null);
        }
    }

    private static final int LEVEL_S = 638;
    private static final int LEVEL_M = 920;
    private static final int LEVEL_L = 2400;
    private static final int SPAN_S = 5;
    private static final int SPAN_M = 7;
    private static final int SPAN_L = 9;
    private static final int SPAN_COUNT = 1;

    @Override
    public void onImageClick(int position, int mItemPos, int listMarkPosition) {

        // While disconnected, a network error toast is shown and the click is not forwarded.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            if (mCallback != null) {
                // The item-level position argument is discarded and replaced with this component's
                // stored position.
                mCallback.onImageClick(mPos, mItemPos, listMarkPosition);
            }
        }
    }

    @Override
    public void setClickListener(ImageClickListener callback) {
        this.mCallback = callback;
    }

    @Override
    public void reportExposeData(ResListUtils.ResListInfo resInfo) {
        reportItemExpose(ResListUtils.getPageTitle(resInfo), resInfo.listType, resInfo.layoutId, resInfo.resType);
    }

    /**
     * Content type 6 maps to resource type 9; every other item reports its category.
     */
    private int getResType(ViewItemVo itemVo) {
        int resType;
        if (itemVo.getContentType() == 6) {
            resType = 9;
        } else {
            resType = itemVo.getCategory();
        }

        return resType;
    }

    private void reportItemExpose(String pageTitle, int listType, String layoutId, int resType) {
        // Nothing is reported before the first banner bind, since the layout manager and the
        // banner are set up there.
        if (mRecyclerView == null || mLayoutManager == null || mHicComponentBanner == null) return;

        int firstVisPos = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisPos = mLayoutManager.findLastVisibleItemPosition();

        // Narrows the range from both ends until each end view is over half visible or the range
        // shrinks to one item. For example, with positions 2 to 6 visible, if item 2 is less than
        // half shown the range becomes 3 to 6. If item 6 is then less than half shown, it becomes
        // 3 to 5.
        while (firstVisPos < lastVisPos) { //移除左右两边未滚过半的item
            View firstView = mLayoutManager.findViewByPosition(firstVisPos);
            boolean isOverHalfFirst = TextViewUtils.viewHorizontalOverHalf(firstView);
            if (isOverHalfFirst) {
                View endView = mLayoutManager.findViewByPosition(lastVisPos);
                boolean isOverHalfLast = TextViewUtils.viewHorizontalOverHalf(endView);

                if (isOverHalfLast) {
                    break;
                } else {
                    lastVisPos = lastVisPos - 1;
                }
            } else {
                firstVisPos = firstVisPos + 1;
            }
        }

        JSONArray jsonArray = new JSONArray();
        for (int i = firstVisPos; i <= lastVisPos; i++) {
            ArrayList<ViewItemVo> list = mHicComponentBanner.getList();
            // Positions outside the banner's current list are skipped.
            if (list == null || i < 0 || i >= list.size()) {
                continue;
            }
            ViewItemVo itemVo = list.get(i);
            JSONObject jsonObject;
            // List type 5 collects one JSON object per item and sends them as a single batch after
            // the loop. Other list types send one report per item through DataGatherManager.
            if (listType == 5) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("pagetype", String.valueOf(resType));
                    jsonObject.put("module_pos", String.valueOf(mHicComponentBanner.getRealPos()));
                    // The JSON position is one-based, while the per-item report on the other
                    // branch receives the zero-based index.
                    jsonObject.put("pos", String.valueOf(i + 1));
                    jsonObject.put("contenttype", String.valueOf(itemVo.getContentType()));
                    jsonObject.put("contentid", itemVo.getContentDestination());
                    jsonObject.put("icon_name", itemVo.getTitle());
                } catch (JSONException e) {
                    // A failed put is only logged; the partly filled object is still added to the
                    // batch.
                    ThemeLog.e(TAG, "error " + e);
                }
                jsonArray.put(jsonObject);
            } else {
                DataGatherManager.getInstance().reportHorizalMenuExpose(pageTitle, listType,
                        getResType(itemVo), mHicComponentBanner.getId(), i, mHicComponentBanner.getRealPos(),
                        itemVo.getContentDestination(), itemVo.getContentType(), layoutId, resType);
            }
        }
        // The batch is sent even when no item qualified, in which case it is an empty array.
        if (listType == 5) {
            VivoDataReporter.getInstance().reportRecommendPageMenuExpose(jsonArray.toString());
        }
    }
}
