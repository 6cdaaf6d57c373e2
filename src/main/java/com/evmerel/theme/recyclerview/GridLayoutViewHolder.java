/*
 * Shows one titled grid component of a list row as a nested grid of resource cells. The
 * constructor builds a non-scrolling inner grid with a GridLayoutManager and a ResAdapter, and
 * updateComponent later fills both the title and the adapter from a GridComponentVo. Cell clicks
 * reach onImageClick, which checks the network before passing them on to the listener given to
 * setClickListener. While registered on the default EventBus, orientation messages make the
 * adapter rebind on a fold's inner screen. reportExposeData trims the visible range to cells shown
 * at least halfway and reports each of them.
 */
package com.evmerel.theme.recyclerview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.common.GridComponentVo;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.eventbus.ThemeOnlineBaseOrientationChangedMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.torviria.widget.recyclerview.VGridRecyclerView;

import app.fold.FoldScreenUtils;
import androidx.compose.material.ripple.n_2;
import image.ImageClickListener;
import reporting.ClickListenable;
import reporting.ComponentUpdater;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class GridLayoutViewHolder extends RecyclerView.ViewHolder implements ComponentUpdater, ClickListenable, ImageClickListener {

    /** The grid type whose cells carry a title (class_type_layout), as ResAdapter's type 1. */
    public static final int TYPE_STYLE_ONE = 1;

    /**
     * Reused on every bind: it is cleared at the start of each updateComponent and refilled from
     * the new component, so items from an earlier bind never carry over.
     */
    public final ArrayList dataList = new ArrayList();
    public final ResAdapter adapter;
    public final TextView titleView;
    public final GridLayoutManager layoutManager;
    public ImageClickListener clickListener;
    public GridComponentVo componentVo;

    /**
     * In the shown code it is read only by onViewMarginChanged, to choose its foldable special
     * case; reportExposeData uses its own parameter instead.
     */
    public ResListUtils.ResListInfo listInfo = null;
    public final int category;

    public GridLayoutViewHolder(View v, int maxColumn, int type, int category, ResListUtils.ResListInfo resListInfo) {
        super(v);
        titleView = v.findViewById(R.id.group_title);
        VGridRecyclerView mRV = v.findViewById(R.id.rl_grid_layout);

        // Turned off so the inner grid does not take part in nested scrolling with the enclosing
        // list.
        mRV.setNestedScrollingEnabled(false);
        this.category = category;
        listInfo = resListInfo;

        // maxColumn is the span count, so a row holds at most maxColumn one-span cells.
        layoutManager = new GridLayoutManager(v.getContext(), maxColumn);
        mRV.setLayoutManager(layoutManager);
        RecyclerListLayoutKt.listChangesInTheNumberOfGrids(mRV);

        // Pads use the default-level variant and other devices use the variant with the extra true
        // flag; both receive the same numeric arguments.
        if (CommonUtils2.getInstance().isPad()) {
            float maxSpeed = 6f;
            RecyclerListLayoutKt.rasterizationListParametersWithDefaultLevel(mRV, 3f, 4f, maxSpeed, 1f, 1f, 1f);
        } else {
            float maxSpeed = 6f;
            RecyclerListLayoutKt.rasterizationListParameters(mRV, 3f, 4f, maxSpeed, true, 1f, 1f, 1f);
        }

        AccessibilityUtils2.setViewNoAccessibility(mRV);
        adapter = new ResAdapter(mRV);
        adapter.setType(type);
        mRV.setAdapter(adapter);
    }

    public static View inflateHolderView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ThemeUiHelper.getLayoutGridLayoutList(), null);
    }

    @Override
    public void updateComponent(int pos, Object componentObject) {
        dataList.clear();
        ResAdapter adapter = this.adapter;

        // A null or non-grid object still pushes the now empty list to the adapter, but it leaves
        // the title, componentVo and the adapter position as they were.
        if (componentObject == null || !(componentObject instanceof GridComponentVo)) {
            if (adapter != null) {
                adapter.updateList(dataList);
            }
            return;
        }

        GridComponentVo componentVo = (GridComponentVo) componentObject;
        this.componentVo = componentVo;
        String title = componentVo.getTitle();

        TextView titleView = this.titleView;
        if (titleView != null) {
            // A null or empty title writes an empty string, so a recycled holder never keeps the
            // previous component's title.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("");
            }
        }
        AccessibilityUtils2.setPlainTextDesc(titleView, AccessibilityUtils2.getCategoryDesc(category) + title + AccessibilityUtils2.getPageTypeDesc(componentVo.getListType()));

        // This local shadows the field; a null or empty component list leaves the field empty, and
        // the adapter then shows no cells.
        List dataList = componentVo.getList();
        if (dataList != null && dataList.size() > 0) {
            this.dataList.addAll(dataList);
        }

        // The position and this holder as click listener are set before the list is pushed, so
        // clicks on the new cells come back through onImageClick.
        adapter.setPos(pos);
        adapter.setResItemClickListener(this);
        adapter.updateList(this.dataList);
    }

    @Override
    public void onImageClick(int pos, int viewPos, int contentPos) {
        // While disconnected, the tap only shows a toast and the outer listener is not called.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        if (clickListener != null) {
            clickListener.onImageClick(pos, viewPos, contentPos);
        }
    }

    @Override
    public void setClickListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewMarginChanged(ThemeOnlineBaseOrientationChangedMessage message) {
        // For a foldable with listType 6 and resType 7, every message rebinds on the inner screen,
        // whether or not the orientation changed, and the return keeps the general check below
        // from running as well.
        if (CommonUtils2.getInstance().isFold() && listInfo != null && listInfo.listType == 6 && listInfo.resType == 7) {
            if (adapter != null && FoldScreenUtils.isInnerScreen()) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        //横竖屏切换由于间距变化引起
        if (message.isOrientationChanged() && adapter != null && FoldScreenUtils.isInnerScreen()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The check is needed because EventBus throws when the same subscriber registers twice;
     * messages arrive only between this call and unregisterEventBus.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        if (layoutManager != null) {
            int firstViewPos = layoutManager.findFirstVisibleItemPosition();
            int lastViewPos = layoutManager.findLastVisibleItemPosition();

            n_2.u("first   firstViewPos ==== ", firstViewPos, "lastViewPos ==== ", lastViewPos, "GridLayoutViewHolder");

            // Narrow the range to items that are at least half visible
            while (firstViewPos < lastViewPos) {
                View firstView = layoutManager.findViewByPosition(firstViewPos);
                View lastView = layoutManager.findViewByPosition(lastViewPos);
                if (!TextViewUtils.viewVisibleOverHalf(firstView)) {
                    firstViewPos++;
                    continue;
                }
                if (TextViewUtils.viewVisibleOverHalf(lastView)) {
                    break;
                }
                lastViewPos--;
            }

            if (adapter != null) {
                ArrayList list = adapter.getList();
                // The strict first < last test means a range trimmed to one cell, or the -1/-1
                // pair from an empty grid, reports nothing.
                if (list != null && list.size() > 0 && firstViewPos < lastViewPos) {
                    for (int i = firstViewPos; i <= lastViewPos; i++) {
                        // This skips visible positions that lie beyond the adapter's list.
                        if (i < list.size()) {
                            ViewItemVo viewItemVo = (ViewItemVo) list.get(i);
                            if (resListInfo != null && componentVo != null) {
                                // Each report gives i as the cell index inside the grid, next to
                                // the component's own real position.
                                VivoDataReporter.getInstance().reportClassComponentExpose(resListInfo.listType, componentVo.getId(), componentVo.getTitle(), i, componentVo.getRealPos(), viewItemVo.getContentDestination(), viewItemVo.getContentType(), viewItemVo.getCategory(), resListInfo.layoutId, resListInfo.resType);
                            }
                        }
                    }
                }
            }
        }
    }
}
