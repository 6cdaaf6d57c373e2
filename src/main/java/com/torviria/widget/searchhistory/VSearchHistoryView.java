/*
 * Shows search history either as wrapped tags under a title row with a delete-all control and
 * expand/close-up buttons, or, when isShowTag is false, as a vertical list whose entry 0 is a
 * header row built from the title text. The constructor reads the XML attributes, inflates the
 * layout, picks the matching RecyclerView and layout manager, and builds one adapter that shares
 * the tagItems list with this view. setTags refills that list and measures tag widths to flag the
 * tag that must make room for the expand button; work that needs measured tag views is posted
 * through SearchHistoryUpdateTask and DelayedTask. adjustExpandButton and updateExpandButtonState
 * depend on firstVisibleIndex, lastVisibleIndex and lineCount, which this class reads but never
 * assigns, so they must be set before those methods run. setDeleteAllModes slides the delete-all
 * text in or out and switches the adapter's edit mode, sometimes only after a fade ends in
 * FadeOutListener.
 */
package com.torviria.widget.searchhistory;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.widget.searchhistory.SearchHistoryAnimUtils;
import app.animation4.RecyclerItemAnimator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import app.search.content.AlphaUpdateListener;
import com.evmerel.theme.widget.searchhistory.FastClickUtil;
import dimen.DimenUtils;
import app.privacy.AnimatorDispatcher;
import app.responsive.ResponsiveUtils;
import app.searchview.DelayedTask;
import app.searchhistory.FgAlphaAnimListener;
import app.searchhistory.SearchHistoryAdapter;
import com.evmerel.theme.reslist.SearchHistoryListener;
import app.searchhistory.SearchHistoryTagBean;
import app.searchhistory.SearchHistoryUpdateTask;
import app.searchhistory.SearchHistoryAccessibilityDelegate;
import app.searchhistory.SearchHistoryGestureListener;
import app.searchhistory.RecyclerTouchListener;
import app.searchhistory.SystemColorCallback;
import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;
import app.util.display.ThemeUiUtils;

import com.evmerel.theme.reslist.SearchButtonReporter;
import com.evmerel.theme.widget.component.RunnableDispatcher;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.vbaseres.token.ColorType;
import com.evmerel.theme.widget.searchhistory.SearchTagLayoutManager;
import com.vivo.nsr.core.NsrManager;

import java.util.ArrayList;

/**
 * Search history view for displaying a list of history search.
 * 历史搜索视图，展示历史搜索
 */
public class VSearchHistoryView extends RelativeLayout {

    private static final String TAG = "VSearchHistoryView";

    /**
     * Root of the layout that the constructor inflates with this view as parent; the constructor's
     * null check guards that one-time inflation.
     */
    public View rootView;

    /**
     * Either the tag RecyclerView or the list RecyclerView from the inflated layout, chosen by
     * isShowTag; the other one keeps no adapter.
     */
    public RecyclerView recyclerView;

    /**
     * Container of the list-mode RecyclerView; in list mode setTags sets its height to entry count
     * times listLineHeight, and it is also handed to the adapter as its headerView.
     */
    public View listShowLayout;

    /**
     * Title row with the title text and delete-all control; it is visible only in tag mode and is
     * faded out by hideAllTags.
     */
    public View titleLayout;
    public TextView titleTextView;
    /**
     * Delete-all control; its end margin is set to minus deleteAllWidth by updateDeleteAllWidth,
     * and setDeleteAllModes slides it by deleteAllWidth plus titleStartMargin to reveal its text.
     */
    public View deleteAllLayout;
    public TextView deleteAllTextView;
    public ImageView deleteAllImg;

    /**
     * Button that expands collapsed tags; adjustExpandButton places it beside or over the first
     * visible view via FrameLayout margins, and updateExpandButtonState shows it.
     */
    public View expandButton;
    public ImageView expandButtonImg;

    /**
     * Button that collapses expanded tags; adjustExpandButton places it after, over or below the
     * last visible view.
     */
    public View closeUpButton;
    public ImageView closeUpButtonImg;

    /**
     * Tag area; when expansion is supported its height starts at one tagLineHeight, and delete-all
     * mode sets it to lineCount times tagLineHeight.
     */
    public View tagLayout;

    /**
     * Fallback tag width used when the tagMaxWidth attribute is absent, which the attribute read
     * reports as -1.
     */
    public static final int DEFAULT_TAG_MAX_WIDTH = VPixelUtils.dp2Px(90);

    public static final int DEFAULT_TAG_LINE_HEIGHT = VPixelUtils.dp2Px(40);
    public static final int DEFAULT_LIST_LINE_HEIGHT = VPixelUtils.dp2Px(46);

    /**
     * Static, so every constructor overwrites the one value that all instances share; it feeds the
     * spacing terms in measureTagWidth, adjustExpandButton and setTags.
     */
    public static int tagStartEndMargin = VPixelUtils.dp2Px(16);
    /**
     * Start and end padding of the tag area in tag mode; setTags subtracts it twice from the
     * screen width to get the usable row width.
     */
    public int tagStartEndPadding;
    /**
     * Width assumed for the expand or close-up button in placement tests and in the one-line
     * overflow check of setTags.
     */
    public static final int EXPAND_BUTTON_WIDTH = VPixelUtils.dp2Px(40);

    /**
     * Tag line height.
     */
    public int tagLineHeight = DEFAULT_TAG_LINE_HEIGHT;

    /**
     * Row height in list mode; listShowLayout gets this times the entry count.
     */
    public int listLineHeight = DEFAULT_LIST_LINE_HEIGHT;

    /**
     * Top offset of the first tag row, read from resources only in tag mode and zero in list mode;
     * both buttons add it to their top margins.
     */
    public int tagMarginTop;

    /**
     * Copied to the adapter as showTitleLayout and passed to the system color lookup in
     * updateExpandButtonColor.
     */
    public boolean isFollowSystemColor = VThemeIconUtils.getFollowSystemColor();

    /**
     * Same list instance as the adapter's items, so setTags and setTitleString change it in place
     * and then notify the adapter; in list mode index 0 holds the header bean.
     */
    public final ArrayList<SearchHistoryTagBean> tagItems = new ArrayList<>();
    /**
     * Adapter of the history items.
     */
    public SearchHistoryAdapter historyAdapter;

    /**
     * Font-symbol drawables, created only when getSymbolIconState is true at construction;
     * otherwise they stay null and the color setters tint the ImageViews with a color filter
     * instead.
     */
    public Drawable deleteAllDrawable;
    public Drawable expandDrawable;
    public Drawable closeDrawable;

    /**
     * Text for the title view and, in list mode, for the header bean added at index 0.
     */
    public String titleText;
    /**
     * Computed by updateDeleteAllWidth; the negative end margin and the slide distance of the
     * delete-all control both derive from it.
     */
    public int deleteAllWidth;
    /**
     * Static like tagStartEndMargin, so the last constructed view sets it for all instances; it is
     * the title start margin and part of the delete-all slide distance.
     */
    public static int titleStartMargin = VPixelUtils.dp2Px(24);
    /**
     * Fixed at construction: true builds the tag layout with title row and buttons, false builds
     * the list layout; most setters return early when it is false.
     */
    public final boolean isShowTag;
    public boolean isDeleteAllMode = false;
    /**
     * True while tags are shown expanded; setTags then flags no tag as overflowing, and
     * setDeleteAllModes remembers it in wasExpandedBeforeDelete.
     */
    public boolean isExpandedState = false;
    /**
     * Set by adjustExpandButton when the expand button sits over the first visible view instead of
     * after it; tag flag loops then start at firstVisibleIndex rather than the index after it.
     */
    public boolean isExpandButtonInline = false;
    /**
     * True when the close-up button had to be placed over the last visible tag because no row was
     * left; the last tag then has ischeck cleared.
     */
    public boolean isCloseUpWrapped = false;
    /**
     * True when the close-up button got a row of its own below the tags because tagMaxLine was not
     * yet reached.
     */
    public boolean isCloseUpOnOwnLine = false;
    /**
     * Expanded state saved on entering delete-all mode so leaving it can bring back the close-up
     * button or the expand button.
     */
    public boolean wasExpandedBeforeDelete = false;
    /**
     * Set by hideAllTags and cleared by setTags; while true, leaving delete-all mode skips
     * restoring the buttons.
     */
    public boolean isTagsHidden = false;
    /**
     * Mirrored into the adapter's animationEnabled; chooses cross-fades over instant alpha changes
     * and delays the collapse task by 250 ms.
     */
    public boolean isExecuteAnim = false;
    public boolean isHighVersionRom = false;
    public final Handler mainHandler;
    /**
     * Adapter positions of the first and last visible tag views; adjustExpandButton looks these
     * views up through the tag layout manager and returns early if either is not laid out.
     */
    public int firstVisibleIndex;
    public int lastVisibleIndex;
    /**
     * Number of tag rows; the buttons are offered only when it is above 1, and delete-all mode
     * sizes the tag area to this many rows.
     */
    public int lineCount;
    /**
     * Unattached TextView used only to measure text; created only in tag mode with expansion, so
     * measureTagWidth returns -1 otherwise.
     */
    public TextView measureTextView;
    public boolean isSupportExpand;
    public final boolean isSymbolIcon;
    public int lastOrientation;
    /**
     * Maximum tag rows, read from attributes with default 3; the constructor turns zero or
     * negative values into 3 and setTagMaxLine ignores them.
     */
    public int tagMaxLine;
    /**
     * Upper bound for a tag's measured width, also given to the adapter as both its base and
     * maximum item width.
     */
    public int tagMaxWidth;
    public boolean isTagWidthCustomized = false;
    public final boolean isSupportRtl;
    public final boolean isAutoSkin;
    /**
     * Running fade of the expand button started on entering delete-all mode; cancelled on leaving
     * so FadeOutListener does not switch edit mode back on.
     */
    public ObjectAnimator expandAnimator;
    /**
     * Screen type, windowing mode and on-screen position from the last configuration change,
     * compared on the next one when orientation is unchanged.
     */
    public int lastScreenStatus;
    public int lastWindowStatus;
    public int[] lastLocationOnScreen;
    public boolean isSupportDefaultLong = true;
    /**
     * Receives delete-all clicks and the exit from delete-all mode; may be null, and every call
     * site checks it.
     */
    public SearchHistoryListener listener;

    /**
     * Wrapping layout manager in tag mode, null in list mode; several methods return early on
     * null.
     */
    public SearchTagLayoutManager tagLayoutManager;
    /**
     * Context used for every resource, dimension, color and inflation lookup; in global theme mode
     * it loads an isolated resource map.
     */
    public final ContextBridge resBridge;
    public SearchButtonReporter themeHelper;

    public VSearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint({"PrivateResource"})
    public VSearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainHandler = new Handler(Looper.getMainLooper());
        // Created here and handed to the adapter as its nsrHelper.
        NsrManager itemListener = new NsrManager(13, this);
        // One listener serves delete-all, expand and close-up; it tells them apart by comparing
        // the clicked view with the fields.
        View.OnClickListener onClickListener = new ButtonClickListener();
        if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            resBridge = ResMapManager.byRomVer(context).loadIsolateResourceXml(R.xml.resmap_isolate_search_history);
        } else {
            resBridge = ResMapManager.byRomVer(context);
        }
        // Static flag shared through DimenUtils; later dimension choices in this constructor read
        // it, so it must be set before them.
        DimenUtils.isDomesticStyle16 = VRomVersionUtils.isDomesticStyle16(context);
        isHighVersionRom = VRomVersionUtils.getMergedRomVersion(context) > 15 || VRomVersionUtils.isGreaterThanVos6_0(context);
        // Baseline for onConfigurationChanged, which repositions the buttons when the orientation
        // differs.
        lastOrientation = context.getResources().getConfiguration().orientation;
        TypedArray typedArray = ResMapManager.obtainTypedArray(resBridge,
                attrs,
                R.styleable.VSearchHistoryView,
                defStyleAttr,
                0);
        // Attributes are read through resBridge so that the isolated resource map applies to them
        // too.
        isShowTag = typedArray.getBoolean(R.styleable.VSearchHistoryView_isShowTag, false);
        titleText = typedArray.getString(R.styleable.VSearchHistoryView_titleString);
        String vDeleteAllTitleString = typedArray.getString(R.styleable.VSearchHistoryView_vDeleteAllTitleString);
        isSupportExpand = typedArray.getBoolean(R.styleable.VSearchHistoryView_isExpand, false);
        tagMaxLine = typedArray.getInteger(R.styleable.VSearchHistoryView_tagMaxLine, 3);
        tagMaxWidth = typedArray.getDimensionPixelOffset(R.styleable.VSearchHistoryView_tagMaxWidth, -1);

        isSymbolIcon = typedArray.getBoolean(R.styleable.VSearchHistoryView_vIsSymbolIcon, false);
        int vDeleteAllSymbolLimit = typedArray.getInteger(R.styleable.VSearchHistoryView_vDeleteAllImageSymbolLimit, -1);
        // The -1 default marks an absent attribute; any explicit value counts as customized.
        if (tagMaxWidth == -1) {
            tagMaxWidth = DEFAULT_TAG_MAX_WIDTH;
        } else {
            isTagWidthCustomized = true;
        }
        isSupportRtl = typedArray.getBoolean(R.styleable.VSearchHistoryView_isSupportRtl, true);
        isAutoSkin = typedArray.getBoolean(R.styleable.VSearchHistoryView_isAutoSkin, true);
        // All attribute values are copied into locals or fields above, so the array can be
        // recycled before inflation.
        typedArray.recycle();
        tagMaxLine = tagMaxLine > 0 ? tagMaxLine : 3;
        // Always null at this point of construction, so inflation runs exactly once per instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(resBridge).inflate(R.layout.torviria_search_history_view_layout, this, true);
            listShowLayout = rootView.findViewById(R.id.search_history_list_show_layout);
            titleLayout = rootView.findViewById(R.id.search_history_title_layout);
            titleTextView = rootView.findViewById(R.id.search_history_title_text);
            deleteAllLayout = rootView.findViewById(R.id.search_history_delete_all_layout);
            deleteAllTextView = rootView.findViewById(R.id.search_history_delete_all_text);
            expandButton = rootView.findViewById(R.id.search_history_expand_button);
            expandButtonImg = rootView.findViewById(R.id.expand_button_img);
            closeUpButton = rootView.findViewById(R.id.search_history_close_up_button);
            closeUpButtonImg = rootView.findViewById(R.id.close_up_button_img);
            tagLayout = rootView.findViewById(R.id.search_history_tag_layout);
            deleteAllImg = rootView.findViewById(R.id.search_history_delete_img);
            // Tag mode shows the title row and tag area and hides the list container; list mode
            // does the reverse.
            if (isShowTag) {
                tagMarginTop = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_margin_top_rom16_0, resBridge);

                recyclerView = rootView.findViewById(R.id.search_history_tag_recyclerView);
                VViewUtils.setVisibility(listShowLayout, GONE);
                VViewUtils.setVisibility(titleLayout, VISIBLE);
                VViewUtils.setVisibility(tagLayout, VISIBLE);
                // Font levels 6 and 7 get their own row and button heights; every other level
                // takes the default pair, which the overseas block below may replace.
                int fontLevel = SearchHistoryAnimUtils.getFontLevel(resBridge);
                if (fontLevel == 6) {
                    tagLineHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_6_line_height_rom15_0, resBridge);
                    int expandAndCloseHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_6_tag_height_rom15_0, resBridge);
                    VViewUtils.setHeight(expandButton, expandAndCloseHeight);
                    VViewUtils.setHeight(closeUpButton, expandAndCloseHeight);
                } else if (fontLevel == 7) {
                    tagLineHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_7_line_height_rom15_0, resBridge);
                    int expandAndCloseHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_7_tag_height_rom15_0, resBridge);
                    VViewUtils.setHeight(expandButton, expandAndCloseHeight);
                    VViewUtils.setHeight(closeUpButton, expandAndCloseHeight);
                } else {
                    tagLineHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_one_line_height_rom16_0, resBridge);
                    int expandAndCloseHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_height_rom16_0, resBridge);
                    VViewUtils.setHeight(expandButton, expandAndCloseHeight);
                    VViewUtils.setHeight(closeUpButton, expandAndCloseHeight);
                }
                // Runs after the font-level choice and overrides it for levels 4 and 5: level 4
                // changes only for Burmese, level 5 always, with a Burmese-specific or generic
                // pair; for example, an overseas level-5 non-Burmese setup ends with the tag_5
                // dimensions.
                if (VReflectionUtils.isOverSeas()) {
                    if (fontLevel == 4 || fontLevel == 5) {
                        if (VResUtils.isLanguageBurmese(resBridge) && fontLevel == 4) {
                            tagLineHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_4_line_height_burmese_rom15_0, resBridge);
                            int expandAndCloseHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_4_tag_height_burmese_rom15_0, resBridge);
                            VViewUtils.setHeight(expandButton, expandAndCloseHeight);
                            VViewUtils.setHeight(closeUpButton, expandAndCloseHeight);
                        } else if (fontLevel == 5) {
                            if(VResUtils.isLanguageBurmese(resBridge)) {
                                tagLineHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_5_line_height_burmese_rom15_0, resBridge);
                                int expandAndCloseHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_5_tag_height_burmese_rom15_0, resBridge);
                                VViewUtils.setHeight(expandButton, expandAndCloseHeight);
                                VViewUtils.setHeight(closeUpButton, expandAndCloseHeight);
                            } else {
                                tagLineHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_5_line_height_rom15_0, resBridge);
                                int expandAndCloseHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_5_tag_height_rom15_0, resBridge);
                                VViewUtils.setHeight(expandButton, expandAndCloseHeight);
                                VViewUtils.setHeight(closeUpButton, expandAndCloseHeight);
                            }
                        }
                    }
                }

                // Only a non-empty attribute replaces the text that the inflated layout already
                // has.
                if (!TextUtils.isEmpty(vDeleteAllTitleString)) {
                    deleteAllTextView.setText(vDeleteAllTitleString);
                }
            } else {
                recyclerView = rootView.findViewById(R.id.search_history_list_recyclerView);
                VViewUtils.setVisibility(listShowLayout, VISIBLE);
                VViewUtils.setVisibility(titleLayout, GONE);
                VViewUtils.setVisibility(tagLayout, GONE);
            }
            // These dimension reads apply in both modes; titleStartMargin and tagStartEndMargin
            // are statics, so this also changes them for other instances.
            listLineHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_list_default_line_height_rom16_0, resBridge);
            titleStartMargin = DimenUtils.getDimen(DimenUtils.getTitleStartMarginRes(), resBridge);
            tagStartEndMargin = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_layout_start_end_rom16_0, resBridge);
            // The padding of the tag area uses a separate pad dimension only when the domestic
            // style flag is set on a pad device.
            tagStartEndPadding = DimenUtils.getDimen(DimenUtils.isDomesticStyle16 && VDeviceUtils.isPad() ? R.dimen.torviria_vsearchhistory_pad_tag_layout_start_end_rom16_0 : R.dimen.torviria_vsearchhistory_tag_layout_start_end_rom16_0, resBridge);

            MarginLayoutParams titleLayoutParams = (MarginLayoutParams) titleLayout.getLayoutParams();
            titleLayoutParams.setMarginStart(titleStartMargin);
            titleLayout.setLayoutParams(titleLayoutParams);

            titleLayout.setMinimumHeight(DimenUtils.getDimen(DimenUtils.isDomesticStyle16 && VDeviceUtils.isPad() ? R.dimen.torviria_vsearchhistory_pad_title_height_rom16_0 : R.dimen.torviria_vsearchhistory_height_rom16_0, resBridge));
            // Bitmap icons get a fixed square size; symbol icons size themselves through their
            // font-symbol helper instead.
            if (!getSymbolIconState()) {
                MarginLayoutParams deleteAllImgLayoutParams = (MarginLayoutParams) deleteAllImg.getLayoutParams();
                deleteAllImgLayoutParams.height = deleteAllImgLayoutParams.width = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_alldelete_size_rom16_0, resBridge);
                deleteAllImg.setLayoutParams(deleteAllImgLayoutParams);
            }

            MarginLayoutParams deleteAllTextLayoutParams = (MarginLayoutParams) deleteAllTextView.getLayoutParams();
            deleteAllTextLayoutParams.setMarginStart(DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_alldeleteicon_start_margin_rom16_0, resBridge));
            deleteAllTextView.setLayoutParams(deleteAllTextLayoutParams);

            // Text sizes are given in raw pixels because the dimension helper returns pixel
            // values.
            deleteAllTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_alldelete_text_size_rom16_0, resBridge));
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_title_text_size_rom16_0, resBridge));

            // Builds the delete, expand and close-up icons as font symbols with weight 500 and a
            // fallback drawable resource each; the delete icon also takes the symbol limit
            // attribute, and all three use the same icon color type.
            if(getSymbolIconState()) {
                int deleteDrawableSize = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_alldelete_icon_symbol_size_rom15_0, resBridge);
                FontSymbolSupport deleteSymbolSupport = FontSymbolSupport.getInstance();
                FontSymbolHelper deleteSymbol = new FontSymbolHelper();
                deleteSymbol.symbolCode = 1073244;
                deleteSymbol.weight = 500;
                deleteSymbol.autofitSizeIcon = true;
                deleteSymbol.size = deleteDrawableSize;
                deleteSymbol.fontLimit = vDeleteAllSymbolLimit;
                ColorType iconColorType = ColorType.ICON_G2;
                deleteSymbol.colorType = iconColorType;
                deleteSymbol.drawableRes = R.drawable.torviria_search_history_title_delete_icon;
                deleteAllDrawable = (Drawable) deleteSymbolSupport.createDrawable(resBridge, deleteSymbol, false, true);
                deleteAllImg.setImageDrawable(deleteAllDrawable);

                int expandAndCloseDrawableSize = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_expand_icon_size_rom15_0, resBridge);
                FontSymbolSupport expandSymbolSupport = FontSymbolSupport.getInstance();
                FontSymbolHelper expandSymbol = new FontSymbolHelper();
                expandSymbol.symbolCode = 1074474;
                expandSymbol.weight = 500;
                expandSymbol.autofitSizeIcon = true;
                expandSymbol.size = expandAndCloseDrawableSize;
                expandSymbol.colorType = iconColorType;
                expandSymbol.drawableRes = R.drawable.torviria_search_history_icon_expand_arrow;
                expandDrawable = (Drawable) expandSymbolSupport.createDrawable(resBridge, expandSymbol, false, true);
                expandButtonImg.setImageDrawable(expandDrawable);

                expandAndCloseDrawableSize = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_close_icon_size_rom15_0, resBridge);
                FontSymbolSupport closeSymbolSupport = FontSymbolSupport.getInstance();
                FontSymbolHelper closeSymbol = new FontSymbolHelper();
                closeSymbol.symbolCode = 1074473;
                closeSymbol.weight = 500;
                closeSymbol.autofitSizeIcon = true;
                closeSymbol.size = expandAndCloseDrawableSize;
                closeSymbol.colorType = iconColorType;
                closeSymbol.drawableRes = R.drawable.torviria_search_history_icon_close_arrow;
                closeDrawable = (Drawable) closeSymbolSupport.createDrawable(resBridge, closeSymbol, false, true);
                closeUpButtonImg.setImageDrawable(closeDrawable);
            }

            // In global theme mode the tag header takes its title and delete colors from global
            // identifiers; the delete color tints both the icon and the text.
            if (isShowTag && VGlobalThemeUtils.isApplyGlobalTheme(resBridge)) {
                int defaultTitleResId = VGlobalThemeUtils.getGlobalIdentifier(resBridge, "vigour_text_color_secondary_light", "color", "vivo");
                titleTextView.setTextColor(VResUtils.getColor(resBridge, defaultTitleResId));
                int defaultDeleteResId = VGlobalThemeUtils.getGlobalIdentifier(resBridge, "title_btn_text_defualt_normal_light", "color", "vivo");
                setDeleteAllDrawableColor(VResUtils.getColor(resBridge, defaultDeleteResId));
                deleteAllTextView.setTextColor(VResUtils.getColor(resBridge, defaultDeleteResId));
            }

            // Tag mode disables nested scrolling, while the list variant keeps it.
            recyclerView.setNestedScrollingEnabled(!isShowTag);

            deleteAllLayout.setOnClickListener(onClickListener);

            expandButton.setOnClickListener(onClickListener);

            closeUpButton.setOnClickListener(onClickListener);

            titleTextView.setFocusable(true);
            titleTextView.setFocusableInTouchMode(true);
            // This title color is applied after the global theme block, so it replaces the title
            // color that block set.
            int titleTextColorId = R.color.torviria_search_history_title_color_rom16_0;

            titleTextView.setTextColor(titleTextColorId > 0 ? resBridge.getResources().getColor(titleTextColorId) : 0);
            RecyclerItemAnimator tagLayoutAnim = new RecyclerItemAnimator();
            recyclerView.setItemAnimator(tagLayoutAnim);

            VTextWeightUtils.setTextWeight65(titleTextView);
            VTextWeightUtils.setTextWeight65(deleteAllTextView);
            VViewUtils.setClickAnimByTouchListener(deleteAllLayout);
            VViewUtils.setClickAnimByTouchListener(expandButton);
            VViewUtils.setClickAnimByTouchListener(closeUpButton);
            // The delete-all text starts fully transparent; setDeleteAllModes fades it in together
            // with the slide.
            VViewUtils.setViewAlpha(deleteAllTextView, 0f);

            // With expansion, the tag area starts collapsed to one row, and the measuring view
            // gets a 12 sp text size with the same weight as the other texts.
            if (isShowTag && isSupportExpand) {
                VViewUtils.setHeight(tagLayout, tagLineHeight);
                measureTextView =new TextView(resBridge);
                measureTextView.setTextSize(12);
                VTextWeightUtils.setTextWeight65(measureTextView);
            }
            VViewUtils.setPaddingRelativeStartEnd(tagLayout, isShowTag ? tagStartEndPadding : 0, isShowTag ? tagStartEndPadding : 0);
            if (!VStringUtils.isEmpty(titleText)) {
                titleTextView.setText(titleText);
            }
            // The layout manager is a SearchTagLayoutManager limited to tagMaxLine rows in tag
            // mode, and a vertical LinearLayoutManager in list mode.
            RecyclerView.LayoutManager layoutManager = null;
            if (isShowTag) {
                layoutManager = new SearchTagLayoutManager(tagMaxLine, isSupportRtl);
                tagLayoutManager = (SearchTagLayoutManager) layoutManager;
            } else {
                tagLayoutManager = null;
            }
            if(!isShowTag){
                layoutManager = new LinearLayoutManager(resBridge);
            }
            recyclerView.setLayoutManager(layoutManager);
            boolean isFollowColor = isFollowSystemColor;
            int maxTagWidth = tagMaxWidth;
            View listShowView = listShowLayout;
            boolean isSymbol = getSymbolIconState();
            // Configures the adapter directly through its fields; it shares tagItems and the width
            // limits with this view, and its slide direction is first derived from RTL alone.
            SearchHistoryAdapter adapter = new SearchHistoryAdapter();
            adapter.isEditMode = false;
            adapter.deleteAllAnimating = false;
            adapter.reverseDeleteAnim = true;
            adapter.showClearIcon = true;
            adapter.fontSizeLevel = -1;
            adapter.animationEnabled = false;
            adapter.context = resBridge;
            adapter.items = tagItems;
            adapter.isTagLayout = isShowTag;
            adapter.showTitleLayout = isFollowColor;
            adapter.nsrHelper = itemListener;
            adapter.maxItemWidth = maxTagWidth;
            adapter.baseItemWidth = maxTagWidth;
            adapter.selectionEnabled = isAutoSkin;
            adapter.slideFactor = VDisplayUtils.isRtl() ? 1 : -1;
            // These are static adapter fields, so every constructed view rewrites the values that
            // all adapters share.
            SearchHistoryAdapter.itemPadding = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_text_default_margin_rom16_0, resBridge);
            SearchHistoryAdapter.slideOffset = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_text_start_margin_rom16_0, resBridge);
            SearchHistoryAdapter.tagSearchItemRightPadding = DimenUtils.getDimen(DimenUtils.isDomesticStyle16 && VDeviceUtils.isPad() ? R.dimen.torviria_vsearchhistory_pad_list_alldelete_pos_rom16_0 : R.dimen.torviria_vsearchhistory_list_alldelete_pos_rom16_0, resBridge);
            SearchHistoryAdapter.horizontalMargin = VPixelUtils.dp2Px(resBridge, 13);
            adapter.headerView = listShowView;
            adapter.isBurmeseLanguage = isSymbol;
            // In symbol mode the list rows get a font-symbol delete icon, using a different icon
            // color type than the header icons.
            if(isSymbol) {
                int deleteDrawableSize = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_alldelete_icon_symbol_size_rom15_0, resBridge);
                FontSymbolSupport listSymbolSupport = FontSymbolSupport.getInstance();
                FontSymbolHelper listDeleteSymbol = new FontSymbolHelper();
                listDeleteSymbol.symbolCode = 1048690;
                listDeleteSymbol.weight = 500;
                listDeleteSymbol.autofitSizeIcon = true;
                listDeleteSymbol.size = deleteDrawableSize;
                listDeleteSymbol.colorType = ColorType.ICON_G5;
                listDeleteSymbol.drawableRes = R.drawable.torviria_search_history_list_delete_small_icon;
                adapter.deleteIconDrawable = (Drawable) listSymbolSupport.createDrawable(resBridge, listDeleteSymbol, false, true);
            }
            historyAdapter = adapter;
            // Ties the slide direction to isSupportRtl: only RTL with RTL support gives factor 1,
            // and every other case gives -1, replacing the earlier RTL-only choice.
            historyAdapter.reverseDeleteAnim = isSupportRtl;
            historyAdapter.slideFactor = VDisplayUtils.isRtl() && historyAdapter.reverseDeleteAnim ? 1 : -1;
            historyAdapter.deleteAllText = vDeleteAllTitleString;
            recyclerView.setAdapter(historyAdapter);
            // In list mode this returns without doing anything; in tag mode it posts a task to the
            // recycler.
            updateExpandButton(true);
            updateExpandButtonColor();

            // Taps and other gestures on the recycler go through a GestureDetector whose listener
            // holds this view.
            if (recyclerView != null) {
                GestureDetector gestureDetector = new GestureDetector(resBridge, new SearchHistoryGestureListener(this));
                recyclerView.setOnTouchListener(new RecyclerTouchListener(gestureDetector));
            }
            // Runs after the title and delete texts are set, because it measures both strings.
            updateDeleteAllWidth();
            // Each of the three controls gets its own accessibility delegate, told apart by the
            // index argument.
            ViewCompat.setAccessibilityDelegate(deleteAllLayout, new SearchHistoryAccessibilityDelegate(this, 0));
            ViewCompat.setAccessibilityDelegate(closeUpButton, new SearchHistoryAccessibilityDelegate(this, 1));
            ViewCompat.setAccessibilityDelegate(expandButton, new SearchHistoryAccessibilityDelegate(this, 2));
        }
    }

    /**
     * Static entry point that forwards to the private setter; the adapter must already exist.
     */
    public static void applyExecuteAnim(VSearchHistoryView view, boolean isExecute) {
        view.setExecuteAnim(isExecute);
    }

    /**
     * Resets both buttons to night mode 0 and gives them the default arrow color and tag
     * background at alpha 0, using global theme identifiers instead when a global theme is
     * applied.
     */
    public static void applyElderColor(VSearchHistoryView view) {

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, " setViewDefaultColor");
        }
        VNightModeUtils.setNightMode(view.expandButton, 0);
        VNightModeUtils.setNightMode(view.closeUpButton, 0);

        int bgColor = R.color.torviria_search_layout_tag_bg;
        int expandAndCloseDrawableColor = R.color.torviria_search_history_expand_arrow;
        ContextBridge resBridge = view.resBridge;

        if (VGlobalThemeUtils.isApplyGlobalTheme(resBridge)) {
            expandAndCloseDrawableColor = VGlobalThemeUtils.getGlobalIdentifier(resBridge, "title_btn_text_defualt_normal_light", "color", "vivo");
            bgColor = VGlobalThemeUtils.getGlobalIdentifier(resBridge, "vigour_searchview_search_line", "color", "vivo");
        }
        view.setTagExpandDrawableColor(VResUtils.getColor(resBridge, expandAndCloseDrawableColor));
        view.setTagCloseDrawableColor(VResUtils.getColor(resBridge, expandAndCloseDrawableColor));
        ThemeUiUtils.setViewBackgroundAlpha(view.expandButton, 0, R.drawable.torviria_search_history_icon_tag_bg, VResUtils.getColor(resBridge, bgColor));
        ThemeUiUtils.setViewBackgroundAlpha(view.closeUpButton, 0, R.drawable.torviria_search_history_icon_tag_bg, VResUtils.getColor(resBridge, bgColor));
    }

    /**
     * In symbol mode it recolors the symbol drawable and does nothing if that drawable was not
     * created; otherwise it sets a color filter on the ImageView.
     */
    private void setDeleteAllDrawableColor(int deleteAllDrawableColor) {
        if(getSymbolIconState()) {
            if (deleteAllDrawable != null) {
                FontSymbolSupport.getInstance().setSymbolColor(0, deleteAllDrawableColor, deleteAllDrawable);
            }
        } else {
            deleteAllImg.setColorFilter(deleteAllDrawableColor);
        }
    }

    @SuppressLint("WrongThread")
    private void setExecuteAnim(boolean isExecute) {
        isExecuteAnim = isExecute;
        historyAdapter.animationEnabled = isExecute;
    }

    /**
     * Same split as setDeleteAllDrawableColor, applied to the close-up icon; the argument is a
     * color value, not a resource id.
     */
    private void setTagCloseDrawableColor(int colorId) {
        if(getSymbolIconState()){
            if(closeDrawable != null) {
                FontSymbolSupport.getInstance().setSymbolColor(0, colorId,closeDrawable);
            }
        } else {
            closeUpButtonImg.setColorFilter(colorId);
        }
    }

    /**
     * Same split, applied to the expand icon.
     */
    private void setTagExpandDrawableColor(int colorId) {
        if(getSymbolIconState()){
            if(expandDrawable != null) {
                FontSymbolSupport.getInstance().setSymbolColor(0, colorId,expandDrawable);
            }
        } else {
            expandButtonImg.setColorFilter(colorId);
        }
    }

    /**
     * Does nothing outside delete-all mode; the listener is told only after the mode has been
     * switched off.
     */
    public final void exitDeleteAllModes() {
        if (isDeleteAllMode) {
            setDeleteAllModes(false);
            SearchHistoryListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onExitDeleteAll();
            }
        }
    }

    /**
     * Marks the adapter as animating a delete-all and hides everything: tag mode fades both
     * buttons and the title row from 1 to 0 over 350 ms, with a dispatcher attached only to the
     * title fade, while list mode posts a runnable after the same 350 ms.
     */
    public final void hideAllTags() {
        SearchHistoryAdapter adapter = historyAdapter;
        adapter.deleteAllAnimating = true;
        adapter.notifyDataSetChanged();
        isTagsHidden = true;
        if (isShowTag) {
            PathInterpolator interpolator = SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE;
            SearchHistoryAnimUtils.startShowHideAnim(closeUpButton, 1f, 0f, 350, interpolator, null);
            SearchHistoryAnimUtils.startShowHideAnim(expandButton, 1f, 0f, 350, interpolator, null);
            SearchHistoryAnimUtils.startShowHideAnim(titleLayout, 1f, 0f, 350, interpolator, new AnimatorDispatcher(2, this));
        } else {
            postDelayed(new RunnableDispatcher(10, this), 350);
        }
    }

    /**
     * Estimates a tag's width as measured text width plus a per-font-level extra plus three
     * tagStartEndMargin, capped at tagMaxWidth; for example, with margin 48 and no extra, a 100 px
     * text gives min(244, tagMaxWidth) and a 400 px text gives tagMaxWidth when that is 270. It
     * returns -1 without the measuring view or for empty text.
     */
    public final int measureTagWidth(String tagText) {
        if (measureTextView != null && !VStringUtils.isEmpty(tagText)) {
            int fontLevel = SearchHistoryAnimUtils.getFontLevel(resBridge);
            int widthAdd = 0;
            // At level 4 the Burmese extra is replaced by the symbol extra when both apply
            // overseas; at level 5 overseas the symbol extra likewise replaces the language-based
            // one.
            if (fontLevel == 4) {
                if (VResUtils.isLanguageBurmese(resBridge) && VReflectionUtils.isOverSeas()) {
                    widthAdd = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_font_level_width_add_burmese_rom15_0, resBridge);
                }
                if (getSymbolIconState() && VReflectionUtils.isOverSeas()) {
                    widthAdd = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_four_level_width_add_burmese_rom15_0, resBridge);
                }
            } else if (fontLevel == 5) {
                if (VReflectionUtils.isOverSeas()) {
                    widthAdd = VResUtils.isLanguageBurmese(resBridge)
                            ? DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_font_level_width_add_burmese_rom15_0, resBridge)
                            : DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_5_font_level_width_add_rom15_0, resBridge);
                    if (getSymbolIconState()) {
                        widthAdd = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_five_level_width_add_burmese_rom15_0, resBridge);
                    }
                }
            } else if (fontLevel == 6) {
                widthAdd = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_6_font_level_width_add_rom15_0, resBridge);
            } else if (fontLevel == 7) {
                widthAdd = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_7_font_level_width_add_rom15_0, resBridge);
            }
            int textWidth = (int) measureTextView.getPaint().measureText(tagText) + widthAdd;
            return Math.min(tagStartEndMargin * 3 + textWidth, tagMaxWidth);
        }
        return -1;
    }

    /**
     * Sets ischeck on every non-null tag, undoing the flag that marks a tag as overflowing or
     * covered by the close-up button; in list mode or with no tags it does nothing.
     */
    public final void restoreTagsState() {
        if (!isShowTag || VCollectionUtils.isEmpty(tagItems)) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, " restoreTagsState");
        }
        for (int count = 0; count < VCollectionUtils.size(tagItems); count++) {
            SearchHistoryTagBean tagBean = (SearchHistoryTagBean) VCollectionUtils.getItem(tagItems, count);
            if (tagBean == null) {
                continue;
            }
            if(!tagBean.ischeck) {
                tagBean.ischeck = true;
            }
        }
    }

    /**
     * Measures both header strings and limits the delete-all text width to the space left after
     * two title margins and the delete position; for example, with screen 1080, margin 72 and
     * position 48 the space is 888, so when both texts exceed 444 each is capped at 444, and a
     * delete text over 888 alone is capped at 888.
     */
    public final void updateDeleteAllWidth() {
        final TextPaint deleteTextPaint = deleteAllTextView.getPaint();
        final int deleteAllTextWidth = (int)deleteTextPaint.measureText(deleteAllTextView.getText().toString());
        final TextPaint titleTextPaint = titleTextView.getPaint();
        final int titleTextWidth = (int)titleTextPaint.measureText(titleTextView.getText().toString());
        int deleteAllLayoutWidth = deleteAllTextWidth;
        final int screenWidth = VDeviceUtils.getScreenWidth(resBridge);
        int allDeletePos = DimenUtils.getDimen(DimenUtils.isDomesticStyle16 && VDeviceUtils.isPad() ?
                R.dimen.torviria_vsearchhistory_pad_list_alldelete_pos_rom16_0 :
                R.dimen.torviria_vsearchhistory_list_alldelete_pos_rom16_0,resBridge);
        float canWorkWidth = screenWidth - titleStartMargin * 2 - allDeletePos;
        if(titleTextWidth > (canWorkWidth / 2) &&  deleteAllTextWidth> (canWorkWidth / 2)) {
            deleteAllLayoutWidth = (int)canWorkWidth / 2;
        } else if(deleteAllTextWidth > canWorkWidth){
            deleteAllLayoutWidth = (int)canWorkWidth;
        }

        // 删除按钮宽度 = 删除文本宽度 - 标题起始边距 + 间距
        deleteAllWidth = deleteAllLayoutWidth - titleStartMargin + DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_alldeleteicon_start_margin_rom16_0,resBridge);

        // The negative end margin pushes the control past the end edge so only its icon stays in
        // view until setDeleteAllModes slides it back.
        VViewUtils.setWidth(deleteAllTextView, deleteAllLayoutWidth);

        VViewUtils.setMarginEnd(deleteAllLayout, -deleteAllWidth);
    }

    public View getCloseUpButton() {
        return closeUpButton;
    }

    public TextView getDeleText() {
        return deleteAllTextView;
    }

    public View getExpandButton() {
        return expandButton;
    }

    /**
     * 获取删除全部图标的状态。
     * 此方法检查isSymbolIcon、系统风格以及符号图标是否可用，判断是否启用符号图标。
     *
     * @return boolean 返回删除全部图标是否应启用符号图标。
     */
    public boolean getSymbolIconState() {
        return isSymbolIcon && VRomVersionUtils.isDomesticStyle16(resBridge) && FontSymbolSupport.isSupported();
    }

    public int getTagMaxLine() {
        return tagMaxLine;
    }

    /**
     * Gets title text.
     *
     * @return the title text
     */
    public TextView getTitleText() {
        return this.titleTextView;
    }

    /**
     * Places both buttons from the positions of the first and last visible tag views; it needs
     * them laid out and returns early otherwise, and it leaves both buttons hidden for
     * updateExpandButtonState to show.
     */
    public final void adjustExpandButton() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, " setExpandButton");
        }
        if (expandButton == null || tagLayoutManager == null || closeUpButton == null) {
            return;
        }

        final View firstView = tagLayoutManager.findViewByPosition(firstVisibleIndex);
        final View lastView = tagLayoutManager.findViewByPosition(lastVisibleIndex);
        if (firstView == null || lastView == null) {
            return;
        }
        final int layoutWidth = tagLayoutManager.getWidth();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) expandButton.getLayoutParams();
        int getFirstViewX = (int) firstView.getX();
        int firstViewWidth = firstView.getWidth();

        int marginStart = 0;

        // LTR example: width 1000, first view at x 600 with width 200, button 120 and margin 48
        // give 968, less than 1000, so the button goes after the view at 848; at x 700 the sum is
        // 1068, so it overlays the view at 700 and counts as inline. RTL measures from the right
        // edge instead.
        if ((VDisplayUtils.isRtl(resBridge) && isSupportRtl ? layoutWidth - getFirstViewX + EXPAND_BUTTON_WIDTH : getFirstViewX + firstViewWidth + EXPAND_BUTTON_WIDTH) + tagStartEndMargin < layoutWidth) {
            marginStart = (VDisplayUtils.isRtl(resBridge) && isSupportRtl) ? layoutWidth - getFirstViewX + tagStartEndMargin : getFirstViewX +firstViewWidth + tagStartEndMargin;
            isExpandButtonInline = false;
        } else {
            marginStart = (VDisplayUtils.isRtl(resBridge) && isSupportRtl) ? (int) (layoutWidth - firstView.getX() - firstView.getWidth()) : getFirstViewX;
            isExpandButtonInline = true;
        }
        layoutParams.setMarginStart(marginStart);
        layoutParams.topMargin = tagMarginTop;
        expandButton.setLayoutParams(layoutParams);

        firstViewWidth = lastView.getWidth();
        marginStart = (int) lastView.getX();
        // The close-up button starts on the row of the last visible tag.
        int closeUpTopMargin = tagMarginTop + (lineCount - 1) * tagLineHeight;

        // If the button does not fit after the last tag, a free row below takes it at half the
        // margin from the start; with no row left it overlays the last tag. Otherwise it goes
        // right after the last tag plus the margin.
        if ((VDisplayUtils.isRtl(resBridge) && isSupportRtl ? layoutWidth - marginStart + EXPAND_BUTTON_WIDTH : marginStart + firstViewWidth + EXPAND_BUTTON_WIDTH) + tagStartEndMargin > layoutWidth) {
            if (lineCount < tagMaxLine) {
                closeUpTopMargin = tagMarginTop + lineCount * tagLineHeight;
                marginStart = tagStartEndMargin / 2;
                isCloseUpWrapped = false;
                isCloseUpOnOwnLine = true;
            } else {
                marginStart = (VDisplayUtils.isRtl() && isSupportRtl) ? this.recyclerView.getMeasuredWidth() - marginStart - firstViewWidth : marginStart;
                isCloseUpWrapped = true;
                isCloseUpOnOwnLine = false;
            }
        } else {
            marginStart = (VDisplayUtils.isRtl() && isSupportRtl) ? layoutWidth - marginStart + tagStartEndMargin : marginStart + firstViewWidth + tagStartEndMargin;
            isCloseUpWrapped = false;
            isCloseUpOnOwnLine = false;
        }
        layoutParams = (FrameLayout.LayoutParams) closeUpButton.getLayoutParams();
        layoutParams.setMarginStart(marginStart);

        layoutParams.topMargin = closeUpTopMargin;
        closeUpButton.setLayoutParams(layoutParams);

        VViewUtils.setVisibility(expandButton, GONE);
        VViewUtils.setVisibility(closeUpButton, GONE);
    }

    /**
     * Color updates run only with auto skin and both buttons present; the callback receives this
     * view.
     */
    public final void updateExpandButtonColor() {
        if (closeUpButton != null && expandButton != null && isAutoSkin) {
            boolean useSystemColor = isFollowSystemColor;
            VThemeIconUtils.setSystemColorOS4(resBridge, useSystemColor, new SystemColorCallback(this));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, " setExpandButtonColor is null,return");
            }
        }
    }

    /**
     * A true first argument means expanding and false means collapsing. It posts a DelayedTask at
     * once, or after 250 ms when collapsing with animations on; the buttons and per-tag flags
     * change only when expansion applies, meaning tag mode, tagMaxLine and lineCount above 1, and
     * no delete-all mode.
     */
    public final void updateExpandButtonState(final boolean shouldAdjustButton, final boolean animate) {
        if (!isShowTag || historyAdapter == null || tagLayout == null) {
            return;
        }
        this.postDelayed(new DelayedTask(this, shouldAdjustButton, 1),
                (!shouldAdjustButton && isExecuteAnim) ? 250 : 0);
        // An animated collapse only shows the expand button at full alpha and returns, leaving the
        // state and the tag flags unchanged.
        if (animate && !shouldAdjustButton && isSupportExpand && tagMaxLine > 1 && lineCount > 1 && !isDeleteAllMode) {
            VViewUtils.setVisibility(expandButton, VISIBLE);
            VViewUtils.setViewAlpha(expandButton, 1f);
            return;
        }
        // From here on the expanded state follows the argument, and every tag's ischeck is
        // restored before the flags are set.
        isExpandedState = shouldAdjustButton;
        restoreTagsState();
        if (isSupportExpand && tagMaxLine > 1 && lineCount > 1 && !isDeleteAllMode) {
            // An animated expand makes only the close-up button visible, without touching the
            // expand button or the per-tag flags.
            if (animate && isExpandedState) {
                VViewUtils.setVisibility(closeUpButton, VISIBLE);
            } else {
                VViewUtils.setVisibility(expandButton, VISIBLE);
                VViewUtils.setVisibility(closeUpButton, VISIBLE);

                // With animations on the two buttons cross-fade over 250 ms in opposite
                // directions; without, the outgoing button is set to alpha 0 and hidden at once.
                if (isExecuteAnim) {
                    SearchHistoryAnimUtils.startShowHideAnim(expandButton,
                            shouldAdjustButton ? 1f : 0f,
                            shouldAdjustButton ? 0f : 1f, SearchHistoryAnimUtils.DURATION_250,
                            SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE_2,
                            shouldAdjustButton);
                    SearchHistoryAnimUtils.startShowHideAnim(closeUpButton,
                            shouldAdjustButton ? 0f : 1f,
                            shouldAdjustButton ? 1f : 0f, SearchHistoryAnimUtils.DURATION_250,
                            SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE_2,
                            !shouldAdjustButton);
                } else {
                    VViewUtils.setViewAlpha(expandButton, shouldAdjustButton ? 0f : 1f);
                    if (shouldAdjustButton) {
                        VViewUtils.setVisibility(expandButton, GONE);
                    }
                    VViewUtils.setViewAlpha(closeUpButton, shouldAdjustButton ? 1f : 0f);
                    if (!shouldAdjustButton) {
                        VViewUtils.setVisibility(closeUpButton, GONE);
                    }
                }
                // When the expand button overlays the first visible view, that view is included in
                // the flag update; otherwise the update starts with the view after it.
                int start = (isExpandButtonInline) ? firstVisibleIndex : firstVisibleIndex + 1;
                for (int position = start; position < VCollectionUtils.size(tagItems); position++) {
                    SearchHistoryTagBean tagBean = (SearchHistoryTagBean) VCollectionUtils.getItem(tagItems, position);
                    if (tagBean != null) {
                        // Taken together these four assignments leave isStartCloseUp ==
                        // shouldAdjustButton and isStartExpand == !shouldAdjustButton. The two
                        // flags always end up opposite.
                        if (shouldAdjustButton) {
                            tagBean.isStartExpand = false;
                        }
                        tagBean.isStartCloseUp = shouldAdjustButton;

                        if (!shouldAdjustButton) {
                            tagBean.isStartCloseUp = false;
                        }
                        tagBean.isStartExpand = !shouldAdjustButton;
                    }
                }

            }
            // The last visible tag stays checked unless the close-up button overlays it.
            SearchHistoryTagBean tagBean = (SearchHistoryTagBean) VCollectionUtils.getItem(tagItems, lastVisibleIndex);
            if (tagBean != null) {
                tagBean.ischeck = !isCloseUpWrapped;
            }
        } else {
            VViewUtils.setVisibility(expandButton, GONE);
            VViewUtils.setVisibility(closeUpButton, GONE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Animates the view's height from its current value to the target over 350 ms, setting the
     * height on every frame; a null view is ignored, and the end listener receives this view, the
     * collapse flag and the animated view.
     */
    public final void animateViewHeight(View view, int targetHeight, boolean isCollapse) {
        if (view == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        animator.setDuration(350);
        animator.setInterpolator(SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE);
        animator.addUpdateListener(animation -> VViewUtils.setHeight(view, (Integer) animation.getAnimatedValue()));
        animator.addListener(new FgAlphaAnimListener(this, isCollapse, view, 0));
        animator.start();
    }

    /**
     * Uses the element at index 12 of the palette as the button background, so the array needs at
     * least 13 entries; the arrow color always comes from the fixed resource, not from the
     * palette.
     */
    public final void applySystemColor(int[] pColor, float colorAlpha) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setSystemColor");
        }
        VNightModeUtils.setNightMode(expandButton, 0);
        VNightModeUtils.setNightMode(closeUpButton, 0);

        int bgColor = pColor[12];
        int expandAndCloseDrawableColor = VResUtils.getColor(resBridge, R.color.torviria_search_history_expand_arrow);

        setTagExpandDrawableColor(expandAndCloseDrawableColor);
        setTagCloseDrawableColor(expandAndCloseDrawableColor);
        ThemeUiUtils.setViewBackgroundAlpha(expandButton, colorAlpha, R.drawable.torviria_search_history_icon_tag_bg, bgColor);
        ThemeUiUtils.setViewBackgroundAlpha(closeUpButton, colorAlpha, R.drawable.torviria_search_history_icon_tag_bg, bgColor);
    }

    /**
     * Does nothing in list mode or without a tag layout manager; otherwise the work is posted to
     * the recycler, so the task runs after layout steps already queued there.
     */
    public final void updateExpandButton(boolean isAdjustButton) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, " updateExpandButton isShowExpandButton:" + isAdjustButton + " isSetTag:" + false);
        }
        if (!isShowTag || tagLayoutManager == null) {
            return;
        }

        recyclerView.post(new SearchHistoryUpdateTask(this, 1));

    }

    /**
     * Reapplies the follow-system color with auto skin; an orientation change always repositions
     * the buttons in tag mode, otherwise changes in screen type, windowing mode or on-screen
     * position do, and a second update task is posted in every case.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onConfigurationChanged isAutoSkin:" + isAutoSkin + " isFollowColor:" + isFollowSystemColor + " isTAgShow:" + isShowTag + " isSupportExpand:" + isSupportExpand + " ");
        }
        if (isAutoSkin) {
            setFollowColor(isFollowSystemColor);
        }

        if (lastOrientation != newConfig.orientation) {
            if (isShowTag) {
                updateExpandButton(true);
            }
            lastOrientation = newConfig.orientation;
        } else {
            boolean isHorizontal = true;
            // The screen type and windowing mode come from the activity that holds this view's
            // context.
            int screenStatus = ResponsiveUtils.getScreenTypeForActivity(ResponsiveUtils.findActivity(getContext()), isHorizontal);
            int windowStatus = ResponsiveUtils.getWindowingMode(ResponsiveUtils.getDisplay(getContext()), ResponsiveUtils.findActivity(getContext()));
            int[] LocationOnScreen = new int[2];
            getLocationOnScreen(LocationOnScreen);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "windowStatus：" + windowStatus + " screenStatus：" + screenStatus + " locationOnScreen[0]:" + LocationOnScreen[0]
                        + " locationOnScreen[1]:" + LocationOnScreen[1]);
            }
            boolean isEqualsScreen = lastScreenStatus == screenStatus;
            boolean isEqualsWindow = lastWindowStatus == windowStatus;
            boolean isEqualsLocation = lastLocationOnScreen == LocationOnScreen;
            if (!isEqualsScreen) {
                lastScreenStatus = screenStatus;
            }
            if (!isEqualsLocation) {
                lastLocationOnScreen = LocationOnScreen;
            }
            if (!isEqualsWindow) {
                lastWindowStatus = windowStatus;
            }
            if ((!isEqualsScreen || !isEqualsWindow || !isEqualsLocation) && isShowTag) {
                updateExpandButton(true);
            }
        }
        post(new SearchHistoryUpdateTask(this, 0));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the animation attached to this view when it leaves the window.
        clearAnimation();
    }

    /**
     * The argument is a color resource id, resolved here; zero or negative ids are ignored.
     */
    public void setDeleteAllImgColor(int colorId) {
        if (deleteAllImg != null && colorId > 0) {
            setDeleteAllDrawableColor(VResUtils.getColor(resBridge, colorId));
        }
    }

    /**
     * Update deleteAllLayout status.
     *
     * @param isDeleteAllMode the is delete all mode
     */
    @SuppressLint("WrongThread")
    public void setDeleteAllModes(boolean isDeleteAllMode) {
        // Returns without touching the flag if any of these parts is missing.
        if (this.deleteAllLayout == null || deleteAllTextView == null || historyAdapter == null || recyclerView == null) {
            return;
        }
        this.isDeleteAllMode = isDeleteAllMode;

        // Tag mode slides the delete-all control by deleteAllWidth plus titleStartMargin, negated
        // under supported RTL, and fades its text over 150 ms; for example, 400 plus 72 moves it
        // 472 px toward the start on entry and back to 0 on exit. The title width is then adjusted
        // for the revealed control.
        if (isShowTag) {
            float distance = (deleteAllWidth + titleStartMargin) * (VDisplayUtils.isRtl(resBridge) && isSupportRtl ? -1 : 1);
            SearchHistoryAnimUtils.startPanShowAnim(deleteAllLayout, deleteAllTextView, isDeleteAllMode ? 0 : -distance, isDeleteAllMode ? -distance : 0, isDeleteAllMode ? 0 : 1f, isDeleteAllMode ? 1 : 0, 150);
            ThemeUiUtils.updateSearchItemWidth(titleTextView, deleteAllWidth, isDeleteAllMode);
        }
        if (this.isSupportExpand) {
            // Entering: tags go back to checked and the tag area grows to all rows; an expanded
            // view fades the close-up button out and enters edit mode at once.
            if (isDeleteAllMode) {
                restoreTagsState();
                VViewUtils.setHeight(tagLayout, lineCount * tagLineHeight);
                wasExpandedBeforeDelete = isExpandedState;
                if (wasExpandedBeforeDelete) {
                    SearchHistoryAnimUtils.startShowHideAnim(closeUpButton, 1f, 0f, SearchHistoryAnimUtils.DURATION_250, SearchHistoryAnimUtils.INTERPOLATOR_LIST_HIDE, true);
                    historyAdapter.setEditMode(true);
                } else {
                    // From collapsed state, tags from the first visible one on switch to close-up
                    // sizing before edit mode begins.
                    for (int position = firstVisibleIndex; position < VCollectionUtils.size(tagItems); position++) {
                        SearchHistoryTagBean tagBean = (SearchHistoryTagBean) VCollectionUtils.getItem(tagItems, position);
                        if (tagBean != null) {
                            tagBean.isStartExpand = false;
                            tagBean.isStartCloseUp = true;
                        }
                    }
                    // Edit mode then waits for a 200 ms fade of the expand button, which
                    // FadeOutListener completes; without a visible expand button it starts right
                    // away.
                    if (this.expandButton != null && this.expandButton.getVisibility() == View.VISIBLE) {
                        // fade the expand button out, the adapter is updated when the fade ends
                        View expandView = this.expandButton;
                        VViewUtils.setViewAlpha(expandView, 1f);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(expandView, "alpha", 1f, 0f);
                        animator.addListener(new FadeOutListener(expandView));
                        animator.setDuration(200);
                        animator.setInterpolator(SearchHistoryAnimUtils.INTERPOLATOR_LIST_HIDE);
                        animator.start();
                        expandAnimator = animator;
                    } else {
                        historyAdapter.setEditMode(true);
                    }
                }
            } else {
                // Leaving: after hideAllTags the buttons and flags stay as they are, but edit mode
                // is still switched off and the follow-up task is still posted.
                if (!isTagsHidden) {
                    // 未隐藏标签时才恢复展开逻辑
                    if (expandAnimator != null && expandAnimator.isRunning()) {
                        // Cancelling makes FadeOutListener skip its end work, so edit mode is not
                        // turned back on after this exit.
                        expandAnimator.cancel();
                        expandAnimator = null;
                    }
                    // With more than one row, the button that was showing before delete-all mode
                    // fades back in over 250 ms.
                    if (lineCount > 1) {
                        if (wasExpandedBeforeDelete) {
                            VViewUtils.setVisibility(closeUpButton, VISIBLE);
                            SearchHistoryAnimUtils.startShowHideAnim(closeUpButton, 0f, 1f, SearchHistoryAnimUtils.DURATION_250, SearchHistoryAnimUtils.INTERPOLATOR_LIST_HIDE, false);
                            SearchHistoryTagBean tagBean = (SearchHistoryTagBean) VCollectionUtils.getItem(tagItems, lastVisibleIndex);
                            if (tagBean != null) {
                                // If the close-up button was placed over the last tag, that tag
                                // gets expand sizing. Otherwise only isStartExpand is cleared.
                                if (isCloseUpWrapped) {
                                    tagBean.isStartCloseUp = false;
                                }
                                tagBean.isStartExpand = isCloseUpWrapped;
                            }
                        } else {
                            // From collapsed state the expand button returns and the tags from the
                            // chosen start index get expand sizing again.
                            VViewUtils.setVisibility(expandButton, VISIBLE);
                            SearchHistoryAnimUtils.startShowHideAnim(expandButton, 0f, 1f, SearchHistoryAnimUtils.DURATION_250, SearchHistoryAnimUtils.INTERPOLATOR_LIST_HIDE, false);
                            int start = (isExpandButtonInline) ? firstVisibleIndex : firstVisibleIndex + 1;
                            for (int position = start; position < VCollectionUtils.size(tagItems); position++) {
                                SearchHistoryTagBean tagBean = (SearchHistoryTagBean) VCollectionUtils.getItem(tagItems, position);
                                if (tagBean != null) {
                                    tagBean.isStartCloseUp = false;
                                    tagBean.isStartExpand = true;
                                }
                            }
                        }
                    }
                }
                // The update task posted 300 ms later gives the fades time to run first.
                historyAdapter.setEditMode(false);
                recyclerView.postDelayed(new SearchHistoryUpdateTask(this, 2), 300);
            }
        } else {
            // Without expansion support the mode maps straight to the adapter's edit mode.
            historyAdapter.setEditMode(isDeleteAllMode);
        }
    }

    @SuppressLint({"WrongThread"})
    public void setFollowColor(boolean isFollowColor) {
        isFollowSystemColor = isFollowColor;
        updateExpandButtonColor();
        if (historyAdapter != null) {
            historyAdapter.showTitleLayout = isFollowSystemColor;
            if (historyAdapter.isTagLayout) {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    /**
     * Sets skin mode.
     *
     * @param isNightMode the is night mode
     */
    public void setSkinMode(final boolean isNightMode) {
        if (isAutoSkin) {
            return;
        }

        View expandButtonView = expandButton;
        if (expandButtonView != null && closeUpButton != null && expandButtonImg != null && closeUpButtonImg != null) {
            Drawable buttonBackground = VResUtils.getDrawable(resBridge, R.drawable.torviria_search_history_icon_tag_bg);
            // SRC mode replaces the drawable's pixels with the filter color.
            buttonBackground.setColorFilter(VResUtils.getColor(resBridge, isNightMode ? R.color.torviria_sh_tag_bg_light : R.color.torviria_sh_tag_bg_dark), PorterDuff.Mode.SRC);
            closeUpButton.setBackground(null);
            expandButton.setBackground(null);
            closeUpButton.setBackground(buttonBackground);
            expandButton.setBackground(buttonBackground);
            int expandAndCloseDrawableColor = VResUtils.getColor(resBridge, isNightMode ? R.color.torviria_sh_expand_arrow_light : R.color.torviria_sh_expand_arrow_dark);
            setTagExpandDrawableColor(expandAndCloseDrawableColor);
            setTagCloseDrawableColor(expandAndCloseDrawableColor);

        }
        TextView titleTextView = this.titleTextView;
        if (titleTextView != null && deleteAllTextView != null && deleteAllImg != null) {
            int deleteColor = isNightMode ? R.color.torviria_sh_delete_all_icon_light : R.color.torviria_sh_delete_all_icon_dark;
            titleTextView.setTextColor(VResUtils.getColor(resBridge, isNightMode ? R.color.torviria_sh_title_color_light : R.color.torviria_sh_title_color_dark));
            deleteAllTextView.setTextColor(VResUtils.getColor(resBridge, deleteColor));
            setDeleteAllDrawableColor(VResUtils.getColor(resBridge, deleteColor));
        }

        // The adapter's showClearIcon follows the dark flag, and the buttons are repositioned only
        // in tag mode with expansion support.
        if (historyAdapter != null) {
            historyAdapter.showClearIcon = isNightMode;
            historyAdapter.notifyDataSetChanged();
            updateExpandButton(isShowTag && isSupportExpand);
        }

    }

    public void setSupportDefaultLong(boolean isSupport) {
        isSupportDefaultLong = isSupport;
    }

    /**
     * Ignored in list mode. Disabling calls updateExpandButtonState as an expand: with expansion
     * off it hides both buttons, marks the state expanded and restores every tag's ischeck.
     */
    public void setSupportExpand(boolean isSupport) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, " setSupportExpand");
        }
        if (!this.isShowTag) {
            return;
        }
        this.isSupportExpand = isSupport;
        if (historyAdapter == null) {
            return;
        }
        if (isSupport) {
            updateExpandButton(true);
        } else {
            updateExpandButtonState(true, false);
            historyAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Ignored in list mode and for values below 1; the layout manager gets the new limit before
     * the adapter redraws and the buttons are repositioned.
     */
    public void setTagMaxLine(int maxLine) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, " setTagMaxLine mTagMaxLine:" + maxLine);
        }
        if (!isShowTag) {
            return;
        }

        if (maxLine > 0) {
            this.tagMaxLine = maxLine;
            if (tagLayoutManager != null && historyAdapter != null) {
                tagLayoutManager.setMaxLines(maxLine);
                historyAdapter.notifyDataSetChanged();
                updateExpandButton(true);
            }
        }
    }

    /**
     * No range check: the value goes to tagMaxWidth, which caps measureTagWidth, and to both
     * adapter widths, also in list mode.
     */
    public void setTagMaxWidth(int width) {
        isTagWidthCustomized = true;
        tagMaxWidth = width;
        if (this.historyAdapter != null) {
            this.historyAdapter.baseItemWidth = width;
            this.historyAdapter.maxItemWidth = width;
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only levels 1 through 7 are accepted; others leave the adapter level unchanged.
     */
    public void setTagTextMaxGear(int maxGear) {
        if (maxGear < 1 || maxGear > 7) {
            return;
        }
        if (historyAdapter != null) {
            historyAdapter.fontSizeLevel = maxGear;
        }
    }

    /**
     * Replaces all entries: clears tagItems, removes empty strings from the caller's own list,
     * flags at most one tag as the one before the overflow point, and shows or hides the view by
     * entry count.
     */
    public void setTags(ArrayList<String> newTagStr) {
        if (tagItems == null || historyAdapter == null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG + "setTags mTags|mHistoryAdapter == null return");
            }
            return;
        }

        tagItems.clear();
        isTagsHidden = false;
        int firstOverflowIndex = -1;

        // After a removal the index steps back, so the element that moved into that slot is
        // checked as well.
        for (int count = 0; count < VCollectionUtils.size(newTagStr); count++) {
            if (VStringUtils.isEmpty(VCollectionUtils.getItem(newTagStr, count))) {
                newTagStr.remove(count);
                count--;
            }
        }

        // Only tag mode with expansion measures widths against the screen width minus twice the
        // tag padding.
        boolean isTitleString = isShowTag;
        if (isTitleString && isSupportExpand && !VCollectionUtils.isEmpty(newTagStr)) {
            if (resBridge != null) {
                int totalWidth = 0;
                int overflowIndex = 0;
                int viewWidth = VDeviceUtils.getScreenWidth(resBridge) - tagStartEndPadding * 2;
                // Adds measured widths until the sum exceeds the row width and keeps the index of
                // the tag that crossed it; with no crossing the index becomes -1.
                while (true) {
                    if (overflowIndex >= VCollectionUtils.size(newTagStr)) {
                        overflowIndex = -1;
                        break;
                    }
                    totalWidth += measureTagWidth((String) VCollectionUtils.getItem(newTagStr, overflowIndex));
                    if (totalWidth > viewWidth) {
                        break;
                    }
                    overflowIndex++;
                }
                // Example: row width 1000 and four tags of 300 give sums 300, 600, 900 and 1200,
                // so index 3 crosses; removing it and adding the 120 px button gives 1020, which
                // with the margins reaches 1000, so tag 2 is flagged to leave room for the button.
                int lastExpandButtonWidth = totalWidth - measureTagWidth((String) VCollectionUtils.getItem(newTagStr, overflowIndex)) + EXPAND_BUTTON_WIDTH;
                boolean isTagMoreThanOneLine = (lastExpandButtonWidth + tagStartEndMargin / 2 + tagStartEndMargin >= viewWidth);

                if (isTagMoreThanOneLine) {
                    firstOverflowIndex = overflowIndex - 1;
                }
            }
        }

        // When already expanded no tag is flagged, because every tag is shown.
        if (isExpandedState) {
            firstOverflowIndex = -1;
        }
        for (int count = 0; count < VCollectionUtils.size(newTagStr); count++) {
            // Each bean is checked except the one at the flagged index.
            VCollectionUtils.addItem(tagItems, count, new SearchHistoryTagBean((String) VCollectionUtils.getItem(newTagStr, count), firstOverflowIndex != count));
        }
        // Tag mode needs at least one tag to stay visible, list mode at least two, counted before
        // the header bean is added; otherwise hideAllTags runs.
        if (VCollectionUtils.size(tagItems) > (isTitleString ? 0 : 1)) {
            VViewUtils.setVisibility(this, VISIBLE);
            VViewUtils.setViewAlpha(titleLayout, 1f);
            VViewUtils.setViewAlpha(expandButton, 1f);
            VViewUtils.setViewAlpha(closeUpButton, 1f);
            VViewUtils.setHeight(this, LayoutParams.WRAP_CONTENT);

        } else {
            hideAllTags();
        }
        // List mode puts the title bean at index 0, so the list height below counts it as a row.
        if (!isTitleString) {
            VCollectionUtils.addItem(tagItems, 0, new SearchHistoryTagBean(titleText, true));
        }
        historyAdapter.notifyDataSetChanged();
        if (!isTitleString) {
            VViewUtils.setHeight(listShowLayout, VCollectionUtils.size(tagItems) * listLineHeight);
        }
        // In tag mode the button placement is posted to the recycler, after the refreshed items
        // have been laid out.
        if (isShowTag) {
            recyclerView.post(new SearchHistoryUpdateTask(this, 1));
        }
    }

    /**
     * Sets title string.
     *
     * @param titleText the title text
     */
    public void setTitleString(String titleText) {
        this.titleText = titleText;
        if (titleTextView != null) {
            titleTextView.setText(this.titleText);
        }

        if (!isShowTag && historyAdapter != null && !VCollectionUtils.isEmpty(tagItems)) {
            tagItems.set(0, new SearchHistoryTagBean(titleText, true));
            historyAdapter.notifyItemChanged(0);
        } else {
            updateDeleteAllWidth();
        }
    }

    /**
     * Clicks on the delete-all entry (tells the listener), the expand button (expands the tags)
     * and the close-up button (collapses them); fast repeated taps on the two buttons are dropped.
     */
    public final class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Delete-all clicks only reach the listener and are not throttled.
            if (v == deleteAllLayout) {
                if (listener != null) {
                    listener.onDeleteAllClick();
                }
            } else if (v == expandButton || v == closeUpButton) {
                if (FastClickUtil.isFastClick() || !isShowTag || !isSupportExpand) {
                    return;
                }
                // A click on the expand button expands and a click on the close-up button
                // collapses, followed by an extra adapter redraw.
                updateExpandButtonState(v == expandButton, false);
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * When the expand button's fade-out ends, hides it and switches the tags to delete-all mode;
     * a fade cancelled by leaving delete-all mode does neither.
     */
    public final class FadeOutListener extends AnimatorListenerAdapter {
        public final View fadedView;
        /**
         * Animator calls onAnimationEnd after onAnimationCancel, so this flag is what stops the
         * end work after a cancel.
         */
        private boolean cancelled;

        public FadeOutListener(View fadedView) {
            this.fadedView = fadedView;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (cancelled) {
                return;
            }
            // The faded button is hidden, and only then does the adapter enter edit mode.
            VViewUtils.setVisibility(fadedView, GONE);
            historyAdapter.setEditMode(true);
        }
    }
}
