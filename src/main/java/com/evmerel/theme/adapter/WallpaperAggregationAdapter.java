/*
 * Shows a list of wallpaper groups diffed through EditThemeSideslipDiffCallback. updateData builds
 * each submitted list: an optional AIGC menu row, then every group that has resources, with a
 * shared tips row put first when showTips is set. getItemViewType and onCreateViewHolder map each
 * row to an AIGC menu holder, a tips view or a SettingWallpaperViewHolder. Both bind paths fill a
 * wallpaper holder with its capped child list, title, click listeners and spoken descriptions. The
 * selector is read when holders are created and the tips flag when data is updated, so set them
 * first.
 */
package com.evmerel.theme.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GalleBexUtils;
import com.evmerel.theme.utils.EditThemeSideslipDiffCallback;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.bririvo.VBririVoView;
import app.format.DrawableLoader;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import app.themeeditor.CustomizedWallpaperSelector;
import app.list.holder.AigcMenuViewHolder;
import app.list.holder.SettingWallpaperViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class WallpaperAggregationAdapter extends ListAdapter {
    /**
     * One shared instance is added on every update, so successive lists contain the same tips
     * object; its type is the one onCreateViewHolder turns into the tips view.
     */
    public static final EditThemeSideslipVo TIPS_ITEM = new EditThemeSideslipVo(131072);
    public final VivoBaseActivity activity;
    /**
     * Always true; passed to every SettingWallpaperViewHolder this adapter creates.
     */
    public final boolean enabled = true;
    public final ResListUtils.ResListInfo resListInfo;
    public final boolean showHeader;
    public CustomizedWallpaperSelector customizedWallpaperSelector;
    public ItemClickListener onItemClickListener;
    /**
     * Each new menu item takes the next value, 0, 1, 2 and so on, so menu items from different
     * updates differ in compareVersion.
     */
    public final AtomicInteger compareVersionCounter = new AtomicInteger(0);
    /**
     * Read in this class only by updateData, so changing it shows or hides the tips row on the
     * next update, not at once.
     */
    public boolean showTips;

    public WallpaperAggregationAdapter(VivoBaseActivity activity, ResListUtils.ResListInfo
            resListInfo, boolean showHeader) {
        super(new EditThemeSideslipDiffCallback());
        this.activity = activity;
        this.resListInfo = resListInfo;
        this.showHeader = showHeader;
    }

    public static void bindChildData(SettingWallpaperViewHolder holder, EditThemeSideslipVo
    vo) {
        // The child list is cut to the category's limit: with a limit of 6, ten resources give the
        // first six and four give all four; a limit of 0 leaves it empty and sets no title.
        int maxSize = GalleBexUtils.getListMaxSize(vo.getCategory());
        List<ThemeItem> subList = vo.getResList().subList(0, Math.min(maxSize, vo.getResList()
                .size()));
        if (subList != null && !subList.isEmpty()) {
            // The title is set on the group's own ThemeItem object, since subList is a view over
            // the group's list.
            subList.get(0).setGroupTitle(vo.getTitle());
        }
        // Clicks on the child items reach the row through the ImageViewClickListener set on bind.
        holder.setChildData(new ArrayList<>(subList), null);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item falls back to the base type, which onCreateViewHolder treats like any other
        // unmatched type and gives a SettingWallpaperViewHolder.
        EditThemeSideslipVo item = (EditThemeSideslipVo) getItem(position);
        if (item == null) {
            return super.getItemViewType(position);
        }
        // Category 13 overrides the item's own type; the returned value matches no special case in
        // onCreateViewHolder, so those rows also get a SettingWallpaperViewHolder.
        if (item.getCategory() == 13) {
            return 2097153;
        }
        return item.getType();
    }

    public boolean isShowTips() {
        return this.showTips;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO, so the list container itself is skipped by
        // accessibility services.
        recyclerView.setImportantForAccessibility(2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = this.activity;
        if (i == 111) {
            View view2 = LayoutInflater.from(context).inflate(R.layout.wallpaperlist_aigc_menu,
                    viewGroup, false);
            VViewUtils.setPaddingTop(view2,
                    context.getResources().getDimensionPixelSize(DeviceTypeUtils.isOverseas() ?
                            R.dimen.dimen_13 : R.dimen.dimen_12));
            // The selector is passed as it is now, so setCustomizedWallpaperSelector must run
            // before this row is created for the holder to receive it.
            return new AigcMenuViewHolder(view2, this.activity, this.showHeader, resListInfo
                    , customizedWallpaperSelector);
        } else if (i == 131072) {
            VBririVoView vBririVoView = new VBririVoView(viewGroup.getContext(), null);
            vBririVoView.setTitle(viewGroup.getContext().getString(R.string
                    .new_empty_network_anomaly_text));
            vBririVoView.setWidgetType(2);
            // Layout direction 1 is right to left, where the arrow is turned 180 degrees to point
            // the other way.
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1) {
                View arrowView = vBririVoView.getArrowView();
                if (arrowView != null) {
                    arrowView.setRotation(180.0f);
                }
            }
            vBririVoView.setIcon(DrawableLoader.getDrawable(viewGroup.getContext(), R.drawable
                    .ic_question_prompt_diagram_small));
            // Full width and wrapped height; the view starts invisible, and neither bind method
            // touches a BririVoViewHolder.
            vBririVoView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            vBririVoView.setVisibility(View.INVISIBLE);
            return new BririVoViewHolder(vBririVoView);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout
                    .adapter_setting_wallpaper_aggregation, viewGroup, false);
            // Every view type other than 111 and 131072, including 2097153 and the base type,
            // lands here.
            SettingWallpaperViewHolder settingWallpaperViewHolder = new SettingWallpaperViewHolder
                    (inflate, this.activity, resListInfo, this.showHeader, this.enabled);
            return settingWallpaperViewHolder;
        }
    }

    public void setCustomizedWallpaperSelector(CustomizedWallpaperSelector
            customizedWallpaperSelector) {
        this.customizedWallpaperSelector = customizedWallpaperSelector;
    }

    public void setIOnItemOnClick(ItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        // With no payloads, the base adapter calls the two-argument onBindViewHolder, which does a
        // full bind.
        if (list == null || list.isEmpty()) {
            super.onBindViewHolder(viewHolder, i, list);
            return;
        }
        // Only the last payload counts; if it is not a group item, the holder is left as it was.
        Object lastOrNull = CollectionsKt.lastOrNull(list);
        EditThemeSideslipVo themeSlipVo = lastOrNull instanceof EditThemeSideslipVo ?
                (EditThemeSideslipVo) lastOrNull : null;
        if (themeSlipVo == null) {
            return;
        }
        if (viewHolder instanceof AigcMenuViewHolder) {
            VViewUtils.setMarginStartEnd(viewHolder.itemView, CuteResLayoutUtils
                    .getHorizontalMargin(this.activity));
        } else if (viewHolder instanceof SettingWallpaperViewHolder) {
            SettingWallpaperViewHolder wallpaperHolder = (SettingWallpaperViewHolder) viewHolder;
            wallpaperHolder.refreshLayout();
            bindChildData(wallpaperHolder, themeSlipVo);
            wallpaperHolder.titleTv.setText(themeSlipVo.getTitle());
            // This path passes type 0 to ImageViewClickListener and types 0 and 1 to
            // MoreClickListener, where the full bind passes 1, then 2 and 3.
            wallpaperHolder.adapter.setIOnItemOnClick(new ImageViewClickListener(this, i, 0));
            if (themeSlipVo.isHasMore()) {
                wallpaperHolder.moreLayout.setVisibility(View.VISIBLE);
                wallpaperHolder.moreButton.setVisibility(View.VISIBLE);
                wallpaperHolder.moreLayout.setOnClickListener(new MoreClickListener(this, themeSlipVo, 0));
                wallpaperHolder.moreButton.setOnClickListener(new MoreClickListener(this, themeSlipVo, 1));
            } else {
                // Rows without more hide both views but keep any click listener set by an earlier
                // bind.
                wallpaperHolder.moreLayout.setVisibility(View.GONE);
                wallpaperHolder.moreButton.setVisibility(View.GONE);
            }
            // The more button speaks its text even when that button is hidden.
            String separator = AccessibilityUtils2.separator;
            AccessibilityUtils2.setDoubleTapDesc(wallpaperHolder.moreButton, AccessibilityUtils2.stringAppend(wallpaperHolder.moreButton.getButtonTextView().getText().toString(), separator, StringResUtils.getString(R.string.speech_text_button)));
            AccessibilityUtils2.setPlainTextDesc(wallpaperHolder.titleTv, AccessibilityUtils2.stringAppend(wallpaperHolder.titleTv.getText().toString(), separator, "-" + StringResUtils.getString(R.string.talkback_title)));
            ThemeUtils.setViewRequestSendAccessibility(wallpaperHolder.recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Guards against a position beyond the current list, which getItem would throw on.
        if (i >= getItemCount()) {
            return;
        }

        EditThemeSideslipVo item = (EditThemeSideslipVo) getItem(i);
        if (viewHolder instanceof AigcMenuViewHolder) {
            VViewUtils.setMarginStartEnd(viewHolder.itemView, CuteResLayoutUtils
                    .getHorizontalMargin(this.activity));
        } else if (viewHolder instanceof SettingWallpaperViewHolder) {
            SettingWallpaperViewHolder wallpaperHolder = (SettingWallpaperViewHolder) viewHolder;
            wallpaperHolder.refreshLayout();
            bindChildData(wallpaperHolder, item);
            wallpaperHolder.titleTv.setText(item.getTitle());
            // Position i is captured here, so a row moved without a rebind keeps reporting its old
            // position.
            wallpaperHolder.adapter.setIOnItemOnClick(new ImageViewClickListener(this, i, 1));
            if (item.isHasMore()) {
                wallpaperHolder.moreLayout.setVisibility(View.VISIBLE);
                wallpaperHolder.moreButton.setVisibility(View.VISIBLE);
                wallpaperHolder.moreLayout.setOnClickListener(new MoreClickListener(this, item, 2));
                wallpaperHolder.moreButton.setOnClickListener(new MoreClickListener(this, item, 3));
            } else {
                wallpaperHolder.moreLayout.setVisibility(View.GONE);
                wallpaperHolder.moreButton.setVisibility(View.GONE);
            }
            String separator = AccessibilityUtils2.separator;
            AccessibilityUtils2.setDoubleTapDesc(wallpaperHolder.moreButton, AccessibilityUtils2.stringAppend(wallpaperHolder.moreButton.getButtonTextView().getText().toString(), separator, StringResUtils.getString(R.string.speech_text_button)));
            AccessibilityUtils2.setPlainTextDesc(wallpaperHolder.titleTv, AccessibilityUtils2.stringAppend(wallpaperHolder.titleTv.getText().toString(), separator, "-" + StringResUtils.getString(R.string.talkback_title)));
            ThemeUtils.setViewRequestSendAccessibility(wallpaperHolder.recyclerView);
        }
    }

    public void updateData(List<EditThemeSideslipVo> list) {
        // A null list is logged and ignored, leaving the current rows unchanged.
        if (list == null) {
            ThemeLog.d("CuteEditWallpaperAggregationAdapter", "CuteEditWallpaperAggregationAdapter updateData themeData is null");
            return;
        }
        // A new list each time matters because ListAdapter ignores a submitList call given the
        // list it already holds.
        CopyOnWriteArrayList arrayList = new CopyOnWriteArrayList();
        // Form 4 gets no AIGC menu row.
        if (this.resListInfo.galleBexForm != 4) {
            // leading item for the AIGC menu row
            EditThemeSideslipVo menuItem = new EditThemeSideslipVo();
            menuItem.setType(111);
            menuItem.compareVersion = this.compareVersionCounter.getAndIncrement();
            arrayList.add(0, menuItem);
        }
        for (int index = 0; index < list.size(); index += 1) {
            EditThemeSideslipVo vo = list.get(index);
            // Null groups and groups with no resources are dropped; getResList must not return
            // null here.
            if (vo != null && (!vo.getResList().isEmpty())) {
                arrayList.add(vo);
            }
        }
        if (isShowTips()) {
            // Inserted at index 0 after the menu, so it ends up first. For example, with a form
            // other than 4, showTips set and input [A, empty B, null], the list is [tips, menu,
            // A].
            arrayList.add(0, TIPS_ITEM);
        }
        // Diffing runs on a background thread, and the new rows appear when it finishes, not when
        // this call returns.
        submitList(arrayList);
    }
}
