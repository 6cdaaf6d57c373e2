/*
 * Builds a list-section heading row: a title at the start, and an optional summary, right arrow,
 * head widget (blue, up or down arrow, text button or a custom layout) and loading spinner, all
 * created lazily and added as children. The constructor reads styled attributes and routes the
 * widget type either to createWidgetView, whose result is installed through the base class as a
 * custom widget, or to the base class. onMeasure splits the width left over after margins, widget,
 * spinner and iconWidth between title and summary, and raises the minimum height when the title
 * wraps. onLayout places children from the end edge inward: arrow and widget first, then the
 * summary against them, then the title clamped against the summary or widget, then the spinner, so
 * each step reads bounds set by the one before, and every branch is mirrored for RTL. The blue
 * arrow's tint follows the system color through onFollowSystemColorChanged, which runs again
 * whenever the view becomes visible.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.download.LogHelper;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.privacycompliance.ClickableSpanTextView;

import app.settings.scroll.CommonUtils;
import app.dalletec.LogUtils2;
import app.dalletec.ResourceHelper;
import app.dalletec.RomVersionUtils;
import app.dalletec.TextWeightUtils;
import app.dalletec.ThemeIconUtils2;
import app.dalletec.ThemeUtils2;
import app.dalletec.ViewHelper;

public class VListHeading extends VListBase {
    /**
     * Set once in the constructor to 38 dp on tablet layouts and 40 dp otherwise, converted to
     * pixels; used as the minimum row height and as the height of every widget made by
     * createWidgetView.
     */
    public int headingHeight;
    /**
     * Non-null only after widget type 16 has been created; tintArrowDrawable and
     * setArrowBlueWidgetColor do nothing while it is null.
     */
    public ImageView arrowBlueView;
	/**
	 * Holds the VButton made for widget type 19; reassigned each time that type is created.
	 */
	public View textWidgetButton; 
	/**
	 * Tint used by the default-color callback in onFollowSystemColorChanged; loaded in the
	 * constructor and replaced by setArrowBlueWidgetColor, where null restores the same resource.
	 */
	public ColorStateList arrowBlueColor;
	/** 头部挂件类型，布局时用于调整挂件位置 */
    public int headWidgetType;
    /**
	 * Creates a new ListHeading with default ListHeading style.
	 * @param context to create the ListHeading with
	 */
	public VListHeading(Context context) {
		this(context, null);
	}
	
	/**
	 * Creates a new ListHeading with default VListHeading style and specified attributes.
	 * @param context to create the ListHeading with
	 * @param attrs that specify ListHeading's attributes.
	 */
	public VListHeading(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Creates a new ListHeading with specified VListHeading style and specified attributes.
	 * @param context to create the ListHeading with
	 * @param attrs that specify ListHeading's attributes.
	 * @param defStyleAttr The resource identifier of the style from the active theme. Must
	 *            	ListHeading xml attr.
	 */
	public VListHeading(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}
	
	/**
	 * Creates a new ListHeading with specified VListHeading style and specified attributes.
	 * @param context to create the ListHeading with
	 * @param attrs that specify ListHeading's attributes.
	 * @param defStyleAttr The resource identifier of the style from the active theme. Must
	 *            	ListHeading xml attr.
	 * @param defStyleRes {@link VListHeading} style
	 */
	public VListHeading(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
        // Example: on a tablet layout 38 dp is converted, so at a density of 3 the row gets a 114
        // px minimum height, the same value later given to the arrow widgets as their height.
        headingHeight = CommonUtils.dpToPx(isTabletLayout ? 38.0f : 40.0f);
        setMinimumHeight(headingHeight);
		// Each attribute below is applied only when present, so a heading declared without them
		// creates no summary, spinner or widget view.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VListHeading, defStyleAttr, 0);
        final int title = R.styleable.VListHeading_title;
		if (a.hasValue(title)) {
			setTitle(a.getString(title));
		}

        final int showLoading = R.styleable.VListHeading_showLoading;
        // An explicit false still calls setLoadingVisible, which only hides an existing spinner
        // and creates nothing.
        if (a.hasValue(showLoading)) {
            setLoadingVisible(a.getBoolean(showLoading, false));
        }
        
        final int summary = R.styleable.VListHeading_summary;
		if (a.hasValue(summary)) {
			setSummary(a.getString(summary));
		}

        // This local holds the styleable index and shadows the field of the same name; the field
        // itself is assigned inside createWidgetView.
        final int headWidgetType = R.styleable.VListHeading_headWidgetType;
		if (a.hasValue(headWidgetType)) {
            int type = a.getInt(headWidgetType, 1);
            // createWidgetView stores type in the headWidgetType field even when it returns null,
            // so the field always reflects the last requested type.
            View customView = createWidgetView(type, a);
            if (customView != null) {
                // Head widgets built here are handed to the base as widget type 4, the same type
                // the custom-layout branch below uses.
                super.updateWidget(4, customView);
            } else if (type == 4) {
                // 自定义挂件布局
                final int widgetLayout = R.styleable.VListHeading_widgetLayout;
                if (a.hasValue(widgetLayout)) {
                    // The layout is inflated only when a widgetLayout resource is given; a type 4
                    // without one leaves no widget at all.
                    inflateWidgetView(type, a.getResourceId(widgetLayout, 0));
                }
            } else {
                // Types that createWidgetView does not build and that are not 4 fall back to the
                // base class handling.
                super.setWidgetType(type);
            }
		}
        arrowBlueColor = ResourceHelper.getColorStateListSafe(this.context, R.color.torviria_vlist_text_type_color_rom13_0);
        // The array must not be read after recycling, which is why createWidgetView receives it
        // and reads the button text before this point.
        a.recycle();
	}

    @Override
    public void prepareSummary() {
        // Creates the summary only once; later calls keep the existing view and its current max
        // width.
        if(summaryView==null){
            summaryView = new ClickableSpanTextView(context, null);
            summaryView.setId(R.id.summary);
            summaryView.setVisibility(GONE);
            // A heading that is already disabled gives the new view the disabled alpha at
            // creation.
            if(!isEnabled()){
                setEnabledWithAlpha(summaryView,false);
            }
			summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The color id is resolved through ThemeUtils2 using isSelectable, which initViews
            // sets, with a named theme color as the alternative to the local resource.
            final int summaryColor = ThemeUtils2.getResIdOrDefault(context, R.color.torviria_vlistitem_summary_color_rom13_0, isSelectable, "preference_summary_text_color", "color", "vivo");
            summaryView.setTextColor(ResourceHelper.getColorSafe(context, summaryColor));
            TextWeightUtils.applyTypeface(summaryView, 55);
            summaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            // This 90 dp cap is only a starting value; onMeasure calls setMaxWidth on the summary
            // on every pass.
            summaryView.setMaxWidth(CommonUtils.dpToPx(90));
            final LayoutParams params = generateDefaultLayoutParams();
            addView(summaryView, params);
        }
    }

	@Override
	public void initViews() {
		// Read once per initViews call; both the title color here and the summary color in
		// prepareSummary depend on it.
		isSelectable = ThemeUtils2.isGlobalThemeWhole(context);
        if(titleView==null){
            titleView = new ClickableSpanTextView(context, null);
            titleView.setId(R.id.title);
            titleView.setVisibility(GONE);
            // 12 sp on tablet layouts, 13 sp otherwise.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isTabletLayout ? 12 : 13);
            if(!isEnabled()){
                setEnabledWithAlpha(titleView,false);
            }
            final int titleColor = ThemeUtils2.getResIdOrDefault(context, R.color.torviria_vlistitem_heading_title_color_rom13_0, isSelectable, "vigour_text_color_primary_light", "color", "vivo");
            titleView.setTextColor(ResourceHelper.getColorSafe(context, titleColor));
            TextWeightUtils.applyTypeface(titleView, 65);
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            LayoutParams params = generateDefaultLayoutParams();
            params.width = 0;
            addView(titleView, params);
        }
        
        if(arrowView==null){
            arrowView = new ImageView(context);
            arrowView.setId(R.id.arrow);
            arrowView.setVisibility(GONE);
            if(!isEnabled()){
                setEnabledWithAlpha(arrowView,false);
            }
            int arrowRes;
            // Large-text mode swaps to a different arrow drawable; the choice is made once, when
            // the arrow is created.
            if (isLargeTextMode) {
                arrowRes = R.drawable.torviria_vlistitem_heading_icon_arrow_right_rom14_0;
            } else {
                arrowRes = R.drawable.torviria_vlistitem_icon_arrow_rom13_0;
            }
            // The ThemeUtils2 flag is true when the whole global theme applies or the merged ROM
            // version is below 13; for example, version 12 sets it even when isSelectable is
            // false.
            final boolean defaultColor = isSelectable || RomVersionUtils.getMergedRomVersion(context) < 13;
            final int arrowResId = ThemeUtils2.getResIdOrDefault(context, arrowRes, defaultColor, "vigour_ic_btn_arrow_light", "drawable", "vivo");
            arrowView.setImageResource(arrowResId);
            final LayoutParams arrowParams = generateDefaultLayoutParams();
            addView(arrowView, arrowParams);
        }
	}
	
	@Override
	public void updateWidget(int widgetType, View widgetView) {
		super.updateWidget(widgetType, widgetView);
	}

    @Override
    public void onTitleChanged() {
    }

    /**
     * 创建头部挂件：16 蓝色箭头，17 向上箭头，18 向下箭头，19 文字按钮，其他类型返回 null
     */
    public final View createWidgetView(int widgetType, TypedArray a) {
		View settingView = null;
		LayoutParams params = generateDefaultLayoutParams();
        // Recorded before the switch so that onLayout can shrink the end margin for types 16, 17
        // and 18 when the widget it produced is installed.
        headWidgetType = widgetType;
		switch (widgetType) {
		// Each arrow type gives an ImageView a fixed 46 dp width and the heading height, centering
		// the icon within that larger touch area; only the blue arrow also gets press feedback.
		case 16:       
			arrowBlueView = new ImageView(context);  
			arrowBlueView.setImageResource(isLargeTextMode ? R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0:R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5);
			arrowBlueView.setClickable(true); 
            ViewHelper.setPressFeedback(arrowBlueView);
			arrowBlueView.setScaleType(ImageView.ScaleType.CENTER);
            params.height = headingHeight;
            params.width = CommonUtils.dpToPx(46);
            arrowBlueView.setLayoutParams(params);  
			settingView = arrowBlueView;
			break;
		case 17:       
			ImageView arrowUpView = new ImageView(context);  
			arrowUpView.setImageResource(isLargeTextMode ? R.drawable.torviria_vlistitem_icon_arrow_up_rom14_0:R.drawable.torviria_vlistitem_icon_arrow_up_rom13_5);
			arrowUpView.setClickable(true); 
			arrowUpView.setScaleType(ImageView.ScaleType.CENTER);
            params.height = headingHeight;
            params.width = CommonUtils.dpToPx(46);
            arrowUpView.setLayoutParams(params); 
			settingView = arrowUpView;
			break;
		case 18:       
			ImageView arrowDownView = new ImageView(context);  
			arrowDownView.setClickable(true); 
			arrowDownView.setScaleType(ImageView.ScaleType.CENTER);
			arrowDownView.setImageResource(isLargeTextMode?R.drawable.torviria_vlistitem_icon_arrow_down_rom14_0:R.drawable.torviria_vlistitem_icon_arrow_down_rom13_5);
            params.height = headingHeight;
            params.width = CommonUtils.dpToPx(46);
            arrowDownView.setLayoutParams(params); 
			settingView = arrowDownView;
			break;
		case 19:
			// A new button is made on each call, replacing any previous textWidgetButton.
			textWidgetButton = createTextWidgetButton(context);
			textWidgetButton.setClickable(true); 
			// When called from setWidgetType the array is null, so the button starts without text
			// until setTextWidgetStr is called.
			if(a!=null && a.hasValue(R.styleable.VListHeading_textWidgetStr)) {
				String textWidgetStr = a.getString(R.styleable.VListHeading_textWidgetStr);
				if(textWidgetButton instanceof VButton) {
					((VButton) textWidgetButton).setText(textWidgetStr);
				} 
			}
            params.height = headingHeight;
            // Only the height is overridden; the width keeps whatever generateDefaultLayoutParams
            // supplies.
            textWidgetButton.setLayoutParams(params);
			settingView = textWidgetButton;
			break;
		}
		// Null for every type other than 16 to 19, which callers treat as "let the base handle
		// this type".
		return settingView;
	}

    private VButton createTextWidgetButton(Context context) {
		VButton button = new VButton(context);
        // The button text is sized at 13 sp and colored from the button module's stroke color
        // resource.
        button.setDrawType(1);
        button.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        button.setFontWeight(65);
        final int textStrokeWidgetProgrssRomColor = com.torviria.widget.button.R.color.torviria_button_stroke_color_rom13_0;
        button.setTextColor(ResourceHelper.getColorSafe(context, textStrokeWidgetProgrssRomColor) );
		return button;      
	}

    /**
     * 在给定的左右边界内布局子View，并在父布局高度内垂直居中
     */
    public final int layoutChild(View view, int left, int right, int parentHeight) {
        // Centers vertically: with parentHeight 120 and a 48 px child, top is (120 - 48) / 2 = 36
        // and bottom 84. The child takes exactly the given left and right, which may be narrower
        // than its measured width when the title is clamped; the returned measured width is not
        // used by onLayout.
        int measuredHeight = view.getMeasuredHeight();
        int measuredWidth = view.getMeasuredWidth();
        int top = (parentHeight - measuredHeight) / 2;
        view.layout(left, top, right, measuredHeight + top);
        return measuredWidth;
    }

	@Override
	public void onFollowSystemColorChanged() {
		// Every callback ends in tintArrowDrawable, so only the blue arrow is recolored; the
		// default path uses arrowBlueColor, and the others build a pressed and normal list from a
		// system color.
		ThemeIconUtils2.applyThemeColor(context, followSystemColor, new ThemeIconUtils2.ThemeIconCallback() {
			@Override
			public void setViewDefaultColor() {
				// 设置View的默认颜色 
				tintArrowDrawable(arrowBlueColor);
			} 
			
		    @Override
		    public void setSystemColorRom13AndLess(float version) {
				// The primary color is refreshed before it is read so the tint uses the current
				// system value.
				ThemeIconUtils2.refreshSystemState();
				tintArrowDrawable(createTintColorStateList(ThemeIconUtils2.sPrimaryColor)); 
			}

		    @Override
		    public void setSystemColorByDayModeRom14(int[] systemColorArrays) {
				// Day mode takes element 2 of the system color array and night mode element 1; the
				// array must have at least three entries for the day branch.
				tintArrowDrawable(createTintColorStateList(systemColorArrays[2]));
			}

		    @Override
		    public void setSystemColorNightModeRom14(int[] systemColorArrays) {
				tintArrowDrawable(createTintColorStateList(systemColorArrays[1]));
			}
		});
	}

	private void tintArrowDrawable(ColorStateList colorStateList) {
		// No-op unless widget type 16 has been created; the tinted drawable replaces the current
		// image.
		if(arrowBlueView!=null){
            Drawable drawable = ViewHelper.tintDrawable(arrowBlueView.getDrawable(), colorStateList, PorterDuff.Mode.SRC_IN);
			arrowBlueView.setImageDrawable(drawable);
		}
	}

	/**
	 * 按下时使用半透明颜色，其余状态使用原色
	 */
	private ColorStateList createTintColorStateList(int color) {
		// ColorStateList uses the first matching state set, so enabled-and-pressed must come
		// first; the empty set matches every other state and supplies the unmodified color.
		int[][] states = {{android.R.attr.state_enabled, android.R.attr.state_pressed}, new int[0]};
		int[] colors = {ResourceHelper.withAlpha(color, 77), color};
		return new ColorStateList(states, colors);
	}

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The arrow sits at the end edge inset by padding plus marginStartAndEnd; for example,
        // width 1080, paddingEnd 0, margin 48 and a 36 px arrow give right 1032 and left 996 in
        // LTR.
        if(arrowView!=null && arrowView.getVisibility() != GONE){
            if (isRtl()) {
                int arrowLeft = getPaddingStart() + marginStartAndEnd;
                int arrowRight = arrowLeft + arrowView.getMeasuredWidth();
                layoutChild(arrowView, arrowLeft,arrowRight,getMeasuredHeight());
            } else {
                int arrowRight = getWidth() - getPaddingEnd() - marginStartAndEnd;

                int arrowLeft = arrowRight - arrowView.getMeasuredWidth();

                layoutChild(arrowView, arrowLeft, arrowRight, getMeasuredHeight());
            }
        }
        
        // The arrow types shrink the end inset by 14 dp for type 16 and 18 dp for types 16's
        // siblings 17 and 18, floored at 0; at density 3 with margin 72 px, type 16 gives 72 - 42
        // = 30 px, so the widget's right is width - paddingEnd - 30.
        if (customWidget != null && customWidget.getVisibility() != GONE) {
            // 箭头类挂件自带较大的点击区域，需要减小边距
            if (isRtl()) {
                int customWidgetLeft = getPaddingStart() + marginStartAndEnd;
                if (headWidgetType == 16) {
                    int expandRange = Math.max(0, marginStartAndEnd - CommonUtils.dpToPx(14));
                    customWidgetLeft = getPaddingStart() + expandRange;
                }else if (headWidgetType == 18) {
                    int expandRange = Math.max(0, marginStartAndEnd - CommonUtils.dpToPx(18));
                    customWidgetLeft = getPaddingStart() + expandRange;
                }else if (headWidgetType == 17) {
                    int expandRange = Math.max(0, marginStartAndEnd - CommonUtils.dpToPx(18));
                    customWidgetLeft = getPaddingStart() + expandRange;
                }
                int customWidgetRight = customWidgetLeft + customWidget.getMeasuredWidth();
                layoutChild(customWidget, customWidgetLeft,customWidgetRight,getMeasuredHeight());
            } else {
                int customWidgetRight = getWidth() - getPaddingEnd() - marginStartAndEnd;
                // Other widget types, including the text button and custom layouts, keep the full
                // marginStartAndEnd inset.
                if (headWidgetType == 16) {
                    int expandRange = Math.max(0, marginStartAndEnd - CommonUtils.dpToPx(14));
                    customWidgetRight = getWidth() - getPaddingEnd() - expandRange;
                }else if (headWidgetType == 18) {
                    int expandRange = Math.max(0, marginStartAndEnd - CommonUtils.dpToPx(18));
                    customWidgetRight = getWidth() - getPaddingEnd() - expandRange;
                }else if (headWidgetType == 17) {
                    int expandRange = Math.max(0, marginStartAndEnd - CommonUtils.dpToPx(18));
                    customWidgetRight = getWidth() - getPaddingEnd() - expandRange;
                }
                int customWidgetLeft = customWidgetRight - customWidget.getMeasuredWidth();

                layoutChild(customWidget, customWidgetLeft, customWidgetRight, getMeasuredHeight());
            }
        }

        //summraryView 要在titleView之前布局，并更新右边界限
        if (summaryView != null && summaryView.getVisibility() != View.GONE) {
            // The summary must be placed after the arrow and widget because it reads their bounds,
            // and before the title, which is clamped against it.
            if (isRtl()) {
                int padding = getPaddingStart();

                int leftSpace = padding;
                // When both the arrow and the widget are visible the arrow wins, so the summary is
                // spaced by smallMargin from the arrow only.
                if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                    leftSpace = arrowView.getRight() + smallMargin;
                } else if (customWidget!=null && customWidget.getVisibility()!=GONE) {
                    leftSpace = customWidget.getRight() + smallMargin;
                }else{
                    leftSpace = leftSpace + marginStartAndEnd;
                }

                int summaryLeft = leftSpace;
                int summaryRight = summaryLeft + summaryView.getMeasuredWidth();
                layoutChild(summaryView, summaryLeft, summaryRight, getMeasuredHeight());
            } else {
                int padding = getPaddingEnd();

                int rightSpace = getWidth() - padding;
                // Example in LTR: arrow left 996 and smallMargin 24 put the summary's right edge
                // at 972 and its left at 972 minus its measured width.
                if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                    rightSpace = arrowView.getLeft() - smallMargin;
                } else if (customWidget!=null && customWidget.getVisibility()!=GONE) {
                    rightSpace = customWidget.getLeft() - smallMargin;
                }else{
                    rightSpace = rightSpace - marginStartAndEnd;
                }

                int summaryRight = rightSpace;
                int summaryLeft = summaryRight - summaryView.getMeasuredWidth();

                layoutChild(summaryView, summaryLeft, summaryRight, getMeasuredHeight());
            }
        }

        if(titleView!=null && titleView.getVisibility() != GONE){
            if (isRtl()) {
                int titleRight = getWidth() - getPaddingEnd() - marginStartAndEnd;
                int titleLeft = titleRight - titleView.getMeasuredWidth();

                // In RTL the title grows leftward from the end edge, and its left is pushed right
                // so it stays at least iconWidth clear of the summary, or iconMarginStart clear of
                // the widget when no summary shows.
                if(summaryView!=null && summaryView.getVisibility()!=GONE){
                    int summaryLeft = summaryView.getRight() + iconWidth;
                    if(titleLeft < summaryLeft){
                        titleLeft = summaryLeft;
                    }
                }else if(customWidget!=null && customWidget.getVisibility()!=GONE){
                    int customWidgetLeft = customWidget.getRight() + iconMarginStart;
                    if(titleLeft < customWidgetLeft){
                        titleLeft = customWidgetLeft;
                    }
                }
                layoutChild(titleView, titleLeft, titleRight, getMeasuredHeight());
            } else {
                // Example: padding 0 and margin 48 put titleLeft at 48; a 900 px title would end
                // at 948, but with the summary's left at 800 and iconWidth 24 its right is cut to
                // 776.
                int titleLeft = getPaddingStart() + marginStartAndEnd;
                int titleRight = titleLeft + titleView.getMeasuredWidth();

                if(summaryView!=null && summaryView.getVisibility() != GONE){
                    int summaryRight = summaryView.getLeft() - iconWidth;
                    if(titleRight > summaryRight){
                        titleRight = summaryRight;
                    }
                }else if(customWidget!=null && customWidget.getVisibility()!=GONE){
                    int customWidgetRight = customWidget.getLeft() - iconMarginStart;
                    if(titleRight > customWidgetRight){
                        titleRight = customWidgetRight;
                    }
                }

                layoutChild(titleView, titleLeft, titleRight, getMeasuredHeight());
            }
        }

        if(progressBar!=null && progressBar.getVisibility() != GONE){
            if (isRtl()) {
                if(RomVersionUtils.getMergedRomVersion(context) < 14){
                    // Below ROM 14 the spinner follows the title's end by smallMargin, so it
                    // depends on the title having just been laid out and on titleView being
                    // non-null.
                    int progressRight = titleView.getLeft() - smallMargin;
                    int progressLeft = progressRight - progressBar.getMeasuredWidth();
                    layoutChild(progressBar, progressLeft,progressRight,getMeasuredHeight());
                }else{
                    // From ROM 14 on the spinner uses the same end-edge position as the arrow.
                    int progressLeft = getPaddingStart() + marginStartAndEnd;
                    int progressRight = progressLeft + progressBar.getMeasuredWidth();

                    layoutChild(progressBar, progressLeft,progressRight,getMeasuredHeight());
                }
            } else {
                if(RomVersionUtils.getMergedRomVersion(context) < 14){
                    int progressLeft = titleView.getRight() + smallMargin;
                    int progressRight = progressLeft + progressBar.getMeasuredWidth();
                    layoutChild(progressBar, progressLeft,progressRight,getMeasuredHeight());
                }else{
                    int progressRight = getWidth() - getPaddingEnd() - marginStartAndEnd;
                    int progressLeft = progressRight - progressBar.getMeasuredWidth();

                    layoutChild(progressBar, progressLeft, progressRight, getMeasuredHeight());
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base pass runs first; getMeasuredWidth below reads the width it set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The summary and arrow are measured only when VISIBLE, while the other children are
        // measured whenever they are not GONE, so an INVISIBLE summary or arrow keeps its last
        // measurement.
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            measureChildView(summaryView, widthMeasureSpec, heightMeasureSpec);
        }

        if(arrowView != null && arrowView.getVisibility() == View.VISIBLE){
            measureChildView(arrowView, widthMeasureSpec, heightMeasureSpec);
        }

        if(customWidget != null && customWidget.getVisibility() != GONE){
            measureChildView(customWidget, widthMeasureSpec, heightMeasureSpec);
        }

        if(progressBar != null && progressBar.getVisibility() != GONE){
            measureChildView(progressBar, widthMeasureSpec, heightMeasureSpec);
        }
        
        if(titleView != null && titleView.getVisibility() != GONE){
            measureChildView(titleView, widthMeasureSpec, heightMeasureSpec);
        }

        int leftTextWidth = 0;
        if (titleView != null && titleView.getVisibility() != GONE) {
            // These are the widths the texts would need on one line, truncated to int, and drive
            // the split below.
            leftTextWidth = (int) measureTextWidth(titleView); // 获取titleView宽度
        }

        int summaryWidth = 0;
        if (summaryView != null && summaryView.getVisibility() != GONE) {
            summaryWidth = (int) measureTextWidth(summaryView); // 获取summaryView宽度
        }

        if (DEBUG) {
            LogHelper.logTextView(titleView, new StringBuilder(" leftTextWidth:" + leftTextWidth + " summaryWidth:" + summaryWidth + " text:"), "vlistitem_4.1.0.7");
        }

        // The spinner's gap is smallMargin below ROM 14, where it sits after the title, and
        // marginStartAndEnd from ROM 14 on, where it sits at the end edge.
        int progressWidth = 0;
        if(progressBar!=null && progressBar.getVisibility() == View.VISIBLE){
            if(RomVersionUtils.getMergedRomVersion(context) < 14){
                progressWidth = progressBar.getMeasuredWidth() + smallMargin;
            }else{
                progressWidth = progressBar.getMeasuredWidth() + marginStartAndEnd;
            }
        }

        // This is the width not available to the two texts: the progress bar with its gap, the
        // start margin, the widget, a gap before the summary, and iconWidth. When widgetType is 1
        // that summary gap is a full marginStartAndEnd; otherwise it is smallMargin.
        int usedWidth = progressWidth + marginStartAndEnd + getWidgetWidth();
        if(summaryView != null && summaryView.getVisibility() == View.VISIBLE){
            if(widgetType == 1){
                usedWidth += marginStartAndEnd;
            }else{
                usedWidth += smallMargin;
            }
        }

        usedWidth += iconWidth;
        int listContentWidth = getMeasuredWidth();
        // Example: measured width 1080, no spinner or widget, margin 48, a visible summary with
        // widgetType 1 adding another 48 and iconWidth 0 give usedWidth 96 and availableWidth 984.
        int availableWidth = listContentWidth - usedWidth;

        if(DEBUG){
            LogHelper.logTextView(titleView, new StringBuilder("usedWidth:" + usedWidth + " listContentWidth:" + getMeasuredWidth() + " availableWidth:" + availableWidth + " text:"), "vlistitem_4.1.0.7");
        }

        // With 984 available this is round(344.4) = 344; it caps the shorter text only when the
        // other overflows and the pair would wrap past two lines.
        final int maxWidth = Math.round(availableWidth * 0.35f);
        // Taken when the texts fit together, or when each alone is narrower than the space even if
        // the sum is not; the else branch therefore always has at least one text at or beyond
        // availableWidth.
        if ((leftTextWidth + summaryWidth) <= availableWidth || (leftTextWidth < availableWidth && summaryWidth < availableWidth)) {
            // The shorter text is capped at half the space and the longer one gets the rest; with
            // 984 available, title 700 and summary 600, the summary is cut to 492 and the title
            // gets 492, while a 300 px summary keeps 300 and leaves the title 684.
            boolean isTitleLayoutLonger = leftTextWidth >= summaryWidth;

            int equallyWidth = Math.round(availableWidth * 0.5f);

            if(isTitleLayoutLonger){
                int remainWidth;
                if(summaryWidth > equallyWidth){
                    if(summaryView != null){
                        summaryView.setMaxWidth(equallyWidth);
                        measureTextView(summaryView, equallyWidth);
                    }
                    remainWidth = availableWidth - equallyWidth;
                }else{
                    if(summaryView != null){
                        summaryView.setMaxWidth(summaryWidth);
                        measureTextView(summaryView, summaryWidth);
                    }
                    remainWidth = availableWidth - summaryWidth;
                }

                // titleView is dereferenced without a null check here and later in this method, so
                // initViews must have created it before measuring.
                titleView.setMaxWidth(remainWidth);
                measureTextView(titleView, remainWidth);

                if(DEBUG){
                    LogHelper.logTextView(titleView, new StringBuilder("isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + equallyWidth + " maxWidth:" + remainWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight():0) + " text:"), "vlistitem_4.1.0.7");
                }
            }else{
                int remainWidth;
                if(leftTextWidth > equallyWidth){
                    titleView.setMaxWidth(equallyWidth);
                    measureTextView(titleView, equallyWidth);
                    remainWidth = availableWidth - equallyWidth;
                }else{
                    titleView.setMaxWidth(leftTextWidth);
                    measureTextView(titleView, leftTextWidth);
                    remainWidth = availableWidth - leftTextWidth;
                }

                if(summaryView != null){
                    summaryView.setMaxWidth(remainWidth);
                    measureTextView(summaryView, remainWidth);
                }

                if(DEBUG){
                    LogUtils2.logDebugTagged("vlistitem_4.1.0.7",
                            "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + equallyWidth + " maxWidth:" + remainWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight():0) + " text:" + titleView.getText() + " titleWidth:" + titleView.getMeasuredWidth()
                    );
                }
            }
        }else{
            if (leftTextWidth >= availableWidth && summaryWidth >= availableWidth) {
                // 两者都超出可用宽度时平分
                int equallyWidth = Math.round(availableWidth * 0.5f);
                titleView.setMaxWidth(equallyWidth);
                measureTextView(titleView, equallyWidth);
                if(summaryView != null){
                    summaryView.setMaxWidth(equallyWidth);
                    measureTextView(summaryView, equallyWidth);
                }

                if(DEBUG){
                    LogHelper.logTextView(titleView, new StringBuilder("divide equally:" + equallyWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight():0) + " text:"), "vlistitem_4.1.0.7");
                }
            } else if (leftTextWidth >= availableWidth) {
                // The summary is narrower than the space in this branch, so remainWidth is
                // positive and the division below cannot be by zero.
                int remainWidth = availableWidth - summaryWidth;
                int remain = leftTextWidth % remainWidth;
                int remainline = leftTextWidth / remainWidth;

                //不需要换行或者最多换两行
                if (remainline <= 2 && !(remainline == 2 && remain != 0)) {
                    if(summaryView!=null) {
                        summaryView.setMaxWidth(summaryWidth);
                        measureTextView(summaryView, summaryWidth);
                    }
                } else {
                    //summaryView比maxWidth要大
                    if(summaryWidth > maxWidth){
                        if(summaryView!=null) {
                            summaryView.setMaxWidth(maxWidth);
                            measureTextView(summaryView, maxWidth);
                        }
                        remainWidth = availableWidth - maxWidth;
                    }else{
                        if(summaryView!=null) {
                            summaryView.setMaxWidth(summaryWidth);
                            measureTextView(summaryView, summaryWidth);
                        }
                    }
                }
                // remainWidth is either the space left by the full summary or, after the cap
                // above, the space left by maxWidth.
                titleView.setMaxWidth(remainWidth);
                measureTextView(titleView, remainWidth);

                if(DEBUG){
                    LogHelper.logTextView(titleView, new StringBuilder("leftTextWidth >= availableWidth line:" + remainline + " mod:" + remain + " summaryWidth:" + summaryWidth + " maxLength:" + maxWidth + " maxWidth:" + remainWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight():0) + " text:"), "vlistitem_4.1.0.7");
                }
            } else {
                // Mirror of the branch above: the title is narrower than the space here, so
                // remainWidth is positive.
                int remainWidth = availableWidth - leftTextWidth;
                int remain = summaryWidth % remainWidth;
                int remainline = summaryWidth / remainWidth;
                //不需要换行或者最多换两行
                if (remainline <= 2 && !(remainline == 2 && remain != 0)) {
                    titleView.setMaxWidth(leftTextWidth);
                    measureTextView(titleView, leftTextWidth);
                } else {
                    // Otherwise a title wider than maxWidth is cut to it, freeing space so the
                    // summary wraps less.
                    if(leftTextWidth > maxWidth){
                        titleView.setMaxWidth(maxWidth);
                        measureTextView(titleView, maxWidth);
                        remainWidth = availableWidth - maxWidth;
                    }else{
                        titleView.setMaxWidth(leftTextWidth);
                        measureTextView(titleView, leftTextWidth);
                    }
                }

                if(summaryView!=null) {
                    summaryView.setMaxWidth(remainWidth);
                    measureTextView(summaryView, remainWidth);
                }

                if(DEBUG){
                    LogHelper.logTextView(titleView, new StringBuilder("summaryWidth >= availableWidth line:" + remainline + " mod:" + remain + " summaryWidth:" + summaryWidth + " maxLength:" + maxWidth + " maxWidth:" + remainWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight():0) + " text:"), "vlistitem_4.1.0.7");
                }
            }
        }

        // The minimum height only ever grows; with padding 12 and 12 and a two-line title 150 px
        // tall it rises from 120 to 174 and stays there on later passes.
        if (titleView.getVisibility() != GONE) {
            int textHeight = titleView.getMeasuredHeight();
            int textViewHeightTotal = textHeight + getPaddingTop() +getPaddingBottom();
            if (getMinimumHeight() < textViewHeightTotal) {
                setMinimumHeight(textViewHeightTotal);
            }
        }
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        //heading 高度固定
        final int height = getDefaultSize(getSuggestedMinimumHeight(), -2);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The tint is reapplied each time the view becomes visible, so system color changes made
        // while hidden are picked up.
        if (visibility == View.VISIBLE) {
            onFollowSystemColorChanged();
        }
    }

    public void setArrowBlueWidgetColor(ColorStateList colorStateList){
		// Ignored unless the blue arrow exists; the color is not kept for an arrow created later.
		if(arrowBlueView != null){
            arrowBlueColor = colorStateList == null ? ResourceHelper.getColorStateListSafe(context, R.color.torviria_vlist_text_type_color_rom13_0) : colorStateList;
            onFollowSystemColorChanged();
		}
	}

    public void setTextWidgetColor(ColorStateList colorStateList){
		// Has an effect only when the installed custom widget is a VButton, which is the case for
		// widget type 19.
		if(customWidget != null){
			if(customWidget instanceof VButton){
				((VButton) customWidget).setTextColor(colorStateList);
			}
		}
	}

	/**设置文案
	 */
	public void setTextWidgetStr(String text){
		// Like setTextWidgetColor, this changes nothing unless the custom widget is a VButton.
		if(customWidget != null){
			if(customWidget instanceof VButton){
				((VButton) customWidget).setText(text);
			}
		}
	}

	public void setLoadingVisible(boolean isVisible) {
        // The spinner is created only when first shown, as a 24 dp square; hiding before it exists
        // does nothing.
        if(isVisible && progressBar == null) {
            progressBar = new VProgressBar(context);
			progressBar.setId(R.id.loading);
			// Created GONE and then shown by the visibility update below, so one path sets
			// visibility for new and existing spinners.
			progressBar.setVisibility(GONE);
            if(!isEnabled()){
                setEnabledWithAlpha(progressBar,false);
            }
            int width = CommonUtils.dpToPx(24);
            int height = CommonUtils.dpToPx(24);
			LayoutParams params = new LayoutParams(width, height);
            addView(progressBar, params);
        }
        if(progressBar != null){
            progressBar.setVisibility(isVisible ? VISIBLE:GONE);
        }
	}

	@Override
	public void setWidgetType(int widgetType) {
        // Same routing as the constructor but without attributes, so a type 19 button has no text
        // and type 4 goes to the base class because no layout resource is available here.
        View customView = createWidgetView(widgetType, null);
        if (customView != null) {
            super.updateWidget(4, customView);
        } else {
            super.setWidgetType(widgetType);
        }
	}

}
