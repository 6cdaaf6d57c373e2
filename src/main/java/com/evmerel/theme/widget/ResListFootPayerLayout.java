/*
 * A footer that holds only the paid-resource text line, inflated from its own layout;
 * updateFootLayout shows or hides that line. Under monster UI the line gets a fixed color state
 * list at setup. Otherwise it gets the system-derived text color and a recolored trailing icon
 * from updateFootTextColor, which runs again when onConfigurationChanged sees a system color
 * change against the configuration stored at setup. Tapping the line opens the resource-not-found
 * dialog, and no handle to that dialog is kept.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.AppUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ColorConfigUtils;
import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.torviria.widget.drawable.VectorDrawableCompat;

public class ResListFootPayerLayout extends RelativeLayout {

    private static final String TAG = "ResListFootDefaultLayout";
    /**
     * Found by id in the inflated layout; it is null only if the layout lacks that id, a case
     * updateFootTextColor checks for.
     */
    private AnimTextView mFootTextView = null;
    private Configuration mConfiguration;

    public ResListFootPayerLayout(Context context) {
        this(context, null);
    }

    public ResListFootPayerLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    private void setupViews(final Context context) {

        // With no parent given, the XML root's layout_* attributes are ignored and addView applies
        // this container's default params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.reslist_foot_payed_layout, null);
        addView(rootView);
        mFootTextView = findViewById(R.id.reslist_footer_text_payed);

        TypefaceUtils.setTypeface(mFootTextView, 70);
        ThemeUtils.setNightMode(mFootTextView, 0);

        if (ThemeUtils.isMonsterUI()) {
            ColorStateList textColor = AppUtils.getColorStateList(context, R.color.vigour_contextmenu_item_text_more_light_monster);
            mFootTextView.setTextColor(textColor);
        } else {
            updateFootTextColor();
        }

        mFootTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which isFastClick returns true are ignored.
                if (context != null && v != null && !FastClickUtil.isFastClick()) {
                    ThemeDialogManager.showResNotFoundDialog(context);
                }
            }
        });
        // Stored after setup as the baseline for later system color comparisons.
        mConfiguration = getResources().getConfiguration();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mConfiguration != null && ColorConfigUtils.isSystemColorConfigChanged(mConfiguration, newConfig)) {
            updateFootTextColor();
        }
    }

    /**
     * true shows the paid line and false makes it GONE; the container's own visibility is never
     * changed here.
     */
    public void updateFootLayout(boolean isFooterPlagiarism) {
        mFootTextView.setVisibility(isFooterPlagiarism ? VISIBLE : GONE);
    }

    public void updateFootTextColor() {
        if (mFootTextView == null) {
            return;
        }

        // The same returned color is used for the text and for the icon stroke below.
        int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1,
                getContext().getColor(R.color.theme_color));
        mFootTextView.setTextColor(os4SysColor);

        // Bounds must be set by hand because setCompoundDrawables uses the drawable's current
        // bounds, and empty bounds would draw nothing.
        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getResources(),
                R.drawable.ic_food_text_payed, null);
        int width = vectorDrawable.getMinimumWidth();
        int height = vectorDrawable.getMinimumHeight();
        vectorDrawable.setBounds(0, 0, width, height);
        Object vectorTarget = vectorDrawable
                .getTargetByName(getContext().getString(R.string.vector_path_food_payed));
        // The stroke is recolored only when the named target is a VFullPath.
        if (vectorTarget != null && vectorTarget instanceof VectorDrawableCompat.VFullPath) {
            ((VectorDrawableCompat.VFullPath) vectorTarget).setStrokeColor(os4SysColor);
        }
        mFootTextView.setCompoundDrawables(null, null, vectorDrawable, null);
    }
}
