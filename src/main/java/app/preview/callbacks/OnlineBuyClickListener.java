/*
 * Click handler that passes a stored ad entry (resource id, theme name, package name and bean) to
 * ResBasePreview.handleCpdAppClick with code 3 and false as the last argument.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;

public final class OnlineBuyClickListener implements View.OnClickListener {
    public final ResBasePreview preview;
    public final String resId;
    public final String themeName;
    public final String packageName;
    public final CpdAdBean bean;

    public OnlineBuyClickListener(ResPreviewOnline previewIn, String resIdIn, String themeNameIn, String packageNameIn, CpdAdBean beanIn) {
        preview = previewIn;
        resId = resIdIn;
        themeName = themeNameIn;
        packageName = packageNameIn;
        bean = beanIn;
    }

    @Override
    public void onClick(View view) {
        // It differs from OnlineTryClickListener only in these last two arguments, 3 and false
        // against 1 and true.
        ResBasePreview.handleCpdAppClick(preview, resId, themeName, packageName, bean, 3, false);
    }
}
