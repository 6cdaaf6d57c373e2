/*
 * Fits a menu text view's label to its width. On its first run it picks a base text size from
 * dimension resources, chosen by device and region, and stores it in the view's r field. It then
 * builds an auto-size rule from r, caps the rule at the width in t, tunes it for the region, and
 * applies it through VTextUtils.adjustMultiLineTextSize.
 */
package app.navmenu;

import android.content.res.Resources;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextUtils;
import com.torviria.widget.navigation.R;
import com.torviria.widget.navigation.VMenuTextView;

// 用于文本尺寸自适应
public final class TextSizeUpdater implements Runnable {
    public final VMenuTextView textView;

    public TextSizeUpdater(VMenuTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        // 判断当前文本尺寸是否为 0
        if (this.textView.r == 0.0f) {
            int fontSizeId = R.dimen.origin_navigation_item_inactive_text_size_rom14;
            // 判断当前是否为平板设备
            if (!VDeviceUtils.isPad() || !VRomVersionUtils.isDomesticStyle16(VMenuTextView.a(this.textView))) {
                this.textView.r = VReflectionUtils.isOverSeas()
                        ? VPixelUtils.px2sp(VMenuTextView.c(this.textView), VMenuTextView.d(this.textView).getResources().getDimensionPixelSize(R.dimen.origin_navigation_item_inactive_text_size_vos5_0))
                        : VResUtils.getDimensionNoMetrics(VMenuTextView.e(this.textView), fontSizeId);
            } else {
                int fontSizeId16 = R.dimen.origin_navigation_item_inactive_text_size_pad_rom16;
                this.textView.r = VResUtils.getDimensionNoMetrics(VMenuTextView.b(this.textView), fontSizeId16);
            }
        }
        // 创建 AutoTextChangeRule 对象
        this.textView.s = new VTextUtils.AutoTextChangeRule(1.0f, this.textView.r, 1.0f, true);
        this.textView.s.setMaxWidth(this.textView.t);
        if (VReflectionUtils.isOverSeas()) {
            // Overseas, the step is scaled by density over scaledDensity: with density 3.0 and
            // scaledDensity 3.6, a step s becomes s × 3.0 / 3.6 ≈ 0.83s, so a larger user font
            // scale gives smaller steps.
            float density = Resources.getSystem().getDisplayMetrics().density;
            float fontDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
            VTextUtils.AutoTextChangeRule autoTextChangeRule = this.textView.s;
            autoTextChangeRule.setStep(autoTextChangeRule.getStep() * density / fontDensity);
        } else {
            // Everywhere else, the step is left as is and the rule gets a font limit of 4.
            this.textView.s.setFontLimit(4);
        }
        VTextUtils.adjustMultiLineTextSize(this.textView, this.textView.s);
    }
}
