/*
 * A title bar that shows a title with optional left and right buttons, plus a hidden red dot image
 * near the right edge. The constructor builds the children from theme attributes. Public setters
 * then change button text, icons, listeners and visibility. On every measure pass, and when the
 * title or left-button text changes, an inner regulator reads the button and title widths, caps
 * each button's width and sets the title's start and end padding so the title stays centered while
 * room allows. A button background comes from a type code of 1 to 4, mapped through a styled
 * attribute set, or from a resource ID passed in directly.
 */
package com.evmerel.theme.os.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import com.evmerel.theme.utils.OsVersionUtils;
import w1.LogUtils2;

public class NewBbkTitleView extends RelativeLayout {
    /**
     * Button type codes for getBtnBgResId; each code from 1 to 4 selects one entry of the
     * TitleBtnIcon styled attributes.
     */
    public static final int TITLE_BTN_BACK = 2;
    public static final int TITLE_BTN_CREATE = 3;
    public static final int TITLE_BTN_NEW = 4;
    public static final int TITLE_BTN_NORMAL = 1;
    /**
     * Background used when the type code is below 1 or a styled entry is missing, and set directly
     * by the text-only button setters.
     */
    private static final int NORMAL_BG_ID = R.drawable.lib_vigour_titleview_default_btn_nor;
    /**
     * Watches text changes on the title and left button. It owns its own regulator, separate from
     * mRegulator, and sizes from the view's current width and height.
     */
    private TextWatcherRegulator mRegulateWatcher = null;
    /**
     * Regulator run from onMeasure with the width and height just measured.
     */
    private BBKTitleViewRegulator mRegulator;
    /**
     * Wraps the center title view; subclasses can supply another proxy through initCenterView.
     */
    private ViewProxy mTitleProxy;
    protected Context mContext;
    private boolean mIsDefaultBackImage; // 返回键后退标志
    boolean mLeftShow = false;
    private Button mLeftButton;
    boolean mRightShow = false;
    private Button mRightButton;

	private ImageView mRedDotView;

    /**
     * Kept so updateLeftButton can drop and rebuild the left button's layout rules.
     */
    private LayoutParams pLeftButton = null;
    private Drawable textBackground = null;
    /**
     * Margin between a text button and the title, read from the TitleView style.
     */
    private int textPaddingInner = 0;
    /**
     * Outer margin of a text button at the screen edge. It is zeroed in left-to-right locales, so
     * it applies only when the locale is right-to-left.
     */
    private int textPaddingOuter = 0;
    /**
     * Outer margin used instead of textPaddingOuter when a button shows an icon only.
     */
    private int imagePaddingOuter = 0;
    /**
     * Upper bound applied by the regulator's getViewWidth to a button's estimated width.
     */
    private int maxViewWidth = 0;//按钮的最大宽度
    /**
     * Holds the value returned by TextUtils.getLayoutDirectionFromLocale, 1 for right-to-left and
     * 0 for left-to-right.
     */
    private int isRTL = 0; //是否阿拉伯语
    
    /**
     * Pixel cap on the title width used in layout math; it applies only when positive.
     */
    private int MAX_TITLELEN = 0;

    public NewBbkTitleView(Context context) {
        this(context, null);
    }

    /**
     * Setup order matters: the background is read first, then initViewLayout creates the children
     * and regulators, then the default title click handler is installed on the proxy that
     * initViewLayout created.
     */
    public NewBbkTitleView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.mContext = ctx;
        mRegulateWatcher = new TextWatcherRegulator(ctx);
        this.setGravity(Gravity.CENTER_VERTICAL);

        // Reads the internal "background" attribute through the internal
        // windowTitleBackgroundStyle style; both IDs are looked up by name.
        TypedArray a = ctx.obtainStyledAttributes(attrs, new int[]{com.evmerel.theme.os.utils.ReflectionUnit.getInternalAttrResId("background")},
                com.evmerel.theme.os.utils.ReflectionUnit.getInternalAttrResId("windowTitleBackgroundStyle"), 0);
        this.setBackground(a.getDrawable(0));
        a.recycle();
        initViewLayout();
        setOnTitleClickListener();
    }

    /**
     * Maps a type code to a background resource and sets mIsDefaultBackImage only for the back
     * type. Example: TITLE_BTN_BACK (2) reads index 0, and the fallback is NORMAL_BG_ID.
     */
    private int getBtnBgResId(int newType) {
        TypedArray a = this.mContext.obtainStyledAttributes(null, R.styleable.TitleBtnIcon, R.attr.lib_vigour_title_btn_style, 0);
        int resId = 0;
        mIsDefaultBackImage = false;
        // Zero and negative codes return early, so the array is recycled here too.
        if (newType < 1) {
            a.recycle();
            return NORMAL_BG_ID;
        } else if (1 == newType) {
            resId = a.getResourceId(3, NORMAL_BG_ID);
        } else if (2 == newType) {
            mIsDefaultBackImage = true;
            resId = a.getResourceId(0, NORMAL_BG_ID);
        } else if (3 == newType) {
            resId = a.getResourceId(1, NORMAL_BG_ID);
        } else if (4 == newType) {
            resId = a.getResourceId(2, NORMAL_BG_ID);
        }
        // Codes 1 to 4 fall below the threshold, so the styled resource found above replaces the
        // code.
        if (newType < 16777216) { // 小于 0x1000000 时取样式中的资源，否则视为资源 ID 直接返回
            newType = resId;
        }
        a.recycle();
        return newType;
    }

    private void initViewLayout() {
        // Indices 0, 1, 4 and 5 of the TitleView styleable give the bar height, image outer
        // padding, text inner padding and text outer padding.
        TypedArray a = this.mContext.obtainStyledAttributes(null, R.styleable.TitleView, R.attr.lib_vigour_titleview_style, 0);
        int height = a.getDimensionPixelOffset(0, 0);
        this.textPaddingInner = a.getDimensionPixelOffset(4, 0);
        this.textPaddingOuter = a.getDimensionPixelOffset(5, 0);
    	// In a left-to-right locale the value is 0, so the outer text margin is cleared below.
    	this.isRTL = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
    	if(isRTL <= 0){
    		textPaddingOuter = 0;
    	}
        this.imagePaddingOuter = a.getDimensionPixelOffset(1, 0);
    	// Density is truncated to an int before the multiply, so a density of 2.75 gives 2 * 120 =
    	// 240 px.
    	maxViewWidth = (int)Display.screenDensity()*120;
        this.setMinimumHeight(height);
        //init centerView
        this.mTitleProxy = initCenterView(this.mContext);
        // The listener is attached before any text is set. While the view has no size yet, the
        // watcher's adjust returns false right away.
        this.mTitleProxy.addTextChangedListener(mRegulateWatcher);
        // The title spans the full width. The buttons sit on top of it at the edges, and the
        // regulator keeps the text clear of them through the title's padding.
        LayoutParams pTitle = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        pTitle.addRule(RelativeLayout.ALIGN_PARENT_START);
        pTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        // Explicit text sizes apply only when the system ROM is not the 2.x version; otherwise the
        // styled sizes stay.
        if (!OsVersionUtils.isSystemRom2xVersion()) {
            TextView centerView = this.mTitleProxy.getCenterView();
            if (centerView != null) {
                centerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimensionPixelSize(R.dimen.titleview_text_size_big));
            }
        }
        this.addView(this.mTitleProxy.getView(), pTitle);

        //init lef Button

        int btn_padding = this.getResources().getDimensionPixelOffset(R.dimen.titleview_edge_left_right_margin);
        // Left button hugs the start edge, with the outer margin toward the edge and the inner
        // margin toward the title.
        this.pLeftButton = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pLeftButton.addRule(RelativeLayout.ALIGN_PARENT_START);
        pLeftButton.addRule(RelativeLayout.CENTER_VERTICAL);
        pLeftButton.setMarginStart(textPaddingOuter);
        pLeftButton.setMarginEnd(textPaddingInner);

        this.mLeftButton = new Button(this.mContext, null, R.attr.lib_vigour_title_flat_btn_style);
        // Start padding only, so the text stays near the edge while the end side remains tight.
        this.mLeftButton.setPadding(btn_padding, 0, 0, 0);
        if (!OsVersionUtils.isSystemRom2xVersion()) {
            this.mLeftButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            this.mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimensionPixelSize(R.dimen.setting_text_size));
        }
        this.mLeftButton.addTextChangedListener(mRegulateWatcher);
        this.addView(this.mLeftButton, pLeftButton);
        // Both buttons start hidden; setButton or showLeftButton makes them visible.
        this.mLeftButton.setVisibility(View.GONE);

        //init right Button
        LayoutParams pRightButton = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pRightButton.addRule(RelativeLayout.ALIGN_PARENT_END);
        pRightButton.addRule(RelativeLayout.CENTER_VERTICAL);
        pRightButton.setMarginEnd(textPaddingOuter);
        pRightButton.setMarginStart(textPaddingInner);

        this.mRightButton = new Button(this.mContext, null, R.attr.lib_vigour_title_flat_btn_style);
        this.mRightButton.setPadding(0, 0, btn_padding, 0);
        // Red dot layout uses raw pixel margins of 20 and aligns to the physical right edge,
        // whatever the layout direction.
        LayoutParams pRightDot = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        mRedDotView = new ImageView(mContext);
        pRightDot.setMargins(0, 20, 20, 0);
        pRightDot.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRedDotView.setLayoutParams(pRightDot);
        mRedDotView.setImageResource(R.drawable.update_red_reminder);
        mRedDotView.setVisibility(GONE);

        if (!OsVersionUtils.isSystemRom2xVersion()) {
            this.mRightButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            this.mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimensionPixelSize(R.dimen.setting_text_size));
        }

        this.addView(this.mRightButton, pRightButton);

        // Added after the right button, so RelativeLayout draws the dot above it.
        this.addView(mRedDotView);
        this.mRightButton.setVisibility(View.GONE);
        a.recycle();

        // Created last, because it reads the buttons and proxy only when adjust runs.
        mRegulator = new BBKTitleViewRegulator(mContext);

    	// Read after the regulators exist but before any measure pass, which is when the cap is
    	// first used.
    	MAX_TITLELEN = mContext.getResources().getDimensionPixelSize(R.dimen.max_title_len);
    }

    /**
     * Override point; the returned proxy must give a non-null view, since initViewLayout adds it
     * directly.
     */
    protected ViewProxy initCenterView(Context ctx) {
        return new TextViewProxy(ctx);
    }

    /**
     * Empty text, an icon code below 1 and a null listener together hide the button; see
     * setButton.
     */
    public void initLeftButton(CharSequence text, int icon, android.view.View.OnClickListener listener) {
        this.setButton(this.mLeftButton, text, icon, listener);
    }

    public void initRightButton(CharSequence text, int icon, android.view.View.OnClickListener listener) {
        this.setButton(this.mRightButton, text, icon, listener);
    }
    
    /**
     * Target list or view that is scrolled to the top when the title is clicked.
     */
    private View mTitleClickListView;

    /**
     * A null listener is ignored, so the current title click handler stays in place.
     */
    public void setOnTitleClickListener(android.view.View.OnClickListener listener) {
        if (listener != null) {
            mTitleProxy.setOnClickListener(listener);
        }
    }
    
    /**
     * A null view leaves the current handler unchanged and only clears the stored target.
     */
    public void setOnTitleClickListener(View ctx){
    	mTitleClickListView = ctx;
    	if (mTitleClickListView != null) {
        	mTitleProxy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResListUtils.scrollToTop(mTitleClickListView);
                }
            });
    	}
    }
    
    /**
     * Installed by the constructor. On each click it fetches the target view from the hosting
     * VivoBaseActivity; for any other context the click does nothing.
     */
    public void setOnTitleClickListener(){
    	mTitleProxy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
	            if(mContext instanceof VivoBaseActivity){
	            	mTitleClickListView = ((VivoBaseActivity)mContext).getOnTitleClickView();
	                ResListUtils.scrollToTop(mTitleClickListView);
	            }
			}
		});
    }

    /**
     * Only the outer, edge-side margin changes; the inner margin set at creation stays. Buttons
     * other than the left and right ones are left untouched.
     */
    private void adjustButtonMargin(Button btn, boolean isText) {
        if (btn == null) return;
        LayoutParams layoutParams = (LayoutParams) btn.getLayoutParams();
        if (btn == this.mLeftButton) {
            if (isText) {
                layoutParams.setMarginStart(this.textPaddingOuter);
            } else {
                layoutParams.setMarginStart(this.imagePaddingOuter);
            }
        } else if (btn == this.mRightButton) {
            if (isText) {
                layoutParams.setMarginEnd(this.textPaddingOuter);
            } else {
                layoutParams.setMarginEnd(this.imagePaddingOuter);
            }
        }
        btn.setLayoutParams(layoutParams);
    }

    /**
     * Input that carries nothing hides the button. Any other input shows it with the given text,
     * listener and background.
     */
    private void setButton(Button btn, CharSequence text, int icon, android.view.View.OnClickListener listener) {
        if (text == null && icon < 1 && listener == null) {
            btn.setVisibility(View.GONE);
        } else {
            // Whitespace-only text counts as no text, so an icon-only button gets the image
            // margin.
            if (text != null && text.toString().trim().length() != 0) {
                this.adjustButtonMargin(btn, true);
            } else {
                this.adjustButtonMargin(btn, false);
            }
            
            btn.setText(text);
            btn.setOnClickListener(listener);
            // The icon code is resolved here; codes below 1 give the plain NORMAL_BG_ID
            // background.
            btn.setBackgroundResource(this.getBtnBgResId(icon));
            btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the text, so the regulator measures the button by its background's intrinsic width.
     */
    public void setLeftButtonIcon(int icon) {
        adjustButtonMargin(this.mLeftButton, false);
        this.mLeftButton.setText("");
        this.mLeftButton.setBackgroundResource(this.getBtnBgResId(icon));
    }

    /**
     * Forces the plain background, replacing any icon set before.
     */
    public void setLeftButtonText(CharSequence text) {
        adjustButtonMargin(this.mLeftButton, true);
        this.mLeftButton.setText(text);
        this.mLeftButton.setBackgroundResource(NORMAL_BG_ID);
    }

    public void setRightButtonText(CharSequence text) {
        adjustButtonMargin(this.mRightButton, true);
        this.mRightButton.setText(text);
        this.mRightButton.setBackgroundResource(NORMAL_BG_ID);
    }

    public void setRightButtonIcon(int icon) {
        adjustButtonMargin(this.mRightButton, false);
        this.mRightButton.setText("");
        this.mRightButton.setBackgroundResource(this.getBtnBgResId(icon));
    }

    public void setCenterText(CharSequence text) {
        TextView centerText = this.getCenterView();
        if (centerText != null) {
            centerText.setText(text);
        }
    }

    public void setCenterTextColor(int color) {
        TextView centerText = this.getCenterView();
        if (centerText != null) {
            centerText.setTextColor(color);
        }
    }

    public void setLeftButtonClickListener(android.view.View.OnClickListener listener) {
        this.mLeftButton.setOnClickListener(listener);
    }

    public void setRightButtonClickListener(android.view.View.OnClickListener listener) {
        this.mRightButton.setOnClickListener(listener);
    }

    /**
     * Uses the image-style outer margin even if the button shows text.
     */
    public void showLeftButton() {
        adjustButtonMargin(this.mLeftButton, false);
        this.mLeftButton.setVisibility(View.VISIBLE);
    }

    public void showRightButton()  {
        adjustButtonMargin(this.mRightButton, false);
        this.mRightButton.setVisibility(View.VISIBLE);
    }

    public void hideLeftButton() {
        this.mLeftButton.setVisibility(View.GONE);
    }

    public void hideRightButton(){
        this.mRightButton.setVisibility(View.GONE);
    }

    public void setLeftButtonEnable(boolean enable) {
        this.mLeftButton.setEnabled(enable);
    }

    public void setRightButtonEnable(boolean enable) {
        this.mRightButton.setEnabled(enable);
    }

    public Button getLeftButton() {
        return this.mLeftButton;
    }

    public ImageView getRedDotView(){
	    return mRedDotView;
    }
    
    public Button getRightButton() {
        return this.mRightButton;
    }

    /**
     * Returns null when the proxy has no TextView, as with the ViewProxy default.
     */
    public TextView getCenterView() {
        if (this.mTitleProxy.getCenterView() == null) return null;
        return this.mTitleProxy.getCenterView();
    }

    public void setRightButtonTextColor(ColorStateList color) {
        this.mRightButton.setTextColor(color);
    }

    /**
     * Replaces the left button with a new full-width, bold, title-styled one. Listeners, enabled
     * state and references held through getLeftButton stay with the removed button, so callers
     * must fetch and configure the new one again.
     */
    public void updateLeftButton(String str){

        if(this.mLeftButton != null) {
            this.removeView(this.mLeftButton);
            this.mLeftButton = null;
        }
        if (pLeftButton != null) {
            this.pLeftButton = null;
        }

        int btn_padding = this.getResources().getDimensionPixelOffset(R.dimen.titleview_edge_left_right_margin);
        // The new button is MATCH_PARENT wide, unlike the wrap-content original, so the
        // regulator's max width bounds it.
        pLeftButton = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pLeftButton.addRule(RelativeLayout.ALIGN_PARENT_START);

        pLeftButton.addRule(RelativeLayout.CENTER_VERTICAL);
        pLeftButton.setMarginStart(textPaddingOuter);
        pLeftButton.setMarginEnd(textPaddingInner);


        mLeftButton = new Button(mContext, null, com.evmerel.theme.os.utils.ReflectionUnit.getInternalAttrResId("windowTitleStyle"));
        this.mLeftButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        this.mLeftButton.setPadding(btn_padding, 0, 0, 0);
        if (!OsVersionUtils.isSystemRom2xVersion()) {
            this.mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimensionPixelSize(R.dimen.setting_text_size));
        }
        mLeftButton.addTextChangedListener(mRegulateWatcher);
        this.addView(mLeftButton, pLeftButton);
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setEnabled(true);
        mLeftButton.setText(str);
        // This size overrides the one set just above on all ROM versions.
        mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimensionPixelSize(R.dimen.titleview_button_text_size_big));
        mLeftButton.setTypeface(null, Typeface.BOLD);
        mLeftButton.setBackgroundResource(2131100736);
    }

    /**
     * Measures twice. The first pass gives the bar's size for the regulator, and the second
     * applies the padding and max widths it just set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        dimen[0] = this.getMeasuredWidth();
        dimen[1] = this.getMeasuredHeight();
        mRegulator.adjust(dimen);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Reused for every measure pass to carry width and height into the regulator.
     */
    private int[] dimen = new int[2];

    /**
     * Layout math for the bar. It reads the outer class's current buttons and proxy on each
     * adjust, then writes button max widths and title padding.
     */
    private class BBKTitleViewRegulator {
        private String TAG = "title";
        private boolean Debug = false;
        /**
         * Width and height of the whole bar for the current pass; adjust stops if either is zero
         * or less.
         */
        private int availableViewWidth = 0;
        private int availableViewHeight = 0;
        private Context mContext = null;
        /**
         * Width budget left for both buttons once the title's minimum width is taken; set only
         * when dynamicLayout fails.
         */
        private int mButtonMaxWidth = 0;//左右按钮的最大宽度
        /**
         * Estimated button width plus its horizontal margins, used as that side's reserved space.
         */
        private int leftBtnLen = 0;//左按钮占位宽度
        private int rightBtnLen = 0;//右按钮占位宽度
        private int leftBtnMargin = 0;//左按钮边界
        private int rightBtnMargin = 0;//右按钮边界
        private int titleLen = 0;

        private Button leftButton = null;
        private Button rightButton = null;
        private ViewProxy titleProxy = null;

        /**
         * Converted from dp to pixels in the constructor; used as a side's width when that button
         * is null.
         */
        private int mDefaultMargin = 8; // 默认左右各有8dp

        public BBKTitleViewRegulator(Context context) {
            this.mContext = context;
            mDefaultMargin = (int)(mDefaultMargin * context.getResources().getDisplayMetrics().density);
        }

        private void log(String TAG, String msg) {
            if (Debug) {
                LogUtils2.d(TAG, msg);
            }
        }

        /**
         * Chooses title padding. Example with width 1000 and title 400: margins 150 and 250 give
         * 300 on each side, centering the text. Margins 350 and 100 give start 350 and end 250,
         * which keeps the text clear of the wider button.
         */
        private void adjustTitle(int leftMargin, int rightMargin) {
            int maxMargin = (leftMargin < rightMargin) ? rightMargin : leftMargin;
            log(TAG, "availableWidth = " + availableViewWidth + "  paddingLeft = " +
                    leftMargin + " paddingRight = " + rightMargin);

            View view = titleProxy.getView();
            if (view == null) return;

            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();

            // When the title plus both margins don't fit, each side just gets its own margin, and
            // the text is clipped or ellipsized inside.
            if (availableViewWidth <= (leftMargin + rightMargin + titleLen)) {
                view.setPaddingRelative(leftMargin, paddingTop, rightMargin, paddingBottom);
            } else if (((availableViewWidth - titleLen) / 2) >= maxMargin) {
                view.setPaddingRelative((availableViewWidth - titleLen) / 2, paddingTop, (availableViewWidth - titleLen) / 2, paddingBottom);
            } else if (leftMargin > rightMargin) {
                view.setPaddingRelative(leftMargin, paddingTop, (availableViewWidth - leftMargin - titleLen), paddingBottom);
            } else {
                view.setPaddingRelative((availableViewWidth - rightMargin - titleLen), paddingTop, rightMargin, paddingBottom);
            }
        }

        /**
         * 根据边距动态调整标题
         */
        private boolean dynamicLayout() {
            // Fast path: if both buttons fit at their estimated widths next to the title's minimum
            // width, they keep those widths. If not, it records the remaining budget for layout()
            // and returns false.
            float titleMinWidth = titleProxy.getContentMinWidth();
            log(TAG, "titleMinWidth = " + titleMinWidth);

            // Example: width 1000, title minimum 80 and buttons 500 and 450 give 1030, which is
            // over, so mButtonMaxWidth becomes 920.
            if ((leftBtnLen + titleMinWidth + rightBtnLen) > availableViewWidth) {
                this.mButtonMaxWidth = availableViewWidth - (int) Math.floor(titleMinWidth);
                return false;
            }
            log(TAG, "dynamic adjust");
            // The margin is subtracted because setMaxWidth limits the view itself, not its
            // margins.
            if (leftButton != null) {
                leftButton.setMaxWidth(leftBtnLen - leftBtnMargin);
            }
            if (rightButton != null) {
                rightButton.setMaxWidth(rightBtnLen - rightBtnMargin);
            }
            adjustTitle(leftBtnLen, rightBtnLen);
            return true;
        }

        /**
         * Estimated width of a visible button: the larger of its text width and its background's
         * intrinsic width, plus horizontal padding, capped at maxViewWidth. Hidden or null buttons
         * count as 0.
         */
        private int getViewWidth(Button view) {
            if (view == null || view.getVisibility()!= View.VISIBLE) {
                return 0;
            }
            int len = 0;
            if (hasText(view)) {
                String text = view.getText().toString();
                len = (int) view.getPaint().measureText(text);
                Drawable drawable = view.getBackground();
                if (drawable != null && len < drawable.getIntrinsicWidth()) {
                    len = drawable.getIntrinsicWidth();
                }
            } else {
                Drawable drawable = view.getBackground();
                if (drawable != null) {
                    len = drawable.getIntrinsicWidth();
                } else {
                    len = 0;
                }
            }
            // Padding is added after the text or background width, so the maxViewWidth cap covers
            // padding too.
            len += view.getPaddingLeft() + view.getPaddingRight();
            return len > maxViewWidth ?  maxViewWidth: len;
        }

        /**
         * Only spaces are stripped before the length check; other whitespace counts as text.
         */
        private boolean hasText(Button view) {
            return view != null
                    && view.getVisibility() == View.VISIBLE
                    && view.getText() != null
                    && view.getText().toString().replaceAll(" ", "").length() > 0;
        }

        /**
         * Snapshots the current children and their widths. It must run before dynamicLayout and
         * layout, which use these fields.
         */
        private boolean initParams() {
            leftButton = mLeftButton;
            rightButton = mRightButton;
            titleProxy = mTitleProxy;

            leftBtnLen = getViewWidth(leftButton);
            rightBtnLen = getViewWidth(rightButton);

            if (leftButton != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
                // leftMargin and rightMargin hold the resolved start and end margins, so both
                // margins are counted into the reserved space.
                leftBtnMargin = lp.leftMargin + lp.rightMargin;
                leftBtnLen += leftBtnMargin;
            } else {
                leftBtnLen = mDefaultMargin;
            }

            if (rightButton != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
                rightBtnMargin = lp.leftMargin + lp.rightMargin;
                rightBtnLen += rightBtnMargin;
            } else {
                rightBtnLen = mDefaultMargin;
			}

            // Title width is capped by MAX_TITLELEN through the proxy.
            titleLen = titleProxy.getContentWidth();
            return true;
        }

        /**
         * Runs when the buttons crowd the title. Each button gets a width near its text laid out
         * on two lines, within mButtonMaxWidth, and the title padding is recomputed from those
         * widths.
         */
        private boolean layout() {
            if (dynamicLayout()) return true;

            // Pairs a button with its reserved width and margin; maxWidth starts equal to the
            // width and is then narrowed.
            class AdjustViewInfo {
                Button view;
                int width;
                int margin;
                int maxWidth;
                AdjustViewInfo(Button btn, int w, int m) {
                    this.view = btn;
                    this.width = w;
                    this.margin = m;
                    this.maxWidth = w;
                }
            }

            AdjustViewInfo[] viewInfo = new AdjustViewInfo[2];
            viewInfo[0] = new AdjustViewInfo(leftButton, leftBtnLen, leftBtnMargin);
            viewInfo[1] = new AdjustViewInfo(rightButton, rightBtnLen, rightBtnMargin);

            // After the swap, index 0 holds the wider button, whichever side it is on.
            if (viewInfo[0].width < viewInfo[1].width) {
                //viewInfo[0] 代表长的View的信息
                AdjustViewInfo tmp = viewInfo[0];
                viewInfo[0] = viewInfo[1];
                viewInfo[1] = tmp;
            }

            // First pass: each button's two-line width, capped by the whole budget.
            for (int i = 0; i < 2; i++) {
                viewInfo[i].maxWidth = getProperWidth(viewInfo[i].view, mButtonMaxWidth);
            }

            // If both together still exceed the budget, one share is capped at half the budget and
            // the other at what remains after it.
            if (viewInfo[0].maxWidth + viewInfo[1].maxWidth > mButtonMaxWidth) {
                viewInfo[1].maxWidth = getProperWidth(viewInfo[0].view, mButtonMaxWidth / 2);//留给右边一半宽度
                viewInfo[0].maxWidth = getProperWidth(viewInfo[1].view, (mButtonMaxWidth - viewInfo[1].maxWidth));
            } else {
                //如果较短按钮的长度小于剩下的空间
                if (viewInfo[1].width < (mButtonMaxWidth - viewInfo[0].maxWidth)) {
                    // A short button that fits in what the wider one leaves keeps its full
                    // reserved width.
                    viewInfo[1].maxWidth = viewInfo[1].width;
                }
            }

            log(TAG, "maxButtonWidth = " + mButtonMaxWidth +
                    "\n viewInfo[0].maxWidth = " + viewInfo[0].maxWidth +
                    "\n viewInfo[1].maxWidth = " + viewInfo[1].maxWidth);
            // The stored widths include margins, so the margin is removed before limiting the
            // view.
            for (int i = 0; i < 2; i++) {
                if (viewInfo[i].view != null) {
                    viewInfo[i].view.setMaxWidth(viewInfo[i].maxWidth - viewInfo[i].margin);
                }
            }
            // Maps the widths back to physical sides, since the swap above may have reordered
            // them.
            if (viewInfo[0].view == leftButton) {
                adjustTitle(viewInfo[0].maxWidth, viewInfo[1].maxWidth);
            } else {
                adjustTitle(viewInfo[1].maxWidth, viewInfo[0].maxWidth);
            }
            return true;
        }

        /**
         * Entry point. It returns false without changing anything when the bar has no size yet, as
         * before the first layout.
         */
        public boolean adjust(int[] dimen){
            availableViewWidth = dimen[0];
            availableViewHeight = dimen[1];

            if (availableViewWidth <= 0 || availableViewHeight <= 0) {
                return false;
            }

            initParams();
            return layout();
        }

        /**
         * Estimates the width a button needs when its text wraps onto two lines of similar width.
         * Padding and margins are then added and the result is capped at maxWidth; a null button
         * gives 0.
         */
        protected int getProperWidth(Button btn, int maxWidth){
            if (btn == null) return 0;
            String text = btn.getText().toString();
            Paint paint = btn.getPaint();
            int len = 0;

            if (hasText(btn)) {
                int breakPoint, endPoint, textLen;
                textLen = (int) paint.measureText(text);
                // Text at least twice the cap cannot fit on two lines, so the cap is returned
                // directly.
                if (textLen >= (maxWidth * 2)) {
                    return maxWidth;
                }

                // 找到左右两段文字宽度大致相等的断点
                breakPoint = 0;
                // Moves the split right until the left part is at least as wide as the right.
                // Example: "ABCD" with 10 px per glyph stops at 2, where 20 is not less than 20.
                do {
                    breakPoint++;
                } while (breakPoint < text.length()
                        &&
                        ((int)paint.measureText(text.substring(0, breakPoint))) < ((int)paint.measureText(text.substring(breakPoint, text.length()))));

                // For one- or two-character text the split falls at the last index, so the
                // measured halves are never empty at the end.
                if (breakPoint >= (text.length() - 1)) endPoint = text.length() - 1; else endPoint = breakPoint;

                len = (int) paint.measureText(text.substring(0, endPoint));
                int rightTextLen = (int) paint.measureText(text.substring(endPoint, text.length()));
                // Keeps the wider of the two lines, since that sets the button's width.
                if (len <= rightTextLen) len = rightTextLen;
            }

            // Without text, len stays 0, so only padding and margins are counted.
            len += (btn.getPaddingLeft() + btn.getPaddingRight());
            ViewGroup.LayoutParams lp = btn.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                len += mlp.leftMargin + mlp.rightMargin;
            }

            maxWidth = (len > maxWidth) ? maxWidth : len;

            return maxWidth;
        }
    }


    /**
     * Recomputes the layout when watched text changes, without waiting for the next measure pass.
     */
    private class TextWatcherRegulator implements TextWatcher {
        private BBKTitleViewRegulator mRegulator = null;

        public TextWatcherRegulator(Context ctx) {
            mRegulator = new BBKTitleViewRegulator(ctx);
        }

        /**
         * Uses the last laid-out size. Before the first layout both are 0, so the regulator
         * returns false and nothing changes.
         */
        public boolean adjust() {
            return mRegulator.adjust(new int[]{NewBbkTitleView.this.getWidth(), NewBbkTitleView.this.getHeight()});
        }

        public void afterTextChanged(Editable s) {
            this.adjust();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Lets the regulator measure and listen to the title without depending on the exact view type.
     */
    protected abstract class ViewProxy {
        /**
         * Number of leading characters kept when computing the title's minimum width.
         */
        private int maxLettersInWord = 2;

        public abstract int getContentWidth();
        public abstract int getContentMinWidth();
        public abstract void addTextChangedListener(TextWatcher watcher);
        public abstract View getView();
        public TextView getCenterView() { return null; }
        public abstract void setOnClickListener(android.view.View.OnClickListener listener);

        /**
         * Minimum title room: the width of the first two characters followed by "...". Example:
         * "Settings" is measured as "Se...".
         */
        protected int getViewContentMinWidth(TextView view) {
            String text = view.getText().toString();
            if (text.length() >= this.maxLettersInWord) {
                text = text.substring(0, this.maxLettersInWord);
            }
            return (int)view.getPaint().measureText(text + "...");
        }

        /**
         * A hidden title or null text counts as 0 width; otherwise the text width is capped at
         * MAX_TITLELEN when that is positive.
         */
        protected int getViewContentWidth(TextView view) {
        	int text_len = 0;
			if (view.getVisibility() == View.VISIBLE && view.getText() != null) {
        		text_len = (int)view.getPaint().measureText(view.getText().toString());
        	}else{
        		text_len = 0;
        	}
        	
        	if(MAX_TITLELEN > 0 && text_len > MAX_TITLELEN) {
        		text_len = MAX_TITLELEN;
    		}
        	return text_len;
        }
    }

    private class TextViewProxy extends ViewProxy {
        private TextView mTextView = null;
        TextViewProxy(Context ctx) {
        	super();
        	// Styled with the internal windowTitleStyle attribute, looked up by name, so the title
        	// matches the system window title.
        	mTextView = new TextView(ctx, null, com.evmerel.theme.os.utils.ReflectionUnit.getInternalAttrResId("windowTitleStyle"));
        	// Horizontal padding is cleared, leaving the regulator's padding as the only
        	// horizontal spacing.
        	mTextView.setPadding(0, mTextView.getPaddingTop(), 0, mTextView.getPaddingBottom());
        }
        
        public int getContentMinWidth() { return this.getViewContentMinWidth(this.mTextView); }
        public int getContentWidth(){ return this.getViewContentWidth(this.mTextView); }

        public void addTextChangedListener(TextWatcher watcher) { this.mTextView.addTextChangedListener(watcher); }
        public View getView() { return this.mTextView; }
        public void setOnClickListener(android.view.View.OnClickListener listener) { this.mTextView.setOnClickListener(listener); }
        public TextView getCenterView() { return this.mTextView; }
    }

}
