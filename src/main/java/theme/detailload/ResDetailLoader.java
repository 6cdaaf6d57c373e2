package theme.detailload;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

/**
 * Holds the ResDetailCallback in value. Subclasses load details from cache or network and query
 * the paid status, reporting through that callback.
 */
public abstract class ResDetailLoader extends Holder {

    public ResDetailLoader(ResDetailCallback value) {
        super(value);
    }

    public abstract void loadResDetailsFromCache(ThemeItem item, String fromWhere, String originInfo, DataGatherUtils.DataGatherInfo dataInfo, ResListUtils.ResListInfo resListInfo);

    public abstract void loadResDetailsFromNet(ThemeItem item, String fromWhere, String originInfo, DataGatherUtils.DataGatherInfo dataInfo, ResListUtils.ResListInfo resListInfo);

    public abstract void getPayedStatusFromNet(ThemeItem item);
}
