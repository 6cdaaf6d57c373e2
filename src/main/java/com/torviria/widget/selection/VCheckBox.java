/*
 * A CheckBox that draws its box from vector drawables recoloured at run time, or uses a system
 * check drawable when the theme or ROM version calls for the older look. Every constructor ends in
 * initFromAttributes, which picks one of the two modes once and stores it in mUseSysCheckBox. In
 * vector mode it also chooses a style table (mStyleHelper), resolves the default background, frame
 * and tick colours and builds the button drawable. The table is indexed by mTypeId:
 * loadBaseDrawables loads the on and off vectors, and updateCheckDrawable paints them with the
 * mCurrent colours and wraps them in an AnimatedStateListDrawable. loadAnimRes adds the check and
 * uncheck animations lazily from setChecked, and the ThemeIconCallback methods copy colours into
 * the mCurrent fields, rebuilding only when one changed.
 */
package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;

import app.dalletec.ThemeUtils2;
import app.dalletec.LogUtils2;
import app.dalletec.ResourceHelper;
import app.dalletec.SvgColorUtil;
import app.dalletec.RomVersionUtils;
import app.dalletec.ThemeIconUtils2;

import app.settings.scroll.CommonUtils;
import app.grid.GridMatrixProvider;
import app.mirafen.util.DeviceConfig;

import java.util.ArrayList;
import java.util.HashMap;

import com.torviria.core.utils.VFontSizeLimitUtils;

public
class VCheckBox extends CheckBox implements ThemeIconUtils2.ThemeIconCallback {

    /**
     * Gates the verbose colour logging in logColors and loadAnimRes; setChecked logs whatever this
     * is set to.
     */
    public static final boolean DEBUG = LogUtils2.debugEnabled;

    private static final String TAG = "VCheckBox";

    /**
     * -1 lets initFromAttributes decide by the merged ROM version. 10 forces the vector look and
     * the ROM 14 style table. 20 asks for the old look, which applies only when the ROM version is
     * below 13.
     */
    public static int DEFAULT_COMPAT_TYPE = -1;//默认跟随rom版本.
    public static int COMPAT_LATEST = 10;
    public static int COMPAT_ROM11 = 20;

    public Context mContext;
    /**
     * Configured default colours. The ThemeIconCallback methods and setViewDefaultColor compare
     * the mCurrent fields against these.
     */
    public int mCheckBackgroundColor;
    public int mFrameColor;
    public int mTickColor;
    /**
     * Colours actually painted into the drawables by applyColors, applyColorMapping and
     * applyColorPairs; a change to them shows only after updateCheckDrawable runs.
     */
    public int mCurrentCheckBackgroundColor;
    public int mCurrentCheckFrameColor;
    public int mCurrentCheckTickColor;
    public boolean mFollowSystemColor = true;
    /**
     * Last drawable installed as the button, in either mode.
     */
    public Drawable mCheckDrawable;
    /**
     * Resource ids of colours set in XML, kept so resetDefaultColor can re-resolve them against
     * another context; 0 means the theme colour or built-in default is used instead.
     */
    public int mCheckBoxBackgroundResId;
    public int mCheckFrameResId;
    public int mCheckTickResId;
    /**
     * Chosen once in initFromAttributes. When true, mStyleHelper stays null and the set...Color
     * setters, setFollowSystemColor and setTypeId return early.
     */
    public boolean mUseSysCheckBox = false;
    /**
     * Style resource that SvgColorUtil uses to resolve the vector and animation resources;
     * setChecked skips animation loading while it is 0.
     */
    public int mDefStyleRes;
    /**
     * Set by setVButtonDrawable and setVBackgroundDrawable. The first stops the visibility and
     * configuration refreshes; the second stops updateCheckDrawable from clearing the background.
     */
    public boolean mHasVButtonDrawable;
    public boolean mHasVBackground;
    /**
     * Per-type tables of resource selectors and colour masks, each indexed by mTypeId.
     */
    public GridMatrixProvider mStyleHelper;

    public int mCompatType = DEFAULT_COMPAT_TYPE;
    /**
     * Row index into each mStyleHelper table used here, so it must stay within their length.
     */
    public int mTypeId = 0;
    /**
     * True when ThemeUtils2 reports a whole global theme; this forces the system drawable mode.
     */
    public boolean mIsGlobalTheme = false;
    /**
     * Enabled checked and unchecked vectors; the mAlpha copies below are used for the disabled
     * states.
     */
    public Drawable mBaseDrawableOn = null;
    public Drawable mBaseDrawableOff = null;

    public Drawable mAlphaDrawableOn = null;
    public Drawable mAlphaDrawableOff = null;
    /**
     * Built lazily by loadAnimRes and cleared by setTypeId, so the next check change reloads them
     * for the new type.
     */
    public Drawable mAnimToChecked = null; // SVG 选中动画
    public Drawable mAnimToUnchecked = null; // SVG 取消动画

    public VCheckBox(Context context) {
        this(context, null);
    }

    public VCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.VCheckBox_Default);
    }

    /**
     * Reads type_id (default 0) from the styled attributes and hands the still-open TypedArray to
     * initFromAttributes, which recycles it.
     */
    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        boolean initialized = ThemeIconUtils2.sInit;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VCheckBox_Style, defStyleAttr, defStyleRes);
        int typeIdValue = typedArray.getInt(R.styleable.VCheckBox_Style_type_id, 0);
        initFromAttributes(context, typeIdValue, defStyleRes, typedArray);
    }

    public VCheckBox(Context context, int typeId) {
        this(context, typeId, DEFAULT_COMPAT_TYPE);
    }

    /**
     * mCompatType is set before initFromAttributes, but a checkbox_compat_type value in the
     * default style overrides it there.
     */
    public VCheckBox(Context context, int typeId, int compatType) {
        super(context, null, 0, R.style.VCheckBox_Default);
        boolean initialized = ThemeIconUtils2.sInit;
        mCompatType = compatType;
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.VCheckBox_Style, 0, R.style.VCheckBox_Default);
        initFromAttributes(context, typeId, R.style.VCheckBox_Default, typedArray);
    }

    /**
     * Expects at least four drawables in the order enabled checked, enabled unchecked, disabled
     * checked, disabled unchecked. If animations are given, it expects two
     * AnimatedVectorDrawables: first the one played from checked to unchecked, then the reverse.
     * The two enabled states get ids 1 and 2 so the transitions can name them. The disabled
     * entries come in window-focus, focus and plain variants, but all of them use index 2 or 3. An
     * empty drawable list yields a drawable with no states.
     */
    @SuppressLint("RestrictedApi")
    public static AnimatedStateListDrawable createCheckDrawable(ArrayList<Drawable> drawables,
                                                                ArrayList<Drawable> anims) {
        AnimatedStateListDrawable stateListDrawable = new AnimatedStateListDrawable();
        int[] on, off;
        if (!drawables.isEmpty()) {
            on = new int[]{android.R.attr.state_enabled, android.R.attr.state_checked};
            off = new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked};
            stateListDrawable.addState(on, drawables.get(0), 1);
            stateListDrawable.addState(off, drawables.get(1), 2);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_window_focused,}, drawables.get(2));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_window_focused,}, drawables.get(3));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_focused},
                    drawables.get(2));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused},
                    drawables.get(3));

            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, drawables.get(3));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, drawables.get(2));
        }
        // Transitions join only the two enabled states, so toggling a disabled box switches images
        // without animating.
        if (anims != null && !anims.isEmpty()) {
            //------------动画---------------
            AnimatedVectorDrawable animatedVectorDrawableOn = (AnimatedVectorDrawable) anims.get(0);
            AnimatedVectorDrawable animatedVectorDrawableOff = (AnimatedVectorDrawable) anims.get(1);
            stateListDrawable.addTransition(1, 2, animatedVectorDrawableOn, false);
            stateListDrawable.addTransition(2, 1, animatedVectorDrawableOff, false);
        }
        return stateListDrawable;
    }

    /**
     * Returns the old-style button. For a global theme with type id 6 it builds a set of scaled
     * bitmaps. Otherwise it takes the first of two named drawables found in the system resource
     * package. It returns null when none resolves, and the caller then keeps the current button
     * drawable.
     */
    private Drawable getSysCheckDrawable() {
        Drawable checkButtonDrawable = null;
        try {
            if (mIsGlobalTheme && mTypeId == 6) {
                checkButtonDrawable = loadStateDrawable();
            }
        } catch (Exception e) {
            LogUtils2.logErrorTagged(TAG, "getSysCheckDrawable error = " + e.toString());
        }
        if (checkButtonDrawable == null) {
            int resId = mContext.getResources().getIdentifier("vigour_btn_check_light", "drawable", "vivo");
            // getIdentifier returns 0 when the name is not found, so the second name is tried.
            if (resId == 0) {
                resId = mContext.getResources().getIdentifier("btn_check", "drawable", "vivo");
            }
            if (resId > 0) {
                checkButtonDrawable = mContext.getDrawable(resId);
            }
        }
        return checkButtonDrawable;
    }

    /** Switches the check box to another look (a type id, as setTypeId takes). */
    public void changeCheckBoxType(int typeId) {
        setTypeId(typeId);
    }

    /**
     * Ignored in system mode. For a new id it reloads the base vectors and rebuilds the button
     * drawable from that row of mStyleHelper.
     */
    public void setTypeId(int typeId) {
        if (mUseSysCheckBox) {
            return;
        }
        if (mTypeId != typeId) {
            mTypeId = typeId;
            loadBaseDrawables();
            updateCheckDrawable();

            // 清缓存动画
            mAnimToChecked = null;
            mAnimToUnchecked = null;
        }
    }

    /**
     * Builds the global-theme button from four scaled bitmaps in the order createCheckDrawable
     * expects. No animations are passed, so the box switches without a transition.
     */
    public final StateListDrawable loadStateDrawable() {
        Drawable on = loadScaledDrawable(ThemeUtils2.getCachedResourceId(mContext, "vigour_btn_check_on_normal_light", "drawable", "vivo"));
        Drawable off = loadScaledDrawable(ThemeUtils2.getCachedResourceId(mContext, "vigour_btn_check_off_normal_light", "drawable", "vivo"));
        Drawable dis_on = loadScaledDrawable(ThemeUtils2.getCachedResourceId(mContext, "vigour_btn_check_on_disable_light", "drawable", "vivo"));
        Drawable dis_off = loadScaledDrawable(ThemeUtils2.getCachedResourceId(mContext, "vigour_btn_check_off_disable_light", "drawable", "vivo"));
        ArrayList<Drawable> colors = new ArrayList<>();
        colors.add(on);
        colors.add(off);
        colors.add(dis_on);
        colors.add(dis_off);
        StateListDrawable stateListDrawable = createCheckDrawable(colors, null);
        return stateListDrawable;
    }

    //将资源图片缩放到24dp
    public Drawable loadScaledDrawable(int iconRes) {
        // Each axis is scaled separately, so a non-square bitmap is stretched to a square. For
        // example, a 96 by 96 px bitmap on a display where 24dp comes to 72 px gets a factor of
        // 0.75 on both axes.
        int desireDrawableSize = CommonUtils.dpToPx(24.0f);
        // A resource that cannot be decoded gives null here and makes the next line throw;
        // getSysCheckDrawable catches that.
        Bitmap drawable = BitmapFactory.decodeResource(mContext.getResources(), iconRes);
        Matrix matrix = new Matrix();
        matrix.postScale(desireDrawableSize * 1.0f / drawable.getWidth(), desireDrawableSize * 1.0f / drawable.getHeight());
        // The filter flag set to true smooths the scaled pixels.
        Bitmap bitmap = Bitmap.createBitmap(drawable, 0, 0, drawable.getWidth(), drawable.getHeight(), matrix, true);
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    /**
     * Must run once from a constructor, because it decides the mode and recycles the TypedArray on
     * both paths.
     */
    public final void initFromAttributes(Context context, int typeId, int defStyleRes, TypedArray typedArray) {
        mContext = context;
        mDefStyleRes = defStyleRes;
        mTypeId = typeId;
        if (typedArray.hasValue(R.styleable.VCheckBox_Style_checkbox_compat_type)) {
            mCompatType = typedArray.getInt(R.styleable.VCheckBox_Style_checkbox_compat_type, DEFAULT_COMPAT_TYPE);
        }
        // A global theme always gives the system drawable, and COMPAT_LATEST always gives vectors.
        // COMPAT_ROM11 gives the system drawable only below ROM 13, for example 12.0; on 13.0 or
        // later isNeedOldStyle stays false. Any other value compares the merged ROM version with
        // 13.
        boolean isNeedOldStyle = false;
        mIsGlobalTheme = ThemeUtils2.isGlobalThemeWhole(mContext);
        if (mIsGlobalTheme) {
            isNeedOldStyle = true;
            LogUtils2.logDebugTagged(TAG, "user has set GlobalTheme flag");
        } else if (mCompatType == COMPAT_ROM11 || mCompatType == COMPAT_LATEST) {
            //1.用户指定
            if (mCompatType == COMPAT_LATEST) {
                isNeedOldStyle = false;
                LogUtils2.logDebugTagged(TAG, "user set COMPAT_LATEST");
            } else if (RomVersionUtils.getRomVersion() < 13.0f) {
                isNeedOldStyle = true;
                LogUtils2.logDebugTagged(TAG, "user set COMPAT_TO_ROM11");
            }
        } else {
            //2.按合并后的rom版本兼容
            if (RomVersionUtils.getMergedRomVersion(mContext) < 13.0f) {
                isNeedOldStyle = true;
                LogUtils2.logDebugTagged(TAG, "compat to mergedRom");
            }
        }
        mUseSysCheckBox = isNeedOldStyle;
        if (mUseSysCheckBox) {
            LogUtils2.logDebugTagged(TAG, "ShowSysCheckBox_vcheckbox_4.1.0.1");
            // Recycled before the drawable lookup because no attribute is read on this path.
            typedArray.recycle();
            Drawable CheckDrawable = getSysCheckDrawable();
            if (CheckDrawable != null) {
                setButtonDrawable(CheckDrawable);
            }
            // Clearing tint and background shows the system drawable as it is.
            setButtonTintList(null);
            setBackground(null);
            mCheckDrawable = CheckDrawable;
        } else {
            LogUtils2.logDebugTagged(TAG, "show VCheckBox_vcheckbox_4.1.0.1");

            int minVersionSupportNewApiByGlobalRomVersion = 14;
            float romVersion = RomVersionUtils.getMergedRomVersion(mContext);
            // COMPAT_LATEST picks the ROM 14 table even when the merged ROM version is below 14.
            // mStyleHelper stays null in system-checkbox mode, so every method that indexes it
            // must return early when mUseSysCheckBox is set.
            if (romVersion >= minVersionSupportNewApiByGlobalRomVersion || mCompatType == COMPAT_LATEST) {
                mStyleHelper = new VCheckBoxStyleRom14();
            } else {
                mStyleHelper = new DeviceConfig();
            }
            // checkbox_follow_sys_color overrides the default of true only when it is present.
            if (typedArray.hasValue(R.styleable.VCheckBox_Style_checkbox_follow_sys_color)) {
                mFollowSystemColor = typedArray.getBoolean(R.styleable.VCheckBox_Style_checkbox_follow_sys_color, mFollowSystemColor);
            }
            // A background attribute equal to the built-in default counts as unset and is replaced
            // by the theme colour. Any other value keeps its resource id for resetDefaultColor.
            int defaultBackgroundColor = ResourceHelper.getColorSafe(mContext, R.color.torviria_selection_checkbox_background_color_rom13_5);
            if (typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Background)) {
                mCheckBackgroundColor = typedArray.getColor(R.styleable.VCheckBox_Style_VCheckBox_Background, defaultBackgroundColor);
            }
            if (mCheckBackgroundColor == defaultBackgroundColor) {
                mCheckBackgroundColor = ThemeIconUtils2.getThemeColor(mContext);
            } else {
                mCheckBoxBackgroundResId = typedArray.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Background, 0);
            }
            mCurrentCheckBackgroundColor = mCheckBackgroundColor;

            // Frame and tick follow the same rule, except that a value equal to the default stays
            // the built-in default rather than becoming a theme colour.
            int defaultFrameColor = ResourceHelper.getColorSafe(context, R.color.torviria_selection_checkbox_frame_color_rom13_5);
            if (typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Frame)) {
                mFrameColor = typedArray.getColor(R.styleable.VCheckBox_Style_VCheckBox_Frame, defaultFrameColor);
            }
            if (mFrameColor == defaultFrameColor) {
                boolean initialized = ThemeIconUtils2.sInit;
                mFrameColor = defaultFrameColor;
            } else {
                mCheckFrameResId = typedArray.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Frame, 0);
            }
            mCurrentCheckFrameColor = mFrameColor;

            int defaultTickColor = ResourceHelper.getColorSafe(context, R.color.torviria_selection_checkbox_tick_color_rom13_5);
            if (typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Tick)) {
                mTickColor = typedArray.getColor(R.styleable.VCheckBox_Style_VCheckBox_Tick, defaultTickColor);
            }
            if (mTickColor == defaultTickColor) {
                boolean initialized = ThemeIconUtils2.sInit;
                mTickColor = defaultTickColor;
            } else {
                mCheckTickResId = typedArray.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Tick, 0);
            }
            mCurrentCheckTickColor = mTickColor;

            // Recycled only after all three colours are read; nothing below reads attributes.
            typedArray.recycle();

            // The base vectors must load before updateCheckDrawable, which paints and wraps them.
            loadBaseDrawables();
            updateCheckDrawable();

            // Passes this view as the ThemeIconCallback whose methods below take the resulting
            // colours.
            ThemeIconUtils2.applyThemeColor(mContext, mFollowSystemColor, this);
            logColors("after initOrFillCheckBoxDrawable");
        }
    }

    /**
     * Creates the two animations once per type, colours them and adds them as transitions to the
     * installed AnimatedStateListDrawable. It does nothing when the button drawable is some other
     * type, such as one set through setVButtonDrawable. Ids 2 and 1 are the unchecked and checked
     * states assigned in createCheckDrawable.
     */
    public final void loadAnimRes() {
        if (mUseSysCheckBox) {
            return;
        }

        if (getButtonDrawable() instanceof AnimatedStateListDrawable) {
            AnimatedStateListDrawable anim = (AnimatedStateListDrawable) this.getButtonDrawable();
            if (mAnimToChecked == null) {
                // Entries 2 and 3 of the type's row select the checking and unchecking animations;
                // loadBaseDrawables uses entries 0 and 1.
                int[] count = mStyleHelper.getCounts()[mTypeId];
                mAnimToChecked = SvgColorUtil.createAnimatedVectorDrawable(mContext, mDefStyleRes, count[2]);
                mAnimToUnchecked = SvgColorUtil.createAnimatedVectorDrawable(mContext, mDefStyleRes, count[3]);
                // Same mask rows and order as in updateCheckDrawable, so the animations carry the
                // same current colours as the static vectors.
                applyAnimFlags(mStyleHelper.getThirdMask()[mTypeId], mStyleHelper.getVisited()[mTypeId], mStyleHelper.getFlags()[mTypeId], mStyleHelper.getFirstMask()[mTypeId]);

                //------------动画---------------
                anim.addTransition(2, 1, (AnimatedVectorDrawable) mAnimToChecked, false);
                anim.addTransition(1, 2, (AnimatedVectorDrawable) mAnimToUnchecked, false);
            }
        }
        if (DEBUG) {
            LogUtils2.logInfoTagged(TAG, "loadAnimRes end type id:" + mTypeId);
        }
    }

    /**
     * 日志打印color信息
     */
    public final void logColors(String tag) {
        // Builds the string only when DEBUG is set. The setters call this before their system-mode
        // guard, so those calls are logged in either mode.
        if (DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append(tag).append(" mCurrentCheckBackgroundColor:");
            sb.append(mCurrentCheckBackgroundColor).append(" mDefaultCheckBackgroundColor:");
            sb.append(mCheckBackgroundColor).append(" mCurrentCheckFrameColor:");
            sb.append(mCurrentCheckFrameColor).append(" mDefaultCheckFrameColor:");
            sb.append(mFrameColor).append(" mCurrentCheckTickColor:");
            sb.append(mCurrentCheckTickColor).append(" mDefaultCheckTickColor:");
            sb.append(mTickColor).append(" mFollowSystemColor:");
            sb.append(mFollowSystemColor).append(" text:").append((Object) getText()).append(" hash:").append(hashCode());

            LogUtils2.logInfoTagged(TAG, sb.toString());
        }
    }

    /**
     * Returns -1 in system mode, where no type table applies.
     */
    public int getCurrentTypeId() {
        if (mUseSysCheckBox) {
            return -1;
        }
        return mTypeId;
    }

    /**
     * 加载基础矢量图(on/off)
     */
    public final void loadBaseDrawables() {
        // There is no system-mode guard here, so callers must not reach it while mStyleHelper is
        // null; setTypeId and initFromAttributes check the mode first.
        int[] count = mStyleHelper.getCounts()[mTypeId];
        mBaseDrawableOn = SvgColorUtil.loadVectorDrawable(mContext, mDefStyleRes, count[0]);
        mAlphaDrawableOn = SvgColorUtil.copyWithAlpha(mBaseDrawableOn, 77); // 30% 透明度
        mBaseDrawableOff = SvgColorUtil.loadVectorDrawable(mContext, mDefStyleRes, count[1]);
        mAlphaDrawableOff = SvgColorUtil.copyWithAlpha(mBaseDrawableOff, 77);
    }

    /**
     * Re-resolves the chosen default colours against the given context, then reapplies through
     * ThemeIconUtils2 with the stored mContext. A colour from XML is re-read by its resource id.
     * Without one, the background takes the theme colour and the frame and tick take the built-in
     * defaults. Each flag selects one colour to reset, and textColor also resets the text colour.
     */
    public void resetDefaultColor(Context context, boolean checkBackgroundColor, boolean checkFrameColor,
                                  boolean checkTickColor, boolean textColor) {
        if (DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int nightModeFlag = context.getResources().getConfiguration().uiMode;
            LogUtils2.logInfoTagged(TAG, "resetDefaultColor uiMode:" + nightModeFlag + " night: " + context.getResources().getConfiguration().isNightModeActive());
        }
        if (checkBackgroundColor) {
            if (mCheckBoxBackgroundResId != 0) {
                mCheckBackgroundColor = ResourceHelper.getColorSafe(context, mCheckBoxBackgroundResId);
            } else {
                mCheckBackgroundColor = ThemeIconUtils2.getThemeColor(context);
            }
        }

        if (checkFrameColor) {
            if (mCheckFrameResId != 0) {
                mFrameColor = ResourceHelper.getColorSafe(context, mCheckFrameResId);
            } else {
                int defaultFrameColor = ResourceHelper.getColorSafe(context, R.color.torviria_selection_checkbox_frame_color_rom13_5);
                boolean initialized = ThemeIconUtils2.sInit;
                mFrameColor = defaultFrameColor;
            }
        }

        if (checkTickColor) {
            if (mCheckTickResId != 0) {
                mTickColor = ResourceHelper.getColorSafe(context, mCheckTickResId);
            } else {
                int defaultTickColor = ResourceHelper.getColorSafe(context, R.color.torviria_selection_checkbox_tick_color_rom13_5);
                boolean initialized = ThemeIconUtils2.sInit;
                mTickColor = defaultTickColor;
            }
        }
        if (textColor) {
            setTextColor(ResourceHelper.getColorSafe(context, R.color.torviria_selection_text_color_rom13_5));
        }
        ThemeIconUtils2.applyThemeColor(this.mContext, mFollowSystemColor, this);
    }

    /**
     * Stores new default colours only. They reach the drawables when setViewDefaultColor copies
     * them into the mCurrent fields.
     */
    public void setCheckBackgroundAndFrameColor(int checkBackgroundColor, int checkFrameColor) {
        logColors("setCheckBackgroundAndFrameColor");
        if (mUseSysCheckBox) {
            return;
        }
        this.mCheckBackgroundColor = checkBackgroundColor;
        this.mFrameColor = checkFrameColor;
        ThemeIconUtils2.applyThemeColor(this.mContext, mFollowSystemColor, this);
    }

    /**
     * Called with the third, visited, flags and first mask rows, in that order, from both
     * loadAnimRes and updateCheckDrawable. The first mask of each pair sets fixed colours and the
     * second sets colour pairs. A null mask or an animation not yet loaded is skipped, so before
     * the first loadAnimRes only the static vectors get colours.
     */
    public final void applyAnimFlags(boolean[] checkedMask, boolean[] checkedMask2,
                                     boolean[] uncheckedMask, boolean[] uncheckedMask2) {
        if (checkedMask != null && mAnimToChecked != null) {
            applyColorMapping(mAnimToChecked, checkedMask);
        }
        if (checkedMask2 != null && mAnimToChecked != null) {
            applyColorPairs(mAnimToChecked, checkedMask2);
        }
        if (uncheckedMask != null && mAnimToUnchecked != null) {
            applyColorMapping(mAnimToUnchecked, uncheckedMask);
        }
        if (uncheckedMask2 != null && mAnimToUnchecked != null) {
            applyColorPairs(mAnimToUnchecked, uncheckedMask2);
        }
    }

    /**
     * Mask entries 0 to 3 switch on the background, frame, tick and second tick names, so the mask
     * needs at least four entries. Each named part gets its mCurrent colour.
     */
    public final void applyColorMapping(Drawable drawable, boolean[] mask) {
        java.util.HashMap<String, Integer> map = new java.util.HashMap<>();
        if (mask[0])
            map.put("CHECK_BOX_BACKGROUND", mCurrentCheckBackgroundColor);
        if (mask[1])
            map.put("CHECK_BOX_FRAME", mCurrentCheckFrameColor);
        if (mask[2])
            map.put("CHECK_BOX_TICK", mCurrentCheckTickColor);
        if (mask[3])
            map.put("CHECK_BOX_TICK_1", mCurrentCheckTickColor);

        SvgColorUtil.fillAnimatedVectorColors(drawable, map);
        map.clear();
    }

    /**
     * Builds colour pairs for SvgColorUtil.animateFillColors. The background name gets
     * (background, frame), the frame name gets (frame, background) and the tick gets (tick, tick).
     */
    public final void applyColorPairs(Drawable drawable, boolean[] mask) {
        java.util.HashMap<String, Pair<Integer, Integer>> pairMap = new java.util.HashMap<>();
        if (mask[0])
            pairMap.put("CHECK_BOX_BACKGROUND",
                    new Pair<>(mCurrentCheckBackgroundColor, mCurrentCheckFrameColor));
        if (mask[1])
            pairMap.put("CHECK_BOX_FRAME",
                    new Pair<>(mCurrentCheckFrameColor, mCurrentCheckBackgroundColor));
        if (mask[2])
            pairMap.put("CHECK_BOX_TICK",
                    new Pair<>(mCurrentCheckTickColor, mCurrentCheckTickColor));
        boolean tickOne = mask[3];

        SvgColorUtil.animateFillColors(drawable, pairMap);
        pairMap.clear();
    }

    /**
     * 用当前颜色填充矢量图
     */
    public final void applyColors(Drawable drawable, boolean[] mask) {
        // Same name-to-colour mapping as applyColorMapping, but for static vectors through
        // fillVectorColors; the drawable must be non-null.
        java.util.HashMap<String, Integer> colorMapping = new java.util.HashMap<>();
        if (mask[0])
            colorMapping.put("CHECK_BOX_BACKGROUND", mCurrentCheckBackgroundColor);
        if (mask[1])
            colorMapping.put("CHECK_BOX_FRAME", mCurrentCheckFrameColor);
        if (mask[2])
            colorMapping.put("CHECK_BOX_TICK", mCurrentCheckTickColor);
        if (mask[3])
            colorMapping.put("CHECK_BOX_TICK_1", mCurrentCheckTickColor);

        // 调用 SvgColorUtil 的通用方法
        SvgColorUtil.fillVectorColors(drawable, colorMapping);
        colorMapping.clear();
    }

    /**
     * Paints the base and alpha vectors with the mCurrent colours, then wraps them, with any
     * loaded animations, into a new button drawable. If any of the four vectors is missing, the
     * current button drawable is kept.
     */
    public final void updateCheckDrawable() {
        if (mUseSysCheckBox) {
            return;
        }
        Drawable checkedOn = null;
        Drawable checkedOff = null;
        Drawable uncheckedOff = null;
        Drawable uncheckedOn = null;
        // The fourth-mask row colours the checked vector and its disabled copy; the second-mask
        // row colours the unchecked pair.
        boolean[] arr_bmp_on = mStyleHelper.getFourthMask()[mTypeId];
        boolean[] arr_bmp_off = mStyleHelper.getSecondMask()[mTypeId];
        if (arr_bmp_on != null && mBaseDrawableOn != null) {
            applyColors(mBaseDrawableOn, arr_bmp_on);
            applyColors(mAlphaDrawableOn, arr_bmp_on);
        }
        if (arr_bmp_off != null && mBaseDrawableOff != null) {
            applyColors(mBaseDrawableOff, arr_bmp_off);
            applyColors(mAlphaDrawableOff, arr_bmp_off);
        }

        applyAnimFlags(mStyleHelper.getThirdMask()[mTypeId], mStyleHelper.getVisited()[mTypeId], mStyleHelper.getFlags()[mTypeId], mStyleHelper.getFirstMask()[mTypeId]);

        // Order is checked base, unchecked base, then the alpha copies of checked and unchecked.
        // createCheckDrawable reads this as enabled checked, enabled unchecked, disabled checked,
        // disabled unchecked.
        checkedOn = mBaseDrawableOn;
        checkedOff = mBaseDrawableOff;
        uncheckedOff = mAlphaDrawableOn;
        uncheckedOn = mAlphaDrawableOff;
        Drawable anim_to_check_res = mAnimToChecked;
        Drawable anim_to_uncheck_res = mAnimToUnchecked;
        ArrayList<Drawable> drawables = new ArrayList<>();
        ArrayList<Drawable> anims = new ArrayList<>();
        // Animations are included only when both exist. The unchecking one goes first, since
        // createCheckDrawable uses its first animation for the checked-to-unchecked transition.
        if (anim_to_uncheck_res != null && anim_to_check_res != null) {
            anims.add(anim_to_uncheck_res);
            anims.add(anim_to_check_res);
        }

        AnimatedStateListDrawable stateListDrawable = null;
        if (checkedOn != null && checkedOff != null && uncheckedOff != null && uncheckedOn != null) {
            drawables.add(checkedOn);
            drawables.add(checkedOff);
            drawables.add(uncheckedOff);
            drawables.add(uncheckedOn);
            if (anims.isEmpty()) {
                stateListDrawable = createCheckDrawable(drawables, null);
            } else {
                stateListDrawable = createCheckDrawable(drawables, anims);
            }
        }
        if (stateListDrawable != null) {
            setButtonDrawable(stateListDrawable);
            // Tint is cleared so the button tint does not recolour the painted vectors.
            setButtonTintList(null);
            // The background is cleared unless the owner set one through setVBackgroundDrawable.
            if (!mHasVBackground) {
                setBackground(null);
            }
            mCheckDrawable = stateListDrawable;
        }
        drawables.clear();
        anims.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 无文本时只绘制按钮图标
        if (!TextUtils.isEmpty(getText())) {
            // With text, CompoundButton draws as usual. Without text, only the button drawable is
            // drawn, placed by vertical gravity and, horizontally, by exact CENTER gravity or
            // layout direction.
            super.onDraw(canvas);
        } else {
            Drawable btnDrawable = getButtonDrawable();
            if (btnDrawable != null) {
                int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
                int drawableHeight = btnDrawable.getIntrinsicHeight();
                int drawableWidth = btnDrawable.getIntrinsicWidth();
                int top = 0;
                switch (verticalGravity) {
                    case Gravity.CENTER_VERTICAL:
                        // Example: a 120 px tall view with a 72 px drawable gives top 24 for
                        // CENTER_VERTICAL and 48 for BOTTOM; other vertical gravities keep 0.
                        top = (getHeight() - drawableHeight) / 2;
                        break;
                    case Gravity.BOTTOM:
                        top = getHeight() - drawableHeight;
                        break;
                    case Gravity.NO_GRAVITY:
                    case Gravity.TOP:
                        break;
                }
                int bottom = top + drawableHeight;

                int left = 0;
                int right = drawableWidth;
                // Only gravity exactly equal to CENTER centres horizontally; a combination such as
                // CENTER_HORIZONTAL with TOP keeps the left edge. Text is empty here, so its
                // measured width is 0, and a 200 px wide view with a 72 px drawable gives left 64.
                if (getGravity() == Gravity.CENTER) {
                    left = (int) (getWidth() - btnDrawable.getIntrinsicWidth() - getPaint().measureText(getText().toString())) / 2;
                    right = left + btnDrawable.getIntrinsicWidth();
                } else if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    left = getWidth() - drawableWidth;
                    right = getWidth();
                }

                btnDrawable.setBounds(left, top, right, bottom);

                // The background gets the same bounds, so it covers the button rather than the
                // whole view.
                Drawable drawable = getBackground();
                if (drawable != null) {
                    drawable.setBounds(left, top, right, bottom);
                }
                btnDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // The state description needs API 30. The click action label names what a click will do,
        // so a checked box announces the unselect action. Disabled boxes get no labelled click
        // action.
        super.onInitializeAccessibilityNodeInfo(info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String checkState = info.isChecked() ? ResourceHelper.getStringSafe(mContext, R.string.torviria_selection_select_state) : ResourceHelper.getStringSafe(mContext, R.string.torviria_selection_unselect_state);
            info.setStateDescription(checkState);
        }
        if (info.isEnabled()) {
            String actionLabel = info.isChecked() ? (ResourceHelper.getStringSafe(mContext, R.string.torviria_selection_unselect_action)) : (ResourceHelper.getStringSafe(mContext, R.string.torviria_selection_select_action));
            AccessibilityNodeInfo.AccessibilityAction action = new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, actionLabel);
            info.addAction(action);
        }
    }

    /** Caps the text size at the given system font-size level. */
    public void setFontLimit(int level) {
        // Works in pixels: the current px size goes to VFontSizeLimitUtils and its result is
        // applied as px.
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, VFontSizeLimitUtils.getFontSizeIfNeeded(getContext(), getTextSize(), level));
    }

    /** Off keeps the colours and drawable the owner set when the configuration changes. */
    private boolean mShouldRefreshDefaultResOnConfigChanged = true;

    public void setShouldRefreshDefaultResOnConfigChanged(boolean shouldRefresh) {
        mShouldRefreshDefaultResOnConfigChanged = shouldRefresh;
    }

    @Override
    protected void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change (night mode, theme colour) reapplies the theme colours as
        // becoming visible does, unless the owner turned that off.
        if (mShouldRefreshDefaultResOnConfigChanged && !mUseSysCheckBox && mFollowSystemColor && !mHasVButtonDrawable) {
            ThemeIconUtils2.applyThemeColor(mContext, true, this);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        logColors("onVisibilityChanged");

        // Reapplied each time the view becomes visible, unless the owner installed its own button
        // drawable. true is passed because mFollowSystemColor was already checked.
        if (!mUseSysCheckBox && visibility == VISIBLE && mFollowSystemColor && !mHasVButtonDrawable) {
            ThemeIconUtils2.applyThemeColor(mContext, true, this);
        }
    }

    /**
     * 可设置checkBox背景颜色
     */
    public void setCheckBackgroundColor(int color) {
        logColors("setCheckBackgroundColor");
        if (mUseSysCheckBox) {
            return;
        }
        // Only the default changes here; the shown colour follows when setViewDefaultColor copies
        // it.
        this.mCheckBackgroundColor = color;
        ThemeIconUtils2.applyThemeColor(mContext, mFollowSystemColor, this);
    }

    public void setCheckFrameColor(int color) {
        if (mUseSysCheckBox) {
            return;
        }
        this.mFrameColor = color;
        ThemeIconUtils2.applyThemeColor(mContext, mFollowSystemColor, this);
    }

    public void setCheckBackgroundFrameTickColor(int checkBackgroundColor, int checkFrameColor, int tickColor) {
        if (mUseSysCheckBox) {
            return;
        }
        this.mCheckBackgroundColor = checkBackgroundColor;
        this.mFrameColor = checkFrameColor;
        this.mTickColor = tickColor;
        ThemeIconUtils2.applyThemeColor(mContext, mFollowSystemColor, this);
    }

    /**
     * With fixed set, the text keeps its current size when the system font scale changes.
     */
    public void fixedFont(boolean fixed) {
        if (fixed) {
            // Converts the current px size to dip with scaledDensity, so later font-scale changes
            // no longer resize it; for example, 42 px at scaledDensity 3.0 becomes 14 dip. Passing
            // false changes nothing and does not undo an earlier call.
            float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, getTextSize() / scaledDensity);
        }
    }

    public void setCheckTickColor(int color) {
        if (mUseSysCheckBox) {
            return;
        }
        this.mTickColor = color;
        ThemeIconUtils2.applyThemeColor(mContext, mFollowSystemColor, this);
    }

    @Override
    public void setChecked(boolean checked) {
        // Animations load before super.setChecked changes the state, so the transition exists when
        // the drawable switches. The mContext and mDefStyleRes checks skip calls made while the
        // superclass constructor runs, before initFromAttributes. Disabled or unfocused boxes skip
        // loading.
        if (mContext != null && mDefStyleRes != 0 && isEnabled() && hasWindowFocus()) {
            loadAnimRes();
        }
        LogUtils2.logInfoTagged(TAG, "setChecked:" + checked);
        super.setChecked(checked);
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        logColors("setFollowSystemColor");
        if (mUseSysCheckBox) {
            return;
        }
        this.mFollowSystemColor = followSystemColor;
        ThemeIconUtils2.applyThemeColor(mContext, mFollowSystemColor, this);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // Takes the background from entry 2 and the frame from entry 11 of the colour array, and
        // the tick from the built-in default. The tick is stored before the comparison and is
        // compared with mTickColor. A rebuild happens only when any of the three differs.
        int currentCheckBackgroundColor = colors[2];
        int currentCheckFrameColor = colors[11];
        logColors("setSystemColorByDayModeRom14");

        int currentCheckTickColor = ResourceHelper.getColorSafe(mContext, R.color.torviria_selection_checkbox_tick_color_rom13_5);
        mCurrentCheckTickColor = currentCheckTickColor;
        if (mCurrentCheckBackgroundColor != currentCheckBackgroundColor || mCurrentCheckFrameColor != currentCheckFrameColor
                || currentCheckTickColor != mTickColor) {
            mCurrentCheckBackgroundColor = currentCheckBackgroundColor;
            mCurrentCheckFrameColor = currentCheckFrameColor;
            updateCheckDrawable();
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        int currentCheckBackgroundColor = colors[1];
        int currentCheckFrameColor = colors[7];
        logColors("setSystemColorNightModeRom14");

        // isDefaultFilletList on the array picks the tick: true gives the night tick resource,
        // false the rom13_5 one.
        int currentCheckTickColor = ResourceHelper.getColorSafe(mContext, ThemeIconUtils2.isDefaultFilletList(colors) ? R.color.torviria_selection_checkbox_tick_color_night_rom14_0 : R.color.torviria_selection_checkbox_tick_color_rom13_5);
        mCurrentCheckTickColor = currentCheckTickColor;
        if (mCurrentCheckBackgroundColor != currentCheckBackgroundColor || mCurrentCheckFrameColor != currentCheckFrameColor
                || currentCheckTickColor != mTickColor) {
            mCurrentCheckBackgroundColor = currentCheckBackgroundColor;
            mCurrentCheckFrameColor = currentCheckFrameColor;
            updateCheckDrawable();
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float currentRomVersion) {
        // initListeners runs before sPrimaryColor is read. Only the background follows the primary
        // colour; the frame is reset to the default mFrameColor.
        ThemeIconUtils2.initListeners();
        int currentCheckBackgroundColor = ThemeIconUtils2.sPrimaryColor;
        int currentCheckTickColor = ResourceHelper.getColorSafe(mContext, R.color.torviria_selection_checkbox_tick_color_rom13_5);
        mCurrentCheckTickColor = currentCheckTickColor;
        logColors("setSystemColorRom13AndLess");
        if (mCurrentCheckBackgroundColor != currentCheckBackgroundColor || mCurrentCheckFrameColor != mFrameColor
                || mCurrentCheckTickColor != mTickColor) {
            mCurrentCheckBackgroundColor = currentCheckBackgroundColor;
            mCurrentCheckFrameColor = mFrameColor;
            updateCheckDrawable();
        }
    }

    /**
     * 设置背景并记录,更新按钮图时不再清除该背景
     *
     * @param background The new drawable for the background
     */
    public void setVBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        // Passing null clears the flag, so updateCheckDrawable clears the background again.
        mHasVBackground = (background != null);
    }

    /**
     * 设置按钮图并记录,可见时不再跟随系统颜色刷新
     *
     * @param drawable The new drawable for the button
     */
    public void setVButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        // Passing null clears the flag, turning the visibility and configuration refreshes back
        // on.
        mHasVButtonDrawable = (drawable != null);
    }

    @Override
    public void setViewDefaultColor() {
        // Restores the configured default colours, rebuilding only when at least one shown colour
        // differs.
        logColors("setViewDefaultColor");
        if (mCurrentCheckBackgroundColor != mCheckBackgroundColor || mCurrentCheckFrameColor != mFrameColor || mCurrentCheckTickColor != mTickColor) {
            mCurrentCheckBackgroundColor = mCheckBackgroundColor;
            mCurrentCheckFrameColor = mFrameColor;
            mCurrentCheckTickColor = mTickColor;
            updateCheckDrawable();
        }
    }
}
