/*
 * Click handler that passes a stored ad entry (resource id, theme name, package name and bean) to
 * ResBasePreview.handleCpdAppClick with code 1 and true as the last argument.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;

public final class OnlineTryClickListener implements View.OnClickListener {
    public final ResBasePreview preview;
    public final String resId;
    public final String themeName;
    public final String packageName;
    public final CpdAdBean bean;

    public OnlineTryClickListener(ResPreviewOnline previewIn, String resIdIn, String themeNameIn, String packageNameIn, CpdAdBean beanIn) {
        preview = previewIn;
        resId = resIdIn;
        themeName = themeNameIn;
        packageName = packageNameIn;
        bean = beanIn;
    }

    @Override
    public void onClick(View view) {
        // It differs from OnlineBuyClickListener only in these last two arguments, 1 and true
        // against 3 and false.
        ResBasePreview.handleCpdAppClick(preview, resId, themeName, packageName, bean, 1, true);
    }
}
