/*
 * Builds a list footer from an inflated layout holding a loading row, an end-of-list message row
 * and a tappable paid-resource line with a trailing vector icon. Callers switch the three rows
 * through updateFootLayout, and the footer hides itself only when all three flags are true. The
 * paid line's text and icon stroke take a system-derived color, which is recomputed when
 * onConfigurationChanged sees a system color change against the configuration captured at setup.
 * Tapping the paid line opens a dialog that getDialog then returns, and release clears the
 * progress bar animation.
 */
package com.evmerel.theme.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.service.RouteNavigator;
import app.util.AppUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.ColorConfigUtils;
import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.torviria.widget.drawable.VectorDrawableCompat;

public class ResListFootLayout extends RelativeLayout {
    private static final String TAG = "ResListFootLayout";
    private RelativeLayout mLoadingLayout = null;
    private RelativeLayout mFootView = null;
    private TextView mFootTextView = null;
    private TextView mFootViewContent = null;
    private RelativeLayout mRootView = null;
    public TextView footText;
    private Dialog alertDialog;
    private ProgressBar mProgressBar;
    private Configuration mConfiguration;

    public ResListFootLayout(Context context) {
        this(context, null);
    }

    public ResListFootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public void enableAutoLoading(boolean z) {
    }

    /**
     * Passes isPayed as false, so the paid line is hidden and the footer itself stays visible
     * whatever the other two flags are.
     */
    public void updateFootLayout(boolean hasMore, boolean isEmpty) {
        updateFootLayout(hasMore, isEmpty, false);
    }

    /**
     * Each flag drives one row on its own: hasMore the loading row, isEmpty the end message row,
     * isPayed the paid line. The whole footer goes GONE only for (true, true, true); for example
     * (true, false, true) keeps it visible with the loading and paid rows shown.
     */
    public void updateFootLayout(boolean hasMore, boolean isEmpty, boolean isPayed) {
        mLoadingLayout.setVisibility(hasMore ? VISIBLE : GONE);
        mFootView.setVisibility(isEmpty ? VISIBLE : GONE);
        mFootTextView.setVisibility(isPayed ? VISIBLE : GONE);

        if (hasMore && isEmpty && isPayed) {
            ResListFootLayout.this.setVisibility(GONE);
        } else {
            ResListFootLayout.this.setVisibility(VISIBLE);
        }
    }

    private void setupViews(final Context context) {

        // Inflated with no parent, so the layout_* attributes on the XML root are ignored and
        // addView gives it this container's default layout params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.reslist_foot_layout, null);
        addView(rootView);
        // These lookups search the tree just added, so each id must exist in reslist_foot_layout.
        mRootView = findViewById(R.id.reslist_foot_root);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mFootView = findViewById(R.id.foot_view);
        mFootViewContent = findViewById(R.id.foot_text);
        mFootTextView = findViewById(R.id.reslist_footer_text_payed);
        mProgressBar = findViewById(R.id.progress);

        TypefaceUtils.setTypeface(mFootTextView, 70);
        ThemeUtils.setNightMode(mFootTextView, 0);

        // Under monster UI the paid line gets a fixed color state list and no trailing icon at
        // setup; otherwise updateFootTextColor sets both the color and the icon.
        if (ThemeUtils.isMonsterUI()) {
            ColorStateList textColor =
                    AppUtils.getColorStateList(context, R.color.vigour_contextmenu_item_text_more_light_monster);
            mFootTextView.setTextColor(textColor);
        } else {
            updateFootTextColor();
        }

        mFootTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which isFastClick returns true are ignored; the dialog from the last
                // accepted tap replaces any earlier one in alertDialog.
                if (context != null && v != null && !FastClickUtil.isFastClick()) {
                    alertDialog = ThemeDialogManager.showResNotFoundDialog(context);
                }
            }
        });

        // The loading row starts visible until updateFootLayout is first called.
        mLoadingLayout.setVisibility(View.VISIBLE);
        initHolidaySkin(rootView);
        // Read after setup and kept as the baseline that onConfigurationChanged compares against.
        mConfiguration = getResources().getConfiguration();
    }

    /**
     * The skin service is fetched before the whole-theme check, but footText is assigned only
     * after the overseas and whole-theme checks, so it stays null in those cases. footText points
     * at the same foot_text view as mFootViewContent.
     */
    private void initHolidaySkin(View rootView) {
        if (ThemeUtils.isOverseas()) {
            return;
        }
        SkinService skinService = RouteNavigator.getService(SkinService.class);
        if (ThemeUtils.isWholeThemeUsed()) {
            return;
        }
        footText = rootView.findViewById(R.id.foot_text);
        if (skinService == null) {
            return;
        }
        footText.setTextColor(skinService.getColor(R.color.online_list_foot_text_color));
    }

    public Dialog getDialog() {
        return alertDialog;
    }

    /**
     * Returns 0 when the end message row is hidden, and also before the first layout pass, because
     * getHeight is 0 until then.
     */
    public int getFootViewHeight() {
        int height = 0;
        if (mFootView != null && mFootView.getVisibility() == View.VISIBLE) {
            height = mFootView.getHeight();
        }
        return height;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a system color change triggers recoloring; other configuration changes leave the
        // colors as they are.
        if (mConfiguration != null && ColorConfigUtils.isSystemColorConfigChanged(mConfiguration, newConfig)) {
            updateFootTextColor();
        }
    }

    /**
     * Any exception from clearAnimation is logged rather than thrown to the caller.
     */
    public void release() {
        if (mProgressBar != null) {
            try {
                mProgressBar.clearAnimation();
            } catch (Exception e) {
                ThemeLog.e(TAG, "release error ", e);
            }

        }
    }

    /**
     * Does nothing if the layout had no foot_text view.
     */
    public void setFootContentText(String text) {
        if (mFootViewContent != null) {
            mFootViewContent.setText(text);
        }
    }

    public void updateFootTextColor() {
        if (mFootTextView == null) {
            return;
        }

        // The theme color resource is passed with two fixed arguments, and the returned color is
        // used for both the text and the icon stroke.
        int os4SysColor = ThemeIconUtils.getOS4SysColor(2,
                1,
                getContext().getColor(R.color.theme_color));
        mFootTextView.setTextColor(os4SysColor);

        // Bounds are set to the minimum size because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws with the drawable's existing bounds; with empty
        // bounds the icon would not show.
        VectorDrawableCompat vectorDrawable =
                VectorDrawableCompat.create(getResources(), R.drawable.ic_food_text_payed, null);
        int width = vectorDrawable.getMinimumWidth();
        int height = vectorDrawable.getMinimumHeight();
        vectorDrawable.setBounds(0, 0, width, height);
        // The path to recolor is looked up by a name kept as a string resource.
        Object vectorTarget =
                vectorDrawable.getTargetByName(getContext().getString(R.string.vector_path_food_payed));
        // Only a target of type VFullPath gets the stroke color. Any other target keeps the drawable's
        // own color.
        if (vectorTarget != null && vectorTarget instanceof VectorDrawableCompat.VFullPath) {
            ((VectorDrawableCompat.VFullPath) vectorTarget).setStrokeColor(os4SysColor);
        }
        mFootTextView.setCompoundDrawables(null, null, vectorDrawable, null);
    }

    public void updateFootViewVisibility(boolean isFooterPlagiarism) {
    }

}
