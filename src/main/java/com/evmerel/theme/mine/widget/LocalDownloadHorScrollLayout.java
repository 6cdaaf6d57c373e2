/*
 * Builds a horizontally scrolling, two-row grid of local and downloaded resource entries, such as
 * theme, wallpaper, font and ring. Which entries appear, and in what order, depends on whether the
 * device is a pad, a foldable or a phone. When inflation finishes, titleTxtCheck fills the
 * parallel lists tabNames and downloadItems. onFinishInflate then inflates the shell layout and
 * one item view per entry, gives each item a column width and splits the items between the two row
 * containers by index. Each item's clickable area carries the entry name as its tag, and
 * setLocalResCount and setRedPointByName later match that tag to switch update dots and spoken
 * descriptions. itemOnClick reports a tap and opens the page for the entry's first resource type,
 * while reportButtonExpose reports exposure either at once or through a posted runnable when the
 * grid scrolls.
 */
package com.evmerel.theme.mine.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SizeF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MyLocalAndDownload;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.springkit.nestedScroll.d_2;

import java.util.ArrayList;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

import app.task.FontSizeUtils;

import fontsymbol.FontSymbolSupport;

import app.account.BusinessAbilityHelper;

import app.mine.local.DownloadItemClickListener;
import app.mine.local.ExposureReportRunnable;
import app.mine.local.HorScrollChangeListener;

import app.service.RouteNavigator;

import app.format.TextHelper;

import app.clock.NightPearlUtils;

import wallpaper2.MiscHelpers;

/**
 * 可以左右滑动的 本地和下载 view
 */

public class LocalDownloadHorScrollLayout extends RelativeLayout {
    public static final int defaultOffset = 0;

    /**
     * The five view fields are looked up from the shell layout in onFinishInflate, so they are
     * null until inflation has finished.
     */
    public TextView titleView;
    public SeekBar seekBar;
    public HorizontalScrollView scrollView;
    /**
     * Items are split between the two rows by their index in onFinishInflate, and first-row items
     * get a bottom margin. setRedPointByName searches this row before the second one.
     */
    public LinearLayout firstLineContainer;
    public LinearLayout secondLineContainer;

    /**
     * Kept from the constructor. itemOnClick casts it to Activity, so the view must be inflated
     * with an Activity context for taps to be handled.
     */
    public final Context context;

    /**
     * Parallel to downloadItems: element i here is the name of downloadItems element i, and
     * onFinishInflate reads both lists by the same index. titleTxtCheck clears and refills it.
     */
    public final ArrayList<String> tabNames = new ArrayList<String>();
    /**
     * One entry per tab, holding its name, icon, title color, resource types, symbol code and
     * red-dot flag. setLocalResCount keeps the flag in step with the item view.
     */
    public final ArrayList<MyLocalAndDownload> downloadItems = new ArrayList<>();

    /**
     * The grid is not built here but in onFinishInflate, after inflation of this view from XML has
     * finished.
     */
    public LocalDownloadHorScrollLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Entry data must exist before any item view is built, so both lists are filled first; the
        // empty check further down reads them.
        titleTxtCheck();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the shell's root layout_* attributes are not applied;
        // addView below gives it this RelativeLayout's default wrap-content params.
        View htmlLayout = inflater.inflate(R.layout.local_and_download_layout_scroll, null);
        titleView = htmlLayout.findViewById(R.id.tv_title_local_and_download_scroll);
        TypefaceUtils.setTypeface(titleView, 65);
        titleView.setContentDescription(context.getResources().getString(R.string.local_and_download));
        // On ROM 16 phones and flips the section title may wrap to a second line and is then cut
        // with an ending ellipsis.
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPhoneOrFlip()) {
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(titleView,"");

        firstLineContainer = htmlLayout.findViewById(R.id.first_line_container);
        secondLineContainer = htmlLayout.findViewById(R.id.second_line_container);

        seekBar = htmlLayout.findViewById(R.id.seekbar_local_and_download);
        // The seek bar is kept out of accessibility and focus traversal, so screen readers and key
        // navigation skip it.
        AccessibilityUtils2.setViewNoAccessibility(seekBar);
        seekBar.setFocusable(false);
        ThemeUtils.setNightMode(seekBar, 0);
        // The indicator is made visible only when the grid can scroll, which means more than eight
        // entries and not the inner fold screen. onResume recolors it only while it is visible.
        if (isCanScroll()) {
            seekBar.setVisibility(View.VISIBLE);
        }

        scrollView = htmlLayout.findViewById(R.id.scroll_view_local_and_download);
        scrollView.setOnScrollChangeListener(new HorScrollChangeListener(this));
        ThemeIconUtils.setViewRoundCornerStrokeBackground(scrollView,
                context.getResources().getDimensionPixelOffset(R.dimen.margin_10), 4);
        ThemeUtils.setViewRequestSendAccessibility(scrollView);
        d_2.d(context, scrollView, true);

        addView(htmlLayout);

        // With no entries there are no items to lay out, but the shell with its title has already
        // been added.
        if (tabNames.size() == 0 || downloadItems.size() == 0) {
            return;
        }

        inflater = LayoutInflater.from(context);
        for (int i = 0; i < tabNames.size(); i++) {
            // Each item is inflated without a parent; its size comes from the MarginLayoutParams
            // built below and passed to addView.
            View view = inflater.inflate(R.layout.local_res_item_layout_vip, null, false);
            ImageView icon = view.findViewById(R.id.img_icon);
            TextView titleTv = view.findViewById(R.id.title);
            TypefaceUtils.setTypeface(titleTv, 65);

            // On ROM 16 phones, flips and foldables the item title may take two lines with an
            // ending ellipsis, and its font size is passed to FontSizeUtils.resetFontsizeIfneeded.
            if (OsVersionUtils.isSystemRom16Version() && (CommonUtils2.getInstance().isPhoneOrFlip()
                    || CommonUtils2.getInstance().isFold())) {
                if (titleTv != null) {
                    titleTv.setMaxLines(2);
                    titleTv.setEllipsize(TextUtils.TruncateAt.END);
                }
                FontSizeUtils.resetFontsizeIfneeded(context, titleTv, 4);
            }

            ImageView updateDot = view.findViewById(R.id.update_dot);
            View visibilityId = view.findViewById(R.id.local_res_item_layout_vip_visible);
            // Item i shows downloadItems element i, so the loop over tabNames needs both lists to
            // have the same length and order.
            MyLocalAndDownload data = downloadItems.get(i);
            icon.setBackground(data.getIcon());
            // The symbol code set in titleTxtCheck for this entry; a value that is not positive
            // skips the fold icon widening below.
            int hashCode = data.getUnicode();
            if (FontSymbolSupport.isSupported()) {
                try {
                    // When font symbols are available, the icon is auto-sized to a square whose
                    // side is the item-icon height dimension.
                    int w = context.getResources().getDimensionPixelOffset(R.dimen.local_list_item_icon_height);
                    VViewUtils.viewAutoSize(icon, w, w, 4);
                    // On foldables the icon is widened to the width of its symbol at the scaled
                    // 20sp size, and never narrowed, because Math.max keeps the larger of the two
                    // widths.
                    if (CommonUtils2.getInstance().isFold() && hashCode > 0) {
                        SizeF size = FontSymbolSupport.getSymbolSize(hashCode,
                                (int) VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), DensityUtil.sp2pxInt(20.0f), 4), 500);
                        if (size != null) {
                            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.width = (int) Math.max(layoutParams.width, size.getWidth());
                                icon.setLayoutParams(layoutParams);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Sizing failures are only logged; the item is still built with the icon at
                    // its current size.
                    ThemeLog.e("LocalDownloadHorScrollLayout", "setSize", e);
                }
            }
            titleTv.setText(data.getName());
            titleTv.setTextColor(data.getTitleColor());
            // On foldables the title has no width limit on the first fold screen and is capped to
            // a fixed dimension otherwise.
            if (CommonUtils2.getInstance().isFold()) {
                if (ThemeUtils.isFirstFoldScreen(context)) {
                    titleTv.setMaxWidth(Integer.MAX_VALUE);
                } else {
                    titleTv.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.offline_service_local_title_max_width));
                }
            }
            // The dot starts from the entry's flag; later changes go through setRedPointByName,
            // which finds this view by its tag.
            updateDot.setVisibility(data.isRedPoint() ? View.VISIBLE : View.GONE);
            String tag = data.getName();
            // The tag is the entry name, and updateDotVisibilityByTag compares names against it.
            // Two entries with the same name therefore cannot be told apart, and only the first
            // one found is updated.
            visibilityId.setTag(tag);
            // With a dot, the spoken text is the name, the separator and the update suffix. This
            // is the same text that updateDotVisibilityByTag writes later, so both must be changed
            // together.
            if (data.isRedPoint()) {
                visibilityId.setContentDescription(TextHelper.newBuilder(tag)
                        .append(AccessibilityUtils2.separator)
                        .append(context.getResources().getString(R.string.str_local_update_suffix))
                        .toString());
            } else {
                visibilityId.setContentDescription(tag) ;
            }
            AccessibilityUtils2.setInitializeAccessibilityNodeInfo(visibilityId, "", context.getResources().getString(R.string.speech_text_activate));
            // The listener is given this layout and the index i, which names the same entry in
            // tabNames and downloadItems.
            visibilityId.setOnClickListener(new DownloadItemClickListener(this, i));
            ViewGroup.MarginLayoutParams layoutParams;
            Resources res = ThemeApp.getInstance().getResources();
            // The column width is derived from the real screen width. updateFoldItemWidth repeats
            // the same formula and must be changed along with it.
            int widthPixels = DensityUtil.getRealScreenWidth(
                    ThemeApp.getInstance(), true);

            int width;
            // Inner fold screen: five columns, with 80 dp reserved in landscape and 48 dp in
            // portrait before dividing.
            if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                ThemeLog.i("LocalDownloadHorScrollLayout", "CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen() : widthPixels == " + widthPixels);
                if (FoldUtils.isScreenLandscape(ThemeApp.getInstance())){
                    // 折叠屏 横屏模式
                    width = (widthPixels - DensityUtil.dp2px(80.0f)) / 5;
                } else {
                    width = (widthPixels - DensityUtil.dp2px(48.0f)) / 5;
                }
            } else {
                // Four columns on every other screen. For example, if dp2px(48) returned 144 on a
                // screen 1080 px wide, each item would be (1080 - 144) / 4 = 234 px wide.
                width = (widthPixels - DensityUtil.dp2px(48.0f)) / 4;

                // The input-skin entry is found by comparing its name with the tab_input_skin
                // string. Its clickable area fills the item and loses its padding, but only
                // outside the inner fold screen.
                if (TextUtils.equals(data.getName(), ThemeApp.getInstance().getResources().getString(R.string.tab_input_skin))) {
                    // 输入皮肤的条目横向铺满占位空间
                    ViewGroup.LayoutParams layoutParams1 = visibilityId.getLayoutParams();
                    layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    visibilityId.setLayoutParams(layoutParams1);
                    visibilityId.setPadding(0, 0, 0, 0);
                }
            }
            ThemeLog.i("LocalDownloadHorScrollLayout","widthPixels = " + widthPixels + " , itemWidth = " + width);
            // Every item gets the computed width and wraps its height; the bottom margin is added
            // below for first-row items only.
            layoutParams = new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            int mMarginTop = res.getDimensionPixelSize(R.dimen.margin_8);
            // Inner fold screen: indices 0 to 4 go to the first row and 5 to 8 to the second. From
            // 9 on, odd indices go to the first row and even ones to the second, so 9 goes first,
            // 10 second and 11 first.
            if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                if (i > 4 && (i < 9 || i % 2 != 1)) {
                    secondLineContainer.addView(view, layoutParams);
                } else {
                    layoutParams.bottomMargin = mMarginTop;
                    firstLineContainer.addView(view, layoutParams);
                }
            } else {
                // Other screens: indices 0 to 3 fill the first row and 4 to 7 the second. From 8
                // on, even indices go first and odd ones second, so 8 goes first and 9 second.
                // Only first-row items get the margin_8 bottom margin.
                if (i < 4 || (i > 7 && i % 2 == 0)) {
                    layoutParams.bottomMargin = mMarginTop;
                    firstLineContainer.addView(view, layoutParams);
                } else {
                    secondLineContainer.addView(view, layoutParams);
                }
            }
        }

    }

    /**
     * Maps the entry's first resource type to a button report type. For example, font (4) gives 7,
     * and wallpaper, whose types are {9, 2, 13}, gives 6. It returns 0 for a null entry, for
     * missing or empty types, and for any unmapped type such as icon (18); both callers skip
     * reporting when the result is 0.
     */
    public static int getReportType(MyLocalAndDownload data) {
        if (data == null) {
            return 0;
        }
        if (data.getResType() == null || data.getResType().length == 0) {
            return 0;
        }
        int type;
        // Only the first element decides the result, so later types in the array, such as
        // wallpaper's 2 and 13, play no part here.
        switch (data.getResType()[0]) {
            case 4:
                type = 7;
                break;
            case 5:
                type = 9;
                break;
            case 6:
                type = 10;
                break;
            case 7:
                type = 8;
                break;
            case 1:
                type = 5;
                break;
            case 9:
                type = 6;
                break;
            case 14:
                type = 11;
                break;
            case 12:
                type = 12;
                break;
            case 16:
                //控件按钮
                type = 24;
                break;
            case 17:
                type = 25;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    /**
     * Handles a tap on an entry. The permission, null and fast-click checks come first; the tap is
     * then reported, and the page for the entry's first resource type is opened.
     */
    public void itemOnClick(MyLocalAndDownload data){
        Context context = this.context;
        // 检查权限
        if (!ThemeUtils.requestPermission((Activity) context)) {
            return;
        }
        if (data == null) {
            return;
        }
        // Taps that come too close together, as judged by CommonUtils2.isFastClick, are dropped
        // before anything is reported.
        if (CommonUtils2.isFastClick()) {
            return;
        }

        // Everything from here runs in one try. An entry whose types are null or empty throws on
        // the first-element read, and that exception, like any failing launch, is discarded, so
        // the tap has no further effect.
        try {
            int reportType = getReportType(data);
            if (reportType > 0) {
                VivoDataReporter.getInstance().reportButtonClickBurst(reportType);
            }

            // The first resource type picks the destination: wallpaper (9) opens the local list,
            // and theme (1) opens the level page.
            int curType = data.getResType()[0];
            DataGatherUtils.reportLocalItemClickEvent(String.valueOf(curType));
            // Opening the widget entry (16) writes false to the stored widget red-dot flag, on
            // every kind of device.
            if (curType == 16) {
                // 桌面组件
                SharedPrefUtils.putBooleanSPValue("show_widget_red_dot", false);
            }
            // Foldables only: type 12 writes false to the input red-dot flag. Unlock style (5)
            // opens the unlock activity on ROM 14.0 and otherwise the level page with 2, then
            // returns before the entry-click report at the end.
            if (CommonUtils2.getInstance().isFold()) {
                if (curType == 12) {
                    // 移除输入的红点
                    SharedPrefUtils.putBooleanSPValue("show_red_dot_by_input", false);
                }
                if (curType == 5) {

                    if(OsVersionUtils.isSystemRom140Version()){
                        ResListUtils.startUnlockActivity(context);
                    }else {
                        ResListUtils.startResListLevelPageActivity(context, curType, 2);
                    }

                    return;
                }
            }

            // Wallpaper opens the local list, and on foldables so does the screen-off entry (7)
            // when third-party clocks are not supported. Every other type opens the level page
            // with 2 on a pad and 1 elsewhere.
            if (curType == 9 || (CommonUtils2.getInstance().isFold() && curType == 7 && !NightPearlUtils.isThirdPartyClockSupported())) {
                // 壁纸、三方息屏
                ResListUtils.startLocalListActivity(context, curType);
            } else {
                if (CommonUtils2.getInstance().isPad()) {
                    ResListUtils.startResListLevelPageActivity(context, curType, 2);
                } else {
                    ResListUtils.startResListLevelPageActivity(context, curType, 1);
                }
            }
            // Reached only when the foldable unlock return did not apply and nothing above threw.
            DataGatherUtils.reportLocalEntryClick(context, curType, 0);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }


    /**
     * Reads the current input-skin resource type again and stores it as the single type of the
     * input-skin entry, so later taps and reports use the new value. Only the data changes; the
     * item views, their tags and their dots are left as they are.
     */
    public void onRefreshSyriBexData() {
        if (downloadItems == null) {
            return;
        }
        for (int i = 0; i < downloadItems.size(); i++) {
            MyLocalAndDownload localAndDownload = downloadItems.get(i);
            // The entry is found by comparing names with the tab_input_skin string, the same key
            // titleTxtCheck uses when it assigns types.
            if (TextUtils.equals(localAndDownload.getName(), ThemeApp.getInstance().getResources().getString(R.string.tab_input_skin))) {
                // 刷新输入皮肤条目的资源类型
                int newResType = BusinessAbilityHelper.getCurrentHighPrioritySyriBex();
                MiscHelpers.logInt("onRefreshSyriBexData: resType == ", newResType, "LocalDownloadHorScrollLayout");
                int[] ra = new int[1];
                ra[0] = newResType;
                localAndDownload.setResType(ra);
            }
        }
    }

    /**
     * With reportBtnExpo true, reports exposure and recolors the scroll thumb; the thumb is
     * recolored only while the indicator is shown. With reportBtnExpo false, nothing happens.
     */
    public void onResume(boolean reportBtnExpo) {
        if (reportBtnExpo) {
            reportButtonExpose();
        }
        if (reportBtnExpo && seekBar != null && seekBar.getVisibility() == View.VISIBLE) {
            // The thumb must be a GradientDrawable, or the cast throws ClassCastException. After
            // its color is set, it is set back on the seek bar together with the thumb offset
            // dimension.
            GradientDrawable drawable = (GradientDrawable) seekBar.getThumb();
            drawable.setColor(
                    ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(com.evmerel.theme.R.color.theme_color)));
            seekBar.setThumb(drawable);
            seekBar.setThumbOffset(ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.seek_bar_thumb_offset));
        }
    }

    /**
     * After the fold state changed: every item takes the width onFinishInflate gives it on the
     * current screen (five columns on the inner fold screen, four otherwise); full-width items
     * stay full width.
     */
    public void updateFoldItemWidth() {
        // Evaluated against the current real screen width and orientation. Rows are not
        // rearranged, so each item keeps the row it was given at inflation, and only its width
        // changes.
        int widthPixels = DensityUtil.getRealScreenWidth(ThemeApp.getInstance(), true);
        int width;
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
            width = (widthPixels - DensityUtil.dp2px(FoldUtils.isScreenLandscape(ThemeApp.getInstance()) ? 80.0f : 48.0f)) / 5;
        } else {
            width = (widthPixels - DensityUtil.dp2px(48.0f)) / 4;
        }
        // A null row is skipped by the loop condition, so calling this before inflation changes
        // nothing.
        for (ViewGroup row : new ViewGroup[]{firstLineContainer, secondLineContainer}) {
            for (int i = 0; row != null && i < row.getChildCount(); i++) {
                View item = row.getChildAt(i);
                ViewGroup.LayoutParams params = item.getLayoutParams();
                if (params != null && params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    params.width = width;
                    item.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * True only outside the inner fold screen and with more than eight entries, that is, when the
     * two four-column rows are full. Nine phone entries scroll; eight do not.
     */
    public boolean isCanScroll() {
        return (!CommonUtils2.getInstance().isFold() || !FoldScreenUtils.isInnerScreen()) && tabNames.size() > 8;
    }

    /**
     * 根据资源类型标记是否点亮红点
     *
     * @param markType 资源类型
     * @param reportExpose 是否点亮红点
     */
    public void setLocalResCount(int markType, boolean reportExpose) {
        if (downloadItems == null) {
            return;
        }
        // Every entry whose type array contains markType is checked, so markType 2 reaches
        // wallpaper through {9, 2, 13}. An entry whose flag already has the requested state is
        // left untouched, and so is its view.
        for (int i = 0; i < downloadItems.size(); i++) {
            MyLocalAndDownload data = downloadItems.get(i);
            int[] mTypes = data.getResType();
            if (mTypes == null || mTypes.length <= 0) {
                continue;
            }
            for (int j = 0; j < mTypes.length; j++) {
                if (mTypes[j] == markType) {
                    // 如果处于不同的状态那么就刷新下
                    if (reportExpose != data.isRedPoint()) {
                        data.setRedPoint(reportExpose);
                        // 更新列表的数据
                        downloadItems.set(i, data);

                        // The matching item view is found by the entry name, not by the index i.
                        setRedPointByName(data.getName(), reportExpose);
                    }
                }
            }
        }
    }

    // 根据条目的 tag 匹配名称，匹配时设置红点的显示状态
    public static boolean updateDotVisibilityByTag(View parent, String name, boolean isRedPoint) {
        // Each row child is searched for its clickable area; a child without one never matches.
        View visibilityId = parent.findViewById(R.id.local_res_item_layout_vip_visible);
        if (visibilityId == null) {
            return false;
        }
        // A missing tag becomes an empty string. The tag is cast to String, so a tag of any other
        // type throws ClassCastException.
        String tagStr = visibilityId.getTag() != null ? (String) visibilityId.getTag() : "";
        if (TextUtils.equals(name, tagStr)) {
            // 匹配到了
            View updateDotVisibility = parent.findViewById(R.id.update_dot);
            if (updateDotVisibility != null) {
                if (isRedPoint) {
                    updateDotVisibility.setVisibility(View.VISIBLE);
                } else {
                    updateDotVisibility.setVisibility(View.GONE);
                }
            }
            // TalkBack's text follows the dot, as the bind words it.
            visibilityId.setContentDescription(!isRedPoint ? name : TextHelper.newBuilder(name).append(AccessibilityUtils2.separator)
                    .append(parent.getResources().getString(R.string.str_local_update_suffix)).toString());
            // True tells setRedPointByName to stop searching.
            return true;
        }
        return false;
    }

    /**
     * Updates the first item view whose tag equals name, searching the first row and then the
     * second; at most one view changes. Both containers are dereferenced, so calling this before
     * onFinishInflate throws NullPointerException.
     */
    public final void setRedPointByName(String name, boolean isRedPoint) {
        boolean isCondition = false;
        int childCount = firstLineContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View parent = firstLineContainer.getChildAt(i);
            isCondition = updateDotVisibilityByTag(parent, name, isRedPoint);
            if (isCondition) {
                break;
            }
        }
        if (isCondition) {
            return;
        }
        childCount = secondLineContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View parent = secondLineContainer.getChildAt(i);
            isCondition = updateDotVisibilityByTag(parent, name, isRedPoint);
            if (isCondition) {
                break;
            }
        }
    }

    /**
     * Reports exposure for each entry whose report type is nonzero. When the grid does not scroll,
     * all entries fit and are reported at once; otherwise the work goes to ExposureReportRunnable,
     * which is posted to run later on this view's UI thread.
     */
    public void reportButtonExpose() {
        if (downloadItems == null || downloadItems.isEmpty()) {
            return;
        }

        if (!isCanScroll()) {
            for (MyLocalAndDownload data : downloadItems) {
                // 根据条目类型上报按钮曝光
                int reportType = getReportType(data);
                if (reportType > 0) {
                    VivoDataReporter.getInstance().reportButtonExposure(reportType);
                }
            }
            return;
        }
        this.post(new ExposureReportRunnable(this));
    }

    /**
     * Has nothing to release.
     */
    public void onDestroy() {

    }

    /**
     * Returns 0 in every case; no skin tip state is kept here.
     */
    public int getShowSkinTips() {
        return 0;
    }

    /**
     * Builds the entry list for the device class. A pad gets theme, wallpaper, font and an
     * optional input skin. A foldable starts with wallpaper and ends with unlock style, and a
     * phone starts with theme and ends with ring and unlock style. Optional entries appear only
     * when their feature check passes. The second half turns each name into an entry with an icon,
     * a title color, resource types and a symbol code.
     */
    private void titleTxtCheck() {
        tabNames.clear();
        if (CommonUtils2.getInstance().isPad()) {
            String themeTxt = ThemeApp.getInstance().getResources().getString(R.string.tab_theme);
            String wallpaperTxt = ThemeApp.getInstance().getResources().getString(R.string.wallpaper);
            String fontTxt = ThemeApp.getInstance().getResources().getString(R.string.tab_font);
            tabNames.add(themeTxt);
            tabNames.add(wallpaperTxt);
            tabNames.add(fontTxt);
            if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                String syriBex = ThemeApp.getInstance().getResources().getString(R.string.tab_input_skin);
                tabNames.add(syriBex);
            }
        } else if (CommonUtils2.getInstance().isFold()) {
            String wallpaperTxt = ThemeApp.getInstance().getResources().getString(R.string.wallpaper);
            String themeTxt = ThemeApp.getInstance().getResources().getString(R.string.tab_theme);
            String kitTxt = ThemeApp.getInstance().getString(R.string.tab_kit);
            String fontTxt = ThemeApp.getInstance().getResources().getString(R.string.tab_font);
            String iconTxt = ThemeApp.getInstance().getResources().getString(R.string.icon);
            String unlockStyleTxt = ThemeApp.getInstance().getResources().getString(R.string.title_setting_unlock);
            String ringTxt = ThemeApp.getInstance().getResources().getString(R.string.tab_ring);

            tabNames.add(wallpaperTxt);
            tabNames.add(themeTxt);
            if (CommonUtils2.getInstance().isSupportWidget()) {
                tabNames.add(kitTxt);
            }
            tabNames.add(fontTxt);
            if (CommonUtils2.getInstance().isSupportIcons()) {
                tabNames.add(iconTxt);
            }
            tabNames.add(ringTxt);
            if (NightPearlUtils.isSmartAodSupportedForScreen() &&
                    NightPearlUtils.isLcdScreenSupported()) {
                // 可以显示三方时钟
                tabNames.add(ThemeApp.getInstance().getResources().getString(R.string.screen_off_style));
            }
            if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                // 输入皮肤
                String syriBex = ThemeApp.getInstance().getResources().getString(R.string.tab_input_skin);
                tabNames.add(syriBex);
            }
            tabNames.add(unlockStyleTxt);
        } else {
            String themeTxt = ThemeApp.getInstance().getResources().getString(R.string.tab_theme);
            String kitTxt = ThemeApp.getInstance().getResources().getString(R.string.tab_kit);
            String wallpaperTxt = ThemeApp.getInstance().getResources().getString(R.string.wallpaper);
            String fontTxt = ThemeApp.getInstance().getResources().getString(R.string.tab_font);
            String iconTxt = ThemeApp.getInstance().getResources().getString(R.string.icon);
            String unlockTxt = ThemeApp.getInstance().getResources().getString(R.string.title_setting_unlock);
            String alertTxt = ThemeApp.getInstance().getResources().getString(R.string.tab_ring);

            tabNames.add(themeTxt);
            if (CommonUtils2.getInstance().isSupportWidget()) {
                tabNames.add(kitTxt);
            }
            tabNames.add(wallpaperTxt);
            tabNames.add(fontTxt);
            if (CommonUtils2.getInstance().isSupportIcons()) {
                tabNames.add(iconTxt);
            }

            if (NightPearlUtils.isThirdPartyClockSupported()) {
                tabNames.add(ThemeApp.getInstance().getResources().getString(R.string.screen_off_style));
            }

            if (BusinessAbilityHelper.isSupportSolbeDor()) {
                // 支持视频铃声的情况下
                tabNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_video_ring_tone));
            }

            if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                // 输入皮肤
                String syriBex = ThemeApp.getInstance().getResources().getString(R.string.tab_input_skin);
                tabNames.add(syriBex);
            }

            tabNames.add(alertTxt);
            tabNames.add(unlockTxt);
        }

        // 分配数据
        downloadItems.clear();
        // Fetched once and used for title colors; when it is null, no title color is set on any
        // entry.
        SkinService skinService = RouteNavigator.getService(SkinService.class);
        for (int i = 0; i < tabNames.size(); i++) {
            MyLocalAndDownload localLocalAndDownload = new MyLocalAndDownload();
            // 为数据进行赋值
            if (tabNames.get(i).isEmpty()) {
                continue;
            }

            localLocalAndDownload.setName(tabNames.get(i));
            // The icon list is rebuilt for each entry in the same order as tabNames, and only
            // element i is kept, so the icon order and the name order must be changed together.
            ArrayList<Drawable> downloadDrawables = new ArrayList<>();
            if (CommonUtils2.getInstance().isPad()) {
                // 为data设置icon
                downloadDrawables.add(getSymbolDrawable(getContext(), 1061679, (R.drawable.local_item_theme_normal), "multicolor/default#100%"));
                downloadDrawables.add(getSymbolDrawable(getContext(), 1060871, (R.drawable.local_item_wallpaper_normal), "multicolor/default#100%"));
                downloadDrawables.add(getSymbolDrawable(getContext(), 1061681, (R.drawable.local_item_font_normal), "multicolor/default#100%"));
                if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                    // 输入皮肤
                    downloadDrawables.add(getSymbolDrawable(getContext(), 1061390, (R.drawable.local_item_skin_normal), "multicolor/default#100%"));
                }
            } else if (CommonUtils2.getInstance().isFold()) {
                // 为data设置icon
                downloadDrawables.add(getSymbolDrawable(getContext(), 1060871, (R.drawable.local_item_wallpaper_normal), "multicolor/default#100%"));
                downloadDrawables.add(getSymbolDrawable(getContext(), 1061679, (R.drawable.local_item_theme_normal), "multicolor/default#100%"));
                if (CommonUtils2.getInstance().isSupportWidget()) {
                    downloadDrawables.add(getSymbolDrawable(getContext(), 1061680, (R.drawable.local_item_little_widget), "multicolor/default#100%"));
                }
                downloadDrawables.add(getSymbolDrawable(getContext(), 1061681, (R.drawable.local_item_font_normal), "multicolor/default#100%"));
                if (CommonUtils2.getInstance().isSupportIcons()) {
                    downloadDrawables.add(getSymbolDrawable(getContext(), 1061322, (R.drawable.local_item_icons_normal), "palette/#ffffa629_#99ffa629_black#100%"));
                }
                // 铃声
                downloadDrawables.add(getSymbolDrawable(getContext(), 1060892, R.drawable.local_item_ring_normal, "palette/#99ff852e_#ffff852e_default#100%"));
                if (NightPearlUtils.isSmartAodSupportedForScreen() &&
                        NightPearlUtils.isLcdScreenSupported()) {
                    // 可以显示三方时钟
                    downloadDrawables.add(getSymbolDrawable(getContext(), 1061409, (R.drawable.local_item_clock_normal), "palette/white#100%_default#100%_#ff2ECF82"));
                }
                if (BusinessAbilityHelper.isSupportSkin(ThemeApp.getInstance())) {
                    downloadDrawables.add(getSymbolDrawable(getContext(), 1061390, (R.drawable.local_item_skin_normal), "multicolor/default#100%"));
                }
                downloadDrawables.add(getSymbolDrawable(getContext(), 1061682, (R.drawable.local_item_unlock_normal), "multicolor/default#100%"));
                // 本地的视频铃声Drawable
                downloadDrawables.add(getSymbolDrawable(getContext(), 1062100, (R.drawable.ic_video_sound_n), "palette/white#100%_default#100%_#ffff852e"));
            } else {
                // On phones, the icons come from the symbol font when a whole theme is in use.
                // Otherwise SkinService supplies each drawable, falling back to the symbol icon
                // whenever it returns null.
                SkinService service = RouteNavigator.getService(SkinService.class);
                // 使用整套主题时直接使用符号图标
                boolean isUseWhole = ThemeUtils.isWholeThemeUsed();
                if (isUseWhole) {
                    // 为data设置icon
                    downloadDrawables.add(getSymbolDrawable(getContext(), 1061679, (R.drawable.local_item_theme_normal), "multicolor/default#100%"));
                    // 桌面组件
                    if (CommonUtils2.getInstance().isSupportWidget()) {
                        downloadDrawables.add(getSymbolDrawable(getContext(), 1061680, (R.drawable.local_item_little_widget), "multicolor/default#100%"));
                    }
                    downloadDrawables.add(getSymbolDrawable(getContext(), 1060871, (R.drawable.local_item_wallpaper_normal), "multicolor/default#100%"));
                    downloadDrawables.add(getSymbolDrawable(getContext(), 1061681, (R.drawable.local_item_font_normal), "multicolor/default#100%"));
                    if (CommonUtils2.getInstance().isSupportIcons()) {
                        downloadDrawables.add(getSymbolDrawable(getContext(), 1061322, (R.drawable.local_item_icons_normal), "palette/#ffffa629_#99ffa629_black#100%"));
                    }
                    // 三方息屏
                    if (NightPearlUtils.isThirdPartyClockSupported()) {
                        downloadDrawables.add(getSymbolDrawable(getContext(), 1061409, (R.drawable.local_item_clock_normal), "palette/white#100%_default#100%_#ff2ECF82"));
                    }
                    // 本地的视频铃声Drawable
                    if (BusinessAbilityHelper.isSupportSolbeDor()) {
                        downloadDrawables.add(getSymbolDrawable(getContext(), 1062100, (R.drawable.ic_video_sound_n), "palette/white#100%_default#100%_#ffff852e"));
                    }
                    if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                        // 输入皮肤
                        downloadDrawables.add(getSymbolDrawable(getContext(), 1061390, (R.drawable.local_item_skin_normal), "multicolor/default#100%"));
                    }
                    // 铃声
                    downloadDrawables.add(getSymbolDrawable(getContext(), 1060892, R.drawable.local_item_ring_normal, "palette/#99ff852e_#ffff852e_default#100%"));
                    downloadDrawables.add(getSymbolDrawable(getContext(), 1061682, R.drawable.local_item_unlock_normal, "multicolor/default#100%"));
                } else {
                    // 为data设置icon
                    if (service != null) {
                        Drawable themeDrawable = service.getDrawable(R.drawable.local_item_theme_normal, false);
                        downloadDrawables.add(themeDrawable != null ? themeDrawable :
                                getSymbolDrawable(getContext(), 1061679, (R.drawable.local_item_theme_normal), "multicolor/default#100%"));
                        if (CommonUtils2.getInstance().isSupportWidget()) {
                            Drawable kitDrawable = service.getDrawable(R.drawable.local_item_little_widget, false);
                            downloadDrawables.add(kitDrawable != null ? kitDrawable :
                                    getSymbolDrawable(getContext(), 1061680, (R.drawable.local_item_little_widget), "multicolor/default#100%"));
                        }
                        Drawable wallpaperDrawable = service.getDrawable(R.drawable.local_item_wallpaper_normal, false);
                        downloadDrawables.add(wallpaperDrawable != null ? wallpaperDrawable :
                                getSymbolDrawable(getContext(), 1060871, (R.drawable.local_item_wallpaper_normal), "multicolor/default#100%"));
                        Drawable fontDrawable = service.getDrawable(R.drawable.local_item_font_normal, false);
                        downloadDrawables.add(fontDrawable != null ? fontDrawable :
                                getSymbolDrawable(getContext(), 1061681, (R.drawable.local_item_font_normal), "multicolor/default#100%"));
                        if (CommonUtils2.getInstance().isSupportIcons()) {
                            Drawable iconDrawable = service.getDrawable(R.drawable.local_item_icons_normal, false);
                            downloadDrawables.add(iconDrawable != null ? iconDrawable :
                                    getSymbolDrawable(getContext(), 1061322, (R.drawable.local_item_icons_normal), "palette/#ffffa629_#99ffa629_black#100%"));

                        }
                        if (NightPearlUtils.isThirdPartyClockSupported()) {
                            Drawable clockDrawable = service.getDrawable(R.drawable.local_item_clock_normal, false);
                            downloadDrawables.add(clockDrawable != null ? clockDrawable :
                                    getSymbolDrawable(getContext(), 1061409, (R.drawable.local_item_clock_normal), "palette/white#100%_default#100%_#ff2ECF82"));
                        }
                        if (BusinessAbilityHelper.isSupportSolbeDor()) {
                            // 视频铃声
                            Drawable videoSoundDrawable = service.getDrawable(R.drawable.ic_video_sound_n, false);
                            downloadDrawables.add(videoSoundDrawable != null ? videoSoundDrawable :
                                    getSymbolDrawable(getContext(), 1062100, (R.drawable.ic_video_sound_n), "palette/white#100%_default#100%_#ffff852e"));
                        }
                        if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                            Drawable skinDrawable = service.getDrawable(R.drawable.local_item_skin_normal, false);
                            downloadDrawables.add(skinDrawable != null ? skinDrawable :
                                    getSymbolDrawable(getContext(), 1061390, (R.drawable.local_item_skin_normal), "multicolor/default#100%"));
                        }
                        // 铃声
                        Drawable ringDrawable = service.getDrawable(R.drawable.local_item_ring_normal, false);
                        downloadDrawables.add(ringDrawable != null ? ringDrawable :
                                getSymbolDrawable(getContext(), 1060892, R.drawable.local_item_ring_normal, "palette/#99ff852e_#ffff852e_default#100%"));
                        // 解锁样式
                        Drawable unlockDrawable = service.getDrawable(R.drawable.local_item_unlock_normal, false);
                        downloadDrawables.add(unlockDrawable != null ? unlockDrawable :
                                getSymbolDrawable(getContext(), 1061682, R.drawable.local_item_unlock_normal, "multicolor/default#100%"));
                    }
                }
            }
            // Picks this entry's icon by its position in tabNames.
            localLocalAndDownload.setIcon(downloadDrawables.get(i));
            // 为data设置类型
            localLocalAndDownload.setType(1);
            if (skinService != null) {
                // 为data设置标题颜色
                localLocalAndDownload.setTitleColor(skinService.getColor(R.color.local_download_item_title));
            }
            // 为data设置资源类型和unicode
            if (TextUtils.equals(tabNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.tab_theme))) {
                int[] ra = new int[1];
                ra[0] = 1;
                localLocalAndDownload.setResType(ra);

                localLocalAndDownload.setUnicode(1061679);
            } else if (TextUtils.equals(tabNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.tab_kit))) {
                int[] ra = new int[1];
                ra[0] = 16;
                localLocalAndDownload.setResType(ra);

                localLocalAndDownload.setUnicode(1061680);
            } else if (TextUtils.equals(tabNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.icon))) {
                int[] ra = new int[1];
                ra[0] = 18;
                localLocalAndDownload.setResType(ra);

                localLocalAndDownload.setUnicode(1061322);
            } else if (TextUtils.equals(tabNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.wallpaper))) {
                int[] ra = new int[3];
                ra[0] = 9;
                ra[1] = 2;
                ra[2] = 13;
                localLocalAndDownload.setResType(ra);

                localLocalAndDownload.setUnicode(1060871);
            } else if (TextUtils.equals(tabNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.tab_font))) {
                int[] ra = new int[1];
                ra[0] = 4;
                localLocalAndDownload.setResType(ra);

                localLocalAndDownload.setUnicode(1061681);
            } else if (TextUtils.equals(tabNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.title_setting_unlock))) {
                int[] ra = new int[1];
                ra[0] = 5;
                localLocalAndDownload.setResType(ra);

                localLocalAndDownload.setUnicode(1061682);
            } else if (TextUtils.equals(tabNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.screen_off_style))) {
                int[] ra = new int[1];
                ra[0] = 7;
                localLocalAndDownload.setResType(ra);

                localLocalAndDownload.setUnicode(1061409);
            } else if (TextUtils.equals(tabNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.tab_video_ring_tone))) {
                // 视频铃声
                int[] ra = new int[1];
                ra[0] = 14;
                localLocalAndDownload.setResType(ra);

                localLocalAndDownload.setUnicode(1062100);
            } else if (TextUtils.equals(tabNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.tab_input_skin))) {
                int[] ra = new int[1];
                // 获取当前可用的输入皮肤包
                ra[0] = BusinessAbilityHelper.getCurrentHighPrioritySyriBex();
                localLocalAndDownload.setResType(ra);

                localLocalAndDownload.setUnicode(1061390);
            } else if (TextUtils.equals(tabNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.tab_ring))) {
                int[] ra = new int[1];
                ra[0] = 6;
                localLocalAndDownload.setResType(ra);
                localLocalAndDownload.setUnicode(1060892);
            }

            // 加入进downloadItems
            downloadItems.add(localLocalAndDownload);
        }
    }

    /**
     * Returns the symbol-font drawable for unicode when symbols are supported and one is produced,
     * and otherwise the resource resId. It returns null only when context is null.
     */
    public static Drawable getSymbolDrawable(Context context, int unicode, int resId, String palette) {
        if (context == null) {
            ThemeLog.w("LocalDownloadHorScrollLayout", "setSymbolsIcon: context is null.");
            return null;
        }
        Drawable drawable = null;
        if (FontSymbolSupport.isSupported()) {
            drawable = SymbolsUtils.getInstance().
                    getFontSymbolDrawableHelper(context, unicode, 500, DensityUtil.sp2pxInt(20f),
                            4, palette, false, resId);
        }
        // Resources.getDrawable(int), with no theme, is the fallback both when symbols are
        // unsupported and when the symbol helper returns null.
        return drawable == null ? context.getResources().getDrawable(resId) : drawable;
    }
}
