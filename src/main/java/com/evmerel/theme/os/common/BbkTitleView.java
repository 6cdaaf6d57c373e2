/*
 * Builds a title bar as a RelativeLayout that holds a title TextView, a left button, a right
 * button and a second button placed to the start of the right one. All three buttons start hidden
 * and are shown through the init, show and set methods. The constructor must assign the inflated
 * layout and the text watcher before initViewLayout runs, because the title proxy reads that
 * layout and the title and left button register the watcher. On each measure pass, and after text
 * changes in the title or left button, a BBKTitleViewRegulator reads the buttons' and title's
 * widths and rewrites the title's margins and the buttons' maximum widths, so the title is
 * centered or start-aligned beside them. A shared pair of alpha animators fades any view passed to
 * setViewAnim on press and release.
 */
package com.evmerel.theme.os.common;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.widget.button.BbkTitleButton;

import app.task.FontSizeUtils;

/**
 * The four button codes below can be passed to the init and set icon methods in place of a
 * drawable id; getBtnBgResId maps each code to a themed background, a value below TITLE_BTN_NORMAL
 * means no icon, and a value from 0x1000000 up is taken as a resource id.
 */
public class BbkTitleView extends RelativeLayout {
    public static final int TITLE_BTN_BACK = 2;
    public static final int TITLE_BTN_CREATE = 3;
    public static final int TITLE_BTN_NEW = 4;
    public static final int TITLE_BTN_NORMAL = 1;
    private static final String TAG = "BbkTitleView";
    private static final int NORMAL_BG_ID = R.drawable.vigour_btn_title_default;
    private Button mLeftButton;
    private Button mRightButton;
    private Button mTowRightButton;
    /**
     * Copied into the regulator on each pass; when true and the left button shows no text, the
     * title is start-aligned beside it rather than centered.
     */
    private boolean mLeftBtnIsBack = true;
    /**
     * When true, the regulator leaves the title's margins untouched.
     */
    private boolean mIsTitleAbsoluteCenter;
    boolean mLeftShow = false;
    boolean mRightShow = false;
    private RelativeLayout.LayoutParams pLeftButton = null;
    private Drawable textBackground = null;
    private int textPaddingInner = 0;
    private int textPaddingOuter = 0;
    private int imagePaddingOuter = 0;
    private int imageRightBtnPaddingEnd = 0;
    /**
     * Upper bound for a button width measured by getViewWidth; set in initViewLayout from the
     * screen density.
     */
    private int maxViewWidth = 0;
    private boolean isMaterialColorEnable = false;
    /**
     * Title color applied by setMaterialColorEnable; it stays opaque white unless Material You is
     * on when initViewLayout reads the theme attribute.
     */
    private int textMaterialColor = 0xFFFFFFFF;
    /**
     * Locale layout direction, 1 for right-to-left; adjustButtonMargin uses it to swap absolute
     * LEFT and RIGHT gravity.
     */
    private int isRTL = 0;
    /**
     * Created in the constructor before initViewLayout, which attaches it to the title and the
     * left button; it owns its own regulator, separate from mRegulator.
     */
    private TextWatcherRegulator mRegulateWatcher = null;

    private ViewProxy mTitleProxy;
    protected Context mContext;
    private View mTitleClickListView;
    /**
     * Created at the end of initViewLayout and used by onMeasure, so it must exist before the
     * first measure pass.
     */
    private BBKTitleViewRegulator mRegulator = null;
    /**
     * Width and height buffer reused on every measure pass and handed to the regulator.
     */
    private int[] measuredSize = new int[2];
    /**
     * Cap in pixels used by ViewProxy.getViewContentWidth; while it is 0 no cap applies.
     */
    private int MAX_TITLELEN = 0;
    
    /**
     * Fixed width given to the left and second right buttons when they show text.
     */
    private int mButtonWidth = 0;

    /**
     * Set by getBtnBgResId; true only when the most recent lookup was for TITLE_BTN_BACK.
     */
    private boolean mIsDefaultBackImage = false;
    
    /**
     * Title maximum width applied on the next setCenterText call; 0 keeps the title layout from
     * initViewLayout.
     */
    private int mMaxWidth;

    /**
     * Fixed id on the right button so the second right button can be laid out with START_OF
     * against it.
     */
    int RIGHT_BUTTON_ID = 1001;

    /**
     * Press and release animators, created lazily and shared by every view passed to setViewAnim;
     * each touch rebinds their update listener to the view being touched.
     */
    private ValueAnimator mDownAnimator;
    private ValueAnimator mUpAnimator;
    private final PathInterpolator mInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    /**
     * Consumes every event by returning true, so the view's own click handling does not run and a
     * click is fired here only when the finger lifts inside the view's bounds. Cancel restores
     * full alpha without clicking.
     */
    private final View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleDown(v);
                    break;
                case MotionEvent.ACTION_UP:
                    if (isTouchInTarget(v, event)) {
                        v.performClick();
                    }
                    handleUp(v);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handleUp(v);
                    break;
                default:
                    break;
            }
            
            return true;
        }
    };

    /**
     * Attaches the press fade to the view; a null view is ignored. The view's click listener still
     * fires, through performClick in the touch listener.
     */
    public void setViewAnim(View rightButton) {
        if (rightButton != null) {
            rightButton.setOnTouchListener(mTouchListener);
        }
    }

    /**
     * Hit test in the view's own coordinates. Rect.contains excludes the right and bottom edges,
     * so on a 100 px wide view an x that rounds to 100 counts as outside and no click fires.
     */
    private boolean isTouchInTarget(View v, MotionEvent event) {
        final Rect rect = new Rect(0, 0, v.getWidth(), v.getHeight());
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        return rect.contains(x, y);
    }

    /**
     * Fades the pressed view to 0.3 alpha over 200 ms.
     */
    private void handleDown(final View v) {
        if (mDownAnimator == null) {
            mDownAnimator = new ValueAnimator();
            mDownAnimator.setDuration(200L);
            mDownAnimator.setInterpolator(mInterpolator);
        }
        // Clearing old listeners first keeps a previously pressed view from being driven by this
        // animation.
        mDownAnimator.removeAllUpdateListeners();
        mDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alphaValue = (Float) animation.getAnimatedValue("alpha");
                        v.setAlpha(alphaValue);
                    }
                });

        // Starts from the release animation's current alpha so the fade does not jump: if a
        // release has reached 0.6 when the view is pressed again, this animates 0.6 to 0.3.
        float alphaValueHeader = 1f;
        if (mUpAnimator != null && mUpAnimator.isRunning()) {
            alphaValueHeader = (Float)mUpAnimator.getAnimatedValue("alpha");
            mUpAnimator.cancel();
        }

        PropertyValuesHolder downAlpha = PropertyValuesHolder.ofFloat("alpha", alphaValueHeader, 0.3f);
        mDownAnimator.setValues(downAlpha);
        mDownAnimator.start();
    }

    /**
     * Mirror of handleDown: returns the view to full alpha over 250 ms, starting from wherever a
     * running press fade has reached, or from 0.3.
     */
    private void handleUp(final View v) {
        if (mUpAnimator == null) {
            mUpAnimator = new ValueAnimator();
            mUpAnimator.setDuration(250L);
            mUpAnimator.setInterpolator(mInterpolator);
        }
        mUpAnimator.removeAllUpdateListeners();
        mUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alphaValue = (Float) animation.getAnimatedValue("alpha");
                        v.setAlpha(alphaValue);
                    }
                });

        float alphaValueHeader = 0.3f;
        if (mDownAnimator != null && mDownAnimator.isRunning()) {
            alphaValueHeader = (Float)mDownAnimator.getAnimatedValue("alpha");
            mDownAnimator.cancel();
        }

        PropertyValuesHolder upAlpha = PropertyValuesHolder.ofFloat("alpha", alphaValueHeader, 1f);
        mUpAnimator.setValues(upAlpha);
        mUpAnimator.start();
    }

    public BbkTitleView(Context context) {
        this(context, null);
    }

    /**
     * Order matters here: inflate and mRegulateWatcher are used inside initViewLayout, so both are
     * assigned before it runs, and the default title click listener needs the title proxy that
     * initViewLayout creates.
     */
    public BbkTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate = View.inflate(mContext, R.layout.diy_under_line, null);

        mRegulateWatcher = new TextWatcherRegulator(mContext);

        setGravity(Gravity.CENTER_VERTICAL);

        int[] attrsArray = new int[] {
                ReflectionUnit.getInternalAttrResId("background") };
                     
        // Reads the platform's internal background attribute, falling back to its window title
        // background style; attrsArray has one entry, read back at index 0.
        TypedArray a = context.obtainStyledAttributes(attrs,attrsArray, ReflectionUnit.getInternalAttrResId("windowTitleBackgroundStyle"), 0);

        setBackground(a.getDrawable(0));

        a.recycle();

        initViewLayout();
        setOnTitleClickListener();
    }

    /**
     * A null listener is ignored, leaving the current title click listener in place.
     */
    public void setOnTitleClickListener(View.OnClickListener listener) {
        if (listener != null) {
            mTitleProxy.setOnClickListener(listener);
        }
    }

    /**
     * Clicking the title scrolls the given view to the top. With a null view the field is cleared
     * but the previous listener stays attached.
     */
    public void setOnTitleClickListener(View view) {
        mTitleClickListView = view;
        if (mTitleClickListView != null) {
            mTitleProxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResListUtils.scrollToTop(mTitleClickListView);
                }
            });
        }
    }

    /**
     * Installed by the constructor. The target view is fetched from the activity at each click, so
     * the activity can change it later; in any other context the click does nothing.
     */
    public void setOnTitleClickListener() {
        mTitleProxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scroll the activity's title click target back to the top
                if (mContext instanceof VivoBaseActivity) {
                    mTitleClickListView = ((VivoBaseActivity) mContext).getOnTitleClickView();
                    ResListUtils.scrollToTop(mTitleClickListView);
                }
            }
        });
    }
    
    /**
     * Inflated diy_under_line layout, assigned in the constructor and read by TextViewProxy to
     * find the title TextView.
     */
    private View inflate;
    boolean drawOnlyOnce = true;

    /**
     * The shorter overloads pass false for the live-wallpaper line and for the reset, and true for
     * the default-title underline.
     */
    public void setCenterText(CharSequence centerText, boolean isNeedLine, boolean isLiveWall) {
        setCenterText(centerText, isNeedLine, isLiveWall, false);
    }

    public void setCenterText(CharSequence centerText) {
        setCenterText(centerText, false, false);
    }
    
    public void setCenterText(CharSequence centerText, boolean isNeedLine){
        setCenterText(centerText, isNeedLine, false, false);
    }
    
    /**
     * 使用这个方法，每次重设中心文字都会绘制underLine，请慎用
     */
    public void setCenterText(CharSequence centerText, boolean isNeedLine, boolean isLiveWall, boolean isNeedReSet) {
        setCenterText(centerText, isNeedLine, isLiveWall, isNeedReSet, true);
    }

    /**
     * When setMaxWidth gave a positive width, the title is first re-laid out as a wrap-content
     * view centered in the parent with a small top margin, dropping the start alignment from
     * initViewLayout. Setting the text fires the text watcher, which reruns the regulator, before
     * the underline is rebuilt for the new text.
     */
    public void setCenterText(CharSequence centerText, boolean isNeedLine, boolean isLiveWall, boolean isNeedReSet, boolean defaultTitle) {
        if(isNeedReSet){
            drawOnlyOnce = true;
        }
        TextView centerTv = getCenterView();
        if (centerTv != null) {
            if (mMaxWidth > 0) {
                centerTv.setMaxWidth(mMaxWidth);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)centerTv.getLayoutParams();
                layoutParams.setMargins(0,ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_3),0,0);
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                centerTv.setGravity(Gravity.CENTER);
                centerTv.setLayoutParams(layoutParams);
            }
            centerTv.setText(centerText);
            updateUnderLine(centerText, centerTv, isNeedLine, isLiveWall, defaultTitle);
        }

    }

    /**
     * Maps a button code or a resource id to a background id. A value below TITLE_BTN_NORMAL gives
     * the default title background; codes 1 to 4 give the drawable from the matching TitleBtnIcon
     * theme attribute, with the default as fallback; an id of 0x1000000 or more is returned
     * unchanged. Example: 2 yields the themed back icon and sets mIsDefaultBackImage, while an app
     * drawable id passes straight through.
     */
    private int getBtnBgResId(int resId) {
        TypedArray a = mContext.obtainStyledAttributes(null,
                R.styleable.TitleBtnIcon,
                R.attr.titleBtnIconStyle, 0);
        int backGroundResId = 0;
        mIsDefaultBackImage = false;
        if (resId < TITLE_BTN_NORMAL) {
            backGroundResId = R.drawable.vigour_btn_title_default;
            // The typed array is recycled on both return paths.
            a.recycle();
            return backGroundResId;
        }

        if (TITLE_BTN_NORMAL == resId) {
            backGroundResId = a.getResourceId(R.styleable.TitleBtnIcon_titleBtnNormal,
                    R.drawable.vigour_btn_title_default);
        } else if (TITLE_BTN_BACK == resId) {
            mIsDefaultBackImage = true;
            backGroundResId = a.getResourceId(R.styleable.TitleBtnIcon_titleBtnBack,
                    R.drawable.vigour_btn_title_default);
        } else if (TITLE_BTN_CREATE == resId) {
            backGroundResId = a.getResourceId(R.styleable.TitleBtnIcon_titleBtnCreate,
                    R.drawable.vigour_btn_title_default);
        } else if (TITLE_BTN_NEW == resId) {
            backGroundResId = a.getResourceId(R.styleable.TitleBtnIcon_titleBtnNew,
                    R.drawable.vigour_btn_title_default);
        }
        
        // Values this small are button codes, not resource ids, so the looked-up background
        // replaces them.
        if (resId < 0X1000000) {
            resId = backGroundResId;
        }
        a.recycle();
        return resId;
    }

    /**
     * Reads the TitleView theme values, then creates the title and the three buttons and adds them
     * in the order title, left, right, second right, so later children draw over earlier ones. A
     * failure inside the try is logged and construction carries on with whatever was built.
     */
    private void initViewLayout() {
        TypedArray a = mContext.obtainStyledAttributes(null, R.styleable.TitleView,
                R.attr.titleViewStyle, 0);
        try {
            int minHeight = a.getDimensionPixelOffset(R.styleable.TitleView_android_minHeight, 0);
            textPaddingInner = a.getDimensionPixelOffset(R.styleable.TitleView_textPaddingInner, 0);
            textPaddingOuter = a.getDimensionPixelOffset(R.styleable.TitleView_textPaddingOuter, 0);
            // Kept as an int: getLayoutDirectionFromLocale returns 1 for right-to-left locales.
            isRTL = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
            imagePaddingOuter = a.getDimensionPixelOffset(R.styleable.TitleView_imagePaddingOuter, 0);
            imageRightBtnPaddingEnd = a.getDimensionPixelOffset(R.styleable.TitleView_imageRightBtnPaddingEnd, 0);
            if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
                textMaterialColor = a.getColor(R.styleable.TitleView_textMaterialColor, 0);
            }
            // The cast truncates the density before the multiply, so a density of 2.75 gives 2 *
            // 120 = 240 px.
            maxViewWidth = (int) ScreenUtils.screenDensity(ThemeApp.getInstance()) * 120;
            setMinimumHeight(minHeight);

            mButtonWidth = mContext.getResources().getDimensionPixelSize(R.dimen.right_Button_width);
            // initCenterView can be overridden; because it runs during construction, an override
            // sees subclass fields before their initializers have run.
            mTitleProxy = initCenterView(mContext);
            mTitleProxy.addTextChangedListener(mRegulateWatcher);
            
            // The title spans the full width and is start-aligned; the regulator later places it
            // by setting its left and right margins.
            RelativeLayout.LayoutParams title_layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            title_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            title_layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(mTitleProxy.getView(), title_layoutParams);

            // leftBtn
            int marginStart = getResources().getDimensionPixelOffset(R.dimen.margin_8);
            pLeftButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            pLeftButton.addRule(RelativeLayout.ALIGN_PARENT_START);
            pLeftButton.addRule(RelativeLayout.CENTER_VERTICAL);
            pLeftButton.setMarginStart(marginStart);
            mLeftButton = new BbkTitleButton(mContext, null, R.attr.titleButtonStyle);
            ThemeUtils.setNightMode(mLeftButton,0);
            mLeftButton.setPadding(0, 0, 0, 0);
            
            // When the ROM is not a 2x version the left button is start-aligned; the text size set
            // inside this block is replaced by the call after it, which runs on every version.
            if(!OsVersionUtils.isSystemRom2xVersion()){
                mLeftButton.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
                mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.bbkwindowTitleButtonTextSize30));
            }
            mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.bbkwindowTitleTextSize30));
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mLeftButton, 6);
            Typeface typeface = FontUtils.getHanYiTypeface(75, 0, true, true);
            mLeftButton.setTypeface(typeface);
            // Text changes in the left button also rerun the regulator, since its width feeds the
            // title margins.
            mLeftButton.addTextChangedListener(mRegulateWatcher);
            addView(mLeftButton, pLeftButton);
            // Buttons stay hidden until an init, show or set method makes them visible.
            mLeftButton.setVisibility(View.GONE);
            getResources().getDimensionPixelOffset(R.dimen.titleview_text_padding_outer);

            // rightBtn
            RelativeLayout.LayoutParams pRightButton = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            pRightButton.addRule(RelativeLayout.ALIGN_PARENT_END);
            pRightButton.addRule(RelativeLayout.CENTER_VERTICAL);
            int marginEnd = getResources().getDimensionPixelSize(R.dimen.margin_24);
            pRightButton.setMarginEnd(marginEnd);
            mRightButton = new BbkTitleButton(mContext, null, R.attr.titleButtonStyle);
            mRightButton.setId(RIGHT_BUTTON_ID);
            ThemeUtils.setNightMode(mRightButton,0);
            mRightButton.setPadding(0, 0, 0, 0);

            if(!OsVersionUtils.isSystemRom2xVersion()){
                mRightButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.bbkwindowTitleButtonTextSize30));
            }
            mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.bbkwindowTitleTextSize30));
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mRightButton, 6);
            mRightButton.setTypeface(typeface);

            // The right button gets no text watcher; its width is picked up on the next measure
            // pass.
            addView(mRightButton, pRightButton);
            mRightButton.setVisibility(View.GONE);
            
            // TowRightbtn
            RelativeLayout.LayoutParams pTowRightButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            pTowRightButton.addRule(RelativeLayout.CENTER_VERTICAL);
            // Places the second right button just before the right button, which is why the right
            // button needs its fixed id.
            pTowRightButton.addRule(RelativeLayout.START_OF,RIGHT_BUTTON_ID);
            mTowRightButton = new BbkTitleButton(mContext, null,R.attr.titleButtonStyle);
            ThemeUtils.setNightMode(mTowRightButton,10);

            if (!OsVersionUtils.isSystemRom2xVersion()) {
                mTowRightButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                mTowRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.bbkwindowTitleButtonTextSize30));
            }

            addView(mTowRightButton, pTowRightButton);
            mTowRightButton.setVisibility(View.GONE);

        } catch (Exception e) {
            ThemeLog.e(TAG, "exception: " + e.getMessage());
        } finally {
            if (null != a) {
                a.recycle();
            }
        }
        mRegulator = new BBKTitleViewRegulator(mContext);
        MAX_TITLELEN = mContext.getResources().getDimensionPixelSize(R.dimen.titleview_text_width_max);
        
        // Accessibility setup: focus starts on the title, the title's click action is removed for
        // accessibility services, and the left button is read after the title with a spoken
        // back-button description.
        AccessibilityUtils2.requestFocus(getCenterView());
        AccessibilityUtils2.removeClickAction(getCenterView());
        
        mLeftButton.setAccessibilityTraversalAfter(mTitleProxy.getView().getId());
        
        mLeftButton.setContentDescription(AccessibilityUtils2.stringAppend(new String[] {getResources().getString(R.string.back_text), AccessibilityUtils2.separator, getResources().getString(R.string.speech_text_button), AccessibilityUtils2.separator, getResources().getString(R.string.barrier_free_audio_double_click)}));
   }

    /**
     * Material color takes effect only when both the caller's flag and the system's Material You
     * setting are on.
     */
    private boolean isMaterialColorEnable() {
        return isMaterialColorEnable && MaterialYouUtils.isMaterialYouEnable(mContext);
    }

    public void setLeftButtonEnable(boolean enable){
        mLeftButton.setEnabled(enable);
    }
    
    public void setRightButtonEnable(boolean enable){
        mRightButton.setEnabled(enable);
    }
    
    public void setTowRightButtonEnable(boolean enable){
        mTowRightButton.setEnabled(enable);
    }

    /**
     * Hides the button only when it has no text, no icon code and no listener. Otherwise, text
     * that is blank after trimming gets icon layout and any other text gets text layout, before
     * text, listener and background are applied. Example: a null title with TITLE_BTN_BACK and a
     * listener shows the back icon.
     */
    private void setButton(Button button, CharSequence title, int resId, View.OnClickListener onClickListener) {
        if (title == null && resId < TITLE_BTN_NORMAL && onClickListener == null) {
            button.setVisibility(View.GONE);
            return;
        }
        boolean isAdjust;
        if (title == null || title.toString().trim().length() == 0) {
            isAdjust = false;
        } else {
            isAdjust = true;
        }

        adjustButtonMargin(button, isAdjust);

        button.setText(title);
        button.setOnClickListener(onClickListener);
        
        button.setBackgroundResource(getBtnBgResId(resId));
        button.setVisibility(View.VISIBLE);
    }
    
    /**
     * Measures the title unconstrained and draws the underline as the title's bottom compound
     * drawable, as wide as the narrower of the measured view and the trimmed text.
     */
    private void updateUnderLine(CharSequence centerText, TextView centerTv, boolean isNeedLine, boolean isLiveWall, boolean defaultTitle) {
        centerTv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        int textWidth = 0;
        
        if(!TextUtils.isEmpty(centerText)){
            textWidth = (int)centerTv.getPaint().measureText(centerText.toString().trim());
        }
        
        Drawable underDrawable = null;
        if(isNeedLine){
            if(isLiveWall){
                
                underDrawable = getResources().getDrawable(R.drawable.title_under_line_local_live_wallpaper);
            }else{
                if(defaultTitle){
                    underDrawable = getResources().getDrawable(R.drawable.title_under_line);
                }else{
                    underDrawable = getResources().getDrawable(R.drawable.title_under_line_light);
                }
            }
            
            // setCompoundDrawables draws with the bounds it is given, so they are set here: for a
            // measured width of 300 px and text of 240 px the line is 240 px wide and margin_7
            // tall.
            underDrawable.setBounds(0, 0, Math.min(centerTv.getMeasuredWidth(), textWidth), getResources().getDimensionPixelSize(R.dimen.margin_7));
        }
        
        // When no line is wanted, underDrawable stays null and any earlier underline is removed.
        if(mTitleProxy != null && mTitleProxy.getView() != null){
            ((TextView)mTitleProxy.getView()).setCompoundDrawables(null, null, null,
                    underDrawable);
            invalidate();
        }
    }
    
    
    public void adapterBackgroundMaterialColor() {
        if (isMaterialColorEnable()) {
            setBackgroundColor(mContext.getColor(R.color.material_theme_bg));
        }
    }

    /**
     * Switches a button between text layout (isAdjust true) and icon layout. Gravity uses absolute
     * LEFT and RIGHT flipped by isRTL, so text sits toward the outer edge in either direction. The
     * params are cast to RelativeLayout params, so the button must already be a child of a
     * RelativeLayout; a button other than the three here only has its params reapplied.
     */
    public void adjustButtonMargin(Button button, boolean isAdjust) {
        if (button == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) button.getLayoutParams();
        if (button == mLeftButton) {
            if (isAdjust) {
                layoutParams.width = mButtonWidth;
                layoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.margin_wallpaper_side));
                button.setPadding(0, 0, 0, 0);
                if (isRTL > 0) {
                    button.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            } else {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.margin_8));
            }
        } else if (button == mRightButton) {
            // The right button's width is not changed here; setRightButtonText and
            // setRightButtonIcon size it.
            if (isAdjust) {
                layoutParams.setMarginEnd(textPaddingOuter);
                button.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_8), 0, 0, 0);
                Typeface typefaceTextBtn = FontUtils.getHanYiTypeface(75, 0, true, true);
                button.setTypeface(typefaceTextBtn);
                if (isRTL > 0) {
                    button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    button.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
            } else {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.setMarginEnd(imageRightBtnPaddingEnd);
            }
            // Replaces the end margin set in either branch above, so the right button ends up with
            // imagePaddingOuter.
            layoutParams.setMarginEnd(imagePaddingOuter);
        } else if (button == mTowRightButton) {
            if (isAdjust) {
                layoutParams.width = mButtonWidth;
                layoutParams.setMarginEnd(textPaddingOuter);
                button.setPadding(0, 0, 0, 0);
                if (isRTL > 0) {
                    button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    button.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
            } else {
                // In icon layout the second right button keeps whatever end margin it already had.
                layoutParams.width = LayoutParams.WRAP_CONTENT;
            }
        }
        button.setLayoutParams(layoutParams);
    }

    /**
     * Returns null when the proxy has no TextView, as the base ViewProxy does; setCenterText and
     * setCenterTextColor check for that.
     */
    public TextView getCenterView() {
        if (mTitleProxy.getCenterView() == null) {
            return null;
        } else {
            return mTitleProxy.getCenterView();
        }
    }

    public Button getLeftButton() {
        return mLeftButton;
    }

    public Button getRightButton() {
        return mRightButton;
    }
    
    public Button getTowRightButton() {
        return mTowRightButton;
    }

    public void hideLeftButton() {
        mLeftButton.setVisibility(View.GONE);
    }

    public void hideRightButton() {
        mRightButton.setVisibility(View.GONE);
    }
    
    public void hideTowRightButton() {
        mTowRightButton.setVisibility(View.GONE);
    }

    /**
     * Does the same as hideTowRightButton.
     */
    public void hideTwoRightButton() {
        mTowRightButton.setVisibility(View.GONE);
    }
    
    /**
     * Factory for the title proxy; the default wraps the TextView from the inflated layout.
     */
    public ViewProxy initCenterView(Context context) {
        return new TextViewProxy(context);
    }

    public void initLeftButton(CharSequence text, int resId, View.OnClickListener onClickListener) {
        setButton(mLeftButton, text, resId, onClickListener);
    }

    public void initRightButton(CharSequence text, int resId, View.OnClickListener onClickListener) {
        setButton(mRightButton, text, resId, onClickListener);
    }
    
    public void initTowRightButton(CharSequence text, int resId, View.OnClickListener onClickListener) {
        setButton(mTowRightButton, text, resId, onClickListener);
    }

    /**
     * The first pass gives this view its size; the regulator then edits the title's margins and
     * the buttons' max widths in place, and the second pass measures the children again so those
     * edits take effect in this layout.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredSize[0] = getMeasuredWidth();
        measuredSize[1] = getMeasuredHeight();
        mRegulator.adjust(measuredSize);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCenterTextColor(int color) {
        TextView textView = getCenterView();
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Changes only the values used by later adjustButtonMargin calls; buttons already laid out
     * keep their margins until then.
     */
    public void setImagePaddingOuter() {
        imagePaddingOuter = mContext.getResources().getDimensionPixelSize(R.dimen.titleview_btn_padding_outer);
        imageRightBtnPaddingEnd = mContext.getResources().getDimensionPixelSize(R.dimen.window_horizontal_margin);
    }

    /**
     * Read by the regulator on the next measure pass.
     */
    public void setIsBackButton(boolean isBackButton) {
        mLeftBtnIsBack = isBackButton;
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    /**
     * Puts the left button in icon layout, clears its text and sets the background from a button
     * code or drawable id as getBtnBgResId maps it.
     */
    public void setLeftButtonIcon(int resId) {
        adjustButtonMargin(mLeftButton, false);
        mLeftButton.setText("");
        mLeftButton.setBackgroundResource(getBtnBgResId(resId));
    }

    /**
     * Text layout with the default background; adjustButtonMargin fixes the width at mButtonWidth.
     */
    public void setLeftButtonText(CharSequence text) {
        adjustButtonMargin(mLeftButton, true);
        mLeftButton.setText(text);
        mLeftButton.setBackgroundResource(NORMAL_BG_ID);
    }

    public void setLeftButtonTextColor(ColorStateList colors) {
        mLeftButton.setTextColor(colors);
    }

    /**
     * Only applies the color; turning the flag off does not restore the previous title color.
     */
    public void setMaterialColorEnable(boolean enable) {
        isMaterialColorEnable = enable;
        if (isMaterialColorEnable()) {
            mTitleProxy.getCenterView().setTextColor(textMaterialColor);
        }
    }
    
    /**
     * The stored width takes effect on the next setCenterText; this view itself is made full width
     * when it already has layout params.
     */
    public void setMaxWidth(int length) {
        mMaxWidth = length;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    /**
     * Icon layout for the right button, then a content description chosen from known icons; the
     * ring icon and unknown ids keep whatever description the button already had. The button is
     * then sized to a margin_24 square, which setRightButtonText undoes for non-empty text.
     */
    public void setRightButtonIcon(int resId) {
        adjustButtonMargin(mRightButton, false);
        mRightButton.setText("");
        mRightButton.setBackgroundResource(getBtnBgResId(resId));
        int id = -1;
        if (resId == R.drawable.local_wallpaper_album) {
            id = R.string.description_text_custom_wallpaper;
        } else if (resId == R.drawable.local_font_size) {
            id = R.string.local_font_item_text;
        } else if (resId == R.drawable.local_system_ring_new) {
            // The ring icon gets no content description
        } else if (resId == R.drawable.ic_share_icon_select || resId == R.drawable.svg_ai_font_share) {
            id = R.string.share;
        }
        if (id != -1) {
            mRightButton.setContentDescription(getResources().getString(id));
        }
        if (mRightButton != null) {
            ViewGroup.LayoutParams layoutParams = mRightButton.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.margin_24);
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.margin_24);
                mRightButton.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * Text layout for the right button. It also sets the left button's end margin: margin_38 when
     * the right text matches diy_return_back, otherwise margin_30. Non-empty text returns the
     * right button to wrap-content size after an earlier icon square.
     */
    public void setRightButtonText(CharSequence text) {
        adjustButtonMargin(mRightButton, true);
        mRightButton.setText(text);
        mRightButton.setBackgroundResource(NORMAL_BG_ID);

        int marginEnd = getResources().getDimensionPixelSize(R.dimen.margin_30);
        if (ThemeApp.getInstance().getString(R.string.diy_return_back).equals(mRightButton.getText())) {
            marginEnd = getResources().getDimensionPixelSize(R.dimen.margin_38);
        }

        pLeftButton = (RelativeLayout.LayoutParams) mLeftButton.getLayoutParams();
        pLeftButton.setMarginEnd(marginEnd);
        mLeftButton.setLayoutParams(pLeftButton);

        if (!TextUtils.isEmpty(text) && mRightButton != null) {
            ViewGroup.LayoutParams layoutParams = mRightButton.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                mRightButton.setLayoutParams(layoutParams);
            }
        }
    }

    public void setRightButtonTextColor(ColorStateList colors) {
        mRightButton.setTextColor(colors);
    }

    /**
     * When true, adjustTitle and adjustTitleGravityToLeft return without touching the title
     * margins.
     */
    public void setTitleAbsoluteCenter(boolean value) {
        mIsTitleAbsoluteCenter = value;
    }
    
    public void setTowRightButtonClickListener(View.OnClickListener listener) {
        mTowRightButton.setOnClickListener(listener);
    }
    
    /**
     * Same as the other icon setters, for the second right button; no content description or size
     * change is applied.
     */
    public void setTowRightButtonIcon(int resId) {
        adjustButtonMargin(mTowRightButton, false);
        mTowRightButton.setText("");
        mTowRightButton.setBackgroundResource(getBtnBgResId(resId));
    }

    public void setTowRightButtonText(CharSequence text) {
        adjustButtonMargin(mTowRightButton, true);
        mTowRightButton.setText(text);
        mTowRightButton.setBackgroundResource(NORMAL_BG_ID);
    }

    public void setTowRightButtonTextColor(ColorStateList colors) {
        mTowRightButton.setTextColor(colors);
    }

    /**
     * Shows the left button in icon layout, so any text set earlier gets wrap-content width and
     * the margin_8 start margin.
     */
    public void showLeftButton() {
        adjustButtonMargin(mLeftButton, false);
        mLeftButton.setVisibility(View.VISIBLE);
    }

    public void showRightButton() {
        adjustButtonMargin(mRightButton, false);
        mRightButton.setVisibility(View.VISIBLE);
    }

    public void showTowRightButton() {
        adjustButtonMargin(mTowRightButton, false);
        mTowRightButton.setVisibility(View.VISIBLE);
    }

    // Replaces the left button with a full-width title styled button showing the given text
    public void updateLeftButton(String text) {
        // The old button is discarded along with its listener, content description and
        // accessibility order; the new one gets only the text watcher, so a click listener has to
        // be set again. The regulator reads mLeftButton on every pass, so it follows the new
        // button.
        if (mLeftButton != null) {
            removeView(mLeftButton);
            mLeftButton = null;
        }
        if (pLeftButton != null) {
            pLeftButton = null;
        }
        getResources().getDimensionPixelOffset(R.dimen.titleview_text_padding_outer);
        pLeftButton = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.titleview_leftbutton_height));
        pLeftButton.addRule(RelativeLayout.ALIGN_PARENT_START);
        pLeftButton.addRule(RelativeLayout.CENTER_VERTICAL);
        pLeftButton.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.margin_8));
        pLeftButton.setMarginEnd(textPaddingInner);
        // Styled from the platform's internal window title style, then given a larger bold text
        // size and a transparent background below.
        mLeftButton = new BbkTitleButton(mContext, null, ReflectionUnit.getInternalAttrResId("windowTitleStyle"));
        mLeftButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mLeftButton.setPadding(0, 0, 0, 0);
        if (!OsVersionUtils.isSystemRom2xVersion()) {
            mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.bbkwindowTitleButtonTextSize30));
        }
        mLeftButton.addTextChangedListener(mRegulateWatcher);
        addView(mLeftButton, pLeftButton);
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setEnabled(true);
        mLeftButton.setText(text);
        mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.bbkwindowTitleTextSize50_main));
        mLeftButton.setTypeface(null, Typeface.BOLD);
        mLeftButton.setBackgroundResource(R.color.transparent);
    }

    /**
     * Computes title margins and button max widths from the current children. initParams re-reads
     * the outer view's fields on every call, so replaced buttons are picked up. adjust is the
     * entry point: initParams gathers widths, then layout tries dynamicLayout and falls back to
     * shrinking the buttons.
     */
    public class BBKTitleViewRegulator {

        private String TAG = "title";
        private boolean Debug = false;
        private int availableViewWidth = 0;
        private int availableViewHeight = 0;
        private int mButtonMaxWidth = 0;
        private Button leftButton = null;
        private Button rightButton = null;
        private int leftBtnLen = 0;
        private int rightBtnLen = 0;
        private int leftBtnMargin =0;
        private int rightBtnMargin =0;
        private int titleLen = 0;
        private ViewProxy titleProxy = null;
        private Boolean leftButtonIsBack = false;
        private Context mContext;
        /**
         * 8 dp converted to pixels in the constructor; the compound assignment truncates, so
         * density 2.75 gives 22 px. It is used as a side width when a button reference is null.
         */
        private int mDefaultMargin = 8;

        public BBKTitleViewRegulator(Context context) {
            mContext = context;
            mDefaultMargin *= context.getResources().getDisplayMetrics().density;
        }

        /**
         * Sets the title's left and right margins from the space the buttons take on each side. If
         * the title and both sides don't fit, the margins are the side widths; if centering clears
         * the wider side, equal margins center it; otherwise the title sits against the wider
         * side. Example: available 1080, title 800, left 200, right 50: (1080 - 800) / 2 = 140 is
         * under 200, so the margins are 200 and 1080 - 200 - 800 = 80.
         */
        private void adjustTitle(int paddingLeft, int paddingRight) {
            if (mIsTitleAbsoluteCenter) {
                return;
            }
            int paddingMax = paddingLeft >= paddingRight ? paddingLeft : paddingRight;
            log(TAG, "availableWidth = "  + availableViewWidth + "  paddingLeft = " + paddingLeft +" paddingRight = " + paddingRight);
            View itemView = titleProxy.getView();
            if(null == itemView) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (!(layoutParams instanceof RelativeLayout.LayoutParams)) {
                return;
            }
            // The title's own top and bottom padding are reused as its top and bottom margins.
            int paddingTop = itemView.getPaddingTop();
            int paddingBottom = itemView.getPaddingBottom();
            // Margins are written into the existing params object without setLayoutParams; the
            // second pass in onMeasure picks them up.
            if (availableViewWidth <= paddingLeft + paddingRight + titleLen) {
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(paddingLeft, paddingTop,
                        paddingRight, paddingBottom);
            } else if ((availableViewWidth - titleLen) / 2 >= (paddingMax)) {
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(
                        (availableViewWidth - titleLen) / 2, paddingTop,
                        (availableViewWidth - titleLen) / 2, paddingBottom);
            } else {
                if (paddingLeft > paddingRight) {
                    ((RelativeLayout.LayoutParams) layoutParams).setMargins(paddingLeft,
                            paddingTop, availableViewWidth - paddingLeft - titleLen, paddingBottom);
                } else {
                    ((RelativeLayout.LayoutParams) layoutParams).setMargins(availableViewWidth
                            - paddingRight - titleLen, paddingTop, paddingRight,
                            paddingBottom);
                }
            }
        }
        /**
         * Start-aligns the title right after the left side, with the right margin taking all
         * remaining width; when the content does not fit, the margins are just the two side
         * widths.
         */
        private void adjustTitleGravityToLeft(int paddingLeft, int paddingRight) {
            if (mIsTitleAbsoluteCenter) {
                return;
            }
            View itemView = titleProxy.getView();
            if(null == itemView) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (!(layoutParams instanceof RelativeLayout.LayoutParams)) {
                return;
            }
            int paddingTop = itemView.getPaddingTop();
            int paddingBottom = itemView.getPaddingBottom();
            if (availableViewWidth <= paddingLeft + paddingRight + titleLen) {
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(paddingLeft, paddingTop,
                        paddingRight, paddingBottom);
            } else {
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(paddingLeft,
                        paddingTop, availableViewWidth - paddingLeft - titleLen, paddingBottom);
            }
        }


        /**
         * Extra side width to reserve, in screen pixels: the distance from the second right button
         * to the screen edge when it is visible, else 0 when the right button shows text, else the
         * left button's right edge when it is visible. Right-to-left locales get 0. Example: a
         * 1080 px screen with the second right button at left 900 gives 180.
         */
        private int adjustTitleMargin() {
            int screenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
            int paddingMargin = 0;
            int isRTL = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
            if (isRTL == View.LAYOUT_DIRECTION_RTL) {
                // RTL layouts get no extra title margin
            } else {
                if (mTowRightButton != null && mTowRightButton.getVisibility() == View.VISIBLE) {
                    paddingMargin = screenWidth - mTowRightButton.getLeft();
                } else if (mRightButton != null && mRightButton.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mRightButton.getText())) {
                    paddingMargin = 0;
                } else if (mLeftButton != null && mLeftButton.getVisibility() == View.VISIBLE) {
                    paddingMargin = mLeftButton.getRight();
                }
            }
            return paddingMargin;
        }

        /**
         * Tries a layout with full-width buttons. If both buttons plus the title's minimum width
         * exceed the view, it records the width left for the buttons and returns false so layout
         * shrinks them. Otherwise it caps each button at its measured width without margins and
         * positions the title.
         */
        private boolean dynamicLayout() {
            int minPaddingLeft = (int) titleProxy.getContentMinWidth();
            if (leftBtnLen + minPaddingLeft + rightBtnLen > availableViewWidth) {
                mButtonMaxWidth = availableViewWidth - (int) Math.floor(minPaddingLeft);
                return false;
            } else {
                if (null != leftButton) {
                    leftButton.setMaxWidth(leftBtnLen - leftBtnMargin);
                }
                if (null != rightButton) {
                    rightButton.setMaxWidth(rightBtnLen - rightBtnMargin);
                }
                int selfMarginMargin = adjustTitleMargin();
                // A nonzero reserved width replaces both side widths so the title stays balanced;
                // for a left button ending at 120 px, if margin_22 were 60 px each side would be
                // 180.
                leftBtnLen = selfMarginMargin == 0 ? leftBtnLen : selfMarginMargin + ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_22);
                rightBtnLen = selfMarginMargin == 0 ? rightBtnLen: selfMarginMargin + ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_22);
                // A back button without text start-aligns the title; in every other case
                // adjustTitle centers it when space allows.
                if(!hasText(leftButton) && leftButtonIsBack) {
                    adjustTitleGravityToLeft(leftBtnLen, rightBtnLen);
                }else {
                    adjustTitle(leftBtnLen, rightBtnLen);
                }
                return true;
            }
        }

        // Judge whether the button has text or not
        private boolean hasText(Button button) {
            if (button == null) {
                return false;
            }
            if (button.getVisibility() != View.VISIBLE) {
                return false;
            }
            // Only space characters are stripped, so text made of tabs or newlines still counts as
            // text.
            if (button.getText() != null && button.getText().toString().replaceAll(" ", "").length() > 0) {
                return true;
            }
            return false;
        }

        /**
         * Natural width of a shown button: for text, the text width (at least the background's
         * intrinsic width) plus horizontal padding; otherwise the background's intrinsic width. A
         * gone button gives 0. The result is capped at maxViewWidth, so with a cap of 240 a 300 px
         * label counts as 240.
         */
        private int getViewWidth(final Button button) {
            int width = 0;
            if (null != button && button.getVisibility() != View.GONE) {
                if (hasText(button)) {
                    int textWidth = (int) button.getPaint().measureText(button.getText().toString());
                    Drawable background = button.getBackground();
                    if (background != null && textWidth < background.getIntrinsicWidth()) {
                        textWidth = background.getIntrinsicWidth();
                    }
                    width = button.getPaddingLeft() + button.getPaddingRight() + textWidth;
                } else {
                    Drawable background = button.getBackground();
                    if (background != null) {
                        width = background.getIntrinsicWidth();
                    }
                }
            }

            if (width > maxViewWidth) {
                width = maxViewWidth;
            }

            return width;
        }

        /**
         * Snapshots the outer view's state and turns each button into the width it claims from its
         * side, margins included. A gone right button still reserves right_button_width, so hiding
         * it does not shift the title. Always returns true.
         */
        private boolean initParams() {
            leftButton = mLeftButton;
            rightButton = mRightButton;
            titleProxy = mTitleProxy;
            leftButtonIsBack = mLeftBtnIsBack;
            // Calculate leftButton Width
            leftBtnLen = getViewWidth(leftButton) -getResources().getDimensionPixelOffset(R.dimen.margin_6);
            // Calculate rightButton Width
            rightBtnLen = getViewWidth(rightButton);
            // Add left margin into leftButton Width
            if (leftButton != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
                leftBtnMargin = layoutParams.leftMargin + layoutParams.rightMargin;
                leftBtnLen += leftBtnMargin;
            } else {
                leftBtnLen = mDefaultMargin;
            }

            // Add right margin into rightButton Width
            if (rightButton != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
                rightBtnMargin = layoutParams.leftMargin + layoutParams.rightMargin;
                if (rightButton.getVisibility() == View.GONE) {
                    rightBtnLen = mContext.getResources().getDimensionPixelSize(R.dimen.right_button_width);
                }
                rightBtnLen += rightBtnMargin;
            } else {
                rightBtnLen = mDefaultMargin;
            }
            // Calculate center view Width
            titleLen = titleProxy.getContentWidth();
            return true;
        }

        /**
         * Falls back to shrinking both buttons when dynamicLayout finds no room; mButtonMaxWidth
         * is the total width the two may share.
         */
        private boolean layout() {
            if (dynamicLayout()) {
                return true;
            }

            // The namespace Viewinfo is more concise to replace two dimensional matrix calculations
            class AdjustViewInfo {

                Button view;
                int width;
                int margin;
                int maxWidth;

                public AdjustViewInfo(Button v, int vWidth, int vMargin) {
                    view = v;
                    width = vWidth;
                    margin = vMargin;
                    maxWidth = vWidth;
                }
            }

            AdjustViewInfo viewInfo[] = new AdjustViewInfo[2];
            viewInfo[0] = new AdjustViewInfo(leftButton, leftBtnLen, leftBtnMargin);
            viewInfo[1] = new AdjustViewInfo(rightButton, rightBtnLen, rightBtnMargin);

            // Put the wider button first
            if (viewInfo[0].width < viewInfo[1].width) {
                AdjustViewInfo temp = viewInfo[0];
                viewInfo[0] = viewInfo[1];
                viewInfo[1] = temp;
            }

            for (int i = 0; i < 2; i++) {
                // Button width cannot exceed the maxButton width
                viewInfo[i].maxWidth = getProperWidth(viewInfo[i].view, mButtonMaxWidth);
            }

            // When both limits together exceed the shared budget, one is first held to half of it
            // and the other gets what remains, so their sum stays within mButtonMaxWidth.
            if (viewInfo[0].maxWidth + viewInfo[1].maxWidth > mButtonMaxWidth) {
                // First limit to half of the maxButton width
                viewInfo[1].maxWidth = getProperWidth(viewInfo[0].view, mButtonMaxWidth / 2);
                // Then the remaining space
                viewInfo[0].maxWidth = getProperWidth(viewInfo[1].view, mButtonMaxWidth - viewInfo[1].maxWidth);
            } else {
                // When they fit, the narrower button keeps its full natural width if that still
                // fits beside the wider one.
                if (viewInfo[1].width < mButtonMaxWidth - viewInfo[0].maxWidth) {
                    viewInfo[1].maxWidth = viewInfo[1].width;
                }
            }

            log(TAG, "maxButtonWidth = " + mButtonMaxWidth + "\n viewInfo[0].maxWidth = " + viewInfo[0].maxWidth + "\n viewInfo[1].maxWidth = " + viewInfo[1].maxWidth);
            // Only set leftButton and rightButton width in view
            for (int i = 0; i < 2; i++) {
                // Margins are subtracted because TextView.setMaxWidth limits the view itself, not
                // its margins.
                if (null != viewInfo[i].view) {
                    viewInfo[i].view.setMaxWidth(viewInfo[i].maxWidth - viewInfo[i].margin);
                }
            }

            // When button Update regulateTitle
            if (viewInfo[0].view == leftButton) {
                // Sorting may have swapped the entries, so they are mapped back to the left and
                // right sides here.
                adjustTitle(viewInfo[0].maxWidth, viewInfo[1].maxWidth);
            } else {
                adjustTitle(viewInfo[1].maxWidth, viewInfo[0].maxWidth);
            }

            return true;
        }

        private void log(String tag, String message) {
            if (Debug) {
                ThemeLog.d(tag, message);
            }
        }

        /**
         * Entry point for onMeasure and the text watcher. It returns false and changes nothing
         * until the view has a positive width and height, as before its first layout.
         */
        public boolean adjust(int[] measuredSize) {
            availableViewWidth = measuredSize[0];
            availableViewHeight = measuredSize[1];
            if (availableViewWidth > 0 && availableViewHeight > 0) {
                initParams();
                return layout();
            }
            return false;
        }

        /**
         * Width a button needs when its text may wrap onto two lines. Text wider than twice the
         * limit just takes the limit; otherwise the text is split at the character where the two
         * halves are closest and the wider half is used. Example: six 10 px characters give halves
         * 10/50, 20/40, then 30/30, so the text needs 30 px. Padding and margins are then added
         * and the total is capped at maxWidth.
         */
        public int getProperWidth(final Button button, int maxWidth) {
            if (null == button) {
                return 0;
            }
            int textWidth = 0;
            String text = button.getText().toString();
            Paint textPaint = button.getPaint();

            if (hasText(button)) {
                textWidth = (int) textPaint.measureText(text);
                if (textWidth >= maxWidth * 2) {
                    return maxWidth;
                } else {
                    // Separate the text into two parts, and make the difference between the width of the two parts the smallest
                    int len1 = 0;
                    int len2 = 0;
                    int i = 0;
                    while (i < text.length()) {
                        len1 = (int) textPaint.measureText(text.substring(0, i + 1));
                        len2 = (int) textPaint.measureText(text.substring(i + 1, text.length()));
                        if (len1 < len2) {
                            i++;
                        } else {
                            break;
                        }
                    }

                    // protection
                    if (i >= text.length() - 1) {
                        i = text.length() - 2;
                    }

                    len1 = (int) textPaint.measureText(text.substring(0, i + 1));
                    len2 = (int) textPaint.measureText(text.substring(i + 1, text.length()));
                    textWidth = len1 > len2 ? len1 : len2;
                }
            }
            int buttonWidth = button.getPaddingLeft() + button.getPaddingRight() + textWidth;

            // Add margin into buttonWidth
            ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                buttonWidth += (marginLayoutParams.leftMargin + marginLayoutParams.rightMargin);
            }

            // buttonWidth cannot exceed the maxButton width
            if (buttonWidth > maxWidth) {
                buttonWidth = maxWidth;
            }

            return buttonWidth;
        }
    }

    /**
     * Reruns the layout whenever the title or left button text changes, using this title view's
     * current size. It holds its own regulator, which reads the same outer fields as mRegulator.
     */
    public class TextWatcherRegulator implements TextWatcher {

        private BBKTitleViewRegulator mRegulator = null;

        public TextWatcherRegulator(Context mContext) {
            mRegulator = new BBKTitleViewRegulator(mContext);
        }

        /**
         * Before the first layout the size is 0, so adjust does nothing.
         */
        public boolean adjust() {
            return mRegulator.adjust(new int[] { getWidth(), getHeight() });
        }

        @Override
        public void afterTextChanged(Editable editable) {
            adjust();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Wraps the title view the regulator measures; subclasses decide which view it is and how wide
     * its content counts.
     */
    public abstract class ViewProxy {
        // Default string length displayed at the beginning of the word
        private int maxLettersInWord = 2;

        public abstract void addTextChangedListener(TextWatcher watcher);

        public TextView getCenterView() {
            return null;
        }

        public abstract int getContentMinWidth();

        public abstract int getContentWidth();

        public abstract View getView();

        /**
         * Width of the title cut to its first two characters plus an ellipsis, the narrowest form
         * the layout allows; Wallpapers is measured as Wa..., and text shorter than two characters
         * is kept whole.
         */
        public int getViewContentMinWidth(TextView textView) {
            int width = 0;
            String text = textView.getText().toString();
            if (text.length() >= maxLettersInWord) {
                text = text.substring(0, maxLettersInWord);
            }
            // Add ellipsis at the end of the string
            text += "...";
            Paint textPaint = textView.getPaint();
            width = (int) textPaint.measureText(text);
            return width;
        }

        /**
         * Measured width of visible text, capped at MAX_TITLELEN when that is positive; hidden
         * text counts as 0.
         */
        public int getViewContentWidth(TextView textView) {
            int width = 0;
            if (textView.getVisibility() == View.VISIBLE && textView.getText() != null) {
                width = (int) textView.getPaint().measureText(textView.getText().toString());
            }
            if (MAX_TITLELEN > 0 && width > MAX_TITLELEN) {
                width = MAX_TITLELEN;
            }
            return width;
        }

        public abstract void setOnClickListener(View.OnClickListener onClickListener);
    }

    public class TextViewProxy extends ViewProxy {
        private TextView mTextView = null;

        /**
         * Uses the TextView from the layout inflated in the outer constructor, so inflate must be
         * set before this runs. Horizontal padding is cleared so the view's width matches its
         * text.
         */
        public TextViewProxy(Context context) {
            super();
            mTextView = (TextView) inflate.findViewById(R.id.tv_title_under_line);
            mTextView.setPadding(0, mTextView.getPaddingTop(), 0, mTextView.getPaddingBottom());
            FontSizeUtils.resetFontsizeIfneeded(mContext, mTextView, 6);
            TypefaceUtils.setTypeface(mTextView, 70);
        }

        @Override
        public void addTextChangedListener(TextWatcher watcher) {
            mTextView.addTextChangedListener(watcher);
        }

        @Override
        public TextView getCenterView() {
            return mTextView;
        }

        @Override
        public int getContentMinWidth() {
            return getViewContentMinWidth(mTextView);
        }

        /**
         * Reports the width of the display the outer view is attached to, or 0 before attachment;
         * the regulator uses it as the title length.
         */
        @Override
        public int getContentWidth() {
            Display display = getDisplay();
            return display == null ? 0 : display.getWidth();
        }

        @Override
        public View getView() {
            return mTextView;
        }

        @Override
        public void setOnClickListener(View.OnClickListener onClickListener) {
            mTextView.setOnClickListener(onClickListener);
        }
    }
}
