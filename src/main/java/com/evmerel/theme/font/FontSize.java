/*
 * Activity routed at /BizInternal/FontSize. It sets its layout, runs the base initialisation, then
 * takes maxFontScale from the font-size values array before building the views.
 */
package com.evmerel.theme.font;

import app.format.TextHelper;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.NumberUtils;

@Route(path = "/BizInternal/FontSize")
public class FontSize extends FontSizeBase {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_size);
        super.initData();
        try {
            fontScaleValues = getResources().getStringArray(R.array.entryvalues_font_size_global);
            if (fontScaleValues != null && fontScaleValues.length > 0) {
                // The last array entry becomes the maximum; for example, values
                // {"0.9","1.0","1.3"} give 1.3.
                maxFontScale = NumberUtils.parseFloat(fontScaleValues[fontScaleValues.length - 1]);
            }
        } catch (Exception e) {
            // A resource or parse failure is only logged, so maxFontScale keeps whatever value it
            // held before.
            TextHelper.logException(e, new StringBuilder("initData e:"), "FontSize");
        }
        // Called last so that fontScaleValues and maxFontScale are already assigned when it runs.
        initViews();
    }
}
