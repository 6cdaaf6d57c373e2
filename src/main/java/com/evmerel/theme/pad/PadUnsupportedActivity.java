/*
 * A screen with an image, its own title bar and a go-home link. The title bar's back arrow
 * finishes the activity and drops rapid repeat taps. The system back key and the go-home link both
 * call ResListUtils.goToHome instead. On creation the window is set to lay out under a light
 * status bar, and the no-data block's top margin is set again after each configuration change.
 */
package com.evmerel.theme.pad;

import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.LayoutUtils;

public class PadUnsupportedActivity  extends VivoBaseActivity {
    public TextView goHomeView;
    public LinearLayout noDataLayout;
    public ImageView noDataImage;

    public VTitleBarView titleBar;
    public View.OnClickListener goHomeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ResListUtils.goToHome(PadUnsupportedActivity.this);
        }
    };

    /**
     * Returns false so the base class does not supply its common title; the layout's own
     * VTitleBarView at R.id.vivo_title is set up below.
     */
    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vivo_unsupport_jump_layout);
        noDataImage = (ImageView) findViewById(R.id.iv_no_data);
        noDataImage.setImageResource(R.drawable.empty_pic_no_mixture);
        titleBar = (VTitleBarView) findViewById(R.id.vivo_title);
        titleBar.setNavigationContentDescription()
                .setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light)
                .setNavigationOnClickListener(v -> onBackClicked(v));
        // Only an animated drawable is started; a static image passes through unchanged.
        Drawable dra = noDataImage.getDrawable();
        if (dra instanceof Animatable) {
            ((Animatable) dra).start();
        }
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        goHomeView = (TextView) findViewById(R.id.tv_go_to_home);
        goHomeView.setOnClickListener(goHomeClickListener);
        showStatusBar(true);
    }

    /**
     * With light true the content draws under the status bar and the bar uses dark icons. With
     * false the status bar text colour is updated and the bar is hidden. adaptStatusBar runs in
     * both cases, and only when a window exists.
     */
    private void showStatusBar(boolean light) {
        Window window = getWindow();
        if (window != null) {
            if (light) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                updateStatusBarTextColor(getStatusBarColor());
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            ThemeUtils.adaptStatusBar(this);
        }
    }

    public final void onBackClicked(View v) {
        // A tap that CommonUtils2.isFastClick reports as a quick repeat is ignored, so one burst
        // of taps calls finish at most once.
        if (CommonUtils2.isFastClick()) {
            return;
        }
        finish();
    }

    /**
     * System back does not just finish this screen like the title bar arrow; it goes home the same
     * way as the go-home link.
     */
    @Override
    public void onBackPressed() {
        ResListUtils.goToHome(PadUnsupportedActivity.this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The margin is reapplied from a dimension resource so it matches the new configuration
        // after rotation or resize.
        LayoutUtils.setMarginTopDimen(noDataLayout, R.dimen.coupon_no_list_margin);
    }
}
