/*
 * Keeps a persisted boolean checked state and mirrors it onto an on/off switch inside a list row,
 * with an optional "wait" mode in which the switch shows loading instead of flipping at once. Row
 * taps go through onClick, and switch changes go through onPerformCheckedChanged. Both ask
 * callChangeListener, then update state through setChecked or setCheckedAlways, which persist the
 * value and then either rebind the row or move the bound switch directly. The wait type and wait
 * listener are stored both in fields and as tags on the placeholder view singleView, and
 * resetNotWaitChange recomputes the switch's wait mode from them after each change. Switch-related
 * calls do little until initListContentLayout has bound mVLoadingMoveBoolButton, and instance
 * state is saved only for non-persistent preferences.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.switches.MoveBoolButtonUtil;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.components.switches.VMoveBoolButton;
import com.torviria.widget.listitem.VListContent;

/**
 * 可以在两种状态之间切换的 {@link Preference} 抽象基类，可分别为开、关两种状态设置摘要。
 */
public abstract class TwoStatePreference extends Preference {
    private static final String TAG = "vandroidxpreference_6.0.2.1_VTwoStatePreference";
    /**
     * Kept equal to mChecked by every setter; initListContentLayout compares it with the bound
     * switch to decide whether the switch needs syncing.
     */
    protected boolean mTempChecked;
    /**
     * False until the first setter call, so that first call persists and notifies even when the
     * value equals the current mChecked.
     */
    private boolean mCheckedSet;
    /**
     * When true, dependents are disabled while checked; when false, while unchecked (see
     * shouldDisableDependents).
     */
    private boolean mDisableDependentsState;
    private CharSequence mSummaryOn;
    private CharSequence mSummaryOff;
    /**
     * Last not-wait flag computed by resetNotWaitChange; onClick flips the local state immediately
     * only when this is true or no wait type is set.
     */
    private boolean mIsNotWait;

    /**
     * Wait types accepted by setWaitType and switched on in resetNotWaitChange; any other value,
     * such as -1, falls to the default case and never waits.
     */
    public static final int ON_TO_OFF = 0;
    public static final int OFF_TO_ON = 1;
    public static final int BOTH_WAIT = 2;
    protected static final int MSG_CHEKECED_CHANGED = 1024;
    /**
     * Built on the main looper, so any message it handles runs on the UI thread.
     */
    protected final Handler mCheckedChangeHandler = new z0_2(this, Looper.getMainLooper(), 0);
    private VMoveBoolButton.OnWaitListener mOnWaitListener;

    public TwoStatePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Never attached to a layout here; this class uses it only as a holder for the wait type
        // and wait listener tags.
        singleView = new View(context);
    }

    public TwoStatePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TwoStatePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置选中状态并持久化。
     *
     * @param checked             是否为选中状态
     * @param reservePreviousState 为 true 时通过开关按钮同步状态
     */
    public void setChecked(boolean checked, boolean reservePreviousState) {
        VLogUtils.d(TAG, "setChecked checked=" + checked + ",mChecked=" + mChecked);

        // The body runs when the value changes or on the very first call, so an initial value is
        // persisted even if it matches mChecked.
        boolean changed = mChecked != checked;
        if (changed || !mCheckedSet) {
            mChecked = checked;
            mTempChecked = checked;
            mCheckedSet = true;

            persistBoolean(checked);
            // A full refresh happens only for a real change outside item-click mode, with no
            // accessibility service on and no request to keep state; e.g. checked=true,
            // mChecked=false and all flags false updates dependents and rebinds the row.
            if (changed && !mTempItemClick && !MoveBoolButtonUtil.readAccessibilityServicesStatus(mContext)
                    && !reservePreviousState) {
                VLogUtils.d(TAG, "setChecked notifyChanged");
                notifyDependencyChange(shouldDisableDependents());
                notifyChanged();
            } else if (reservePreviousState) {
                if (mVLoadingMoveBoolButton != null) {
                    VLogUtils.d(TAG, "setChecked Anim");
                    mVLoadingMoveBoolButton.setChecked(mChecked);
                    resetNotWaitChange(mChecked);
                } else {
                    VLogUtils.d(TAG, "setChecked Anim notify");
                    notifyChanged();
                }
                notifyDependencyChange(shouldDisableDependents());
            }
        }
    }

    /**
     * 设置加载效果
     *
     * @param type 加载类型
     */
    public boolean setLoadingType(int type) {
        // Returns false while no switch is bound, i.e. before initListContentLayout.
        if (mVLoadingMoveBoolButton != null) {
            return mVLoadingMoveBoolButton.setLoadingType(type);
        }
        return false;
    }

    /**
     * 设置加载效果
     *
     * @param startType 开始加载类型
     * @param endType   结束加载类型
     */
    public boolean setLoadingType(int startType, int endType) {
        if (mVLoadingMoveBoolButton != null) {
            return mVLoadingMoveBoolButton.setLoadingType(startType, endType);
        }
        return false;
    }

    /**
     * 设置要在偏好设置状态为 OFF 时显示的摘要。
     *
     * @param summary 摘要。
     * @see #setSummaryOff(int)
     */
    public void setSummaryOff(CharSequence summary) {
        mSummaryOff = summary;
        // Rebinds only when the off summary is the one currently shown.
        if (!isChecked()) {
            notifyChanged();
        }
    }

    /**
     * 设置要在偏好设置状态为 OFF 时显示的摘要。
     *
     * @param summaryResId 摘要的资源 ID。
     * @see #setSummaryOff(CharSequence)
     */
    public void setSummaryOff(int summaryResId) {
        setSummaryOff(getContext().getString(summaryResId));
    }

    /**
     * @return 当偏好设置状态为 OFF 时显示的摘要。
     */
    public CharSequence getSummaryOff() {
        return mSummaryOff;
    }

    /**
     * 设置要在偏好设置状态为 ON 时显示的摘要。
     *
     * @param summary 摘要。
     * @see #setSummaryOn(int)
     */
    public void setSummaryOn(CharSequence summary) {
        mSummaryOn = summary;
        // Rebinds only when the on summary is the one currently shown.
        if (isChecked()) {
            notifyChanged();
        }
    }

    /**
     * 设置要在偏好设置状态为 ON 时显示的摘要。
     *
     * @param summaryResId 摘要的资源 ID。
     * @see #setSummaryOn(CharSequence)
     */
    public void setSummaryOn(int summaryResId) {
        setSummaryOn(getContext().getString(summaryResId));
    }

    /**
     * @return 当偏好设置状态为 ON 时显示的摘要。
     */
    public CharSequence getSummaryOn() {
        return mSummaryOn;
    }

    /**
     * 根据当前状态，将 {@link #setSummaryOn(CharSequence)} 或 {@link #setSummaryOff(CharSequence)}
     * 设置的文本（或默认摘要）同步到给定的视图。
     *
     * @param view 摘要视图
     */
    public void syncSummaryView(View view) {
        if (!(view instanceof TextView)) {
            return;
        }

        TextView summaryView = (TextView) view;
        boolean useDefaultSummary = true;
        // The state-specific summary wins; an empty one falls back to getSummary(). E.g. checked,
        // mSummaryOn empty and summary "Wi-Fi" shows "Wi-Fi" and makes the view visible.
        if (mChecked && !TextUtils.isEmpty(mSummaryOn)) {
            summaryView.setText(mSummaryOn);
            useDefaultSummary = false;
        } else if (!mChecked && !TextUtils.isEmpty(mSummaryOff)) {
            summaryView.setText(mSummaryOff);
            useDefaultSummary = false;
        }

        if (useDefaultSummary) {
            final CharSequence summary = getSummary();
            if (!TextUtils.isEmpty(summary)) {
                summaryView.setText(summary);
                useDefaultSummary = false;
            }
        }

        // If no text was found at all, the view is hidden rather than shown empty.
        int newVisibility = View.GONE;
        if (!useDefaultSummary) {
            // 有摘要文本时才显示
            newVisibility = View.VISIBLE;
        }
        // Visibility is written only when it differs from the current one.
        if (newVisibility != summaryView.getVisibility()) {
            summaryView.setVisibility(newVisibility);
        }
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // A missing XML default reads as false.
        return a.getBoolean(index, false);
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The exact-class check sends null, foreign states and subclasses of SavedState straight
        // to the superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // 不是本类保存的状态
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Goes through setChecked, so the restored value is also persisted and notified.
        setChecked(myState.r);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference gets its value back from storage in onSetInitialValue, so only
        // the superclass state is returned.
        if (isPersistent()) {
            // 已持久化，无需保存
            return superState;
        }

        final SavedState myState = new SavedState((AbsSavedState) superState);
        myState.r = isChecked();
        return myState;
    }

    /**
     * Carries the checked flag in r, written after the superclass state as 1 or 0.
     */
    public static class SavedState extends Preference.BaseSavedState {
        public boolean r;

        public SavedState(Parcel source) {
            super(source, 0);
            // Must read in the same order writeToParcel writes: superclass fields first, then the
            // int flag.
            r = source.readInt() == 1;
        }

        public SavedState(AbsSavedState superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(r ? 1 : 0);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new e1_2();
    }

    @Override
    public void onSetInitialValue(Object defaultValue) {
        // A null default counts as false; a stored value, when present, wins over the default.
        setChecked(getPersistedBoolean((Boolean) (defaultValue == null ? false : defaultValue)));
    }

    public boolean getDisableDependentsState() {
        return mDisableDependentsState;
    }

    /**
     * 设置是否反转依赖项在开/关状态上的禁用。
     *
     * @param disableDependentsState 如果为 true，则依赖项将在开启状态上被禁用，如果为 false，则依赖项将在关闭状态上被禁用。
     */
    public void setDisableDependentsState(boolean disableDependentsState) {
        mDisableDependentsState = disableDependentsState;
    }

    @Override
    public boolean shouldDisableDependents() {
        // E.g. mDisableDependentsState=false and mChecked=false gives true, so dependents are
        // disabled while off; the superclass can still force disabling.
        boolean disableDependents = mDisableDependentsState ? mChecked : !mChecked;
        return disableDependents || super.shouldDisableDependents();
    }

    /**
     * 选中/未选中偏好的状态。
     *
     * @return true 如果为选中，否则为 false
     */
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * 设置选中状态，无论状态是否变化都会持久化并刷新。
     *
     * @param checked 是否选中。
     */
    public void setCheckedAlways(boolean checked) {
        // Unlike setChecked, this persists and notifies even when the value is unchanged.
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setCheckedAlways checked=" + checked + ",mChecked=" + mChecked);
        }
        boolean changed = mChecked != checked;
        mChecked = checked;
        mTempChecked = checked;
        mCheckedSet = true;
        persistBoolean(checked);
        // Normal mode with no accessibility service, or a changed value with no bound switch, gets
        // a full dependency update and rebind.
        if ((!mTempItemClick && !MoveBoolButtonUtil.readAccessibilityServicesStatus(mContext))
                || (changed && mVLoadingMoveBoolButton == null)) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "setCheckedAlways notifyChanged");
            }
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        } else if (mTempItemClick && MoveBoolButtonUtil.readAccessibilityServicesStatus(mContext)
                && mVLoadingMoveBoolButton != null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "setCheckedAlways VLoadingMoveBoolButton Anim");
            }
            notifyDependencyChange(shouldDisableDependents());
            mVLoadingMoveBoolButton.setChecked(mChecked);
            resetNotWaitChange(mChecked);
        } else {
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }

    }

    public void setChecked(boolean checked) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getTitle() + " setChecked checked=" + checked + ",mChecked=" + mChecked);
        }
        boolean changed = mChecked != checked;
        if (changed || !mCheckedSet) {
            mChecked = checked;
            mTempChecked = checked;
            mCheckedSet = true;

            persistBoolean(checked);
            // A changed value triggers a full refresh when no accessibility service is on or no
            // switch is bound.
            if ((changed && !MoveBoolButtonUtil.readAccessibilityServicesStatus(mContext)) || (changed && mVLoadingMoveBoolButton == null)) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "setChecked notifyChanged");
                }
                notifyDependencyChange(shouldDisableDependents());
                notifyChanged();
            } else if ((changed && MoveBoolButtonUtil.readAccessibilityServicesStatus(mContext))
                    && mVLoadingMoveBoolButton != null) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "setChecked VLoadingMoveBoolButton Anim");
                }
                mVLoadingMoveBoolButton.setChecked(mChecked);
                resetNotWaitChange(mChecked);
            } else {
                if (changed) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(TAG, "setChecked");
                    }
                    notifyDependencyChange(shouldDisableDependents());
                    notifyChanged();
                }
            }
        }
    }

    /**
     * 获得 VLoadingMoveBoolButton 等待类型
     *
     * @return 返回等待类型，-1 代表不等待
     */
    public int getWaitType() {
        // A tag set through setWaitType overrides the cached mWaitType, and the cache is refreshed
        // from it; without an Integer tag the cached field is returned as is.
        Object object = VViewUtils.getTag(singleView, R.id.torviria_switch_waittype_rom14);
        if (object instanceof Integer) {
            mWaitType = (int) object;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, getTitle() + " getWaitType mWaitType=" + mWaitType);
            }
        }
        return mWaitType;
    }

    /**
     * 获得 VLoadingMoveBoolButton 等待监听器
     *
     * @return 返回等待监听器
     */
    @Override
    public Object getWaitListener() {
        // The tag written by setOnWaitListener takes precedence, and mOnWaitListener is the
        // fallback; both are set together there.
        Object object = VViewUtils.getTag(singleView, R.id.torviria_switch_waitlistener_rom14);
        if (object instanceof VMoveBoolButton.OnWaitListener) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "getWaitListener waitListener=" + object);
            }
            return (VMoveBoolButton.OnWaitListener) object;
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "getWaitListener mOnWaitListener=" + mOnWaitListener);
            }
            return mOnWaitListener;
        }
    }

    /**
     * 绑定 VListContent 布局并初始化其中的开关按钮
     *
     * @param view VListContent 布局
     */
    public void initListContentLayout(View view) {
        // Requires a VListContent; any other view type fails the cast below.
        refreshAccessState();
        mListContent = (VListContent) view;
        mListContent.setOnClickListener(mClickListener);
        // -1 means no custom icon size, so the layout's own sizing is left alone.
        if (mAppIconSize != -1) {
            // Icons whose class name contains "FontSymbolDrawable" get symbol sizing, and all
            // others get plain icon sizing.
            if (getIcon() != null && getIcon().getClass().getName().contains("FontSymbolDrawable")) {
                mListContent.setSymbolIconSize(mAppIconSize);
            } else {
                mListContent.setIconSize(mAppIconSize);
            }
        }
        mListContent.setIcon(mShowIcon ? getIcon() : null);
        // With no icon, the icon slot stays invisible when space is reserved and is removed
        // otherwise.
        if (mShowIcon && getIcon() == null && mAppIconSize != -1) {
            mListContent.getIconView().setVisibility(isIconSpaceReserved() ? View.INVISIBLE : View.GONE);
        }
        mListContent.setTitle(getTitle());
        if (!getCustomWidget()) {
            mListContent.setWidgetType(3);
        }
        mListContent.setBadgeVisible(mShowBadge);
        // In item-click mode the whole row is the tap target and gets the list background.
        if (mTempItemClick) {
            setListBackground(mListContent, true);
            if (mIsGlobalTheme && getCardType() == -1) {
                mListContent.setBackground(VResUtils.getDrawable(mContext, VGlobalThemeUtils.getGlobalIdentifier(mContext, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_light", "drawable", "vivo")));
            }
        }
        setEnabledStateOnViews(view, isEnabled());
        VLogUtils.d(TAG, "initSwitchButtonRom14");


        if (getCustomWidget()) {
            VLogUtils.d(TAG, "SwitchButton Custom");
        } else {
            // For non-custom widgets the row's switch view must be a VLoadingMoveBoolButton.
            VLoadingMoveBoolButton switchLoading = (VLoadingMoveBoolButton) mListContent.getSwitchView();
            switchLoading.setComptCheckedChangedListener(new a1_2());
            switchLoading.setOnBBKCheckedChangeListener(new b1_2());
            mVLoadingMoveBoolButton = switchLoading;
            // Accessibility goes through the row's delegate, and the switch is taken out of focus
            // and accessibility so it is not reported as a separate node.
            if (mAccessClickable) {
                mListContent.setAccessibilityDelegate(new c1_2(this));
                mVLoadingMoveBoolButton.setFocusable(false);
                mVLoadingMoveBoolButton.setFocusableInTouchMode(false);
                mVLoadingMoveBoolButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            mVMoveBoolButton = switchLoading.getMoveBoolButton();
            boolean followSytemColor = VThemeIconUtils.getFollowSystemColor();
            mVLoadingMoveBoolButton.enableFollowSystemColor(followSytemColor);
            // Same wait setup as the start of resetNotWaitChange: a listener enables callbacks and
            // waiting, and no listener forces not-wait and clears it. Either way isDefaultInit is
            // cleared.
            if (getWaitListener() != null && mVLoadingMoveBoolButton != null) {
                mVLoadingMoveBoolButton.setCheckedCallBack(true);
                mVLoadingMoveBoolButton.setNotWait(false);
                mVLoadingMoveBoolButton.setOnWaitListener(getWaitListener());
                isDefaultInit = false;
                resetNotWaitChange(isChecked());
            } else if (mVLoadingMoveBoolButton != null) {
                mVLoadingMoveBoolButton.setCheckedCallBack(false);
                mVLoadingMoveBoolButton.setNotWait(true);
                mVLoadingMoveBoolButton.setOnWaitListener(null);
                isDefaultInit = false;
            }

            // Overseas builds turn off the switch's touch interception.
            if (VReflectionUtils.isOverSeas()) {
                mVLoadingMoveBoolButton.setTouchIntercept(false);
            }
            mVLoadingMoveBoolButton.setCallbackType(1);
            VLogUtils.d(TAG, getTitle() + ":initSwitchButtonRom14 isChecked()=" + isChecked() + ",mVLoadingMoveBoolButton.isChecked()=" + mVLoadingMoveBoolButton.isChecked() + ",mTempChecked=" + mTempChecked);
            //同步初始状态
            if (mTempChecked != mVLoadingMoveBoolButton.isChecked()) {
                mVLoadingMoveBoolButton.setCheckedDirectly(isChecked());
            }

            switchLoading.setColorFromSystem();
            switchLoading.setComptCheckedChangedListener(new d1_2(this));
        }
    }

    public VMoveBoolButton getSwitchButton() {
        return mVMoveBoolButton;
    }

    public boolean isLoading() {
        if (mVLoadingMoveBoolButton != null) {
            // Exceptions from the switch are logged and reported as not loading.
            try {
                return mVLoadingMoveBoolButton.isLoading();
            } catch (Exception e) {
                VLogUtils.e(TAG, "isLoading error:" + e);
                return false;
            }
        }
        return false;
    }

    @Override
    public void loadVivoStyleRes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super.loadVivoStyleRes(context, attrs, defStyle, defStyleRes);
        // Platform on/off status strings, used for the accessibility state description and for
        // announcements.
        mTextOn = VResUtils.getString(context, VGlobalThemeUtils.getGlobalIdentifier(mContext, "accessibility_shortcut_menu_item_status_on", "string", "android"));
        mTextOff = VResUtils.getString(context, VGlobalThemeUtils.getGlobalIdentifier(mContext, "accessibility_shortcut_menu_item_status_off", "string", "android"));
        // This setter is static on the switch class, so compatible mode applies to every such
        // switch, not just this one.
        if (!VReflectionUtils.isOverSeas()) {
            VLoadingMoveBoolButton.setCompatible(true);
        }
        // Stays true until initListContentLayout binds a switch and clears it.
        isDefaultInit = true;
    }

    /**
     * 设置 notifySuspend 标志
     *
     * @param notifySuspend 新的标志值
     */
    public void notifySuspend(boolean notifySuspend) {
        this.notifySuspend = notifySuspend;
    }

    @Override
    public void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        // Stops any running switch animation before the preference is removed.
        if (mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.removeAnimation();
        }
    }

    @Override
    public void onClick() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getTitle() + ",onClick mTempItemClick=" + mTempItemClick + ",mVLoadingMoveBoolButton=" + mVLoadingMoveBoolButton + ",mIsNotWait=" + mIsNotWait);
        }
        // Handles row taps only in item-click mode or on overseas builds.
        if (mTempItemClick || VReflectionUtils.isOverSeas()) {
            // On overseas builds, taps are ignored while the switch shows loading.
            if (mVLoadingMoveBoolButton != null && mVLoadingMoveBoolButton.isLoading() && VReflectionUtils.isOverSeas()) {
                VLogUtils.d(TAG, "mVLoadingMoveBoolButton is loading");
                return;
            }

            boolean result = !isChecked();//取相反

            // Toggles through the switch itself. Local fields flip at once only when no wait
            // applies: e.g. mWaitType -1 sets mChecked to result immediately, while a waiting
            // switch leaves the value to a later stopWaiting or setter call.
            if (mVLoadingMoveBoolButton != null && mVLoadingMoveBoolButton.getMoveBoolButton() != null) {
                mVLoadingMoveBoolButton.getMoveBoolButton().performClick();
                //播放震动
                if (VReflectionUtils.isOverSeas() && isSupportAmplitudeMotor) {
                    mVLoadingMoveBoolButton.getMoveBoolButton().vibrate();
                }
                if (mWaitType == -1 || mIsNotWait) {
                    mChecked = result;
                    mTempChecked = result;
                }
            } else {
                // Without a bound switch, the change listener decides whether the new value is
                // applied.
                if (callChangeListener(result)) {
                    setChecked(result);
                }
            }
            //同步原生样式条目中的开关状态
            if (mGoogleItemView != null) {
                View switchView = mGoogleItemView.findViewById(android.R.id.switch_widget);
                if (switchView instanceof Switch) {
                    VLogUtils.d(TAG, "mGoogleItemView view sync");
                    ((Switch) switchView).setChecked(callChangeListener(result) ? result : (result ? false : true));
                }
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Runs only when the row handles accessibility and the build is overseas or the ROM
        // version is 12 or higher.
        if (mAccessClickable && (isOverSeas || VRomVersionUtils.getCurrentRomVersion() >= 12.0f)) {
            info.setStateDescription(isChecked() ? mTextOn : mTextOff);
            if (mAccessNewText == null) {
                mAccessNewText = new StringBuilder();
            }
            // The description is "title" or "title.subtitle", e.g. "Bluetooth.On"; the builder is
            // reused and emptied after each use.
            mAccessNewText.append(getTitle());
            if (!TextUtils.isEmpty(mSubtitle)) {
                mAccessNewText.append(".");
                mAccessNewText.append(mSubtitle);
            }
            info.setContentDescription(mAccessNewText.toString());
            // Reports the row as a checkable Switch, so screen readers speak it as a toggle.
            info.setClassName(Switch.class.getName());
            info.setCheckable(true);
            info.setChecked(isChecked());
            mAccessNewText.setLength(0);
        }
    }

    public void performSwitchCheck(boolean result) {
        // A rejected change flips the switch back with setCheckedDirectly; the superclass click
        // handling runs in both cases.
        if (callChangeListener(result)) {
            setChecked(result);
        } else {
            mVLoadingMoveBoolButton.setCheckedDirectly(!result);
        }
        super.performClick();
    }

    public void onPerformCheckedChanged(View view, boolean isChecked) {
        VLogUtils.d(TAG, "onPerformCheckedChanged isChecked=" + isChecked);
        // Speaks the platform on/off text for the new state.
        if (isChecked) {
            view.announceForAccessibility(mTextOn);
        } else {
            view.announceForAccessibility(mTextOff);
        }
        // Outside item-click mode, the change goes through performSwitchCheck, and the wait mode
        // is then recomputed.
        if (!mTempItemClick) {
            performSwitchCheck(isChecked);
            resetNotWaitChange(isChecked);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "onCheckedChanged callChangeListener");
            }
            // In item-click mode a rejected change forces the opposite state and returns without
            // recomputing the wait mode; an accepted one is applied with setCheckedAlways.
            if (!callChangeListener(isChecked)) {
                setCheckedAlways(!isChecked);
                return;
            }
            setCheckedAlways(isChecked);
            resetNotWaitChange(isChecked);
        }
    }

    public void setOnWaitListener(VMoveBoolButton.OnWaitListener listener) {
        // The listener is stored in fields and as a tag on singleView, and getWaitListener reads
        // the tag first. A null listener turns waiting off. With no switch bound yet,
        // initListContentLayout applies it later.
        mOnWaitListener = listener;
        mMoveButtonWaitListener = listener;
        VViewUtils.setTag(singleView, R.id.torviria_switch_waitlistener_rom14, listener);
        if (mOnWaitListener != null && mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.setCheckedCallBack(true);
            mVLoadingMoveBoolButton.setNotWait(false);
            mVLoadingMoveBoolButton.setOnWaitListener(mOnWaitListener);
            resetNotWaitChange(isChecked());
        } else if (mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.setCheckedCallBack(false);
            mVLoadingMoveBoolButton.setNotWait(true);
            mVLoadingMoveBoolButton.setOnWaitListener(null);
        }
    }

    /**
     * @param status：ON_TO_OFF OFF_TO_ON BOTH_WAIT
     **/
    public void setWaitType(int status) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getTitle() + " setWaitType type=" + status + ",mListContent=" + mListContent);
        }
        // Also stored as a tag read back by getWaitType; it takes effect on the next
        // resetNotWaitChange.
        mWaitType = status;
        VViewUtils.setTag(singleView, R.id.torviria_switch_waittype_rom14, status);
    }

    /**
     * 获得 VLoadingMoveBoolButton 实例对象
     *
     * @return 返回 VLoadingMoveBoolButton 实例
     */
    public VLoadingMoveBoolButton getSwitchLoadingButton() {
        return mVLoadingMoveBoolButton;
    }

    /**
     * 设置等待状态
     *
     * @param status：取消等待还是等待
     * @param type：等待类型
     */
    public void setNotWait(boolean status, int type) {
        // The not-wait status reaches the switch immediately, while the type only updates the
        // stored wait type.
        if (mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.setNotWait(status);
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getTitle() + " setNotWait status=" + type);
        }
        setWaitType(type);
    }

    /**
     * 按等待监听器和等待类型重新设置开关按钮的等待状态
     *
     * @param isChecked：开启/关闭状态
     */
    public void resetNotWaitChange(boolean isChecked) {
        // First enables or disables the callback and wait listener, using the same rule as
        // setOnWaitListener.
        if (getWaitListener() != null && mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.setCheckedCallBack(true);
            mVLoadingMoveBoolButton.setNotWait(false);
            mVLoadingMoveBoolButton.setOnWaitListener(getWaitListener());
        } else if (mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.setCheckedCallBack(false);
            mVLoadingMoveBoolButton.setNotWait(true);
            mVLoadingMoveBoolButton.setOnWaitListener(null);
        }
        VLogUtils.d(TAG, "resetNotWaitChange isChecked=" + isChecked + ",mWaitType=" + mWaitType + ",mVLoadingMoveBoolButton=" + mVLoadingMoveBoolButton);
        // The wait type decides which direction waits: ON_TO_OFF with isChecked=true sets
        // mIsNotWait=false, so turning off waits, while isChecked=false lets turning on apply at
        // once. OFF_TO_ON is the reverse, BOTH_WAIT always waits and any other type never waits.
        switch (getWaitType()) {
            case ON_TO_OFF:
                if (mVLoadingMoveBoolButton != null) {
                    mIsNotWait = !isChecked;
                    mVLoadingMoveBoolButton.setNotWait(mIsNotWait);
                }
                break;
            case OFF_TO_ON:
                if (mVLoadingMoveBoolButton != null) {
                    mIsNotWait = isChecked;
                    mVLoadingMoveBoolButton.setNotWait(mIsNotWait);
                }
                break;
            case BOTH_WAIT:
                mIsNotWait = false;
                mVLoadingMoveBoolButton.setNotWait(mIsNotWait);
                break;
            default:
                if (mVLoadingMoveBoolButton != null) {
                    mIsNotWait = true;
                    mVLoadingMoveBoolButton.setNotWait(mIsNotWait);
                }
        }
    }

    /**
     * 开始 VLoadingMoveBoolButton 加载状态
     */
    public void startLoading() {
        // Starts only when not already loading; exceptions are logged, not thrown.
        if (mVLoadingMoveBoolButton != null && !mVLoadingMoveBoolButton.isLoading()) {
            try {
                mVLoadingMoveBoolButton.startLoading();
            } catch (Exception e) {
                VLogUtils.e(TAG, "startLoading error:" + e);
            }
        }
    }

    /**
     * 结束 VLoadingMoveBoolButton 加载状态
     */
    public void endLoading() {
        // Ends only an active loading; exceptions are logged, not thrown.
        if (mVLoadingMoveBoolButton != null && mVLoadingMoveBoolButton.isLoading()) {
            try {
                mVLoadingMoveBoolButton.endLoading();
            } catch (Exception e) {
                VLogUtils.e(TAG, "endLoading error:" + e);
            }
        }
    }

    /**
     * 结束 VLoadingMoveBoolButton 的加载动画并设置最终开关状态
     *
     * @param isChecked 最终开/关状态
     */
    public void stopWaiting(boolean isChecked, int waitType) {
        // Ends loading and sets the switch first. BOTH_WAIT then keeps waiting enabled while other
        // types switch to not-wait, and setChecked(isChecked, true) persists, notifies dependents
        // and recomputes the wait mode.
        VLogUtils.d(TAG, "stopWaiting isChecked=" + isChecked + ",mWaitType=" + getWaitType());
        if (mVLoadingMoveBoolButton != null && mVLoadingMoveBoolButton.isLoading()) {
            VLogUtils.d(TAG, "stopWaiting endLoading");
            mVLoadingMoveBoolButton.endLoading();
        }

        if (mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.setChecked(isChecked);
        }

        if (getWaitType() == BOTH_WAIT) {
            setNotWait(false, getWaitType());
        } else {
            setNotWait(true, getWaitType());
        }
        setChecked(isChecked, true);
    }

    public void stopWaiting(boolean isChecked) {
        stopWaiting(isChecked, -1);
    }

    public void refreshChecked(boolean checked) {
        // Updates and persists the value only: no dependency notice, no rebind and no switch
        // update.
        VLogUtils.d(TAG, "refreshChecked checked=" + checked + ",mChecked=" + mChecked);
        boolean changed = mChecked != checked;
        if (changed || !mCheckedSet) {
            mChecked = checked;
            mTempChecked = checked;
            mCheckedSet = true;

            persistBoolean(checked);
        }
    }

    public void syncSummaryView(PreferenceViewHolder holder) {
        // Looks up the standard android.R.id.summary view in the holder.
        syncSummaryView(holder.findViewById(android.R.id.summary));
    }

    @Override
    public void onAccessResponse() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getTitle() + " ContentObserver onChange ");
        }
        // Does nothing when no row is bound; otherwise the work is posted on the row to run 500 ms
        // later.
        if (mListContent != null) {
            mListContent.postDelayed(new b0_2(7, this), 500L);
        }
    }

    /**
     * 设置是否处于默认初始化状态
     *
     * @param isDefaultInit 是否进行默认初始化操作
     */
    public void setInit(boolean isDefaultInit) {
        this.isDefaultInit = isDefaultInit;
    }


    @Override
    public void setBadgeVisibility(boolean visible) {
        // Rebinds only when the visibility actually changes.
        if (mShowBadge != visible) {
            mShowBadge = visible;
            notifyChanged();
        }
    }
}
