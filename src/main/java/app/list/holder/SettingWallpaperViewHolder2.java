/*
 * RecyclerView holder for a wallpaper aggregation row: a title bar with a "more" button above a
 * horizontal child list. The constructor binds the views, aligns and sizes the title for the
 * locale and for tablets, creates the child adapter and attaches a RecyclerItemExposer that calls
 * this holder back. The onItemViewVisible callback turns visible child positions into ExposeBean
 * records and sends them to DataGatherManager as one batch. setExpose asks the exposer to process
 * the items currently on screen.
 */
package app.list.holder;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.CommonUtils2;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.exposure.ItemExposeListener;
import app.exposure.RecyclerItemExposer;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.adapter.CuteSettingWallpaperAggregationChildAdapter;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ViewStyleUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;

import java.util.ArrayList;
import java.util.List;

public final class SettingWallpaperViewHolder2 extends RecyclerView.ViewHolder implements ItemExposeListener {
    /**
     * The constructor assigns this field behind a null check, and it is still null at that point,
     * so each holder builds its own adapter. onItemViewVisible still checks for null.
     */
    public CuteSettingWallpaperAggregationChildAdapter adapter;
    public final RecyclerItemExposer exposeHelper;
    /**
     * Passed unchanged to reportLocalResListExpose with every exposure batch.
     */
    public final boolean isInitial;
    /**
     * When true, exposures report pfrom 12 instead of the value looked up from resInfo.
     */
    public final boolean isSettingsSource;
    public final RecyclerView listView;
    public final VButton moreButton;
    public final LinearLayout moreLayout;
    public final ResListUtils.ResListInfo resInfo;
    public final LinearLayout titleLayout;
    public final TextView titleView;

    public SettingWallpaperViewHolder2(View view, VivoBaseActivity activity, ResListUtils.ResListInfo resInfo, boolean isSettingsSource, boolean fromSettingWallpaper, boolean isInitial, boolean fromCute) {
        super(view);
        this.resInfo = resInfo;
        this.isSettingsSource = isSettingsSource;
        this.isInitial = isInitial;
        this.titleView = (TextView) view.findViewById(R.id.adapterSettingWallpaperAggregationTitleTv);
        this.titleLayout = (LinearLayout) view.findViewById(R.id.adapterSettingWallpaperAggregationTitleRl);
        this.moreLayout = (LinearLayout) view.findViewById(R.id.ll_adapterSettingWallpaperAggregationMore);
        VButton vButton = (VButton) view.findViewById(R.id.adapterSettingWallpaperAggregationMoreTv);
        this.moreButton = vButton;
        // Layout direction 1 is right-to-left. Text alignment 5 is View.TEXT_ALIGNMENT_VIEW_START,
        // so the title keeps to the view's start edge.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1) {
            this.titleView.setTextAlignment(5);
        }
        // On tablets the title bar height is replaced by the margin_38 dimension. This is skipped
        // if the layout is missing or has no layout params.
        if (this.titleLayout != null && CommonUtils2.getInstance().isPad()) {
            ViewGroup.LayoutParams layoutParams = this.titleLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.margin_38);
                this.titleLayout.setLayoutParams(layoutParams);
            }
        }
        ViewStyleUtils.setBlackSubTitleStyle(this.titleView);
        ViewStyleUtils.setMoreButtonStyle(vButton);
        int horizontalMargin = CuteResLayoutUtils.getHorizontalMargin(activity, false);
        VViewUtils.setPaddingRelativeStartEnd(this.titleLayout, horizontalMargin, 0);
        // The end margin subtracts the button's own end padding so its text lines up with the
        // title padding. For example, a 24 px margin and 8 px padding give a 16 px end margin.
        VViewUtils.setMarginEnd(this.moreButton, horizontalMargin - this.moreButton.getPaddingEnd());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.adapterSettingWallpaperAggregationRv);
        this.listView = recyclerView;
        if (this.adapter == null) {
            this.adapter = new CuteSettingWallpaperAggregationChildAdapter(activity, fromCute, fromSettingWallpaper);
            // Stable ids let RecyclerView keep each item's identity across data changes.
            this.adapter.setHasStableIds(true);
        }
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        CuteResLayoutUtils.setRecyclerViewSpace(recyclerView);
        // Without an item animator, data changes show at once with no animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(this.adapter);
        RecyclerItemExposer recyclerItemExposer = new RecyclerItemExposer();
        this.exposeHelper = recyclerItemExposer;
        recyclerItemExposer.setFirstVisible(false);
        // Registers this holder as the listener, so onItemViewVisible receives the positions seen
        // in this child list.
        recyclerItemExposer.setRecyclerItemExposeListener(recyclerView, this);
        recyclerItemExposer.setIsFromCute(fromCute);
    }

    @Override
    public void onItemViewVisible(List<Integer> visibleItems) {
        // Without an adapter no positions can be resolved, so nothing is reported.
        if (this.adapter == null) {
            return;
        }
        // An empty visible list sends no report at all.
        if (!visibleItems.isEmpty()) {
            try {
                ArrayList<ExposeBean> exposeList = new ArrayList<>();
                int size = visibleItems.size();
                for (int i = 0; i < size; i++) {
                    // Positions are adapter indexes. When getRealItem returns null, that position
                    // is skipped and the list is built without it.
                    int intValue = visibleItems.get(i).intValue();
                    ThemeItem realItem = this.adapter.getRealItem(intValue);
                    if (realItem != null) {
                        ExposeBean exposeBean = new ExposeBean();
                        exposeBean.setResName(realItem.getName());
                        exposeBean.setResId(VivoDataReporter.getInstance().getResId(realItem));
                        exposeBean.setResType(ThemeUtils.getFixLocalResListReportResType(realItem));
                        // Settings-source holders always report pfrom 12; others use the value
                        // ResListUtils derives from resInfo.
                        exposeBean.setPfrom(String.valueOf(this.isSettingsSource ? 12 : ResListUtils.getPfrom(this.resInfo)));
                        exposeBean.setResType(realItem.getCategory());
                        // Reported positions start at 1, so adapter index 0 is sent as pos 1.
                        exposeBean.setPos(intValue + 1);
                        exposeBean.setZone(String.valueOf(1));
                        exposeList.add(exposeBean);
                    }
                }
                DataGatherManager.getInstance().reportLocalResListExpose(exposeList, this.resInfo, this.isInitial, true);
            } catch (Exception e) {
                ThemeLog.e("SettingWallpaperViewHolder", "onItemViewVisible: ", e);
            }
        }
    }

    /**
     * Asks the exposer to handle the items visible right now. The exposer's listener is this
     * holder, registered in the constructor.
     */
    public void setExpose() {
        this.exposeHelper.handleCurrentVisibleItems();
    }
}
