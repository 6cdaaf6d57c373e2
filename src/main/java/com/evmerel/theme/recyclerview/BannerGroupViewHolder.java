/*
 * Shows a titled, horizontally scrolling row of banners with a "more" link. The row is fed either
 * from a ThemeItem's banner list or from a BannerListComponentVo. The constructor flag fixes which
 * list backs the BannerListAdapter, and the matching updateViewHolder overload later refills that
 * same list in place and hands it to the adapter again. Whether bannerVo has been set decides how
 * clicks on "more" and on images are routed, and which exposure report is sent. Outer code
 * supplies the column through setType and the click target through setClickListener.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BannerListComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VGridRecyclerView;

import reporting.ClickBindable;
import reporting.ComponentBindable;
import reporting.ExposeReportable;

import java.util.ArrayList;

public final class BannerGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExposeReportable, ClickBindable, ComponentBindable, LRecyclerViewAdapter.OnImageClickListener {
    public ArrayList<BannerItem> bannerItems = null;
    public BannerListComponentVo bannerVo;
    public final BannerListAdapter adapter;
    public int column;
    public final VGridRecyclerView listView;
    public LRecyclerViewAdapter.OnImageClickListener clickListener;
    public ArrayList<ViewItemVo> componentItems = null;
    public final SparseArray<Point> holderCache = new SparseArray<>();
    public final TextView moreView;
    /**
     * Adapter position of the last bound item; it stays -1 until an update method runs, and is
     * passed to the adapter and with the "more" click.
     */
    public int position = -1;
    public final RelativeLayout titleLayout;
    public final TextView titleView;
    public ThemeItem themeItem;

    public BannerGroupViewHolder(View view, boolean z) {
        super(view);
        int[] iArr = new int[3];
        this.titleView = (TextView) view.findViewById(R.id.group_title);
        this.moreView = (TextView) view.findViewById(R.id.more);
        this.titleLayout = (RelativeLayout) view.findViewById(R.id.group_title_layout);
        ThemeUtils.setNightMode(this.moreView, 0);
        this.moreView.setOnClickListener(this);
        this.listView = (VGridRecyclerView) view.findViewById(R.id.rl_topic_list);
        // A negative start/end margin paired with an equal positive padding lets the row scroll
        // out to the screen edges while its first and last items keep the usual inset.
        VViewUtils.setMarginStartEnd(this.listView, -RecyclerListLayoutKt.adaptiveListMargins());
        VViewUtils.setPaddingRelativeStartEnd(this.listView, RecyclerListLayoutKt.adaptiveListMargins(), RecyclerListLayoutKt.adaptiveListMargins());
        RecyclerListLayoutKt.listCustomSpacingWithOutIncludeEdgeWithOutIncludeEdge(this.listView, false, false);
        iArr[0] = RecyclerListLayoutKt.getSmallOpHorizontalColumn(this.column);
        iArr[1] = RecyclerListLayoutKt.getMediumOpHorizontalColumn(this.column);
        iArr[2] = RecyclerListLayoutKt.getLargeOpHorizontalColumn(this.column);
        this.listView.setHorizontalColumn(iArr);
        // One span with orientation 0 (horizontal) gives a single row that scrolls sideways.
        this.listView.setLayoutManager(new GridLayoutManager(view.getContext(), 1, 0, false));
        RecyclerListLayoutKt.listChangesInTheNumberOfGrids(this.listView);
        RecyclerListLayoutKt.rasterizationListParameters(this.listView, 1.0f, 1.0f, 1.0f, false, -1.0f, -1.0f, -1.0f);
        // The flag selects component mode. The adapter keeps a reference to componentItems, or
        // otherwise to bannerItems, and the update methods clear and refill that list rather than
        // replacing it.
        if (z) {
            this.componentItems = new ArrayList<>();
            this.adapter = new BannerListAdapter((ArrayList) this.componentItems);
            this.listView.setAdapter(this.adapter);
        } else {
            this.bannerItems = new ArrayList<>();
            this.adapter = new BannerListAdapter((ArrayList) this.bannerItems);
            this.listView.setAdapter(this.adapter);
        }
        // The holder receives the adapter's image clicks itself, so onImageClick can check the
        // network before forwarding them.
        this.adapter.setOnResItemClickListener(this);
        VViewUtils.setPaddingLeftRight(this.titleLayout, 0, 0);
    }

    /**
     * Only the "more" view is handled. In component mode the click goes to the outer listener as
     * (position, -1, 3) and is dropped if no listener is set. Without a bannerVo it opens the
     * more-list screen for the bound ThemeItem.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.more) {
            return;
        }
        if (this.bannerVo != null) {
            LRecyclerViewAdapter.OnImageClickListener resItemClickListener = this.clickListener;
            if (resItemClickListener != null) {
                resItemClickListener.onImageClick(this.position, -1, 3);
                return;
            }
            return;
        }
        ResListUtils.startDalleNexMoreListActivity(view.getContext(), this.themeItem);
    }

    /**
     * While offline, an image click only shows a network error toast. Otherwise it is passed on
     * only in component mode with a listener set; in banner mode nothing happens.
     */
    @Override
    public void onImageClick(int i, int i2, int i3) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else if (this.bannerVo != null && this.clickListener != null) {
            this.clickListener.onImageClick(i, i2, i3);
        }
    }

    public void recycle() {
    }

    /**
     * Nothing is sent until a bannerVo is bound. For list type 5 with "more" visible, the exposure
     * counts as a "more" exposure; every other case sends the general exposure with the constant 3
     * and the current column.
     */
    @Override
    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        if (this.bannerVo != null) {
            if (resListInfo.listType != 5 || this.moreView.getVisibility() != View.VISIBLE) {
                VivoDataReporter.getInstance().reportNewDalleNexExpose(this.bannerVo.getTitle(), ResListUtils.getPageTitle(resListInfo), resListInfo.listType, this.bannerVo.getId(), this.bannerVo.getRealPos(), 3, this.column, this.bannerVo.getRedirectId());
            } else {
                VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(true, resListInfo, String.valueOf(this.bannerVo.getRedirectType()), this.bannerVo.getRedirectId(), this.bannerVo.getTitle());
            }
            ResListUtils.getPageTitle(resListInfo);
            if (!(this.bannerVo == null || this.listView == null)) {
                TextViewUtils.viewVisibleOverHalf(this.listView);
            }
        }
    }

    @Override // reporting.ClickBindable
    public void setClickListener(LRecyclerViewAdapter.OnImageClickListener resItemClickListener) {
        this.clickListener = resItemClickListener;
    }

    /**
     * Replaces the adapter's item listener, which the constructor pointed at this holder, so after
     * this call onImageClick no longer sees those clicks.
     */
    public void setOnResItemClickListener(LRecyclerViewAdapter.OnImageClickListener resItemClickListener) {
        if (this.adapter != null) {
            this.adapter.setOnResItemClickListener(resItemClickListener);
        }
    }

    /**
     * Only the second argument is kept, as the column used in exposure reports; the first is
     * ignored.
     */
    public void setType(int i, int i2) {
        this.column = i2;
    }

    /**
     * A null item changes nothing. Position and themeItem are stored for any non-null item. The
     * banner list and title are refreshed only when the item has at least one banner, so with an
     * empty list the previous rows and title remain.
     */
    public void updateViewHolder(int i, ThemeItem themeItem2) {
        if (themeItem2 != null) {
            this.position = i;
            this.themeItem = themeItem2;
            ArrayList<BannerItem> bannerItems2 = themeItem2.getBannerItems();
            if (bannerItems2 != null && bannerItems2.size() > 0) {
                if (this.bannerItems == null) {
                    this.bannerItems = new ArrayList<>();
                }
                this.bannerItems.clear();
                this.bannerItems.addAll(bannerItems2);
                if (this.adapter != null) {
                    this.adapter.setBannerItemList((ArrayList) this.bannerItems, this.position);
                }
                if (this.holderCache != null && this.holderCache.get(this.position) == null) {
                    new Point(0, 0);
                }
                String name = "" + themeItem2.getName();
                this.titleView.setText(name);
            }
        }
    }

    /**
     * Runs the component binding, then in component mode sets accessibility text. The title layout
     * reads the title, and titleView is marked 2 (not important) so it is not read twice. "More"
     * gets a description joined from three strings. obj must be a BannerListComponentVo, or one of
     * the casts throws.
     */
    @Override // reporting.ComponentBindable
    public void updateComponent(int i, Object obj) {
        updateViewHolder(i, (ComponentVo) obj);
        if (this.bannerVo != null) {
            if (AccessibilityUtils2.isViewVisible(this.titleLayout) && AccessibilityUtils2.isTextNotEmpty(this.titleView)) {
                AccessibilityUtils2.setPlainTextDesc(this.titleLayout, this.titleView.getText().toString());
                this.titleView.setImportantForAccessibility(2);
            }
            if (AccessibilityUtils2.isTextNotEmpty(this.moreView)) {
                Context context = this.itemView.getContext();
                if (context != null) {
                    AccessibilityUtils2.setPlainTextDesc(this.moreView, context.getString(R.string.str_more) + context.getString(R.string.speech_text_button) + context.getString(R.string.barrier_free_audio_double_click));
                }
            }
        }
    }

    /**
     * Setting bannerVo switches the holder to component routing. A redirect type of -1 hides
     * "more", and any other value shows it; an empty or null title hides the title view. Items are
     * copied only from a non-empty list, so an empty list keeps the previous items while the title
     * and "more" still update.
     */
    public void updateViewHolder(int i, ComponentVo componentVo) {
        if (componentVo != null) {
            this.position = i;
            this.bannerVo = (BannerListComponentVo) componentVo;
            if (this.bannerVo != null) {
                if (this.bannerVo.getRedirectType() == -1) {
                    this.moreView.setVisibility(View.GONE);
                } else {
                    this.moreView.setVisibility(View.VISIBLE);
                }
                String title = this.bannerVo.getTitle();
                if (TextUtils.isEmpty(title)) {
                    this.titleView.setVisibility(View.GONE);
                } else {
                    this.titleView.setText(title);
                    this.titleView.setVisibility(View.VISIBLE);
                }
                ArrayList<ViewItemVo> list = this.bannerVo.getList();
                if (list != null && list.size() > 0) {
                    if (this.componentItems == null) {
                        this.componentItems = new ArrayList<>();
                    }
                    this.componentItems.clear();
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        this.componentItems.add(list.get(i2));
                    }
                    if (this.adapter != null) {
                        this.adapter.setBannerItemList((ArrayList) this.componentItems, this.position);
                    }
                    if (this.holderCache != null && this.holderCache.get(this.position) == null) {
                        new Point(0, 0);
                    }
                }
            }
        }
    }

    /**
     * Inflating with a null parent means the layout_ attributes on the XML root are not applied at
     * inflation time.
     */
    public static View inflateHolderView(ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.topic_banner_list, (ViewGroup) null);
    }
}
