/*
 * Builds a settings entry card that inflates its own content, styles its title and background,
 * plays press animations on touch and opens a launcher color style page. The constructor inflates
 * the layout into this view, fills four icon slots with fixed drawables, dims the background in
 * day mode and sizes the title through setupTitleView. invalidate is overridden to reload the
 * background drawable and reapply a corner radius on every invalidation. Whenever the view becomes
 * visible, the icons' highlight paths are recolored with the theme or dynamic color.
 * jumpToTargetPage chooses an action-based or explicit launch depending on region.
 */
package com.evmerel.theme.entrance.widget;

import com.evmerel.theme.utils.CommonUtils2;
import app.format.TextHelper;
import app.format.DrawableLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.crop.widget.CropLayoutChangeListener;
import com.evmerel.theme.entrance.R;
import com.evmerel.theme.entrance.util.SettingEntranceConstants;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.torviria.core.utils.VFontSizeLimitUtils;

import app.fold.FoldScreenUtils;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

public class InterfaceColorLayout extends RelativeLayout {
    private static final String TAG = "InterfaceColorLayout";

    public static final int DEFAULT_FLAGS = 0;
    /**
     * Kept for the color lookups in onVisibilityChanged.
     */
    public final Context context;
    /**
     * The layout is inflated with attachToRoot true, so inflate returns this layout itself and
     * rootView is this view.
     */
    public final View rootView;
    public RelativeLayout backgroundLayout;
    /**
     * Read once at construction. It only changes the title's bottom margin.
     */
    public final boolean supportLeverMerge;
    public final ConstraintLayout iconGridRoot;
    /**
     * Icon views can be null if the inflated layout lacks the id, so each constructor use is
     * null-checked.
     */
    public final ImageView icon1View;
    public final ImageView icon2View;
    public final ImageView icon3View;
    public final ImageView icon4View;

    public InterfaceColorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterfaceColorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All constructors funnel here.
     */
    @SuppressLint("Recycle")
    public InterfaceColorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        supportLeverMerge = ThemeUtils.isSupportLeverMerge();
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.interface_color_view, this, true);
        DensityUtil.reverDensityScale(this);
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.settingCardIconGlStyleAdaptiveVt);
        // The stub must be inflated before iconGridRoot can be found, because that view is looked
        // up inside the stub's inflated content.
        View stubView = viewStub.inflate();
        iconGridRoot = stubView.findViewById(R.id.icon_grid_root);
        icon1View = rootView.findViewById(R.id.settingCardIcon1Iv);
        icon2View = rootView.findViewById(R.id.settingCardIcon2Iv);
        icon3View = rootView.findViewById(R.id.settingCardIcon3Iv);
        icon4View = rootView.findViewById(R.id.settingCardIcon4Iv);
        // Sets the base drawables that onVisibilityChanged later recolors by path name.
        if (icon1View != null){
            icon1View.setImageResource(R.drawable.set_wlan_icon);
        }
        if (icon2View != null){
            icon2View.setImageResource(R.drawable.set_bluetooth_icon);
        }
        if (icon3View != null){
            icon3View.setImageResource(R.drawable.set_computer_icon);
        }
        if (icon4View != null){
            icon4View.setImageResource(R.drawable.set_switch_icon);
        }

        rootView.addOnLayoutChangeListener(new CropLayoutChangeListener(this, 1));

        backgroundLayout = (RelativeLayout) findViewById(R.id.background);
        // mutate gives this view its own drawable state, so the alpha change does not spread to
        // other users of the same resource. 102 of 255 is about 40% opacity, applied in day mode
        // only.
        Drawable drawable = backgroundLayout.getBackground().mutate();
        if (!ThemeUtils.isNightMode()) {
            drawable.setAlpha(102);
        }

        TextView titleView = setupTitleView();
        // On the inner fold screen the title typeface is built with a different first argument.
        // The font size limit runs after the typeface is set.
        Typeface hanYiTypeface = FontUtils.getHanYiTypeface(60, 0, true, true);
        if (FoldScreenUtils.isInnerScreen()) {
            hanYiTypeface = FontUtils.getHanYiTypeface(50, 0, true, true);
        }
        titleView.setTypeface(hanYiTypeface);
        VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), titleView, 4);
    }

    /**
     * Picks the title string by icon support, then scales text size and bottom margin by the
     * display width rate capped at 1. For example, a rate of 0.9 gives 10.8 sp on a fold's inner
     * screen and 11.7 sp elsewhere.
     */
    public final TextView setupTitleView() {
        TextView titleView = (TextView) findViewById(R.id.text);
        String item_title;

        if (CommonUtils2.getInstance().isSupportIcons()){
            item_title = getResources().getString(R.string.menu_system_style);
        } else {
            item_title = getResources().getString(R.string.vivo_interface_color);
        }
        titleView.setText(item_title);
        float widthRate;
        if (DeviceTypeUtils.isOverseas()) {
            widthRate = ScreenUtils.getOverseasWidthDpChangeRate(ThemeApp.getInstance());
        } else {
            widthRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        }
        if (widthRate >= 1.0f) {
            widthRate = 1.0f;
        }
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.f * widthRate);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.f * widthRate);
        }

        // LayoutParams here resolves to RelativeLayout.LayoutParams, so the cast needs the title's
        // params to be of that type.
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        int margin_bottom = getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_10);
        if (supportLeverMerge) {
            margin_bottom = getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_12);
        }
        lp.bottomMargin = (int) (margin_bottom * widthRate);
        titleView.setLayoutParams(lp);
        return titleView;
    }

    /**
     * Every invalidation replaces the background with a freshly loaded drawable. The corner
     * radius, from the icon manager style based on dimen_12, is applied only when that drawable is
     * a GradientDrawable.
     */
    @Override
    public void invalidate(){
        super.invalidate();
        backgroundLayout = (RelativeLayout) findViewById(R.id.background);
        backgroundLayout.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.bg_lock_wallpaper_corner));
        ThemeLog.d(TAG, "updateBgRoundValueSet");
        if (backgroundLayout != null && backgroundLayout.getBackground() instanceof GradientDrawable) {
            int roundValue = ThemeAppIconManager.getInstance().getFilletByStyle(getContext(), getResources().getDimensionPixelOffset(R.dimen.dimen_12), true, 100, 3);
            PluginUtils.logValue("invalidate roundValue :", roundValue, TAG);
            ((GradientDrawable) backgroundLayout.getBackground()).setCornerRadius(roundValue);
        }
    }

    /**
     * Does nothing without an activity. Domestic builds start the launcher's common elements
     * settings through the entrance helper. Overseas builds launch an explicit component in
     * com.android.launcher3 with edit_list_from set to 1, then apply the system open animations.
     */
    public void jumpToTargetPage(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        if (!DeviceTypeUtils.isOverseas()) {
            SettingEntranceUtil.startEntranceActivity(getContext(), "com.evmerel.launcher2.action.COMMON_ELEMENTS_SETTINGS_ACTIVITY", SettingEntranceConstants.DESKTOP_PACKAGE);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.putExtra("edit_list_from", 1);
            intent.setClassName("com.android.launcher3", "com.evmerel.launcher2.settings.colorstyle.LaunchColorStyleSettings");
            getContext().startActivity(intent);
            // getIdentifier returns 0 when the platform lacks the animation, and
            // overridePendingTransition treats 0 as no animation.
            int enterResId = getContext().getResources().getIdentifier("activity_open_enter", "anim", "android");
            int exitResId = getContext().getResources().getIdentifier("activity_open_exit", "anim", "android");
            activity.overridePendingTransition(enterResId, exitResId);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("start Activity error: "), TAG);
        }
    }

    /**
     * Adds press feedback only. Down runs the down animation, up or cancel runs the up animation,
     * and move does nothing. Every path still ends in super, so click handling is unchanged even
     * when an animation throws and is logged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE /*2*/:
                break;
            case MotionEvent.ACTION_CANCEL /*3*/:
            case MotionEvent.ACTION_UP /*1*/:
                try {
                    // break inside the try leaves the switch and reaches the shared super call
                    // below.
                    SettingEntranceUtil.animateUp(rootView, getResources());
                    break;
                } catch (Exception e) {
                    TextHelper.logException(e, new StringBuilder("onTouchEvent:"), TAG);
                    return super.onTouchEvent(ev);
                }
            case MotionEvent.ACTION_DOWN /*0*/:
                try {
                    SettingEntranceUtil.animateDown(rootView, getResources());
                    break;
                } catch (Exception e) {
                    TextHelper.logException(e, new StringBuilder("onTouchEvent:"), TAG);
                    return super.onTouchEvent(ev);
                }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Recomputes the color every time the view turns visible, so a change to the dynamic color
     * setting shows on the next appearance.
     */
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Theme blue is the default; the dynamic palette color replaces it only when the
            // dynamic color mode is enabled.
            int iconColor = context.getColor(R.color.theme_blue_color);
            boolean isMaterialYouEnable = MaterialYouUtils.isMaterialYouEnable(context);
            if (isMaterialYouEnable) {
                iconColor = context.getColor(R.color.material_dynamic_color_p40);
            }
            VectorDrawableUtils.updatePathFillColorForSrc(context, icon1View, R.drawable.set_wlan_icon, "high_light_path", iconColor);
            VectorDrawableUtils.updatePathFillColorForSrc(context, icon2View, R.drawable.set_bluetooth_icon, "high_light_path", iconColor);
            VectorDrawableUtils.updatePathFillColorForSrc(context, icon3View, R.drawable.set_computer_icon, "high_light_path", iconColor);
            // The fourth icon also passes "low_light_path" as an extra path name to the same
            // helper.
            VectorDrawableUtils.updatePathFillColorForSrc(context, icon4View, R.drawable.set_switch_icon, "high_light_path",iconColor,"low_light_path");
        }
    }
}
