/*
 * Runnable that rounds the corners of a holder's myRightsWelfareCenter view. It chooses a G2
 * outline or a plain outline provider based on the view's current size.
 */
package app.mylist;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.torviria.core.utils.G2CornerUtil;

public final class FilletOutlineTask implements Runnable {
    public final WelfareCenterHolder target;
    public FilletOutlineTask(WelfareCenterHolder self) {
        this.target = self;
    }

    @Override
    public void run() {
        // The radius comes from the margin_12 dimension, adjusted by the icon manager's style with
        // the arguments true, 100 and 4.
        float fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12),
                true, 100, 4);
        // Width and height are read when the task runs; before layout they are 0, and that size
        // feeds the support check below.
        int width = target.myRightsWelfareCenter.getWidth();
        int height = target.myRightsWelfareCenter.getHeight();
        // The G2 outline is used only when G2CornerUtil accepts this size and radius; otherwise
        // ThemeIconUtils sets the outline.
        if (G2CornerUtil.isAlgorithmG2Support(width, height, fillet)) {
            G2CornerUtil.setViewOutLineG2RoundRect(target.myRightsWelfareCenter, fillet);
        } else {
            ThemeIconUtils.setOutlineProvider(target.myRightsWelfareCenter, fillet);
        }
    }
}
