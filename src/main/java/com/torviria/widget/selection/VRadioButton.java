/*
 * Radio button that either draws its own vector radio drawables, recoloured at runtime, or falls
 * back to a system radio drawable looked up by name. initFromAttributes makes that choice from the
 * global-theme flag, the compat type and the ROM version. On the custom path it loads checked and
 * unchecked vectors plus copies for disabled states; on the other path it installs the system
 * drawable. updateButtonDrawable recolours the custom drawables from the current background and
 * frame colours and wraps them in an AnimatedStateListDrawable built by buildStateDrawable, while
 * setChecked adds the check animations lazily through loadAnimRes. ThemeIconUtils2.applyThemeColor
 * receives this view as its callback, and the callback methods overwrite the current colours and
 * rebuild the drawable only when a colour changed.
 */
package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LayoutDirection;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo;
import android.widget.RadioButton;

import app.grid.GridMatrixProvider;
import app.theme.ThemeStateTable;
import app.dalletec.LogUtils2;
import app.dalletec.ResourceHelper;
import app.dalletec.RomVersionUtils;
import app.dalletec.SvgColorUtil;
import app.dalletec.ThemeIconUtils2;
import app.dalletec.ThemeIconUtils2.ThemeIconCallback;
import app.dalletec.ThemeUtils2;
import text2.ConcatUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A radio button whose colours can follow the system theme colours.
 * On older ROMs or when a global theme is set, the system radio drawable is used instead.
 **/
public class VRadioButton extends RadioButton implements ThemeIconCallback {
    /**
     * Gates the verbose logging in logState and loadAnimRes; read from LogUtils2 once, when the
     * class loads.
     */
    public static final boolean DEBUG = LogUtils2.debugEnabled;
    private static final String TAG = "VRadioButton";
    /**
     * 属性设置  兼容版本
     */
    public static int DEFAULT_COMPAT_TYPE = -1;//默认兼容版本
    /**
     * Compat type, from the radio_compat_type attribute or the int constructor, that selects the
     * custom drawables on every ROM version.
     */
    public static int COMPAT_LATEST = 10;//兼容最新系统版本
    /**
     * Compat type that uses the system radio below ROM version 13 and the custom drawables from 13
     * on.
     */
    public static int COMPAT_TO_ROM11 = 20;//兼容11系统版本
    /**
     * 是否使用系统原生控件
     * false表示使用VRadioButton, true表示使用系统原生
     */
    public boolean useSystemRadio = false;
    /**
     * Created only on the custom path; supplies the drawable indices and per-drawable colour
     * masks. It stays null when useSystemRadio is true, which is why loadAnimRes and
     * updateButtonDrawable check useSystemRadio before touching it.
     */
    public GridMatrixProvider themeConfig;
    //view context
    public Context mContext;
    /**
     * Colours actually painted into the drawables; the theme callbacks change these, while the
     * default pair holds the values setViewDefaultColor falls back to.
     */
    public int mCurrentRadioBackgroundColor;
    public int mDefaultRadioBackgroundColor;
    public int mCurrentRadioFrameColor;
    public int mDefaultRadioFrameColor;
    /**
     * When false, applyThemeColor is called with false, and onVisibilityChanged skips reapplying
     * theme colours.
     */
    public boolean mFollowSystemColor = true;
    /**
     * Static frames: checked and unchecked for enabled states, plus the two copies made from them
     * that buildStateDrawable uses for disabled states.
     */
    public Drawable uncheckedDrawable, checkedDrawable, uncheckedAlphaDrawable, checkedAlphaDrawable;
    /**
     * Check and uncheck animations, null until loadAnimRes runs; loadAnimRes uses a null
     * checkedAnimDrawable as its not-yet-loaded test.
     */
    public Drawable uncheckedAnimDrawable, checkedAnimDrawable;
    /**
     * Last drawable installed by this class: the built state list or the system drawable, which
     * may be null.
     */
    public Drawable mCurrentDrawable;
    /**
     * Resource ids recorded only when the styled colour differs from the library default colour;
     * otherwise they stay 0.
     */
    public int mBackgroundResId;
    public int mFrameResId;
    /**
     * Style the vector resources are loaded from; being non-zero also tells setChecked that
     * initFromAttributes has run.
     */
    public int styleRes = 0;
    public boolean customBackgroundDrawable = false; //标记当前 setVBackgroundDrawable 是否被使用
    public boolean customButtonDrawable = false;     //标记当前 setVButtonDrawable 是否被使用
    /**
     * Field initializers run after the super constructor, so this holds DEFAULT_COMPAT_TYPE until
     * the int constructor or the attribute overrides it.
     */
    public int compatType = DEFAULT_COMPAT_TYPE;//默认兼容版本

    /**
     * Inflation constructor; it passes no default style attribute, so R.style.VRadioButton_Default
     * supplies the defaults.
     */
    public VRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * create VRadioButton instance
     */
    public VRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.VRadioButton_Default);
        // The same default style is passed again so attributes missing from the layout still
        // resolve from it; initFromAttributes recycles this array.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.VRadioButton_Style, defStyleAttr, R.style.VRadioButton_Default);
        initFromAttributes(context, styledAttrs);
    }

    /**
     * create VRadioButton instance
     */
    public VRadioButton(Context context, int compatVersion) {
        super(context, null, 0, R.style.VRadioButton_Default);
        // Set before initFromAttributes so the compat decision sees the caller's value; a
        // radio_compat_type value in the default style would still override it.
        compatType = compatVersion;
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.VRadioButton_Style, 0, R.style.VRadioButton_Default);
        initFromAttributes(context, typedArray);
    }


    /**
     * interruptibleDrawables must be non-null, and if non-empty hold at least four entries in the
     * order checked, unchecked, disabled checked, disabled unchecked; an empty list adds no
     * states. Only the enabled checked and unchecked states get ids 1 and 2, so transitions play
     * only between enabled states. uninterruptibleDrawables, if non-empty, must hold two
     * AnimatedVectorDrawables: the first for 1 to 2 (checked to unchecked), the second for 2 to 1.
     */
    @SuppressLint("RestrictedApi")
    public static AnimatedStateListDrawable buildStateDrawable(ArrayList<Drawable> interruptibleDrawables, ArrayList<Drawable> uninterruptibleDrawables) {
        AnimatedStateListDrawable stateListDrawable = new AnimatedStateListDrawable();

        if (!interruptibleDrawables.isEmpty()) {
            // state id 1: checked, state id 2: unchecked
            stateListDrawable.addState(
                    new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                    interruptibleDrawables.get(0),
                    1
            );

            stateListDrawable.addState(
                    new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                    interruptibleDrawables.get(1),
                    2
            );

            // The state list picks the first entry whose specs match, so these window-focus and
            // focus variants sit ahead of the two general disabled entries; every disabled entry
            // maps checked to index 2 and unchecked to index 3, so all disabled cases show the
            // same pair.
            stateListDrawable.addState(
                    new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_window_focused},
                    interruptibleDrawables.get(2)
            );

            stateListDrawable.addState(
                    new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_window_focused},
                    interruptibleDrawables.get(3)
            );

            stateListDrawable.addState(
                    new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_focused},
                    interruptibleDrawables.get(2)
            );

            stateListDrawable.addState(
                    new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused},
                    interruptibleDrawables.get(3)
            );

            stateListDrawable.addState(
                    new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
                    interruptibleDrawables.get(3)
            );

            stateListDrawable.addState(
                    new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                    interruptibleDrawables.get(2)
            );
        }

        // With the reverse flag false, each transition plays only in its own direction, and the
        // opposite change uses the other animation.
        if (uninterruptibleDrawables != null && !uninterruptibleDrawables.isEmpty()) {
            stateListDrawable.addTransition(
                    1,
                    2,
                    (AnimatedVectorDrawable) uninterruptibleDrawables.get(0),
                    false
            );

            stateListDrawable.addTransition(
                    2,
                    1,
                    (AnimatedVectorDrawable) uninterruptibleDrawables.get(1),
                    false
            );
        }

        return stateListDrawable;
    }
    /**
     * Tries a second name when the first is absent; getIdentifier returns 0 for a missing name, so
     * null is returned when neither exists, and the caller then keeps the inherited button
     * drawable.
     */
    private Drawable getSysRadioDrawable() {
        int identifier = mContext.getResources().getIdentifier("vigour_btn_radio_light", "drawable", "vivo");
        if (identifier == 0) {
            identifier = mContext.getResources().getIdentifier("btn_radio", "drawable", "vivo");
        }

        return identifier > 0 ? mContext.getDrawable(identifier) : null;
    }



    /**
     * Takes ownership of typedArray and recycles it on both paths, so the caller must not read it
     * afterwards. mContext is first assigned here, so setChecked calls made before this point skip
     * loadAnimRes.
     */
    public final void initFromAttributes(Context context, TypedArray typedArray) {

        this.mContext = context;
        this.styleRes = R.style.VRadioButton_Default;
        //设置兼容版本值
        int attrFlag = R.styleable.VRadioButton_Style_radio_compat_type;
        if (typedArray.hasValue(attrFlag)) {
            compatType = typedArray.getInt(attrFlag, DEFAULT_COMPAT_TYPE);
        }
        // Precedence: a global theme forces the system radio; otherwise an explicit compat type
        // decides; otherwise the merged ROM version does. Example: COMPAT_TO_ROM11 on ROM 12.5
        // gives the system radio, on ROM 13.0 the custom drawables.
        if (ThemeUtils2.isGlobalThemeWhole(mContext)) {
            LogUtils2.logDebugTagged(TAG, "user has set GlobalTheme flag");
            useSystemRadio = true;
        } else if (compatType == COMPAT_TO_ROM11 || compatType == COMPAT_LATEST) {
            //用户手动设置
            if (compatType == COMPAT_LATEST) {
                LogUtils2.logDebugTagged(TAG, "user set COMPAT_LATEST");
                useSystemRadio = false;
            } else {
                // This branch compares getRomVersion, whereas the default branch below uses
                // getMergedRomVersion(mContext).
                if (RomVersionUtils.getRomVersion() < 13.0f) {
                    LogUtils2.logDebugTagged(TAG, "user set COMPAT_TO_ROM11");
                    useSystemRadio = true;
                } else {
                    useSystemRadio = false;
                }
            }
        } else if (RomVersionUtils.getMergedRomVersion(mContext) < 13.0f) {
            //根据默认的最新版本
            LogUtils2.logDebugTagged(TAG, "user set torviria.version.limit");
            useSystemRadio = true;
        } else {
            useSystemRadio = false;
        }
        if (!useSystemRadio) {
            LogUtils2.logDebugTagged(TAG, "show VRadioButton_vcheckbox_4.1.0.1");

            themeConfig = new ThemeStateTable();
            // styledAttrs
            attrFlag = R.styleable.VRadioButton_Style_radio_follow_sys_color;
            if (typedArray.hasValue(attrFlag)) {
                this.mFollowSystemColor = typedArray.getBoolean(attrFlag, mFollowSystemColor);
            }

            // The background attribute counts as a caller's colour only when it differs from this
            // library default colour.
            int colorValueDefault = ResourceHelper.getColorSafe(mContext, R.color.torviria_selection_radio_background_color_rom13_5);
            attrFlag = R.styleable.VRadioButton_Style_VRadioButton_Background;
            if (typedArray.hasValue(attrFlag)) {
                this.mDefaultRadioBackgroundColor = typedArray.getColor(attrFlag, colorValueDefault);
            }

            // A colour equal to the library default is replaced by the theme colour from
            // ThemeIconUtils2; any other value is kept and its resource id recorded.
            if (this.mDefaultRadioBackgroundColor == colorValueDefault) {
                this.mDefaultRadioBackgroundColor = ThemeIconUtils2.getThemeColor(mContext);
            } else {
                this.mBackgroundResId = typedArray.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Background, 0);
            }
            this.mCurrentRadioBackgroundColor = this.mDefaultRadioBackgroundColor;


            // Unlike the background, the frame colour is never swapped for a theme colour here; a
            // value differing from the default only records its resource id.
            colorValueDefault = ResourceHelper.getColorSafe(context, R.color.torviria_selection_radio_frame_color_rom13_5);
            attrFlag = R.styleable.VRadioButton_Style_VRadioButton_Frame;
            if (typedArray.hasValue(attrFlag)) {
                this.mDefaultRadioFrameColor = typedArray.getColor(attrFlag, colorValueDefault);
            }
            if (this.mDefaultRadioFrameColor != colorValueDefault) {
                this.mFrameResId = typedArray.getResourceId(attrFlag, 0);
            }
            this.mCurrentRadioFrameColor = this.mDefaultRadioFrameColor;
            // Recycled before the drawables load; nothing below reads typedArray.
            typedArray.recycle();
            // init
            int[][] indexs = themeConfig.getCounts();
            checkedDrawable = SvgColorUtil.loadVectorDrawable(context, styleRes, indexs[0][0]);
            // These copies fill the disabled entries of the state list.
            checkedAlphaDrawable = SvgColorUtil.copyWithAlpha(checkedDrawable, 77);
            uncheckedDrawable = SvgColorUtil.loadVectorDrawable(context, styleRes, indexs[0][1]);
            uncheckedAlphaDrawable = SvgColorUtil.copyWithAlpha(uncheckedDrawable, 77);
            // The state list is built with the current colours first; applyThemeColor then gets
            // this view as its ThemeIconCallback, whose methods rebuild only on a colour change.
            updateButtonDrawable();
            ThemeIconUtils2.applyThemeColor(mContext, this.mFollowSystemColor, this);
            logState("initOrFillRadioBtnDrawable");
        } else {
            LogUtils2.logDebugTagged(TAG, "show SysRadioButton_vcheckbox_4.1.0.1");
            typedArray.recycle();
            // Tint and background are cleared so the system drawable shows its own colours, even
            // when the lookup returned null.
            Drawable radioDrawable = getSysRadioDrawable();
            if (radioDrawable != null) {
                this.setButtonDrawable(radioDrawable);
            }
            this.setButtonTintList(null);
            this.setBackground(null);
            this.mCurrentDrawable = radioDrawable;
        }

    }

    /**
     * Adds the two animations to the installed state list once per instance, only when the button
     * drawable is an AnimatedStateListDrawable. They are coloured with the current colours before
     * being attached, and later rebuilds in updateButtonDrawable pass them to buildStateDrawable,
     * so they stay attached.
     */
    public final void loadAnimRes() {
        if (!useSystemRadio) {
            if (this.getButtonDrawable() instanceof AnimatedStateListDrawable) {
                AnimatedStateListDrawable animators = (AnimatedStateListDrawable) this.getButtonDrawable();
                if (checkedAnimDrawable == null) {
                    int[][] indexs = themeConfig.getCounts();
                    checkedAnimDrawable = SvgColorUtil.createAnimatedVectorDrawable(mContext, styleRes, indexs[0][2]);
                    uncheckedAnimDrawable = SvgColorUtil.createAnimatedVectorDrawable(mContext, styleRes, indexs[0][3]);
                    // Same masks as updateButtonDrawable: third and visited masks for the checked
                    // animation, flags and first mask for the unchecked one.
                    applyAnimColors(themeConfig.getThirdMask()[0], themeConfig.getVisited()[0], themeConfig.getFlags()[0], themeConfig.getFirstMask()[0]);
                    // Ids match buildStateDrawable: 2 to 1 is unchecked to checked.
                    animators.addTransition(2, 1, (AnimatedVectorDrawable) checkedAnimDrawable, false);
                    animators.addTransition(1, 2, (AnimatedVectorDrawable) uncheckedAnimDrawable, false);
                }
            }
            if (DEBUG) {
                LogUtils2.logInfoTagged(TAG, "loadAnimRes radio end");
            }
        }
    }
    /**
     * Builds the line only when DEBUG is set: the four colours in hex, the follow flag, the text
     * and the hash code.
     */
    public final void logState(String method) {
        if (DEBUG) {
            StringBuilder builder = ConcatUtils.newBuilderTwo(method, " mCurrentRadioBackgroundColor:");
            ConcatUtils.appendHex(mCurrentRadioBackgroundColor, builder, " mDefaultRadioBackgroundColor:");
            ConcatUtils.appendHex(mDefaultRadioBackgroundColor, builder, " mCurrentRadioFrameColor:");
            ConcatUtils.appendHex(mCurrentRadioFrameColor, builder, " mDefaultRadioFrameColor:");
            ConcatUtils.appendHex(mDefaultRadioFrameColor, builder, " mFollowSystemColor:");
            LogUtils2.logInfoTagged(TAG, builder.append(mFollowSystemColor).append(" text:").append((Object) getText()).append(" hash:").append(hashCode()).toString());
        }
    }

    /**
     * Each mask applies only when both it and its animation exist, so before loadAnimRes has
     * loaded the animations this does nothing.
     */
    public final void applyAnimColors(boolean[] mask1, boolean[] alpha1, boolean[] mask0, boolean[] alpha0) {
        if (mask1 != null && checkedAnimDrawable != null) applyColors(checkedAnimDrawable, mask1);
        if (alpha1 != null && checkedAnimDrawable != null) applyColorPairs(checkedAnimDrawable, alpha1);
        if (mask0 != null && uncheckedAnimDrawable != null) applyColors(uncheckedAnimDrawable, mask0);
        if (alpha0 != null && uncheckedAnimDrawable != null) applyColorPairs(uncheckedAnimDrawable, alpha0);
    }

    /**
     * mask needs at least two entries: mask[0] selects the background colour and mask[1] the frame
     * colour, keyed by path names in the vector.
     */
    public final void applyColors(Drawable drawable, boolean[] mask) {
        HashMap<String, Integer> colors = new HashMap<>();
        if (mask[0]) colors.put("RADIO_BOX_BACKGROUND", mCurrentRadioBackgroundColor);
        if (mask[1]) colors.put("RADIO_BOX_FRAME", mCurrentRadioFrameColor);
        SvgColorUtil.fillAnimatedVectorColors(drawable, colors);
        colors.clear();
    }

    /**
     * Each selected key gets a pair of both current colours, the background key as (background,
     * frame) and the frame key as (frame, background), for animateFillColors.
     */
    public final void applyColorPairs(Drawable drawable, boolean[] mask) {
        HashMap<String, Pair<Integer, Integer>> colors = new HashMap<>();
        if (mask[0]) colors.put("RADIO_BOX_BACKGROUND", new Pair<>(mCurrentRadioBackgroundColor, mCurrentRadioFrameColor));
        if (mask[1]) colors.put("RADIO_BOX_FRAME", new Pair<>(mCurrentRadioFrameColor, mCurrentRadioBackgroundColor));
        SvgColorUtil.animateFillColors(drawable, colors);
        colors.clear();
    }

    /**
     * Static-vector counterpart of applyColors, writing through fillVectorColors.
     */
    public final void applyColorMap(Drawable drawable, boolean[] mask) {
        HashMap<String, Integer> colors = new HashMap<>();
        if (mask[0]) colors.put("RADIO_BOX_BACKGROUND", mCurrentRadioBackgroundColor);
        if (mask[1]) colors.put("RADIO_BOX_FRAME", mCurrentRadioFrameColor);
        SvgColorUtil.fillVectorColors(drawable, colors);
        colors.clear();
    }

    /**
     * Recolours every loaded drawable with the current colours and installs a freshly built state
     * list. The fourth mask colours the checked frame and the second mask the unchecked one, each
     * together with its disabled copy. If any of the four static frames is missing, nothing is
     * installed; the animations are included only when both exist.
     */
    public final void updateButtonDrawable() {
        if (!useSystemRadio) {
            boolean[] curThemeMaskRes = themeConfig.getFourthMask()[0];
            boolean[] noCurThemeMaskRes = themeConfig.getSecondMask()[0];

            if (curThemeMaskRes != null && checkedDrawable != null) {
                applyColorMap(checkedDrawable, curThemeMaskRes);
                applyColorMap(checkedAlphaDrawable, curThemeMaskRes);
            }
            if (noCurThemeMaskRes != null && uncheckedDrawable != null) {
                applyColorMap(uncheckedDrawable, noCurThemeMaskRes);
                applyColorMap(uncheckedAlphaDrawable, noCurThemeMaskRes);
            }
            applyAnimColors(
                    themeConfig.getThirdMask()[0],
                    themeConfig.getVisited()[0],
                    themeConfig.getFlags()[0],
                    themeConfig.getFirstMask()[0]
            );
            ArrayList<Drawable> frameList = new ArrayList<>();
            ArrayList<Drawable> trastionList = new ArrayList<>();
            Drawable drawable = null;
            if (uncheckedAnimDrawable != null && checkedAnimDrawable != null) {
                trastionList.add(uncheckedAnimDrawable);
                trastionList.add(checkedAnimDrawable);
            }
            if (checkedDrawable != null
                    && uncheckedDrawable != null
                    && checkedAlphaDrawable != null
                    && uncheckedAlphaDrawable != null) {
                frameList.add(checkedDrawable);
                frameList.add(uncheckedDrawable);
                frameList.add(checkedAlphaDrawable);
                frameList.add(uncheckedAlphaDrawable);
                if (trastionList.isEmpty()) {
                    drawable = buildStateDrawable(frameList, null);
                } else {
                    drawable = buildStateDrawable(frameList, trastionList);
                }
            }
            if (drawable != null) {
                this.setButtonDrawable(drawable);
                // Clearing the tint lets the vector colours set above draw as they are; the
                // background survives only when set through setVBackgroundDrawable.
                this.setButtonTintList(null);
                if (!customBackgroundDrawable) {
                    this.setBackground(null);
                }
                this.mCurrentDrawable = drawable;
            }
            // Clearing the local lists leaves the built drawable intact, as it holds its own
            // references.
            frameList.clear();
            trastionList.clear();
        }
    }


    /**
     * With text, the normal layout is drawn. Without text, only the button drawable is drawn at
     * its intrinsic size, placed by vertical gravity and by horizontal centring or layout
     * direction. Example: height 48, drawable 24x24 and CENTER_VERTICAL give top 12, bottom 36.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(getText())) {
            super.onDraw(canvas);
        } else {
            Drawable buttonDrawable = getButtonDrawable();
            if (buttonDrawable != null) {
                int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
                int drawableHeight = buttonDrawable.getIntrinsicHeight();
                int drawableWidth = buttonDrawable.getIntrinsicWidth();
                int top;
                switch (verticalGravity) {
                    case Gravity.CENTER_VERTICAL:
                        top = (getHeight() - drawableHeight) / 2;
                        break;
                    case Gravity.BOTTOM:
                        top = getHeight() - drawableHeight;
                        break;
                    default:
                        top = 0;
                        break;
                }
                int bottom = top + drawableHeight;
                int left;
                int right;
                // Only an exact Gravity.CENTER centres horizontally; the text is empty here, so
                // its measured width is 0. Example: width 100, drawable 24 gives left 38, right
                // 62.
                if (getGravity() == Gravity.CENTER) {
                    float textWidth = getPaint().measureText(getText().toString());
                    int measuredWidth = getWidth();
                    int width = buttonDrawable.getIntrinsicWidth();
                    left = (int) (measuredWidth - width - textWidth) / 2;
                    right = left + buttonDrawable.getIntrinsicWidth();
                } else {
                    left = 0;
                    right = drawableWidth;
                    // Left-to-right places the drawable at the left edge; right-to-left at the
                    // right, e.g. width 100 and drawable 24 give 76 to 100.
                    int direction = getLayoutDirection();
                    if (direction == LayoutDirection.RTL) {
                        left = getWidth() - drawableWidth;
                    }
                    if (direction == LayoutDirection.RTL) {
                        right = getWidth();
                    }
                }
                buttonDrawable.setBounds(left, top, right, bottom);
                // The background gets the same bounds so it matches the drawable's area.
                Drawable background = getBackground();
                if (background != null) {
                    background.setBounds(left, top, right, bottom);
                }
                buttonDrawable.draw(canvas);
            }
        }
    }

    /**
     * Clears the collection item info set by the superclass and, from API 30 (VERSION_CODES.R),
     * sets a localized selected or unselected state description. An enabled checked button is
     * reported as neither clickable nor checkable and loses its click and select actions; an
     * enabled unchecked one gets a click action labelled with the select action string.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        CollectionItemInfo collectionItemInfo = null;
        info.setCollectionItemInfo(collectionItemInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            info.setStateDescription(info.isChecked() ? ResourceHelper.getStringSafe(mContext, R.string.torviria_selection_select_state) : ResourceHelper.getStringSafe(mContext, R.string.torviria_selection_unselect_state));
        }
        if (info.isEnabled()) {
            if (info.isChecked()) {
                info.setClickable(false);
                info.setCheckable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            } else {
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, ResourceHelper.getStringSafe(mContext, R.string.torviria_selection_select_action)));
            }
        }
    }
    /**
     * Reapplies theme colours whenever the view becomes visible, but only on the custom path,
     * while following system colours, and when no button drawable was set through
     * setVButtonDrawable.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        logState("onVisibilityChanged");
        if (!useSystemRadio && visibility == VISIBLE && mFollowSystemColor && !customButtonDrawable) {
            ThemeIconUtils2.applyThemeColor(mContext, true, this);
        }
    }


    /**
     * The guard skips animation loading until initFromAttributes has run, since CompoundButton's
     * constructor calls setChecked before this class's fields are set, and also while disabled or
     * without window focus. Loading happens before super.setChecked changes the state, so the
     * transition is already attached when the state changes.
     */
    @Override
    public void setChecked(boolean b) {
        if (mContext != null && styleRes != 0 && isEnabled() && hasWindowFocus()) {
            loadAnimRes();
        }
        LogUtils2.logInfoTagged(TAG, "setChecked:" + b);
        super.setChecked(b);
    }

    /**
     * Ignored on the system path; otherwise re-runs applyThemeColor with the new flag.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (useSystemRadio) {
            return;
        }
        this.mFollowSystemColor = followSystemColor;
        ThemeIconUtils2.applyThemeColor(mContext, followSystemColor, this);
    }

    /**
     * Only the default changes here, and logState runs even on the system path; the painted colour
     * changes when a callback method copies it, as setViewDefaultColor does.
     */
    public void setRadioBackgroundColor(int radioBackgroundColor) {
        logState("setRadioBackgroundColor");
        if (useSystemRadio) {
            return;
        }
        this.mDefaultRadioBackgroundColor = radioBackgroundColor;
        ThemeIconUtils2.applyThemeColor(mContext, mFollowSystemColor, this);
    }

    /**
     * Same pattern as setRadioBackgroundColor, for the frame colour.
     */
    public void setRadioFrameColor(int radioFrameColor) {
        if (useSystemRadio) {
            return;
        }
        this.mDefaultRadioFrameColor = radioFrameColor;
        ThemeIconUtils2.applyThemeColor(mContext, mFollowSystemColor, this);
    }



    /**
     * The background takes the primary colour from ThemeIconUtils2 after initListeners, and the
     * frame returns to its default. The rebuild runs only when a current colour differs, so
     * repeated calls with the same colours do no work.
     */
    @Override
    public void setSystemColorRom13AndLess(float version) {
        ThemeIconUtils2.initListeners();
        int mSystemColor = ThemeIconUtils2.sPrimaryColor;
        logState("setSystemColorRom13AndLess");
        if (this.mCurrentRadioBackgroundColor != mSystemColor || this.mCurrentRadioFrameColor != this.mDefaultRadioFrameColor) {
            this.mCurrentRadioBackgroundColor = mSystemColor;
            this.mCurrentRadioFrameColor = this.mDefaultRadioFrameColor;
            updateButtonDrawable();
        }
    }

    /**
     * role_color needs at least 12 entries: entry 2 becomes the background, entry 11 the frame,
     * rebuilt only on a change.
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] role_color) {
        int mSystemColor = role_color[2];
        int mSystemColor2 = role_color[11];
        logState("setSystemColorByDayModeRom14");
        if (this.mCurrentRadioBackgroundColor != mSystemColor || this.mCurrentRadioFrameColor != mSystemColor2) {
            this.mCurrentRadioBackgroundColor = mSystemColor;
            this.mCurrentRadioFrameColor = mSystemColor2;
            updateButtonDrawable();
        }
    }

    /**
     * Night counterpart using entries 1 and 7, so role_color needs at least 8; unlike the day
     * method it does not log.
     */
    @Override
    public void setSystemColorNightModeRom14(int[] role_color) {
        int mSystemColor = role_color[1];
        int mSystemColor2 = role_color[7];
        if (this.mCurrentRadioBackgroundColor != mSystemColor || this.mCurrentRadioFrameColor != mSystemColor2) {
            this.mCurrentRadioBackgroundColor = mSystemColor;
            this.mCurrentRadioFrameColor = mSystemColor2;
            updateButtonDrawable();
        }
    }

    /**
     * Sets the drawable without recolouring and records whether one was given; passing null clears
     * the flag, so onVisibilityChanged reapplies theme colours again.
     */
    public void setVButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        customButtonDrawable = (drawable != null);
    }

    /**
     * The flag makes updateButtonDrawable keep this background instead of clearing it; null clears
     * the flag.
     */
    public void setVBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        customBackgroundDrawable = (drawable != null);
    }

    /**
     * Restores both painted colours to their defaults, rebuilding only when one differs.
     */
    @Override
    public void setViewDefaultColor() {
        logState("setViewDefaultColor");
        if (this.mCurrentRadioBackgroundColor != this.mDefaultRadioBackgroundColor || this.mCurrentRadioFrameColor != this.mDefaultRadioFrameColor) {
            this.mCurrentRadioBackgroundColor = this.mDefaultRadioBackgroundColor;
            this.mCurrentRadioFrameColor = this.mDefaultRadioFrameColor;
            updateButtonDrawable();
        }
    }
}
