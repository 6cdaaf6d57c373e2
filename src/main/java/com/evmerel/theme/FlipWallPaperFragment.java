/*
 * Wallpaper fragment that keeps its parent's single-item local display but narrows it after the
 * parent's view setup: the content column gets 24 dp side padding and the top view, kinetic
 * wallpaper section and coupon divider are hidden.
 */
package com.evmerel.theme;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.wallpaper.behavior.LocalPaperFragmentJustOneDisplay;

public class FlipWallPaperFragment extends LocalPaperFragmentJustOneDisplay {
    public RelativeLayout kineticWallpaperLayout;
    public View topView;

    public FlipWallPaperFragment() {
    }

    public FlipWallPaperFragment(ResListUtils.ResListInfo resLocalInfo) {
        super(resLocalInfo);
    }

    @Override
    public final void initTitleView() {
        // Only delegates; being final, subclasses cannot change the title setup.
        super.initTitleView();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        kineticWallpaperLayout = (RelativeLayout) rootView.findViewById(R.id.rl_kinetic_wallpaper);
        topView = rootView.findViewById(R.id.view_top);

        ((LinearLayout) rootView.findViewById(R.id.ll_content)).setPadding(ScreenUtils.dp2px(24), 0, ScreenUtils.dp2px(24), 0);

        topView.setVisibility(View.GONE);
        kineticWallpaperLayout.setVisibility(View.GONE);
        couponDivider.setVisibility(View.GONE);
    }
}
