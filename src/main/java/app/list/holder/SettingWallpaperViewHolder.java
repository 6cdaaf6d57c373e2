/*
 * Binds a settings row that shows a title, a more button and a horizontal list of wallpapers fed
 * by CuteWallpaperChildAdapter. The constructor finds the views and applies styles and padding
 * through refreshLayout. It then attaches the adapter and a RecyclerItemExposer that reports back
 * to this holder. Data arrives through setChildData. Exposure is reported whenever the exposer
 * calls onItemViewVisible with visible positions, including when setExpose asks it to handle the
 * items visible now. Each report also writes a group title into the shared ResListInfo.
 */
package app.list.holder;

import com.evmerel.theme.utils.CommonUtils2;
import android.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.adapter.CuteWallpaperChildAdapter;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ViewStyleUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.exposure.ItemExposeListener;
import app.exposure.RecyclerItemExposer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SettingWallpaperViewHolder extends RecyclerView.ViewHolder implements ItemExposeListener {
    public CuteWallpaperChildAdapter adapter;
    public final VivoBaseActivity activity;
    public final boolean editMode;
    public final RecyclerItemExposer exposeHelper;
    public final VButton moreButton;
    public final LinearLayout moreLayout;
    public final RecyclerView recyclerView;
    public final ResListInfo resListInfo;
    public final LinearLayout titleLayout;
    public final TextView titleTv;

    public SettingWallpaperViewHolder(View view, VivoBaseActivity activity, ResListInfo resListInfo, boolean editMode, boolean fromCute) {
        super(view);
        this.activity = activity;
        this.resListInfo = resListInfo;
        this.editMode = editMode;
        NestedScrollLayout nestedScrollLayout = (NestedScrollLayout) view.findViewById(R.id.nested_scroll_layout);
        this.titleTv = (TextView) view.findViewById(R.id.adapterSettingWallpaperAggregationTitleTv);
        this.titleLayout = (LinearLayout) view.findViewById(R.id.adapterSettingWallpaperAggregationTitleRl);
        this.moreLayout = (LinearLayout) view.findViewById(R.id.ll_adapterSettingWallpaperAggregationMore);
        this.moreButton = (VButton) view.findViewById(R.id.adapterSettingWallpaperAggregationMoreTv);
        Locale locale = ThemeUtils.sLocale;
        // Right-to-left locales align the title to the view start
        if (TextUtils.getLayoutDirectionFromLocale(locale) == 1) {
            this.titleTv.setTextAlignment(5);
        }
        // On pads the title bar gets a fixed height of margin_38; it stays unchanged if it has no
        // layout params yet.
        if (this.titleLayout != null && CommonUtils2.getInstance().isPad()) {
            LinearLayout linearLayout = this.titleLayout;
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            if (params != null) {
                params.height = activity.getResources().getDimensionPixelSize(R.dimen.margin_38);
                this.titleLayout.setLayoutParams(params);
            }
        }
        ViewStyleUtils.setBlackSubTitleStyle(this.titleTv);
        ViewStyleUtils.setMoreButtonStyle(moreButton);
        View findViewById = view.findViewById(R.id.adapterSettingWallpaperAggregationRv);
        this.recyclerView = (RecyclerView) findViewById;
        // This must run after titleLayout, moreButton and recyclerView are assigned, since
        // refreshLayout reads all three.
        refreshLayout();
        if (this.adapter == null) {
            // Each holder gets its own adapter. Stable ids are turned off, so RecyclerView cannot
            // match items across data changes by id.
            this.adapter = new CuteWallpaperChildAdapter(activity, fromCute);
            this.adapter.setHasStableIds(false);
        }
        // Orientation 0 is horizontal and the layout is not reversed, so the children scroll
        // sideways within the row.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        // With no item animator, data updates redraw without change or move animations.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setAdapter(this.adapter);
        ThemeUtils.setViewRequestSendAccessibility(this.recyclerView);
        this.exposeHelper = new RecyclerItemExposer();
        this.exposeHelper.setFirstVisible(false);
        // Registering this holder as the listener is how onItemViewVisible gets its positions.
        this.exposeHelper.setRecyclerItemExposeListener(this.recyclerView, this);
        this.exposeHelper.setIsFromCute(fromCute);
    }

    @Override
    public void onItemViewVisible(List<Integer> list) {
        if (this.adapter == null) {
            return;
        }
        if (!list.isEmpty()) {
            try {
                ArrayList arrayList = new ArrayList();
                for (Integer num : list) {
                    ResListInfo resListInfo = this.resListInfo;
                    // Positions without a real item are skipped, so the batch may be shorter than
                    // the list of positions.
                    ThemeItem realItem = this.adapter.getRealItem(num.intValue());
                    if (realItem != null) {
                        ExposeBean exposeBean = new ExposeBean();
                        exposeBean.setResName(realItem.getName());
                        exposeBean.setResId(VivoDataReporter.getInstance().getResId(realItem));
                        exposeBean.setResType(ThemeUtils.getFixLocalResListReportResType(realItem));
                        // An galleBexForm of 5 always reports pfrom 12. Other values take it
                        // from the helper.
                        exposeBean.setPfrom(String.valueOf(resListInfo.galleBexForm == 5 ? 12 : ResListUtils.getPfrom(resListInfo)));
                        exposeBean.setResType(realItem.getCategory());
                        // Reported positions are 1-based
                        exposeBean.setPos(num.intValue() + 1);
                        exposeBean.setZone(String.valueOf(1));
                        exposeBean.setSecondarySubtype(String.valueOf(realItem.getSecondarySubtype()));
                        arrayList.add(exposeBean);
                    }
                }
                // The group title comes from the first item and is written into the shared
                // resListInfo before reporting. Any exception in this block, here or in the loop,
                // is logged and the batch is not reported.
                this.resListInfo.groupTitle = this.adapter.getRealItem(0).getGroupTitle();
                // One report goes out per visible batch, carrying the collected beans and this
                // holder's edit mode.
                VivoDataReporter.getInstance().reportLocalResListExpose(arrayList, this.resListInfo, this.editMode, true);
            } catch (Exception e) {
                ThemeLog.e("SettingWallpaperViewHolder", "onItemViewVisible: ", e);
            }
        }
    }

    public void refreshLayout() {
        int horizontalMargin = CuteResLayoutUtils.getHorizontalMargin(this.activity, false);
        // Start padding is the full margin. End padding subtracts the more button's own end
        // padding so the two add up to the margin. Example: a margin of 48 px and button padding
        // of 12 px give an end padding of 36 px.
        VViewUtils.setPaddingRelativeStartEnd(this.titleLayout, horizontalMargin, horizontalMargin - this.moreButton.getPaddingEnd());
        CuteResLayoutUtils.setRecyclerViewSpace(this.recyclerView);
    }

    public void setChildData(List<ThemeItem> list, @Nullable Runnable runnable) {
        // Delegates to the adapter and passes the optional runnable through unchanged; the adapter
        // exists from construction on.
        this.adapter.setData(list, runnable);
    }

    public void setExpose() {
        // Asks the exposer to report what is visible now, and the result comes back through
        // onItemViewVisible.
        this.exposeHelper.handleCurrentVisibleItems();
    }
}
