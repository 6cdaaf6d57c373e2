/*
 * Binds a titled, horizontally scrolling row of banner items inside an outer list, from either a
 * ThemeItem or a BannerListComponentVo. The constructor uses the useViewItemList flag to pick
 * which backing list the inner adapter shares. The updateViewHolder overloads refill that list,
 * hand it to the adapter and restore the row's scroll offset, which recycle() saves per outer
 * position in scrollStates. Taps from the inner adapter and from the more link go to
 * clickCallback. reportExposeData sends one component event, then one event per item more than
 * half visible horizontally; updateComponent binds first and then sets accessibility descriptions.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BannerListComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TextViewUtils;

import java.util.ArrayList;

import reporting.ClickBindable;
import reporting.ComponentUpdater;
import reporting.ExposeReportable;

public class ResDalleNexOneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExposeReportable,
        ClickBindable, ComponentUpdater, LRecyclerViewAdapter.OnImageClickListener{

    public TextView titleView;
    public TextView moreView;
    public final RelativeLayout titleLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ResHorizontalAdapter adapter;

    public ArrayList<BannerItem> bannerItems = null;
    public ArrayList<ViewItemVo> viewItems = null;
    /**
     * Scroll state saved by recycle(), keyed by the outer adapter position, so a row rebound at
     * the same position returns to where the user left it.
     */
    public SparseArray<ScrollPosition> scrollStates;
    public LRecyclerViewAdapter.OnImageClickListener clickCallback;
    public BannerListComponentVo bannerComponent;
    public ThemeItem themeItem;
    public int type;
    /**
     * Stays -1 until the first bind; it keys the saved scroll state and is the outer position
     * passed to click callbacks.
     */
    public int adapterPosition = -1;
    public int subType;
    /**
     * Fixed at construction: true builds the adapter around component view items, false around
     * theme banner items.
     */
    public boolean useViewItemList;

    public static View inflateHolderView(ViewGroup parent) {
        // Inflates with no root, so layout_ attributes on the layout's root are not turned into
        // layout params here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_banner_list, null);
    }

    public ResDalleNexOneViewHolder(View itemView,boolean useViewItemList) {
        super(itemView);
        this.useViewItemList = useViewItemList;
        scrollStates = new SparseArray<ScrollPosition>();
        titleView = itemView.findViewById(R.id.group_title);
        moreView = itemView.findViewById(R.id.more);
        titleLayout = itemView.findViewById(R.id.group_title_layout);
        ThemeUtils.setNightMode(moreView, 0);
        moreView.setOnClickListener(this);
        recyclerView = itemView.findViewById(R.id.rl_topic_list);
        layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps the same list instance that updateViewHolder later clears and refills,
        // and only one of viewItems and bannerItems is created here.
        if (useViewItemList) {
            viewItems = new ArrayList<ViewItemVo>();
            adapter = new ResHorizontalAdapter<ViewItemVo>(viewItems);
            recyclerView.setAdapter(adapter);
        } else {
            bannerItems = new ArrayList<BannerItem>();
            adapter = new ResHorizontalAdapter<BannerItem>(bannerItems);
            recyclerView.setAdapter(adapter);
        }
        // The holder itself receives item taps so it can check the network and the bound component
        // before forwarding them.
        adapter.setOnResItemClickListener(this);
    }

    public void updateViewHolder(int position, ThemeItem item) {
        if (item == null) {
            return;
        }
        adapterPosition = position;
        themeItem = item;
        ArrayList<BannerItem> items = item.getBannerItems();
        // With a null or empty list nothing below runs, so the row keeps its previous items,
        // scroll and title.
        if (items != null && items.size() > 0) {
            if (bannerItems == null) {
                bannerItems = new ArrayList<>();
            }
            bannerItems.clear();
            bannerItems.addAll(items);

            if (adapter != null) {
                // The list handed over is the holder's own copy of the item's banners, so later
                // changes to the ThemeItem's list reach the adapter only on the next bind.
                adapter.setBannerItemList(bannerItems, adapterPosition);
            }
            if (scrollStates != null) {
                // Restores the offset recycle() saved for this outer position; a position with
                // nothing saved starts at item 0 with no offset.
                ScrollPosition scrollPosition = scrollStates.get(adapterPosition);
                if (scrollPosition != null) {
                    scrollTo(scrollPosition);
                } else {
                    scrollTo(new ScrollPosition(0, 0));
                }
            }
            String textTitle  = item.getName();
            titleView.setText("" + textTitle);
        }
    }

    public void updateViewHolder(int position, ComponentVo item) {
        if (item == null) {
            return;
        }
        adapterPosition = position;
        // The cast throws ClassCastException for any ComponentVo that is not a
        // BannerListComponentVo.
        bannerComponent = (BannerListComponentVo) item;
        if (bannerComponent == null) {
            return;
        }
        // A redirect type of -1 hides the more link; reportExposeData later checks this visibility
        // to choose which exposure event to send.
        if (bannerComponent.getRedirectType() == -1) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }

        String textTitle = bannerComponent.getTitle();
        if (TextUtils.isEmpty(textTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(textTitle);
            titleView.setVisibility(View.VISIBLE);
        }

        ArrayList<ViewItemVo> items = bannerComponent.getList();
        if (items != null && items.size() > 0) {
            if (viewItems == null) {
                viewItems = new ArrayList<>();
            }
            viewItems.clear();
            // Refills the list the adapter was built around instead of replacing it, so the
            // adapter and this holder keep sharing one instance.
            for (int i = 0; i < items.size(); i++) {
                ViewItemVo item2 = items.get(i);
                viewItems.add(item2);
            }
            if (adapter != null) {
                adapter.setBannerItemList(viewItems, adapterPosition);
            }
            if (scrollStates != null) {
                ScrollPosition scrollPosition = scrollStates.get(adapterPosition);
                if (scrollPosition != null) {
                    scrollTo(scrollPosition);
                } else {
                    scrollTo(new ScrollPosition(0, 0));
                }
            }
        }
    }

    /**
     * Lets a screen reader speak the title once, through the title layout, by giving that layout
     * the title text and marking the TextView unimportant; the more link gets a description built
     * from three string resources. Does nothing until a component has been bound.
     */
    private void adaptTalkBack() {
        if(bannerComponent == null) {
            return;
        }
        // 组件标题和查看更多
        if(AccessibilityUtils2.isViewVisible(titleLayout)) {
            // 组件标题
            if(AccessibilityUtils2.isTextNotEmpty(titleView)) {
                AccessibilityUtils2.setPlainTextDesc(titleLayout, titleView.getText().toString());
                titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
        if(AccessibilityUtils2.isTextNotEmpty(moreView)) {
            // 查看更多
            Context context = itemView.getContext();
            if(context != null) {
                String moreStr = context.getString(R.string.str_more);
                String mResourceName = context.getString(R.string.description_text_button);
                String mTapToActivate = context.getString(R.string.description_text_tap_to_activate);
                // The three strings are joined with no separator, so any spacing must come from
                // the resources themselves.
                AccessibilityUtils2.setPlainTextDesc(moreView,moreStr + mResourceName + mTapToActivate);
            }
        }
    }

    /**
     * Sends one item exposure event for each row position that is more than half visible
     * horizontally, and only when the whole row is more than half visible. resListInfo is changed
     * in place: its opactId ends up holding the last reported item's value.
     */
    public final void reportBannerExposure(String rtName, int fromResListType, ResListUtils.ResListInfo resListInfo) {
        if (bannerComponent == null) {
            return;
        }
        boolean exposureAll = recyclerView != null && TextViewUtils.viewVisibleOverHalf(recyclerView);
        if (exposureAll && layoutManager != null) {
            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();
            // Narrow the range to items that are more than half visible horizontally
            while (start < end) {
                // Example: visible positions 2 to 5, with 2 and 5 each under half shown: start
                // moves to 3, end drops to 4, and once 4 passes the check the loop stops, so items
                // 3 and 4 are reported.
                if (!TextViewUtils.viewHorizontalOverHalf(layoutManager.findViewByPosition(start))) {
                    start++;
                    continue;
                }
                if (TextViewUtils.viewHorizontalOverHalf(layoutManager.findViewByPosition(end))) {
                    break;
                }
                end--;
            }
            while (start <= end) {
                int topicListSize = 0;
                String bannerName = null;
                String bannerPosition = null;
                int bannerId = 0;
                ArrayList<ViewItemVo> resItems = bannerComponent.getList();
                // Positions past the end of the component list are skipped rather than read.
                if (resItems != null && start < resItems.size()) {
                    topicListSize = resItems.size();
                    ViewItemVo bannerItem = resItems.get(start);
                    resListInfo.opactId = bannerItem.getOpactId();
                    // List type 5 sends the recommendation page event with the item's index and
                    // list size; any other type sends the generic item exposure with the component
                    // title, item title and component id.
                    if (fromResListType == 5) {
                        VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(true, resListInfo,
                                bannerItem.getContentDestination(), bannerItem.getContentType(), bannerItem.getCategory(),
                                ResListUtils.isRes(bannerItem.getContentType()), topicListSize, start, 3,
                                bannerComponent.getRealPos(), bannerItem.getBannerCpdBean());
                    } else {
                        bannerName = bannerComponent.getTitle();
                        bannerPosition = bannerItem.getTitle();
                        bannerId = bannerComponent.getId();
                        VivoDataReporter.getInstance().reportNewDalleNexItemExpose(bannerName, bannerPosition, rtName,
                                fromResListType, bannerId, bannerComponent.getRealPos(), 3,
                                bannerItem.getCategory(), bannerItem.getContentDestination(), start, ResListUtils.isRes(bannerItem.getContentType()),
                                resListInfo.layoutId, resListInfo.resType);
                    }
                }
                start++;
            }
        }
    }

    /**
     * A negative saved position is ignored and the row stays where it is.
     */
    public final void scrollTo(ScrollPosition position) {
        if (layoutManager != null && position != null) {
            int postion = position.getPostion();
            int offset = position.getOffset();
            if (postion >= 0) {
                layoutManager.scrollToPositionWithOffset(postion, offset);
            }
        }
    }

    /**
     * With a component bound, the more link forwards item index -1 with type 3; on the ThemeItem
     * path it opens the more list for the bound theme item instead.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.more) {
            if (bannerComponent != null) {
                if (this.clickCallback != null) {
                    this.clickCallback.onImageClick(adapterPosition, -1,3);
                }
            } else {
                ResListUtils.startDalleNexMoreListActivity(v.getContext(), themeItem);
            }
        }
    }

    /**
     * Called by the inner adapter for item taps. While offline it shows a toast and stops, and it
     * forwards only when a component is bound, so taps on a ThemeItem-bound row are not passed on.
     */
    public void onImageClick(int dalleNexPosition, int position, int type) {
        if(NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        if(bannerComponent != null) {
            if (clickCallback != null) {
                clickCallback.onImageClick(dalleNexPosition,position,type);
            }

        }
    }

    /**
     * Stores the first attached child's adapter position and left edge under the current outer
     * position, so it has to run while adapterPosition still names the row being left.
     * SparseArray.append falls back to put for a key that already exists, so the newest save
     * replaces the old one.
     */
    public void recycle() {
        if (layoutManager != null) {
            View view = layoutManager.getChildAt(0);
            if (view != null) {
                int left = view.getLeft();
                int postion = layoutManager.getPosition(view);
                if(scrollStates == null) {
                    scrollStates = new SparseArray<ScrollPosition>();
                }
                scrollStates.append(adapterPosition, new ScrollPosition(left, postion));
            }
        }
    }


    @Override
    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        // Nothing is reported on the ThemeItem path. On list type 5 with the more link shown, a
        // more-link exposure replaces the component exposure; item exposures follow in either
        // case.
        if (bannerComponent != null) {
            if (resListInfo.listType == 5
                    && moreView.getVisibility() == View.VISIBLE) {
                VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(true, resListInfo,
                        String.valueOf(bannerComponent.getRedirectType()), bannerComponent.getRedirectId(),
                        bannerComponent.getTitle());
            } else {
                VivoDataReporter.getInstance().reportNewDalleNexExpose(bannerComponent.getTitle(), ResListUtils.getPageTitle(resListInfo),
                        resListInfo.listType, bannerComponent.getId(), bannerComponent.getRealPos(),
                        3, subType, bannerComponent.getRedirectId());
            }
            reportBannerExposure(ResListUtils.getPageTitle(resListInfo), resListInfo.listType, resListInfo);
        }
    }

    @Override
    public void setClickListener(LRecyclerViewAdapter.OnImageClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Replaces the adapter's listener, which the constructor set to this holder, so taps then
     * bypass the network and component checks in onImageClick.
     */
    public void setOnResItemClickListener(LRecyclerViewAdapter.OnImageClickListener callback) {
        if (adapter != null) {
            adapter.setOnResItemClickListener(callback);
        }
    }

    public void setType(int type, int subType) {
        this.type = type;
        this.subType = subType;
    }

    @Override
    public void updateComponent(int position, Object componentVo) {
        // Binding comes first so adaptTalkBack sees the new title and more-link visibility.
        updateViewHolder(position, (ComponentVo) componentVo);
        adaptTalkBack();
    }
}
