/*
 * Base for loaders that fetch a theme item's details from cache or network and its paid status
 * from the network. The callback passed in is kept twice: once as the held value, and once as a
 * typed listener for reporting outcomes. Both are cleared by destroy.
 */
package theme.detailload;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

public abstract class ResDetailLoader extends Holder {

    /** The callback as its outcomes are reported; cleared with it on destroy. */
    public ResDetailListener listener;

    /**
     * If the value only implements ResDetailCallback, listener stays null, so subclasses must
     * check it before reporting.
     */
    public ResDetailLoader(ResDetailCallback value) {
        super(value);
        this.listener = value instanceof ResDetailListener ? (ResDetailListener) value : null;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.listener = null;
    }

    public abstract void loadResDetailsFromCache(ThemeItem item, String fromWhere, String originInfo, DataGatherUtils.DataGatherInfo dataInfo, ResListUtils.ResListInfo resListInfo);

    public abstract void loadResDetailsFromNet(ThemeItem item, String fromWhere, String originInfo, DataGatherUtils.DataGatherInfo dataInfo, ResListUtils.ResListInfo resListInfo);

    public abstract void getPayedStatusFromNet(ThemeItem item);
}
