/*
 * Applies a community-entrance result from the server to the main activity. Null results and
 * results equal to the cached copy are skipped. A new bean is applied and then cached, so a later
 * identical reply changes nothing.
 */
package aigc.callback;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.utils.AICommunityEntranceUtils;
import com.evmerel.theme.aigc.widgets.CommunityEntrancBean;

public final class AIGCCommunityEntranceCallback implements AICommunityEntranceUtils.AICommunityEntraceCallBack {
    public final AIGCMainActivity activity;

    public AIGCCommunityEntranceCallback(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCommunityEntrance(CommunityEntrancBean communityEntrancBean) {
        if (communityEntrancBean == null) {
            return;
        }
        CommunityEntrancBean mCommunityEntrancBean = AICommunityEntranceUtils.loadCommunityEntranceDataToCache();
        // nothing to refresh when the server sends what is already cached
        if (AICommunityEntranceUtils.cachedDataEqualsServerData(mCommunityEntrancBean, communityEntrancBean)) {
            return;
        }
        int i = AIGCMainActivity.DEFAULT_FLAG;
        // The bean is applied first and cached afterwards, so the cache only advances to beans the
        // activity has already been given.
        activity.applyCommunityEntrance(communityEntrancBean);
        AICommunityEntranceUtils.saveCommunityEntranceDataToCache(communityEntrancBean);
    }
}
