/*
 * Builds the page-list query URL for a WaterfallPageModel from its resListInfo, page info, sort
 * value and layout type, plus the AI item and refresh flag it was created with.
 */
package waterfall;

import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SingleImmediateEventTask;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

public final class ListUrlProvider implements SingleImmediateEventTask {
	public final WaterfallPageModel owner;

	public final boolean isRefresh;

	public final RequestAiItem aiItem;

	public ListUrlProvider(WaterfallPageModel aOwner, RequestAiItem aAiItem, boolean aIsRefresh) {
		this.owner = aOwner;
		this.aiItem = aAiItem;
		this.isRefresh = aIsRefresh;
	}

	@Override
	public String generateUri() {
		ThemeUriUtils uriUtils = ThemeUriUtils.getInstance();
        ResListUtils.ResListInfo resListInfo = owner.resListInfo;
        int listType = resListInfo.listType;
        int queryFlag = 0;
        // Example: listType 1 with resType 4 gives queryFlag 103, while listType 5, or resType 12
        // or 13, leaves it at 0.
        if (listType != 5 && resListInfo.resType != 12 && resListInfo.resType != 13) {
            queryFlag = 103;
        }
        int pageIndex = 1;
        NetworkUtils.PageListInfo pageListInfo = owner.pageListInfo;
        if (pageListInfo != null) {
            pageIndex = pageListInfo.pageIndex;
        }
        // resType 13 forces queryType 11 and also writes listCompVoResType 13 and sortValue "0"
        // into shared state before the URL uses them. Otherwise layoutType 13 keeps queryType 13
        // and any other layout gives 1.
        int queryType = 13;
        if (resListInfo.resType == 13) {
            queryType = 11;
            resListInfo.listCompVoResType = 13;
            owner.sortValue = "0";
        } else if (owner.layoutType != 13) {
            queryType = 1;
        }
        return uriUtils.getQueryPageListUrl(resListInfo, resListInfo.listCompVoResType, owner.sortValue, queryType, pageIndex, queryFlag, aiItem, resListInfo.ids, isRefresh);
	}
}
