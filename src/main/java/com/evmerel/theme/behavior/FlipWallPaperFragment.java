/*
 * Variant of the single-behavior-wallpaper fragment that reuses the parent's views and then trims
 * them. After the parent's setupViews it hides the top spacer, the kinetic wallpaper block and the
 * coupon divider, and pads the content column horizontally.
 */
package com.evmerel.theme.behavior;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;

public class FlipWallPaperFragment extends LocalPaperFragmentJustOneDisplay {

    public RelativeLayout kineticLayout;
    public LinearLayout contentLayout;
    public View topView;

    public FlipWallPaperFragment(){
        super();
    }

    public FlipWallPaperFragment(ResListUtils.ResListInfo listInfo){
        super(listInfo);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        kineticLayout = (RelativeLayout) rootView.findViewById(R.id.rl_kinetic_wallpaper);
        topView = (View)rootView.findViewById(R.id.view_top);
        contentLayout = (LinearLayout)rootView.findViewById(R.id.ll_content);
        // 24 dp on the left and right and none vertically; couponDivider is already set here
        // because onCreateView runs before setupViews.
        contentLayout.setPadding(DensityUtil.dp2px(24.0f), 0, DensityUtil.dp2px(24.0f), 0);
        topView.setVisibility(View.GONE);
        kineticLayout.setVisibility(View.GONE);
        couponDivider.setVisibility(View.GONE);
    }

}
