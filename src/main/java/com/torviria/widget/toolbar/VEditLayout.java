/*
 * Builds an edit-mode toolbar bar as a ViewGroup holding a center title TextView and two
 * VImageDrawableButton buttons, all created in the constructor; the bar starts GONE. The
 * constructor runs initEditlayoutParams, then initDefStyle, then ensureChildViews_initStep0,
 * because the children read the title color resource and the default button colors that
 * initDefStyle resolves. onLayout both measures and places the children: the buttons go to the
 * edges, and the title is centered between them using the wider button width on both sides. onDraw
 * may draw a highlight line under the title text. Stored default button color lists let callers
 * restore colors after temporary overrides.
 */
package com.torviria.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.settings.scroll.CommonUtils;
import com.torviria.core.utils.VPixelUtils;
import app.dalletec.FontSizeLimitUtils;
import app.dalletec.ReflectionUtils;
import app.dalletec.ResourceHelper;
import app.dalletec.TextWeightUtils;
import app.dalletec.ThemeIconUtils2;
import app.dalletec.ThemeUtils2;
import app.dalletec.ViewHelper;

import java.util.Objects;

public class VEditLayout extends ViewGroup {

    private VImageDrawableButton mRightButton;
    private VImageDrawableButton mLeftButton;
    private TextView mCenterTitle;
    /**
     * Gates the highlight line under the title together with showHighlightLine. It is seeded from
     * a boolean resource in initDefStyle and toggled by setSecondTitleHorLineVisibility.
     */
    private boolean drawInEdit;
    private int mSecondTitleHorLineColor;
    /**
     * Alpha actually applied to the line paint. setSecondTitleHorLineAlpha derives it by scaling
     * mOriginAlphaSecondTitleHorLine, so the original value is kept separately as the 100%
     * reference.
     */
    private int mCurAlphaSecondTitleHorLine;
    private int mOriginAlphaSecondTitleHorLine;
    private Paint mPaint;
    private int mSecondTitleHorLineHeight;
    /**
     * Color lists that resetTwoButtonsTextColorStateList restores. They are replaced in
     * initDefStyle, in updateButtonViewUiModeDayNight, and by the color-list setters when
     * update_default is true.
     */
    private ColorStateList mDefaultEditLayoutLeftButtonColors;
    private ColorStateList mDefaultEditLayoutRightButtonColors;
    private boolean showHighlightLine = false;
    /**
     * Color resource for the title, resolved once in initDefStyle and reused by
     * updateViewUiModeDayNight so a day/night switch can re-read the same resource; 0 means none
     * was found.
     */
    private int mTitleTextColorResId = 0;

    private static final String TAG = "VEditLayout";

    private Context mContext;
    /**
     * Chooses where initDefStyle takes the button text color from: a named theme color when true,
     * ThemeIconUtils2's theme color otherwise.
     */
    private boolean isApplyGlobalTheme = false;

    public VEditLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public VEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public VEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The three-argument path asks ThemeUtils2 whether the global theme applies, instead of
        // taking it from the caller.
        this(context, attrs, defStyleAttr, 0, ThemeUtils2.isGlobalThemeWhole(context));
    }

    public VEditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, boolean isApplyGlobalTheme) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        this.isApplyGlobalTheme = isApplyGlobalTheme;

        // Order matters: initDefStyle fills mTitleTextColorResId and the default color lists that
        // ensureChildViews_initStep0 then applies to the new children.
        initEditlayoutParams();
        initDefStyle(attrs);
        ensureChildViews_initStep0();
    }

    public void setLeftButtonVisibility(int var) {
        mLeftButton.setVisibility(var);
    }

    public void setLeftButtonText(final CharSequence text) {
        setBtnText(mLeftButton, text);
    }

    /**
     * With update_default true, this list also becomes the one resetTwoButtonsTextColorStateList
     * brings back later; with false it is a temporary override.
     */
    public void setLeftButtonTextColor(ColorStateList arg1, boolean update_default) {
        mLeftButton.setTextColor(arg1);
        if (update_default) {
            mDefaultEditLayoutLeftButtonColors = arg1;
        }
    }

    public void setLeftButtonTextColor(int color) {
        // Builds a list with a disabled state from one color and never touches the stored default,
        // so a later reset undoes it.
        setLeftButtonTextColor(ViewHelper.buildDisabledColorStateList(color), false);
    }

    public void setLeftButtonTextAppearance(int tyepface) {
        mLeftButton.setTextAppearance(mContext, tyepface);
    }

    public void setLeftButtonContentDescription(String desc) {
        mLeftButton.setContentDescription(desc);
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    public void setLeftButtonEnable(boolean enable) {
        mLeftButton.setEnabled(enable);
    }

    public void setLeftButtonBackground(int resid) {
        mLeftButton.setBackgroundResource(resid);
    }

    public void setLeftButtonAlpha(float alpha) {
        mLeftButton.setAlpha(alpha);
    }

    /**
     * width, height and translationX are in dp, and any value of -1 or lower skips that part. The
     * minimum size is first lowered to at most the new size, so an existing larger minimum cannot
     * override the requested one. With translationX set, this layout's start padding is zeroed and
     * the button is shifted by the positive dp offset; for example, translationX 8 moves it
     * dp2Px(8) pixels.
     */
    public void setLeftButtonStyle(int backgroundResId, int width, int height, int translationX) {
        mLeftButton.setBackgroundResource(backgroundResId);
        mLeftButton.setGravity(Gravity.CENTER);
        mLeftButton.setPaddingRelative(0, 0, 0, 0);
        if (width > -1) {
            ViewHelper.setMinimumWidth(mLeftButton, Math.min(mLeftButton.getMinimumWidth(), VPixelUtils.dp2Px(width)));
            mLeftButton.setWidth(VPixelUtils.dp2Px(width));
        }
        if (height > -1) {
            ViewHelper.setMinimumHeight(mLeftButton, Math.min(mLeftButton.getMinimumHeight(), VPixelUtils.dp2Px(height)));
            mLeftButton.setHeight(VPixelUtils.dp2Px(height));
        }
        if (translationX > -1) {
            setPaddingRelative(0, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
            mLeftButton.setTranslationX(VPixelUtils.dp2Px(translationX));
        }
    }

    public void setRightButtonVisibility(int var) {
        mRightButton.setVisibility(var);
    }

    public void setRightButtonText(final CharSequence text) {
        setBtnText(mRightButton, text);
    }

    public void setRightButtonTextColor(ColorStateList arg1, boolean update_default) {
        mRightButton.setTextColor(arg1);
        if (update_default) {
            mDefaultEditLayoutRightButtonColors = arg1;
        }
    }

    public void setRightButtonTextColor(int color) {
        setRightButtonTextColor(ViewHelper.buildDisabledColorStateList(color), false);
    }

    public void setRightButtonTextAppearance(int tyepface) {
        mRightButton.setTextAppearance(mContext, tyepface);
    }

    public void setRightButtonContentDescription(String desc) {
        this.mRightButton.setContentDescription(desc);
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    public void setRightButtonEnable(boolean enable) {
        mRightButton.setEnabled(enable);
    }

    public void setRightButtonAlpha(float alpha) {
        mRightButton.setAlpha(alpha);
    }

    /**
     * Mirror of setLeftButtonStyle: here the end padding of this layout is zeroed, and the
     * translation is negated so the button shifts back toward the inside from the end edge.
     */
    public void setRightButtonStyle(int backgroundResId, int width, int height, int translationX) {
        mRightButton.setBackgroundResource(backgroundResId);
        mRightButton.setGravity(Gravity.CENTER);
        mRightButton.setPaddingRelative(0, 0, 0, 0);
        if (width > -1) {
            ViewHelper.setMinimumWidth(mRightButton, Math.min(mRightButton.getMinimumWidth(), VPixelUtils.dp2Px(width)));
            mRightButton.setWidth(VPixelUtils.dp2Px(width));
        }
        if (height > -1) {
            ViewHelper.setMinimumHeight(mRightButton, Math.min(mRightButton.getMinimumHeight(), VPixelUtils.dp2Px(height)));
            mRightButton.setHeight(VPixelUtils.dp2Px(height));
        }
        if (translationX > -1) {
            setPaddingRelative(getPaddingStart(), getPaddingTop(), 0, getPaddingBottom());
            mRightButton.setTranslationX(0 - VPixelUtils.dp2Px(translationX));
        }
    }

    public void setCenterTitleText(CharSequence text) {
        // The visibility is set before the one-time init because that init runs only for a visible
        // view: blank text gives GONE (8) and anything else VISIBLE (0).
        ViewHelper.setViewVisibility(mCenterTitle, CommonUtils.isBlankOrNull("" + text)?8:0);
        ensureCenterTitle_initStep1(mCenterTitle);
        mCenterTitle.setText(text);
    }

    /**
     * One-time styling of a visible view. A boolean view tag records that the typeface was
     * applied, so repeated text changes skip it. A view that is hidden now is styled on the first
     * call that finds it visible.
     */
    private static void ensureCenterTitle_initStep1(TextView textView) {
        if (ViewHelper.isVisible(textView)) {
            if(CommonUtils.asBoolean(ViewHelper.getViewTag(textView, R.id.torviria_vtoolbar_optimize_viewcomsume_isinit_rom14_0), false)){
                return;
            }
            ViewHelper.setViewTag(textView, R.id.torviria_vtoolbar_optimize_viewcomsume_isinit_rom14_0, true);

            TextWeightUtils.applyTypeface(textView, 75);
        }
    }

    public CharSequence getCenterTitleViewText() {
        return mCenterTitle.getText();
    }

    public void setCenterTitleTextColor(int arg1) {
        mCenterTitle.setTextColor(arg1);
    }

    public void setCenterTitleTextAppearance(int tyepface) {
        mCenterTitle.setTextAppearance(mContext, tyepface);
    }

    /**
     * Moves focus from the title to the whole bar, so accessibility focus lands on the bar as one
     * unit.
     */
    public void setTalkbackAutoFoucusTitleView() {
        mCenterTitle.setFocusable(false);
        setFocusable(true);
    }

    public void setCenterTitleContentDescription(String desc) {
        mCenterTitle.setContentDescription(desc);
    }

    public void setCenterTitleShadowLayer(float shadowSize, float shadowDx, float shadowDy, int shadowColor) {
        mCenterTitle.setShadowLayer(shadowSize, shadowDx, shadowDy, shadowColor);
    }

    /**
     * Zero or negative counts are ignored, keeping the title's current line limit.
     */
    public void setMaxLines(int lines) {
        if (lines > 0) {
            mCenterTitle.setMaxLines(lines);
        }
    }

    public void setMaxEms(int base) {
        mCenterTitle.setMaxEms(base);
    }

    public void setFontScaleLevel_LeftButton(int level) {
        FontSizeLimitUtils.resetFontSizeIfNeeded(mContext, this.mLeftButton, level);
    }

    public void setFontScaleLevel_RightButton(int level) {
        FontSizeLimitUtils.resetFontSizeIfNeeded(mContext, this.mRightButton, level);
    }

    public void setFontScaleLevel_CenterButton(int level) {
        FontSizeLimitUtils.resetFontSizeIfNeeded(mContext, this.mCenterTitle, level);
    }

    public TextView getLeftButton() {
        return mLeftButton;
    }

    public TextView getRightButton() {
        return mRightButton;
    }

    public TextView getCenterTitle() {
        return mCenterTitle;
    }

    public CharSequence getLeftButtonText() {
        return mLeftButton.getText();
    }

    public CharSequence getRightButtonText() {
        return mRightButton.getText();
    }

    /**
     * Restores whatever default lists are stored at this moment, which may be values set through
     * the color setters with update_default true rather than the themed colors from
     * initialization.
     */
    public void resetTwoButtonsTextColorStateList() {
        ViewHelper.setTextColorList(mLeftButton, mDefaultEditLayoutLeftButtonColors);
        ViewHelper.setTextColorList(mRightButton, mDefaultEditLayoutRightButtonColors);
    }


    /**
     * Applies one shared list to both buttons without storing it as the default, so
     * resetTwoButtonsTextColorStateList reverts it.
     */
    public void setTwoButtonsTextColorStateList(int selectItemColor) {
        ColorStateList colorStateList = ViewHelper.buildDisabledColorStateList(selectItemColor);
        ViewHelper.setTextColorList(mLeftButton, colorStateList);
        ViewHelper.setTextColorList(mRightButton, colorStateList);
    }

    /**
     * If the requested drawable is already on the button, a null drawable does nothing, and a
     * non-null one clears the text and restarts its animation instead of setting it again. Any
     * other drawable, null included, is handed to setImageDrawableByAnim.
     */
    public void startRightButtonLoading(Drawable rightButtonLoadingDrawable) {

        VImageDrawableButton loadingRightButton = mRightButton;
        if (loadingRightButton.getImageDrawable() == rightButtonLoadingDrawable) {
            if (rightButtonLoadingDrawable == null) {
                return;
            }
            loadingRightButton.setText("");
            restartRightButtonLoading();
            return;
        }
        loadingRightButton.setImageDrawableByAnim(rightButtonLoadingDrawable);
    }

    public void restartRightButtonLoading() {
        mRightButton.restartDrawableAnimationRunning();
    }

    public void finishRightButtonLoading(CharSequence text) {
        mRightButton.setTextByAnim(text);
    }

    public void stopRightButtonLoading() {
        mRightButton.stopDrawableLoading();
    }

    public boolean isRightButtonLoading() {
        return mRightButton.isDrawableAnimationRunning();
    }

    public void setRightButtonLoadingScaleType(VImageDrawableButton.ScaleType scaleType) {
        mRightButton.setScaleType(scaleType);
    }

    public void setRightButtonLoadingDrawableWidth(int loadingDrawableWidth) {
        mRightButton.setImageDrawableWidth(loadingDrawableWidth);
    }

    public void setRightButtonLoadingDrawableHeight(int loadingDrawableHeight) {
        mRightButton.setImageDrawableHeight(loadingDrawableHeight);
    }

    /**
     * Ratios outside 0..1 are ignored. The ratio scales the original alpha and is rounded: an
     * original alpha of 200 at ratio 0.5 gives 100. A redraw is requested only when the result
     * differs from the current alpha.
     */
    public void setSecondTitleHorLineAlpha(float alphaRatio) {
        if (alphaRatio < 0 || alphaRatio > 1.0f) {
            return;
        }
        int alpha = Math.round(mOriginAlphaSecondTitleHorLine * alphaRatio);
        if (mCurAlphaSecondTitleHorLine == alpha) {
            return;
        }
        mCurAlphaSecondTitleHorLine = alpha;
        invalidate();
    }

    /**
     * Skips the redraw when the color is unchanged.
     */
    public void setSecondTitleHorLineColor(int color) {
        if (this.mSecondTitleHorLineColor == color) {
            return;
        }
        this.mSecondTitleHorLineColor = color;
        invalidate();
    }

    /**
     * Unlike setSecondTitleHorLineColor this requests no redraw, and it resets both alpha fields
     * to the color's own alpha. For example, 0x80FFFFFF sets both to 128, so later ratios scale
     * from 128.
     */
    public void updateSecondTitleHorLineColor(int color) {
        this.mSecondTitleHorLineColor = color;
        int alpha = Color.alpha(color);
        this.mCurAlphaSecondTitleHorLine = alpha;
        this.mOriginAlphaSecondTitleHorLine = alpha;
    }

    //设置分割线可见
    public void setSecondTitleHorLineVisibility(boolean visible) {
        // No redraw when the flag already matches.
        if (this.drawInEdit == visible) {
            return;
        }
        this.drawInEdit = visible;
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the font size limits each time the bar is attached, so a display-size change
        // made while it was detached takes effect.
        updateTitleFontLevelLimit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ellipsis mode depends on the locale, so it is recomputed when the configuration
        // changes.
        refreshLanguage(mCenterTitle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTitleTextLine(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The children are measured here, at layout time, from the content size left after
        // padding, and then placed.
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int rBound = width - paddingRight;
        int containtWidth = width - paddingLeft - paddingRight;
        int containtHeight = height - paddingTop - paddingBottom;
        measureBtnMargins(containtWidth, containtHeight);
        boolean isRtl = CommonUtils.isRtlLayout(mContext);
        // In RTL the right button is placed at the left bound and the left button at the right
        // bound. The larger of the two measured widths is reserved on both sides so the title
        // stays centered: width 1080 with buttons 200 and 150 reserves 200 per side, leaving 1080
        // - 400 = 680 for the title.
        int btnLeftRight = Math.max(layoutChildLeft(isRtl ? mRightButton : mLeftButton, paddingLeft, rBound, height), layoutChildRight(isRtl ? mLeftButton : mRightButton, paddingLeft, rBound, height));
        int titleWidthNeedSet = getWidth() - 2 * btnLeftRight;
        measureCenterTitleMargins(titleWidthNeedSet, containtWidth, containtHeight);
        // The title starts at the reserved side width and is clamped to the width computed above.
        layoutChildCenter(mCenterTitle, titleWidthNeedSet, btnLeftRight, rBound - btnLeftRight, height);
    }

    /**
     * The title moves by half the offset, so it keeps roughly between the shifted left button and
     * the fixed right side.
     */
    public void translateXForLeftSide(float xOffset) {
        mLeftButton.setTranslationX(xOffset);
        mCenterTitle.setTranslationX(xOffset / 2);
    }

    /**
     * 用于绘制标题下的强调线条
     *
     * @param canvas 画布
     */
    private void drawTitleTextLine(Canvas canvas) {
        // The line is drawn only when both flags are set.
        if (!drawInEdit || !showHighlightLine) {
            return;
        }
        int lineCount = mCenterTitle.getMaxLines();
        int titleViewWidth = mCenterTitle.getMeasuredWidth();
        // 1. 测量文本
        String textStr = Objects.toString(mCenterTitle.getText(), "");
        // 1.1 文本长度
        float titleTextWidth = mCenterTitle.getPaint().measureText(textStr, 0, textStr.length());
        // A title that may wrap and whose single-line text is wider than the view gets no line,
        // because the line is computed for one centered line only.
        if(lineCount>1 && titleTextWidth>titleViewWidth){
            return;
        }
        // 2. 计算线条坐标
        Paint.FontMetrics fontMetrics = mCenterTitle.getPaint().getFontMetrics();
        // The line sits centered under the text rather than under the whole view. For a view 600
        // wide with text 400 wide, xOffset is 100, so the line runs from the title's left + 100 to
        // that point + 400.
        float xOffset = (titleViewWidth - titleTextWidth) / 2f;
        int left = (int) (mCenterTitle.getLeft() + xOffset);
        int right = (int) (left + titleTextWidth);
        // The line top is the title bottom raised by the font's bottom metric, and the line is
        // mSecondTitleHorLineHeight pixels tall.
        int top = (int) (mCenterTitle.getBottom() - fontMetrics.bottom);
        int bottom = top + mSecondTitleHorLineHeight;
        // 3. 绘制线条
        mPaint.setColor(mSecondTitleHorLineColor);
        // setAlpha must follow setColor, because setColor also replaces the paint alpha with the
        // color's own.
        mPaint.setAlpha(mCurAlphaSecondTitleHorLine);
        ReflectionUtils.setCanvasNightMode(canvas, 0);
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    private static void refreshLanguage(TextView textView) {
        if (textView == null) {
            return;
        }
        boolean isChineseLanguage = ResourceHelper.isChineseLocale(textView.getContext());
        // Chinese locales truncate at the end; all others truncate in the middle.
        textView.setEllipsize(isChineseLanguage ? TextUtils.TruncateAt.END : TextUtils.TruncateAt.MIDDLE);
    }

    private static void setBtnText(TextView btn, CharSequence text) {
        ViewHelper.setViewVisibility(btn, CommonUtils.isBlankOrNull("" + text) ? 8 : 0);
        ensureBtn_initStep1(btn);
        btn.setText(text);
    }

    /**
     * Same one-time tagged init as the title, with press feedback added for the buttons.
     */
    private static void ensureBtn_initStep1(TextView textView) {
        if (ViewHelper.isVisible(textView)) {
            if(CommonUtils.asBoolean(ViewHelper.getViewTag(textView, R.id.torviria_vtoolbar_optimize_viewcomsume_isinit_rom14_0), false)){
                return;
            }
            ViewHelper.setViewTag(textView, R.id.torviria_vtoolbar_optimize_viewcomsume_isinit_rom14_0, true);

            TextWeightUtils.applyTypeface(textView, 75);

            ViewHelper.setPressFeedback(textView);
        }
    }

    /**
     * Reads the line height and the initial drawInEdit value from resources; drawInEdit stays
     * false if the resource id is invalid or the lookup throws. It then sets up an anti-aliased
     * paint for the line and resolves the title and button text colors.
     */
    private void initDefStyle(AttributeSet attrs) {
        int default_dimen = R.dimen.torviria_vtoolbar_horizontal_line_height_rom13_5;
        int dimensionPixelSize = ResourceHelper.getDimensionPixelSafe(mContext, default_dimen);

        int default_res = R.bool.torviria_vtoolbar_drawInEdit_rom13_5;
        boolean z = false;
        try {
            if (ResourceHelper.isValidResId(default_res)) {
                z = mContext.getResources().getBoolean(default_res);
            }
        } catch (Exception e) {
        }
        this.drawInEdit = z;
        this.mSecondTitleHorLineHeight = dimensionPixelSize;

        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);

        // Reads the title's textColor resource from the vToolBarEditCenterTitleStyle attribute,
        // with 0 if it is absent. ThemeUtils2 may then swap it for a named color depending on
        // isApplyGlobalTheme.
        TypedArray editMode_title_ta = mContext.obtainStyledAttributes(attrs, R.styleable.VActionMenuItemView, R.attr.vToolBarEditCenterTitleStyle, 0);
        mTitleTextColorResId = editMode_title_ta.getResourceId(R.styleable.VActionMenuItemView_android_textColor, 0);
        editMode_title_ta.recycle();

        String colorName = "window_Title_Color_light";
        mTitleTextColorResId = ThemeUtils2.getResIdOrDefault(mContext, mTitleTextColorResId, isApplyGlobalTheme, colorName, "color", "vivo");

        int edit_enable_textcolor = 0;
        // Under the global theme the button color comes from a named color resource resolved
        // against the title color id. Otherwise it comes from ThemeIconUtils2's theme color.
        if (isApplyGlobalTheme) {
            colorName = "title_btn_text_defualt_normal_light";
            int res_id = ThemeUtils2.getVivoColorOrDefault(mContext, mTitleTextColorResId, true, colorName);
            default_dimen = res_id;
            edit_enable_textcolor = ResourceHelper.getColorSafe(mContext,default_dimen);
        } else {
            edit_enable_textcolor = ThemeIconUtils2.getThemeColor(mContext);
        }

        // The two lists are built separately from the same color, so either side's default can
        // later be replaced alone.
        mDefaultEditLayoutLeftButtonColors = ViewHelper.buildDisabledColorStateList(edit_enable_textcolor);
        mDefaultEditLayoutRightButtonColors = ViewHelper.buildDisabledColorStateList(edit_enable_textcolor);
    }

    private void initEditlayoutParams() {
        // The bar starts hidden, so a caller must show it. setWillNotDraw(false) is needed because
        // a ViewGroup skips onDraw by default, and the highlight line is drawn there.
        setVisibility(View.GONE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFocusable(true);
        setWillNotDraw(false);
        setId(View.NO_ID);
        setBackground(null);
    }

    /**
     * Creates the title, then the left button, then the right button, and adds them in that order.
     * The title's text color and the buttons' color lists come from values resolved in
     * initDefStyle.
     */
    private void ensureChildViews_initStep0() {
        int default_dimen = R.dimen.torviria_vtoolbar_edit_center_margin_startend_rom13_5;
        int dimensionPixelSize = ResourceHelper.getDimensionPixelSafe(mContext, default_dimen);

        this.mCenterTitle = new TextView(mContext, null, R.attr.vToolBarEditCenterTitleStyle);
        this.mCenterTitle.setId(R.id.torviria_vtoolbar_edit_center_title_rom14_0);
        mCenterTitle.setGravity(Gravity.CENTER);
        mCenterTitle.setMinWidth(ResourceHelper.getDimensionPixelSafe(mContext, R.dimen.torviria_vtoolbar_text_touch_area_min_width_rom13_5));
        ViewHelper.setTextColorValue(mCenterTitle, ResourceHelper.getColorSafe(mContext,mTitleTextColorResId));
        mCenterTitle.setFocusable(false);
        mCenterTitle.setClickable(false);
        // The title's top and bottom padding come from the center margin dimension. Left padding
        // keeps the title's own value, while right padding takes this layout's.
        mCenterTitle.setPadding(mCenterTitle.getPaddingLeft(), dimensionPixelSize, getPaddingRight(), dimensionPixelSize);
        mCenterTitle.setMaxLines(ResourceHelper.getIntegerSafe(mContext, R.integer.torviria_vtoolbar_title_maxlines_rom13_5));
        refreshLanguage(mCenterTitle);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mCenterTitle, layoutParams);

        // 辅助按钮左边
        int btnPadding = ResourceHelper.getDimensionPixelSafe(mContext, R.dimen.torviria_vtoolbar_edit_start_padding_rom13_5);
        this.mLeftButton = new VImageDrawableButton(mContext, null, R.attr.vToolBarEditButtonStyle);
        this.mLeftButton.setId(R.id.torviria_vtoolbar_edit_left_button_rom14_0);
        this.mLeftButton.setPadding(btnPadding, 0, btnPadding, 0);
        mLeftButton.setMinHeight(ResourceHelper.getDimensionPixelSafe(mContext, R.dimen.torviria_vtoolbar_touch_area_min_height_rom13_5));
        mLeftButton.setMinWidth(ResourceHelper.getDimensionPixelSafe(mContext, R.dimen.torviria_vtoolbar_text_touch_area_min_width_rom13_5));
        mLeftButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Button labels wrap to at most two lines and are ellipsized at the end.
        mLeftButton.setMaxLines(2);
        mLeftButton.setEllipsize(TextUtils.TruncateAt.END);
        ViewHelper.setTextColorList(mLeftButton, mDefaultEditLayoutLeftButtonColors);
        mLeftButton.setScaleType(VImageDrawableButton.ScaleType.FIT_START_CENTER_NOSCALE);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mLeftButton, layoutParams);

        btnPadding = ResourceHelper.getDimensionPixelSafe(mContext, R.dimen.torviria_vtoolbar_edit_start_padding_rom13_5);
        // 辅助按钮右边
        this.mRightButton = new VImageDrawableButton(mContext, null, R.attr.vToolBarEditButtonStyle);
        this.mRightButton.setId(R.id.torviria_vtoolbar_edit_right_button_rom14_0);
        this.mRightButton.setPadding(btnPadding, 0, btnPadding, 0);
        mRightButton.setMinHeight(ResourceHelper.getDimensionPixelSafe(mContext, R.dimen.torviria_vtoolbar_touch_area_min_height_rom13_5));
        mRightButton.setMinWidth(ResourceHelper.getDimensionPixelSafe(mContext, R.dimen.torviria_vtoolbar_text_touch_area_min_width_rom13_5));
        mRightButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightButton.setMaxLines(2);
        mRightButton.setEllipsize(TextUtils.TruncateAt.END);
        ViewHelper.setTextColorList(mRightButton, mDefaultEditLayoutRightButtonColors);
        // The right button's loading drawable gets a fixed square size from one dimension, used
        // for both width and height.
        mRightButton.setImageDrawableWidth(ResourceHelper.getDimensionPixelSafe(mContext, R.dimen.torviria_vtoolbar_editmode_rightbutton_loadingdrawable_widthheight_rom14_0));
        mRightButton.setImageDrawableHeight(ResourceHelper.getDimensionPixelSafe(mContext, R.dimen.torviria_vtoolbar_editmode_rightbutton_loadingdrawable_widthheight_rom14_0));
        mRightButton.setScaleType(VImageDrawableButton.ScaleType.FIT_END_CENTER_NOSCALE);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mRightButton, layoutParams);
    }

    private void measureBtnMargins(int containerWidth, int containerHeight) {
        // 左右按钮最大尺寸为除去中心标题最小宽度后剩余宽度的一半
        int halfCenterTitleWidth = (containerWidth - mCenterTitle.getMinWidth()) / 2;

        ViewGroup.LayoutParams layoutParams = mLeftButton.getLayoutParams();
        // Both buttons are measured with the specs built from the left button's layout params.
        int leftBtWidthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(halfCenterTitleWidth, MeasureSpec.EXACTLY), 0, layoutParams.width);
        int leftBtHeightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(containerHeight, MeasureSpec.EXACTLY), 0, layoutParams.height);
        mLeftButton.measure(leftBtWidthSpec, leftBtHeightSpec);
        mRightButton.measure(leftBtWidthSpec, leftBtHeightSpec);
    }

    private static int layoutChildLeft(TextView child, int lBound, int rBound, int vRange) {
        int height = child.getMeasuredHeight();
        int width = child.getMeasuredWidth();
        // The child is centered vertically in the full height passed as vRange: a range of 144
        // with a child 100 tall gives top 22.
        int paddingTop = (vRange - height) / 2;
        child.layout(lBound, paddingTop, lBound + width, paddingTop + height);
        return width;
    }

    private static int layoutChildRight(TextView child, int lBound, int rBound, int vRange) {
        int height = child.getMeasuredHeight();
        int width = child.getMeasuredWidth();
        int paddingTop = (vRange - height) / 2;
        // The child is right-aligned so its right edge touches rBound.
        child.layout(rBound - width, paddingTop, rBound, paddingTop + height);
        return width;
    }

    private void measureCenterTitleMargins(int selfWidth, int containerWidth, int containerHeight) {
        ViewGroup.LayoutParams params = mCenterTitle.getLayoutParams();
        int width = selfWidth;
        // Because a non-negative width is passed as the child dimension, getChildMeasureSpec
        // yields an EXACTLY spec of that width.
        int titleWidthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(selfWidth, MeasureSpec.EXACTLY), 0, width);
        int titleHeightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(containerHeight, MeasureSpec.EXACTLY), 0, params.height);
        mCenterTitle.measure(titleWidthSpec, titleHeightSpec);
    }

    private void layoutChildCenter(TextView child, int availableWidth, int lBound, int rBound, int vRange) {
        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        int top = (vRange - height) / 2;
        int minWidth = child.getMinWidth();
        int right = availableWidth;
        // A title that fits uses its measured width, raised to its minimum width if smaller; a
        // wider title is clamped to availableWidth.
        if (width <= availableWidth) {
            right = width < minWidth ? minWidth : width;
        }
        mCenterTitle.layout(lBound, top, lBound + right, top + height);
    }

    /**
     * Recolors only the title, and only when a valid color resource was resolved at construction.
     */
    public void updateViewUiModeDayNight() {
        // 1. 更新文字颜色
        if (ResourceHelper.isValidResId(mTitleTextColorResId)) {
            mCenterTitle.setTextColor(ResourceHelper.getColorSafe(mContext,mTitleTextColorResId));
        }
    }

    /**
     * Rebuilds both default lists from the current theme color and applies them, replacing any
     * defaults a caller stored before.
     */
    public void updateButtonViewUiModeDayNight() {
        int defaultTextColor = ThemeIconUtils2.getThemeColor(mContext);
        mDefaultEditLayoutLeftButtonColors = ViewHelper.buildDisabledColorStateList(defaultTextColor);
        mDefaultEditLayoutRightButtonColors = ViewHelper.buildDisabledColorStateList(defaultTextColor);

        ViewHelper.setTextColorList(mLeftButton, mDefaultEditLayoutLeftButtonColors);
        ViewHelper.setTextColorList(mRightButton, mDefaultEditLayoutRightButtonColors);
    }

    public void updateTitleFontLevelLimit() {
        // When FontSizeLimitUtils reports display level 6 reached, all three views use level 5;
        // otherwise they use 6.
        boolean needLimitFontsize = FontSizeLimitUtils.isDisplayLevelReached(mContext, 6);
        setFontScaleLevel_LeftButton(needLimitFontsize ? 5 : 6);
        setFontScaleLevel_RightButton(needLimitFontsize ? 5 : 6);
        setFontScaleLevel_CenterButton(needLimitFontsize ? 5 : 6);
    }

}
