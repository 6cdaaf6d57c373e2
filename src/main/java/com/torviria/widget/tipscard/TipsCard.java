/*
 * A tips card: a FrameLayout that inflates one of three layouts, picked by the OS4 style flag and
 * the pad check, each holding a rounded wrapper with a title, content text, close icon and button
 * container. The constructor only reads styled attributes into fields. onAttachedToWindow pushes
 * those fields into the views once, and onVisibilityChanged and onConfigurationChanged rebuild the
 * background, text and close-icon colors. The text and button-visibility setters call
 * updateContentLayoutRules, which places the content and the close icon according to whether a
 * title exists and whether the buttons are shown. When grids are enabled, a component grid rule is
 * bound and onBreakPointChange sets the wrapper's side margins. Most public setters and getters
 * first call isStyleSupported and do nothing, or return null, when it fails.
 */
package com.torviria.widget.tipscard;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import ui.grid.GridRuleBuilder;
import androidx.collection.x_2;

import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointConfig;
import breakpoint.BreakPointInfo;

import com.evmerel.theme.StringBuilderUtils;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.button.VButton;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

import app.format.ColorUtils;
import app.format.TextHelper;

import app.grid.GridDelegate;
import app.grid.GridIndentContainer;

import ui.grid.GridRule;
import ui.grid.GridRuleProvider;

import tips.color.TipsCardColorHelper;

/**
 * <p><b><font size="4">简介：</font></b></p>
 * <blockquote>TipsCard用于在页面中承载提示信息和提示操作。</blockquote>
 */
public class TipsCard extends FrameLayout implements GridRuleProvider, BreakPointChangeListener {

    private static final String TAG = "vtipscard_6.1.0.4_TipsCard";

    public final Context context;
    public final ContextBridge contextBridge;
    public ImageView closeView;
    public RelativeLayout wrapLayout;
    public TextView titleView;
    public TextView contentView;
    public LinearLayout buttonContainer;
    /**
     * Resolved color ints, not resource ids. Attribute values are the starting point, and the
     * theme branches in onVisibilityChanged and onConfigurationChanged overwrite them.
     */
    public int titleTextColor;
    public int contentTextColor;
    /**
     * 0 means no custom background; setCardBackgroundRes stores 0 but never applies it to the
     * wrapper.
     */
    public int cardBackgroundRes;
    /**
     * Color resource for the card fill. onVisibilityChanged switches it to the global-theme color
     * and back, and updateCloseButtonColor reads it to tell whether the theme supplied a card
     * color (a resolved value of 0).
     */
    public int cardBgColorRes;
    /**
     * The sizes are read with getDimensionPixelSize, so the value is pixels and the matching unit
     * fields are set to COMPLEX_UNIT_PX. They are applied together in onAttachedToWindow.
     */
    public float titleTextSizeValue;
    public int titleTextSizeUnit;
    public float contentTextSizeValue;
    public int contentTextSizeUnit;
    public String titleText;
    public String contentText;
    public int buttonOrientation;
    public int closeButtonRes, closeButtonColorRes;
    /**
     * Handle returned by FontSymbolSupport.applySymbol once the close icon is drawn as a font
     * symbol. It stays null otherwise, and the recoloring steps are skipped while it is null.
     */
    public Object closeButtonAnimHandle;
    /**
     * True when the merged ROM version is at least 15.0 or above Vos6.0. onAttachedToWindow then
     * applies the larger padding and button top margin.
     */
    public boolean isNewRomVersion = false;
    public boolean isOs4Style, isGlobalThemeApplied, isPadDevice;
    /**
     * Default 12dp. onVisibilityChanged replaces it from the system fillet level before the
     * background drawable is built or updated.
     */
    public int cornerRadius = VPixelUtils.dp2Px(12.0F);
    /**
     * Created lazily on the first VISIBLE change. Later passes only update its stroke, color and
     * radius.
     */
    public VRoundedCornerDrawable cardBackgroundDrawable;
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * Read once at construction, so a later change to the system fillet setting only affects the
     * radius choice, not whether fillets are followed.
     */
    public final boolean followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
    public boolean useGrid = true;
    public GridDelegate gridContainer;
    /**
     * Set by bindGridRule. onLayout re-runs breakpoint filtering only while this is true.
     */
    public boolean isBoundToComponentRule;
    /**
     * Guards onAttachedToWindow so detaching and re-attaching the card does not reapply styling or
     * overwrite changes made through the setters.
     */
    public boolean hasAppliedAttachStyle = false;
    /**
     * Assigned only when the constructor finds the style unsupported. Every fallback branch below
     * calls getClass on it and does nothing else.
     */
    public Object fallbackHelper;

    /**
     * Delegates with defStyleAttr 0, so only the XML attributes and the resource defaults apply.
     */
    public TipsCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Every later resource lookup goes through this bridge. With a global theme, it also loads
        // the isolated theme color XML, so theme colors resolve from there.
        this.contextBridge = VGlobalThemeUtils.isApplyGlobalTheme(context) ? ResMapManager.byRomVer(context).loadIsolateResourceXml(R.xml.vtips_card_global_theme_color) : ResMapManager.byRomVer(context);
        // Returning here leaves every view field null and skips the grid setup. The setters then
        // take their fallback branch.
        if (!isStyleSupported(context)) {
            fallbackHelper = new Object();
            return;
        }
        VLogUtils.i(TAG, "init");
        // For example, a merged version of 15.0 gives true even when the Vos6.0 check is false.
        isNewRomVersion = VRomVersionUtils.getMergedRomVersion(contextBridge) >= 15.0F || VRomVersionUtils.isGreaterThanVos6_0(contextBridge);
        isGlobalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(contextBridge);
        // The OS4 style applies only to the OS4.0 ROM and never overseas. It selects the older
        // layout and the older color and drawable resources throughout.
        isOs4Style = VRomVersionUtils.isOS4_0(VRomVersionUtils.getMergedRomVersion(contextBridge)) && !VReflectionUtils.isOverSeas();
        isPadDevice = VDeviceUtils.isPad();
        TypedArray array = ResMapManager.obtainTypedArray(contextBridge, attrs, R.styleable.TipsCard, defStyleAttr, 0);
        // Colors are read with getInt, so the attribute must hold a literal color. The fallback is
        // the pad or phone title color resolved through the bridge.
        titleTextColor = array.getInt(R.styleable.TipsCard_titleTextColor, ColorUtils.getColor(contextBridge, isPadDevice ? R.color.torviria_vtipscard_title_color_pad_vos7_0 : R.color.torviria_vtipscard_title_color));
        contentTextColor = array.getInt(R.styleable.TipsCard_contentTextColor, ColorUtils.getColor(contextBridge, isOs4Style ? R.color.torviria_vtipscard_horizontal_content_color : R.color.torviria_vtipscard_horizontal_content_color_rom15_0));
        cardBackgroundRes = array.getResourceId(R.styleable.TipsCard_cardBackgroundRes, 0);
        cardBgColorRes = isOs4Style ? R.color.torviria_vtipscard_bg_solid_color : R.color.torviria_vtipscard_bg_color_rom_15_0;
        useGrid = array.getBoolean(R.styleable.TipsCard_isUseGrid, true);
        // The pad dimension is used on pads and the rom16_0 dimension everywhere else. The result
        // is in pixels, which is why the unit on the next line is PX.
        titleTextSizeValue = array.getDimensionPixelSize(R.styleable.TipsCard_titleTextSize, contextBridge.getResources().getDimensionPixelSize(isPadDevice ? R.dimen.torviria_tip_card_horizontal_title_textsize_pad_vos7_0 : R.dimen.torviria_tip_card_horizontal_title_textsize_rom16_0));
        titleTextSizeUnit = TypedValue.COMPLEX_UNIT_PX;
        contentTextSizeValue = array.getDimensionPixelSize(R.styleable.TipsCard_contentTextSize, contextBridge.getResources().getDimensionPixelSize(isPadDevice ? R.dimen.torviria_tip_card_horizontal_content_textsize_pad_vos7_0 : R.dimen.torviria_tip_card_horizontal_content_textsize_rom16_0));
        contentTextSizeUnit = TypedValue.COMPLEX_UNIT_PX;
        titleText = array.getString(R.styleable.TipsCard_titleText);
        contentText = array.getString(R.styleable.TipsCard_contentText);
        // Defaults to horizontal button layout. The value is reapplied to the container by
        // setOrientation at attach time.
        buttonOrientation = array.getInt(R.styleable.TipsCard_buttonOrientation, LinearLayout.HORIZONTAL);
        closeButtonRes = array.getResourceId(R.styleable.TipsCard_closeButton, isOs4Style ? R.drawable.torviria_vtipscard_help_guide_close : R.drawable.torviria_vtipscard_help_guide_close_rom15_0);
        // The array is recycled after the last read. No attribute may be read from it after this
        // line.
        array.recycle();
        View view;
        // Inflating with this as the root attaches the layout to the card and returns the card
        // itself, so the findViewById calls below search inside it.
        if (isOs4Style) {
            view = LayoutInflater.from(context).inflate(R.layout.torviria_help_guide_horizontal, this);
        } else {
            if (VDeviceUtils.isPad()) {
                view = LayoutInflater.from(context).inflate(R.layout.torviria_help_guide_horizontal_pad_rom_15_0, this);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.torviria_help_guide_horizontal_rom_15_0, this);
            }
        }
        // A view id missing from the chosen layout leaves its field null. The setters null-check
        // these fields before using them.
        wrapLayout = view.findViewById(R.id.rl_wrap);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        closeView = view.findViewById(R.id.iv_close);
        buttonContainer = view.findViewById(R.id.ll_container);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.4");
        // Creates the grid delegate and binds a component-type rule. bindGridRule registers this
        // card as the breakpoint listener, so onBreakPointChange starts receiving margin updates.
        if (useGrid) {
            gridContainer = new GridDelegate(this, context, attrs, defStyleAttr);
            GridRuleBuilder ruleBuilder = new GridRuleBuilder(3);
            ruleBuilder.setType("component");
            bindGridRule(ruleBuilder.build());
        }
    }

    /**
     * 设置底部button栏(或多个子View)的排列方向
     * @param orientation 设置方向，取值：{@link LinearLayout#VERTICAL}，{@link LinearLayout#HORIZONTAL}，默认：HORIZONTAL
     */
    public void setOrientation(int orientation) {
        // The orientation is stored before the container check, so onAttachedToWindow can reapply
        // it even when the container was missing at call time.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        buttonOrientation = orientation;
        if (buttonContainer != null) {
            buttonContainer.setOrientation(orientation);
        }
    }

    /**
     * 该方法不再添加按钮
     * @param res button控件的资源ID
     */
    public void setSecondaryButton(int res) {
        // Like setMainButton, setLeftIcon and setCardType, this only runs the support check.
        // Nothing is added or changed on the card.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
        }
    }

    /**
     * 该方法不再添加按钮
     * @param res button控件的资源ID
     */
    public void setMainButton(int res) {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
        }
    }

    /**
     * 设置卡片左侧icon
     * @param iconRes icon资源ID
     */
    @Deprecated(since = "仅在外销版本6.0以下生效，高于6.0版本设置无效")
    public void setLeftIcon(int iconRes) {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
        }
    }

    /**
     * 卡片通用样式设置
     * @param leftIcon 是否靠左显示
     */
    @Deprecated(since = "仅在外销版本6.0以下生效，高于6.0版本设置无效")
    public void setCardType(boolean leftIcon) {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
        }
    }

    /**
     * 设置底部button栏(或多个子View)是否显示
     * @param visibility
     * <br>true:显示
     * <br>false:隐藏
     */
    public void setBottomButtonVisible(boolean visibility) {
        // GONE, unlike INVISIBLE, removes the row from layout. updateContentLayoutRules then
        // decides whether the close icon is centered vertically, which happens only when there is
        // no title and no buttons.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        if (null == buttonContainer) {
            return;
        }

        if (VLogUtils.sIsDebugOn) {
            PluginUtils.debugWithBoolean("setBottomButtonVisible ", visibility, TAG);
        }

        if (visibility) {
            buttonContainer.setVisibility(View.VISIBLE);
        } else {
            buttonContainer.setVisibility(View.GONE);
        }
        updateContentLayoutRules();
    }

    /**
     * 设置关闭按钮关闭事件点击回调
     * @param listener 点击监听器
     */
    public void setCloseButtonClick(OnClickListener listener) {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        if (null != closeView) {
            closeView.setOnClickListener(listener);
        }
    }

    /**
     * 设置卡片title文字，内容
     * @param res 文本内容资源ID
     */
    public void setTitleText(int res) {
        // The string is fetched through the bridge only to decide visibility and to update
        // titleText, which updateContentLayoutRules reads. The view itself is set from the
        // resource id. titleText is not updated when titleView is null.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        if (null != titleView) {
            titleText = contextBridge.getString(res);
            if (TextUtils.isEmpty(titleText)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
            }
            titleView.setText(res);
            updateContentLayoutRules();
        }
    }

    /**
     * 设置卡片title文字，内容
     * @param title 文本内容
     */
    public void setTitleText(String title) {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        // Stored before the view check so attach-time reapplication sees it. A null or empty title
        // hides the title view and makes the content sit to the start of the close icon.
        titleText = title;
        if (null != titleView) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
            }
            titleView.setText(title);
            titleText = title;
            updateContentLayoutRules();
        }
    }

    /**
     * 设置卡片title文字颜色
     * @param color 文字颜色
     */
    public void setTitleTextColor(@ColorInt int color) {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        // Stored before the view check so onAttachedToWindow can reapply it.
        titleTextColor = color;
        if (null != titleView) {
            titleView.setTextColor(color);
        }
    }

    /**
     * 设置卡片title文字大小
     * @param size 文本大小，单位sp
     */
    public void setTitleTextSize(float size) {
        // TextView.setTextSize(float) takes sp. The value is not stored, so a size set before the
        // first attach is replaced by the stored pixel size in onAttachedToWindow.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        if (null != titleView) {
            titleView.setTextSize(size);
        }
    }

    /**
     * 设置卡片文本内容
     * @param res 文本的资源ID
     */
    public void setContentText(int res) {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        if (null == contentView) {
            return;
        }
        // The string comes from the view's own resources rather than the bridge. contentText stays
        // unchanged when contentView is null.
        contentText = this.getResources().getString(res);
        contentView.setText(contentText);
        updateContentLayoutRules();
    }

    /**
     * 设置卡片文本内容
     * @param text 文本内容
     */
    public void setContentText(String text) {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        // Stored even when the view is missing, so onAttachedToWindow can reapply the text.
        contentText = text;
        if (null == contentView) {
            return;
        }
        contentView.setText(text);
        updateContentLayoutRules();
    }

    /**
     * 设置卡片文本颜色
     * @param color 文字颜色
     */
    public void setContentTextColor(@ColorInt int color) {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        contentTextColor = color;
        if (null != contentView) {
            contentView.setTextColor(color);
        }
    }

    /**
     * 设置卡片文本大小
     * @param size 文本大小，单位sp
     */
    public void setContentTextSize(float size) {
        // Same sp semantics as setTitleTextSize. The attach-time pixel size overrides a value set
        // before the first attach.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        if (null != contentView) {
            contentView.setTextSize(size);
        }
    }

    /**
     * 设置底部button颜色
     * @param color 颜色
     */
    private void setBottomColor(@ColorInt int color) {
        // Called from onVisibilityChanged and onConfigurationChanged with the resolved learn-more
        // color. After the support check it changes nothing.
        if (!isStyleSupported(contextBridge)) {
            return;
        }

    }

    /**
     * 获取右侧关闭按钮的View
     * @return ImageView
     */
    public ImageView getCloseView() {
        // Returns null in the fallback case, and also when the inflated layout has no close view.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return null;
        }
        return closeView;
    }

    /**
     * 获取左侧的图标View（目前不支持）
     * @return null
     */
    @Deprecated(since = "仅在外销版本6.0以下返回view，高版本返回null")
    public ImageView getLeftIconView() {
        // Returns null on every path, whether or not the style is supported.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
        }
        return null;
    }

    /**
     * 获取标题的View
     * @return TextView
     */
    public TextView getTitleView() {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return null;
        }
        return titleView;
    }

    /**
     * 获取内容的View
     * @return TextView
     */
    public TextView getContentView() {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return null;
        }
        return contentView;
    }

    /**
     * 获取底部button栏（或多个子View）的容器
     * @return LinearLayout
     */
    public LinearLayout getContainerView() {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return null;
        }
        return buttonContainer;
    }

    /**
     * 获取底部主按钮（目前不支持）
     * @return null
     */
    public VButton getMainButton() {
        // Returns null on every path. The same holds for getSecondaryButton.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
        }
        return null;
    }

    /**
     * 获取底部次按钮（目前不支持）
     * @return null
     */
    public VButton getSecondaryButton() {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
        }
        return null;
    }

    /**
     * 设置卡片背景
     * @param res 背景的资源ID
     */
    public void setCardBackgroundRes(int res) {
        // A non-zero id replaces the wrapper background. A later VISIBLE visibility change
        // installs the rounded drawable in its place.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        cardBackgroundRes = res;
        if (wrapLayout != null && res != 0) {
            cardBackgroundRes = res;
            wrapLayout.setBackgroundResource(res);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i(TAG, "setCardBackgroundRes resid is null");
            }
        }
    }

    /**
     * 设置卡片背景
     * @param drawable 背景的Drawable
     */
    public void setCardBackgroundDrawable(Drawable drawable) {
        // The drawable is not kept in any field, so the next VISIBLE visibility change replaces it
        // with the rounded background.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        if (wrapLayout != null) {
            wrapLayout.setBackground(drawable);
        }
    }

    /**
     * 启用关闭按钮
     * @param res 关闭图标的资源ID
     */
    public void setCloseButton(int res) {
        // Records the id so updateCloseButtonColor can reapply it or use it as the symbol's
        // fallback resource. It also installs the press animation on the close view.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        if (null != closeView) {
            closeButtonRes = res;
            closeView.setImageResource(res);
            VViewUtils.setClickAnimByTouchListenerNoConsume(closeView);
        }
    }

    /**
     * 设置关闭按钮
     * @param res 按钮的Drawable
     */
    public void setCloseButtonDrawable(Drawable res) {
        // Unlike setCloseButton, this does not update closeButtonRes, so updateCloseButtonColor
        // may later restore the id-based icon.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        if (null != closeView) {
            closeView.setImageDrawable(res);
        }
    }

    /**
     * Builds new LayoutParams on each call, which discards any earlier rules. The end margin comes
     * from the OS4 dimension, the pad start-padding dimension or the rom15_0 one. Centered mode
     * aligns the icon to the vertical middle with no top margin. Otherwise it is pinned to the top
     * with a small top margin. updateContentLayoutRules is its only caller.
     */
    private void setCloseRule(boolean isVerticalCenter) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int paddingEndId = (isOs4Style) ? R.dimen.torviria_tip_card_horizontal_paddingend : VDeviceUtils.isPad() ? R.dimen.torviria_tip_card_horizontal_paddingstart : R.dimen.torviria_tip_card_horizontal_padding_start_rom15_0;
        int paddingEnd = contextBridge.getResources().getDimensionPixelSize(paddingEndId);
        if (isVerticalCenter) {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.topMargin = 0;
            layoutParams.setMarginEnd(paddingEnd);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.topMargin = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_margin_2dp);
            layoutParams.setMarginEnd(paddingEnd);
        }
        closeView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Runs on every visibility change of this view or an ancestor. Only VISIBLE changes
        // rebuild the styling.
        super.onVisibilityChanged(changedView, visibility);
        Context context = this.contextBridge;
        if (!isStyleSupported(context)) {
            fallbackHelper.getClass();
            return;
        }
        if (visibility == View.VISIBLE) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "onVisibilityChanged VISIBLE");
            }
            // Overseas ROMs below 7.0 keep the fixed 12dp radius even when fillets follow the
            // system.
            boolean isLessThanOs6Overseas = VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) < 7.0f;
            if (followSystemFillet && !isLessThanOs6Overseas) {
                // Fillet level 0 gives 4dp, 2 gives 17dp and 3 gives 24dp. Level 1 and any other
                // value give 12dp.
                switch (VThemeIconUtils.getSystemFilletLevel()) {
                    case 0 :
                        cornerRadius = VPixelUtils.dp2Px(4.0F);
                        break;
                    case 2 :
                        cornerRadius = VPixelUtils.dp2Px(17.0F);
                        break;
                    case 3 :
                        cornerRadius = VPixelUtils.dp2Px(24.0F);
                        break;
                    default :
                        cornerRadius = VPixelUtils.dp2Px(12.0F);
                        break;
                }
            } else {
                cornerRadius = VPixelUtils.dp2Px(12.0F);
            }
            // Without the wrapper, the background and close-icon work is skipped, but the overseas
            // system color is still applied below.
            if (wrapLayout != null) {
                int strokeResId = (isOs4Style) ? R.color.torviria_vtipscard_bg_stroke_color : R.color.torviria_vtipscard_bg_stroke_color_rom_15_0;
                int strokeWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_tip_card_bg_stroke_width);
                int contentColorId = (isOs4Style) ? R.color.torviria_vtipscard_horizontal_content_color : R.color.torviria_vtipscard_horizontal_content_color_rom15_0;
                int closeBtnColorId = (isOs4Style) ? R.color.torviria_vtipscard_learn_more_color : R.color.torviria_vtipscard_learn_more_color_rom_15_0;
                // The first build uses the radius, fill and stroke resolved now. The branches
                // below overwrite stroke and color, and setRadius keeps the radius current.
                if (cardBackgroundDrawable == null) {
                    cardBackgroundDrawable = new VRoundedCornerDrawable(cornerRadius, VResUtils.getColor(context, cardBgColorRes), VResUtils.getColor(context, strokeResId), strokeWidth);
                }

                // The global theme swaps the fill to the theme background color. Whether that
                // color resolves to 0 picks the computed-color branch or the theme-provided
                // branch.
                if (isGlobalThemeApplied) {
                    cardBgColorRes = R.color.torviria_vtipscard_global_theme_bg_color;
                    int cardColor = VResUtils.getColor(context, cardBgColorRes);
                    // 主题未提供卡片色时按系统灰度和标题色计算卡片色
                    if (0 == cardColor) {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(TAG, "OS4.0 theme");
                        }
                        // The theme's primary text color becomes the title color and also drives
                        // the light or dark card choice below.
                        int titleTextColor = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_text_color_primary_light", "color", "vivo"));
                        // Stays -1 when the setting is absent or the read throws, which sends the
                        // lookup to the default branch.
                        int windowBgDrawableGray = -1;
                        try {
                            windowBgDrawableGray = Settings.System.getInt(context.getContentResolver(), "theme_gray_value", -1);
                        } catch (Exception e) {
                            if (VLogUtils.sIsDebugOn) {
                                StringBuilderUtils.logWarnException(e, new StringBuilder("getWindowBgDrawableGray"), "CardStyleUtils");
                            }
                        }
                        // A title gray above 215 selects the light card variant. For example, a
                        // window gray of 200 and a title gray of 230 pick the 190_255 light color.
                        // A window gray of -1 and a title gray of 100 pick the default dark color.
                        int titleColorGray = (int) VColorUtils.getColorGray(titleTextColor);
                        // The buckets are 190 to 255 inclusive, 140 up to but not including 190,
                        // and everything else, including the -1 default.
                        if (windowBgDrawableGray >= 190 && windowBgDrawableGray <= 255) {
                            if (titleColorGray > 215) {
                                cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0);
                            } else {
                                cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0);
                            }
                        } else if (windowBgDrawableGray >= 140 && windowBgDrawableGray < 190) {
                            if (titleColorGray > 215) {
                                cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0);
                            } else {
                                cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0);
                            }
                        } else {
                            if (titleColorGray > 215) {
                                cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_bg_default_light_rom15_0);
                            } else {
                                cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_bg_default_dark_rom15_0);
                            }
                        }

                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.i("CardStyleUtils", x_2.s("getCardColor windowBgDrawableGray:", windowBgDrawableGray, " titleColorGray:", titleColorGray, " cardColor:").append(Integer.toHexString(cardColor)).toString());
                        }

                        // The local variable shadows the field, so the field is assigned through
                        // this explicitly before it is applied to the view.
                        this.titleTextColor = titleTextColor;
                        setTitleTextColor(titleTextColor);
                        contentTextColor = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, contentColorId, isGlobalThemeApplied, "preference_summary_text_color"));
                        setContentTextColor(contentTextColor);
                        closeBtnColorId = VGlobalThemeUtils.getGlobalIdentifier(context, closeBtnColorId, isGlobalThemeApplied, "title_btn_text_defualt_normal_light");
                        // In the computed branch, the stroke takes the card color itself, so the
                        // border matches the fill.
                        cardBackgroundDrawable.setStroke(strokeWidth, cardColor);
                    } else {
                        // The theme supplied a card color, so the card uses the theme close
                        // drawable, the regular title and content colors, and the rom15_0 stroke
                        // color.
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(TAG, "OS5.0 theme");
                        }
                        setCloseButton(R.drawable.torviria_vtipscard_apply_global_help_guide_close);
                        titleTextColor = VResUtils.getColor(context, (isPadDevice ? R.color.torviria_vtipscard_title_color_pad_vos7_0 : R.color.torviria_vtipscard_title_color));
                        setTitleTextColor(titleTextColor);
                        setContentTextColor(contentTextColor = VResUtils.getColor(context, R.color.torviria_vtipscard_horizontal_content_color));

                        closeBtnColorId = R.color.torviria_vtipscard_learn_more_color_rom_15_0;
                        strokeResId = R.color.torviria_vtipscard_bg_stroke_color_rom_15_0;
                        cardBackgroundDrawable.setStroke(strokeWidth, VResUtils.getColor(context, strokeResId));
                    }
                    // Applies the chosen fill in both theme branches. cardColor holds either the
                    // computed value or the theme's own color.
                    cardBackgroundDrawable.setColor(cardColor);
                } else {
                    // Restores the style's own fill resource, undoing any earlier switch to the
                    // global-theme color.
                    cardBgColorRes = (isOs4Style) ? R.color.torviria_vtipscard_bg_solid_color : R.color.torviria_vtipscard_bg_color_rom_15_0;
                    cardBackgroundDrawable.setStroke(strokeWidth, VResUtils.getColor(context, strokeResId));
                    cardBackgroundDrawable.setColor(VResUtils.getColor(context, cardBgColorRes));
                }
                setBottomColor(VResUtils.getColor(context, closeBtnColorId));
                // Updated on every pass so a radius recomputed from a new fillet level reaches the
                // existing drawable.
                cardBackgroundDrawable.setRadius(cornerRadius);
                wrapLayout.setBackground(cardBackgroundDrawable);
                // Runs after cardBgColorRes is settled because updateCloseButtonColor reads it to
                // pick the icon color.
                updateCloseButtonColor();
            }
            applySystemColor();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses the constructor context rather than the bridge, unlike the other support checks.
        if (!isStyleSupported(context)) {
            VLogUtils.i(TAG, "onAttachedToWindow, do not use DomesticStyle, return");
            return;
        }

        // Styling below runs on the first supported attach only. hasAppliedAttachStyle is set at
        // the end.
        if (hasAppliedAttachStyle) {
            return;
        }

        // Overseas builds use a custom weight of 500 for the title. Other builds go through
        // setTextWeightRom14 with 50. The content view follows the same rule below.
        if (VRomVersionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(titleView, 500);// 海外用500字重
        } else {
            VTextWeightUtils.setTextWeightRom14(titleView, 50);
        }
        if (VRomVersionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(contentView, 500);// 海外用500字重
        } else {
            VTextWeightUtils.setTextWeightRom14(contentView, 50);
        }

        VReflectionUtils.setNightMode(closeView, 0);

        try {
            // Uses the platform's close_button_text string. When it is missing, getIdentifier
            // yields 0 and getString throws NotFoundException, which is caught, leaving no
            // description.
            String closeDescription = this.getContext().getString(this.getContext().getResources().getIdentifier("close_button_text", "string", "android"));
            if (null != closeView) {
                closeView.setContentDescription(closeDescription);
            }
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "closeDescription: NotFoundException");
        }

        // This is where attribute values first reach the views. setTitleText and setContentText
        // also rerun updateContentLayoutRules with the current title state.
        setTitleText(titleText);
        setTitleTextColor(titleTextColor);
        // The stored pixel size is applied with its PX unit, replacing any sp size set earlier
        // through setTitleTextSize.
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
        } else if (titleView != null) {
            titleView.setTextSize(titleTextSizeUnit, titleTextSizeValue);
        }
        setContentText(contentText);
        setContentTextColor(contentTextColor);
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
        } else if (contentView != null) {
            contentView.setTextSize(contentTextSizeUnit, contentTextSizeValue);
        }
        setOrientation(buttonOrientation);
        // A stored 0 leaves the layout's own background in place.
        setCardBackgroundRes(cardBackgroundRes);
        // Only the start, top and bottom padding change. The end padding already on the wrapper is
        // kept, because the close icon margin handles that side.
        if (isNewRomVersion) {
            int startPadding = contextBridge.getResources().getDimensionPixelOffset(VDeviceUtils.isPad() ? R.dimen.torviria_tip_card_horizontal_padding_start_pad_vos7_0 : R.dimen.torviria_tip_card_horizontal_padding_start_rom15_0);
            int topPadding = contextBridge.getResources().getDimensionPixelOffset(VDeviceUtils.isPad() ? R.dimen.torviria_tip_card_horizontal_padding_top_pad_vos7_0 : R.dimen.torviria_tip_card_horizontal_padding_top_rom15_0);
            int bottomPadding = contextBridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_tip_card_horizontal_padding_bottom_pad_vos7_0 : R.dimen.torviria_tip_card_horizontal_padding_bottom_rom15_0);
            wrapLayout.setPaddingRelative(startPadding, topPadding, wrapLayout.getPaddingEnd(), bottomPadding);
            int buttonContainerTopMargin = contextBridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_tip_card_button_top_margin_pad_vos7_0 : R.dimen.torviria_tip_card_button_top_margin_rom15_0);
            ((RelativeLayout.LayoutParams) buttonContainer.getLayoutParams()).topMargin = buttonContainerTopMargin;
        }
        applySystemColor();
        // Set last, so a return partway through leaves later attaches free to retry.
        hasAppliedAttachStyle = true;
    }

    /**
     * Applies only on overseas ROMs. The helper wraps this card, and followSystemColor decides
     * whether system colors or the default palette are used. Unlike the setters, this does not run
     * the support check.
     */
    public final void applySystemColor() {//仅在海外生效
        if (!VRomVersionUtils.isOverSeas()) {
            return;
        }
        VThemeIconUtils.setSystemColorOS4(contextBridge, followSystemColor, new TipsCardColorHelper(this));
    }

    /**
     * 设置是否使用系统颜色（仅在海外生效）
     * @param follow 是否使用系统颜色，true为使用系统颜色，false为使用默认色板
     */
    public void setFollowSystemColor(boolean follow) {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            PluginUtils.debugWithBoolean("follow = ", follow, TAG);
        }
        // Stored and applied at once, so the change shows without waiting for an attach or
        // visibility event.
        followSystemColor = follow;
        applySystemColor();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // The grid delegate receives the new configuration before the support check, so grid
        // updates happen even on unsupported styles.
        super.onConfigurationChanged(configuration);
        if (getGridRule() != null) {
            gridContainer.applyConfiguration(configuration);
        }
        Context context = this.contextBridge;
        if (!isStyleSupported(context)) {
            fallbackHelper.getClass();
            return;
        }
        // Without a global theme, the colors are re-resolved from resources for the new
        // configuration. The themed colors are left to onVisibilityChanged.
        if (!isGlobalThemeApplied) {
            titleTextColor = VResUtils.getColor(context, (isPadDevice ? R.color.torviria_vtipscard_title_color_pad_vos7_0 : R.color.torviria_vtipscard_title_color));
            setTitleTextColor(titleTextColor);
            contentTextColor = VResUtils.getColor(context, R.color.torviria_vtipscard_horizontal_content_color_rom15_0);
            setContentTextColor(contentTextColor);
            cardBgColorRes = (isOs4Style) ? R.color.torviria_vtipscard_bg_solid_color : R.color.torviria_vtipscard_bg_color_rom_15_0;
            int cardColor = VResUtils.getColor(context, cardBgColorRes);
            int strokeResId = (isOs4Style) ? R.color.torviria_vtipscard_bg_stroke_color : R.color.torviria_vtipscard_bg_stroke_color_rom_15_0;
            int strokeWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_tip_card_bg_stroke_width);
            // Only a rounded background built by onVisibilityChanged is updated. A resource or
            // drawable set through the setters is left untouched.
            Drawable drawable = wrapLayout.getBackground();
            if (drawable instanceof VRoundedCornerDrawable) {
                VRoundedCornerDrawable roundedDrawable = (VRoundedCornerDrawable) drawable;
                roundedDrawable.setStroke(strokeWidth, VResUtils.getColor(context, strokeResId));
                roundedDrawable.setColor(cardColor);
                wrapLayout.setBackground(roundedDrawable);
            }
            int bottomColorResId = (isOs4Style) ? R.color.torviria_vtipscard_learn_more_color : R.color.torviria_vtipscard_learn_more_color_rom_15_0;
            setBottomColor(VResUtils.getColor(context, bottomColorResId));
            // When the close icon is a font symbol, it is recolored with the ICON_G6 color, but
            // only if that color type has a resource.
            if (null != closeButtonAnimHandle) {
                FontSymbolSupport symbolSupport = FontSymbolSupport.getInstance();
                ColorType colorType = ColorType.ICON_G6;
                if (colorType.getColorRes() != 0) {
                    symbolSupport.setSymbolColor(0, context.getResources().getColor(colorType.getColorRes()), closeButtonAnimHandle);
                }
            }
        }
        // Runs whether or not a global theme is applied, so the overseas system color and
        // close-icon color always refresh.
        applySystemColor();
        updateCloseButtonColor();
    }

    /**
     * Picks the close icon color in steps, each of which can override the previous one. First the
     * style's base color. Then the accessibility color on overseas ROMs above Vos6.0. Last, the
     * global-theme choice. It then tints the icon and refreshes the font symbol or drawable.
     */
    public final void updateCloseButtonColor() {
        Context context = this.contextBridge;
        if (isOs4Style) {
            closeButtonColorRes = R.color.torviria_vtipscard_close_button_color;
        } else {
            closeButtonColorRes = VRomVersionUtils.isDomesticStyle16(context) ? R.color.torviria_vtipscard_close_button_color_rom16_0 : R.color.torviria_vtipscard_close_button_color_rom15_0;
        }
        if (VAccessibilityUtils.isAccessibilityEnabled(context) && VRomVersionUtils.isOverSeas() && VRomVersionUtils.isGreaterThanVos6_0(context)) {
            closeButtonColorRes = R.color.torviria_vtipscard_close_button_accessibility_color_rom16_0;
        }
        if (isGlobalThemeApplied) {
            // A theme card color of 0 means the theme left the card to be computed, so the icon
            // color comes from a theme identifier lookup. Otherwise the fixed rom_15_0 close color
            // is used.
            if (0 == VResUtils.getColor(context, cardBgColorRes)) {
                closeButtonColorRes = VGlobalThemeUtils.getGlobalIdentifier(context, closeButtonColorRes, isGlobalThemeApplied, "vigour_title_horizontal_line_color_light");
            } else {
                closeButtonColorRes = R.color.torviria_vtipscard_close_button_color_rom_15_0;
            }
        }
        // Despite the name, this holds a resolved color int, which both the tint and the symbol
        // color take.
        int colorResId = VResUtils.getColor(context, closeButtonColorRes);
        if (closeView != null) {
            closeView.clearColorFilter();
            // SRC_IN keeps the icon's shape and replaces its pixels with the color. The filter
            // stays on the ImageView when the image is replaced below.
            closeView.setColorFilter(colorResId, PorterDuff.Mode.SRC_IN);
        }
        if (null != closeButtonAnimHandle) {
            // The symbol is recolored only when its font is loaded, or when at most one symbol is
            // loaded.
            if (FontSymbolSupport.getInstance().isLoaded(closeButtonAnimHandle) || FontSymbolSupport.getLoadedCount() <= 1) {
                FontSymbolSupport.getInstance().setSymbolColor(0, colorResId, closeButtonAnimHandle);
            }
        }
        // Skipped when no close drawable id is known, for example after only
        // setCloseButtonDrawable was used.
        if (this.closeView != null && closeButtonRes != 0) {
            // 国内16样式且未应用全局主题时使用字体图标绘制关闭按钮
            if (VRomVersionUtils.isDomesticStyle16(context) && !isGlobalThemeApplied) {
                VViewUtils.setClickAnimByTouchListenerNoConsume(closeView);
                FontSymbolSupport symbolSupport = FontSymbolSupport.getInstance();
                // The symbol is drawn with the ICON_G6 color type and weight 3, and it keeps the
                // current close drawable id as its fallback resource.
                FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
                fontSymbolHelper.symbolType = SymbolType.VBANNERTIP_CLOSE;
                fontSymbolHelper.symbolCode = 1060978;
                fontSymbolHelper.colorType = ColorType.ICON_G6;
                fontSymbolHelper.symbolEnabled = true;
                fontSymbolHelper.forceFallback = false;
                fontSymbolHelper.fontWeight = 3;
                fontSymbolHelper.fallbackResId = closeButtonRes;
                // The stored handle lets this method and onConfigurationChanged recolor the symbol
                // later.
                closeButtonAnimHandle = symbolSupport.applySymbol(closeView, fontSymbolHelper);
            } else {
                // Reapplies the drawable id. This also reinstalls the press animation, and the
                // color filter set above still applies.
                setCloseButton(closeButtonRes);
            }
        }
    }

    /**
     * Lays out the content and close icon from the current titleText. With no title, the content
     * ends at the start of the close icon, and the icon is centered only when the button container
     * is GONE. With a title, the content drops the START_OF rule, takes the start-padding
     * dimension as its end margin, and the icon is pinned to the top. For example, an empty title
     * with buttons hidden centers the icon.
     */
    public final void updateContentLayoutRules() {
        if (null == contentView) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "mContentView is null");
            }
            return;
        }
        RelativeLayout.LayoutParams contentViewLayoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        if (TextUtils.isEmpty(titleText)) {
            contentViewLayoutParams.addRule(RelativeLayout.START_OF, R.id.iv_close);
            int paddingEnd = this.contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_content_marginend);
            contentViewLayoutParams.setMarginEnd(paddingEnd);
            contentView.setLayoutParams(contentViewLayoutParams);
            setCloseRule((buttonContainer.getVisibility() == GONE));

        } else {
            contentViewLayoutParams.removeRule(RelativeLayout.START_OF);
            // 设置 contentView 与关闭按钮之间的距离
            int paddingEndId = (isOs4Style || VDeviceUtils.isPad()) ? R.dimen.torviria_tip_card_horizontal_paddingstart : R.dimen.torviria_tip_card_horizontal_padding_start_rom15_0;
            int paddingEnd = this.contextBridge.getResources().getDimensionPixelSize(paddingEndId);
            contentViewLayoutParams.setMarginEnd(paddingEnd);
            contentView.setLayoutParams(contentViewLayoutParams);
            setCloseRule(false);
        }

    }

    @Override
    public final void setPaddingRelative(int start, int top, int end, int bottom) {
        if (!isStyleSupported(contextBridge)) {
            fallbackHelper.getClass();
            return;
        }
        if (wrapLayout != null) {
            wrapLayout.setPaddingRelative(start, top, end, bottom);
        }
    }

    @Override
    public GridIndentContainer getGridContainer() {
        return gridContainer;
    }

    public View getView() {
        return this;
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    /**
     * Sets equal start and end margins on the wrapper according to the breakpoint level. Level 2
     * uses the card margin, level 4 adds one grid column and one gutter, and level 8 adds two
     * columns and two gutters. Any other level gives 0. For example, level 8 with a 48px card
     * margin, a 100px column and a 32px gutter gives 100*2 + 48 + 32*2 = 312px.
     */
    @Override
    public final void onBreakPointChange(@NonNull BreakPointInfo info) {
        BreakPointConfig breakPointConfig = info.config;
        int level = breakPointConfig.level;
        int cardPadding = breakPointConfig.cardMargin;
        int cardGridWidth = info.gridSpec.width;
        int gutter = breakPointConfig.gutter;
        // The config's margin and gutter are converted from dp here, while the grid width is used
        // as given.
        int cardMargin = VPixelUtils.dp2Px(cardPadding);
        int internalGutter = VPixelUtils.dp2Px(gutter);
        int wrapViewMarginStartEnd = 0;
        if (level == 2) {
            wrapViewMarginStartEnd = cardMargin;
        }
        if (level == 4) {
            wrapViewMarginStartEnd = cardMargin + cardGridWidth + internalGutter;
        }
        if (level == 8) {
            wrapViewMarginStartEnd = cardGridWidth * 2 + cardMargin + internalGutter * 2;
        }
        if (VLogUtils.sIsDebugOn) {
            StringBuilder builder = x_2.s("level=", level, ",cardMargin=", cardMargin, ",cardGridWidth=");
            androidx.compose.material.ripple.n_2.y(builder, cardGridWidth, ",gutter=", internalGutter, ",wrapViewMarginStartEnd=");
            TextHelper.appendAndLog(builder, wrapViewMarginStartEnd, TAG);
        }
        if (wrapLayout != null) {
            // Assumes the wrapper's parent gives it margin layout params. Both sides get the same
            // value.
            ViewGroup.MarginLayoutParams mMarginParams = (ViewGroup.MarginLayoutParams) wrapLayout.getLayoutParams();
            mMarginParams.setMarginStart(wrapViewMarginStartEnd);
            mMarginParams.setMarginEnd(wrapViewMarginStartEnd);
            wrapLayout.setLayoutParams(mMarginParams);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Filtering runs only on layout passes that changed bounds, and only when this card is the
        // target of a component rule.
        if (changed && isBoundToComponentRule) {
            filterBreakPoint(-2, null, null, null);
        }
    }

    @Override
    public final void bindGridRule(GridRule gridRule) {
        // Ignored when grids are off or no rule is given. Otherwise this card is added as the
        // rule's breakpoint listener and the rule is handed to the delegate.
        if (getGridContainer() == null || gridRule == null) {
            return;
        }
        gridRule.addBreakPointChangeListener(getBreakPointChangeListener());
        getGridContainer().bindGridRule(gridRule);
        // 组件规则且未指定View或指定为本View时，布局变化后需要重新筛选断点
        isBoundToComponentRule = TextUtils.equals(gridRule.reference, "component") && (gridRule.viewId == 0 || gridRule.viewId == getId());
    }

    public final boolean isStyleSupported(Context context) {
        // True on any non-overseas ROM, and overseas only when the merged ROM version exceeds 6.0.
        // For example, overseas 6.0 gives false and 6.5 gives true.
        return !VReflectionUtils.isOverSeas() || (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 6.0F);
    }
}
