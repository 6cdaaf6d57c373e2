/*
 * Sets up the category title bar of a resource list once a result arrives; the Integer value
 * itself is not read. It first builds the title, then gives it a blurred background when blur is
 * enabled and the title view exists. Last, if the fragment is the online list fragment, a routed
 * service adds its own blur setup.
 */
package com.evmerel.theme;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import app.rx.ResultConsumer;
import app.service.RouteNavigator;

public final class ResListBlurConsumer implements ResultConsumer<Integer> {

    public final ResListFragment fragment;

    public ResListBlurConsumer(ResListFragment resListFragment) {
        this.fragment = resListFragment;
    }

    public void accept(Integer num) {
        ResListFragment resListFragment = this.fragment;
        resListFragment.initInputCategoryTitle(false);
        if (CommonUtils2.getInstance().isEnableBlur(resListFragment.getContext()) && resListFragment.inputCategoryTitle != null) {
            // Falls back to the application context so the color and drawable lookups below have a
            // context to use.
            if (resListFragment.context == null) {
                resListFragment.context = ThemeApp.getInstance().getApplicationContext();
            }
            int baseColor = resListFragment.context.getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
            Drawable drawable = VResUtils.getDrawable(resListFragment.context, baseColor);

            View view = resListFragment.inputCategoryTitle;
            // The callback is handed the drawable built from the base color.
            BlurBackgroundCallback2 blurBackgroundCallback2 = new BlurBackgroundCallback2(resListFragment, drawable);
            VBlurUtils.setBlurEffect(view, 2, false, true, VGlobalThemeUtils.isApplyGlobalTheme(resListFragment.context), false, blurBackgroundCallback2);
            
            VBlurUtils.setMaterialGroupId(resListFragment.inputCategoryTitle, 118);
            VBlurUtils.setMaterialForceUpdateBg(resListFragment.inputCategoryTitle, false);

            // Both the fragment's alpha and the material alpha start at 0, so the blur stays
            // invisible until something raises them.
            boolean z = resListFragment.inputCategoryFlag;
            resListFragment.setBlurAlpha(resListFragment.inputCategoryTitle, 0.0f, z);
            VBlurUtils.setMaterialAlpha(resListFragment.inputCategoryTitle, 0.0f);
        }

        // Runs whether or not blur was applied above, and is skipped when the route yields no
        // service.
        if (RouteNavigator.isInstance(resListFragment, "/BaseModule/ResListFragmentOnline")) {
            ResListFragmentService service = RouteNavigator.getService(ResListFragmentService.class);
            if (service != null) {
                service.initBlurForResOnlineFragment(resListFragment);
            }
        }
    }
}
