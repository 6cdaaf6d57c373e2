/*
 * Builds one row of the local resource list: a titled strip of theme items, either horizontal or
 * in a grid, plus a "more" entry that opens the second-level page, with click and exposure
 * reporting. The constructor builds all views, the nested HorizontalListAdapter and its layout
 * manager once, and hands the adapter to a ResListFirstLevelFragment host; setData then fills it.
 * Item clicks come back through onImageClick and are forwarded to the host fragment.
 * RecyclerItemExposer drives onItemViewVisible, whose reports differ between overseas and domestic
 * builds. Width changes are only picked up from event bus messages, which arrive between
 * registerEventBus and destroy.
 */
package com.evmerel.theme.widget.res.horizontal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.BusinessAbilityHelper;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListFirstLevelFragment;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.LocalReferralStreamEventMessage;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.ViewStyleUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.VerticalNestedHorizontalRv;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import com.google.gson.JsonObject;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.exposure.ItemExposeListener;
import app.exposure.RecyclerItemExposer;

import app.fold.FoldScreenUtils;

import fontsymbol.FontSymbolSupport;

import image.ImageClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import report.DataReporter;

public class HorizontalListViewHolder extends RecyclerView.ViewHolder implements ImageClickListener, ItemExposeListener {
    private static final String TAG = "HorizontalListViewHolder";

    /**
     * Last seen width of the nested list; -1 makes the first comparison differ from any real
     * width, so the item width is computed at least once.
     */
    private int mLastWidth = -1;
    private final Context mContext;
    private boolean mIsOverseas;
    private RelativeLayout mRlTitleLayout;
    private TextView mTvHorizontalListTitle;
    private VButton mTvHorizontalListMore;
    private VerticalNestedHorizontalRv mRvHorizontalList;
    private final int mResType;
    private final int mListType;
    private Fragment mFragment;
    private boolean mIsFromEditerActivity;
    private HorizontalListAdapter mAdapter;
    /**
     * Shared with the caller: onItemViewVisible may set its requestItem, and its startPath and
     * pfrom feed navigation and reports.
     */
    private final ResListUtils.ResListInfo mResListInfo;

    public HorizontalListViewHolder(int resType, ResListUtils.ResListInfo resListInfo, Fragment fragment, View itemView, boolean isFromEditerActivity) {
        super(itemView);
        this.mContext = itemView.getContext();
        this.mIsFromEditerActivity = isFromEditerActivity;
        this.mResListInfo = resListInfo;
        this.mResType = resType;
        this.mListType = resListInfo.listType;
        this.mFragment = fragment;
        mIsOverseas = DeviceTypeUtils.isOverseas();
        mRlTitleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title_layout);
        mTvHorizontalListTitle = (TextView) itemView.findViewById(R.id.tv_horizontal_list_title);
        mTvHorizontalListMore = (VButton) itemView.findViewById(R.id.tv_horizontal_list_more);
        // Overseas and domestic builds style the "more" button differently, each with its own icon
        // size, symbol weight, color and fonts; overseas uses a black arrow when high text
        // contrast is on.
        if (mIsOverseas) {
            VViewUtils.setPadding(mTvHorizontalListMore, 0, 0, 0, 0);
            Drawable drawable = setSymbolsIcon(1062184, 500, DensityUtil
                    .sp2pxInt(14f), R.drawable.aggregation_more_arrow, mContext, AndroidFeatureAdapterUtils.isHighTextContrastEnabled(mContext) ? R.color.black : R.color.arrow_more_interspersed_color, -1);
            mTvHorizontalListMore.setIcon(drawable);
            mTvHorizontalListMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.raster_theme_description_text_size));
            mTvHorizontalListTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            VViewUtils.setPaddingTop(mTvHorizontalListTitle, mContext.getResources().getDimensionPixelOffset(R.dimen.margin_15));
            mTvHorizontalListMore.getButtonTextView().setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            mTvHorizontalListMore.setButtonIconMargin(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_10));
            TypefaceUtils.setTypeface(mTvHorizontalListTitle, 60);
            TypefaceUtils.setTypeface(mTvHorizontalListMore.getButtonTextView(), 60);
            Drawable drawable = setSymbolsIcon(1049896, 400, DensityUtil
                    .sp2pxInt(13f), R.drawable.title_ic_more_arrow, mContext, R.color.arrow_more_interspersed_color, 7);
            mTvHorizontalListMore.setIcon(drawable);
        }
        // The button does not take clicks itself, so a tap falls through to the title layout,
        // whose listener below opens the more page.
        ViewStyleUtils.setMoreButtonStyle(mTvHorizontalListMore);
        mTvHorizontalListMore.setClickable(false);
        mRvHorizontalList = (VerticalNestedHorizontalRv) itemView.findViewById(R.id.rv_horizontal_list);
        // Only resource type 6 with list type 1 on a first-level page uses the two-argument
        // spacing call; every other case passes explicit flags.
        if (mResType == 6 && mListType == 1 && resListInfo.levelPage == 1) {
            RecyclerListLayoutKt.listCustomSpacing(mRvHorizontalList, false);
        } else {
            RecyclerListLayoutKt.listCustomSpacing(mRvHorizontalList, false, true, false);
        }
        ThemeUtils.setNightMode(mTvHorizontalListMore, 0);
        // The holder is kept out of the outer list's recycling pool, so it and the adapter built
        // below stay bound to one view.
        setIsRecyclable(false);
        if (DeviceTypeUtils.isOverseas()) {
            mRvHorizontalList.setColumnSpacing(0, 8, 8, 9);
        }
        mAdapter = new HorizontalListAdapter(mRvHorizontalList, resType, mListType, false);
        mAdapter.setOnClickCallback(this);
        // Type 6 lays items out in a vertical grid whose column count depends on list and resource
        // type; every other type uses a one-row horizontal grid with column widths chosen per
        // screen size.
        if (resType == 6) {
            int columnNum = NewPageRecyelerViewHelper.getListColumnNum(resListInfo.listType, resListInfo.resType);
            FastScrollGridLayoutManager horizontalTabLayoutManager = new FastScrollGridLayoutManager(itemView.getContext(), columnNum);
            mRvHorizontalList.setLayoutManager(horizontalTabLayoutManager);
            RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(horizontalTabLayoutManager, mRvHorizontalList);
            RecyclerListLayoutKt.listChangesInTheNumberOfGrids(mRvHorizontalList);
            mAdapter.setLayoutManager(horizontalTabLayoutManager);
            RecyclerListLayoutKt.rasterizationListParameters(mRvHorizontalList, 12, 12, 12, false, -1, -1, -1);
        } else {
            // The negative margin widens the list past its parent by the adaptive margin on each
            // side, and the equal padding moves the content back to the original inset.
            VViewUtils.setMarginStartEnd(mRvHorizontalList, -RecyclerListLayoutKt.adaptiveListMargins());
            VViewUtils.setPaddingRelativeStartEnd(mRvHorizontalList, RecyclerListLayoutKt.adaptiveListMargins(), RecyclerListLayoutKt.adaptiveListMargins());
            mRvHorizontalList.setHorizontalColumn(new int[]{
                    RecyclerListLayoutKt.getSmallOpHorizontalColumn(mResType),
                    RecyclerListLayoutKt.getMediumOpHorizontalColumn(mResType),
                    RecyclerListLayoutKt.getLargeOpHorizontalColumn(mResType)
            }, mResType);

            GridLayoutManager layoutManager=new GridLayoutManager(itemView.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
            mRvHorizontalList.setLayoutManager(layoutManager);
            RecyclerListLayoutKt.listChangesInTheNumberOfGrids(mRvHorizontalList);
            RecyclerListLayoutKt.rasterizationListParameters(mRvHorizontalList, 1, 1, 1, false, -1, -1, -1);
            // This is read during construction, when the view may not be laid out yet; since
            // mLastWidth starts at -1 the width is always pushed once here and recalculated later
            // by onRecyclerViewMarginChanged.
            int adapterWidth = mRvHorizontalList.getWidth();
            //宽度变化时，更新adapter中的item宽度
            if (mLastWidth != adapterWidth) {
                mLastWidth = adapterWidth;
                mAdapter.updateItemWidth(mRvHorizontalList.calculateHorizontalColumnWidth());
            }
        }

        int spaceMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_4);
        // Domestic builds inset the title row by dimen_4 on both sides; overseas builds keep their
        // layout margins.
        if (!DeviceTypeUtils.isOverseas()) {
            VViewUtils.setMarginStartEnd(mRlTitleLayout, spaceMargin, spaceMargin);
        }
        mRvHorizontalList.setAdapter(mAdapter);
        // The host fragment keeps a reference to this adapter, so it reaches the same instance
        // that displays the data.
        if (mFragment != null && mFragment instanceof ResListFirstLevelFragment) {
            ((ResListFirstLevelFragment)mFragment).setHorizontalListAdapter(mAdapter);
        }

        // The title keeps the layout's own text when the lookup returns null or empty.
        String title = ThemeUtils.getLevelPageTitle(mContext, mResType, mListType, 2, false);
        if (!TextUtils.isEmpty(title)) {
            mTvHorizontalListTitle.setText(title);
        }

        mRlTitleLayout.setOnClickListener(this::onTitleClick);
        // The exposer watches the nested list and calls onItemViewVisible with the adapter
        // positions that become visible.
        RecyclerItemExposer recyclerItemExposer = new RecyclerItemExposer();
        recyclerItemExposer.setRecyclerItemExposeListener(mRvHorizontalList, this);

    }


    // 点击查看更多
    private void onTitleClick(View v) {
        // Ignores a repeat tap on the same view id within FastClickUtil's interval, so the level
        // page is not opened twice.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        // Navigation happens first and does not depend on the host; the click report below is sent
        // only when the host is a ResListFirstLevelFragment with non-null list info.
        ResListUtils.startResListLevelPageActivity(mContext, mResType, 2, mResListInfo.startPath);
        if (mFragment != null && mFragment instanceof ResListFirstLevelFragment) {
            ResListUtils.ResListInfo info = ((ResListFirstLevelFragment)mFragment).getResListInfo();
            if (info != null) {
                if (DeviceTypeUtils.isOverseas()) {
                    // Overseas reports use this holder's list info, while domestic reports use the
                    // fragment's info.
                    DataReporter.getInstance().reportLocalResListButtonClickEvent(mResListInfo, String.valueOf(mResType), 1, mIsFromEditerActivity);

                } else {
                    DataGatherUtils.reportLocalResListButtonClickEvent(info, 1, mResType, mIsFromEditerActivity);
                }
            }
        }
    }

    /**
     * Prefers a font-symbol drawable when the platform supports it and a context is given; if that
     * path is skipped or returns null, it falls back to the drawable resource resId.
     */
    private Drawable setSymbolsIcon(int mutationId, int value, int size, int resId, Context context, int colorId, int toneId) {
        Drawable iconDrawable = null;
        if (FontSymbolSupport.isSupported() && context != null) {
            iconDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(mutationId, value, size, resId, context, colorId, toneId);
        }
        if (iconDrawable == null) {
            iconDrawable = mContext.getResources().getDrawable(resId);
        }
        return iconDrawable;
    }

    /**
     * 通过接口获取当前已使用的Widget组件，设置列表数据的使用状态
     *
     * @param list 列表数据
     */
    private void setWidgetItemUsed(List<ThemeItem> list) {
        // Only resource type 16 carries a usage flag; other types and null or empty lists are left
        // untouched.
        if (mResType != 16 || list == null || list.isEmpty()) {
            return;
        }
        List<String> widgetUseIds = BusinessAbilityHelper.getCurrentWidgetUseIds();
        // With no widget in use, every item is reset to unused, so flags from an earlier bind do
        // not linger.
        if (widgetUseIds == null || widgetUseIds.isEmpty()) {
            for (ThemeItem item : list) {
                item.setUsage(false);
            }
            return;
        }
        for (ThemeItem item : list) {
            // An item is used only when its id appears in the list: with ids [a, b], items a and c
            // become used and unused; items without an id are always unused.
            if (!TextUtils.isEmpty(item.getResId()) && widgetUseIds.contains(item.getResId())) {
                item.setUsage(true);
            } else {
                item.setUsage(false);
            }
        }
    }

    /**
     * Undoes registerEventBus; after it, onRecyclerViewMarginChanged no longer fires.
     */
    public void destroy() {
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Inflates the row without attaching it, leaving the parent to add it; the constructor expects
     * the view ids this layout provides.
     */
    public static View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_list, parent, false);
    }

    @Override
    public void onImageClick(int position, int pos, int clickType) {
        // Clicks at or past the number of real items are dropped, so only positions backed by data
        // reach the fragment.
        int itemCount = mAdapter.getRealItemCount();
        if (position >= itemCount) {
            return;
        }

        if (mFragment != null && mFragment instanceof ResListFirstLevelFragment) {
            ((ResListFirstLevelFragment)mFragment).onItemClick(position, pos, clickType);
        }
    }

    @Override
    public void onItemViewVisible(List<Integer> pos) {
        if (mAdapter == null) {
            return;
        }
        // Nothing is reported for an empty batch.
        if (!pos.isEmpty()) {
            try {
                ArrayList<ExposeBean> exposeBeans = new ArrayList<>();
                ArrayList<JsonObject> jsonItems = new ArrayList<>();
                for (int i = 0; i < pos.size(); i++) {
                    int p = pos.get(i);
                    ThemeItem item = mAdapter.getRealItem(p);
                    if (item != null) {
                        // Overseas builds collect JSON objects, with empty strings for a missing
                        // id or name; domestic builds collect ExposeBean objects.
                        if (DeviceTypeUtils.isOverseas()) {
                            JsonObject object = new JsonObject();
                            object.addProperty("resid", TextUtils.isEmpty(item.getResId()) ? "" : item.getResId());
                            object.addProperty("res_name", TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                            object.addProperty("res_type", String.valueOf(CommonUtils2.getResTypeClass(item)));
                            // Overseas pos is the 1-based index within this visible batch, while
                            // domestic pos is the 1-based adapter position: for visible positions
                            // [3, 4], overseas sends "1" and "2" and domestic sends 4 and 5.
                            object.addProperty("pos", String.valueOf(i + 1));
                            jsonItems.add(object);
                        } else {
                            ExposeBean bean = new ExposeBean();
                            bean.setResName(item.getName());
                            bean.setResId(item.getResId());
                            bean.setResType(ThemeUtils.getLocalResListReportResType(item));
                            bean.setPfrom(String.valueOf(ResListUtils.getPfrom(mResListInfo)));
                            bean.setResType(item.getCategory());
                            bean.setPos(p + 1);
                            bean.setZone(String.valueOf(1));
                            exposeBeans.add(bean);
                        }
                    }
                }
                if (DeviceTypeUtils.isOverseas()) {
                    // A missing requestItem is created on the shared list info before the overseas
                    // reporter receives it.
                    if (mResListInfo.requestItem == null) {
                        mResListInfo.requestItem = new RequestAiItem();
                    }
                    DataReporter.getInstance().reportLocalResourceExpose(mResListInfo, jsonItems.toString());
                } else {
                    VivoDataReporter.getInstance().reportLocalResListExpose(exposeBeans, mResListInfo, mIsFromEditerActivity, false);
                }

            }catch (Exception e){
                // Any failure while building or sending the report is logged and swallowed, so
                // scrolling continues.
                ThemeLog.e(TAG, "onItemViewVisible: ", e);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecyclerViewMarginChanged(LocalReferralStreamEventMessage message) {
        // Only orientation changes are handled, and only when the list width actually changed; the
        // item width is then recomputed and the whole list rebound, e.g. going from 1080 px to
        // 2340 px wide triggers one update.
        if (message.isOrientationChanged()) {
            int adapterWidth = mRvHorizontalList.getWidth();
            if (mLastWidth != adapterWidth) {
                mLastWidth = adapterWidth;
                int itemWidth = mRvHorizontalList.calculateHorizontalColumnWidth();
                mAdapter.updateItemWidth(itemWidth);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void registerEventBus() {
        EventBusHelper.getDefault().register(this);
    }

    /**
     * Frees resources held by the adapter; does nothing if no adapter exists.
     */
    public void release() {
        if (mAdapter != null) {
            mAdapter.releaseRes();
        }
    }

    public void setData(ArrayList<ThemeItem> themeItems) {
        if (themeItems != null && mAdapter != null) {
            // For type 6 the list is capped at 4 items on a foldable's inner screen and 3
            // otherwise; e.g. 5 items on a phone become the first 3.
            if (mResType == 6) {
                int maxCount;
                //折叠屏内屏最多显示4个，其他情况最多显示3个，多余的隐藏
                if (FoldScreenUtils.isInnerScreen()) {
                    maxCount = 4;
                } else {
                    maxCount = 3;
                }
                if (themeItems.size() > maxCount) {
                    // subList is a view of the caller's list, so it is copied into a new ArrayList
                    // before the adapter keeps it.
                    themeItems = new ArrayList<>(themeItems.subList(0, maxCount));
                }
            }
            // Usage flags are set before the list reaches the adapter, so the rebind below shows
            // them.
            setWidgetItemUsed(themeItems);
            mAdapter.setThemeList(themeItems);
            mAdapter.notifyDataSetChanged();
        }
    }
}
