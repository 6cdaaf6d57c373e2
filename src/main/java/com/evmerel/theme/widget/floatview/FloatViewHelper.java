/*
 * Adds a FloatView to a given root layout and, when the screen was opened from an H5 page, turns a
 * tap on the icon into a return to the back H5 page with a report of that tap. showFloatView must
 * run before setFloatViewClickListener or resetCallback, since both do nothing while no view
 * exists.
 */
package com.evmerel.theme.widget.floatview;

import android.content.Context;
import android.view.ViewGroup;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.utils.ResListUtils;

public class FloatViewHelper {

    private static final String TAG = "FloatViewHelper";

    private FloatView mFloatView;

    private Context mContext;
    private boolean mFromH5;

    public FloatViewHelper(Context context) {
        mFloatView = null;
        mFromH5 = false;
        mContext = context;
    }

    public void handleBackH5() {
        String h5Url = HtmlRelateInfoHelper.getInstance().getBackH5Url();
        // Routes to the back H5 URL, with empty strings and -1 as the other arguments, then
        // reports the page's H5 name.
        ResListUtils.goToThemeH5ViewARouter(mContext, "", h5Url, "", -1);

        String title = HtmlRelateInfoHelper.getInstance().getH5Name();
        VivoDataReporter.getInstance().reportBackH5Button(title);
    }

    public void resetCallback() {
        if (mFloatView != null) {
            mFloatView.resetCallback();
        }
    }

    public void setFloatViewClickListener() {
        if (mFloatView != null) {
            mFloatView.setFloatClickListener(new FloatView.FloatViewClickListener() {
                @Override
                public void FloatViewClick() {
                    // mFromH5 is read at tap time, so a later showFloatView call changes what an
                    // existing listener does.
                    if (mFromH5) {
                        handleBackH5();
                    }
                }
            });
        }
    }

    public void showFloatView(ViewGroup rootLayout, boolean fromH5) {
        mFromH5 = fromH5;
        if (rootLayout == null || mContext == null) {
            return;
        }
        mFloatView = new FloatView(mContext);
        rootLayout.addView(mFloatView);
    }
}
