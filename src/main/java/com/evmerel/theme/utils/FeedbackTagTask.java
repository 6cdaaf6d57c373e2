/*
 * Collects the resource ids of ThemeItem entries from startIndex to the end of the list, posts
 * them in one request for feedback tags, and passes the decrypted reply to
 * JsonParserUtils.getFeedbackTags. The id-to-item map goes with the reply so the parser can match
 * tags back to the items. It runs as a Callable and returns false only when startIndex is past the
 * end.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class FeedbackTagTask implements Callable {
    public final int startIndex;
    public final ArrayList resList;
    public final ResListUtils.ResListInfo listInfo;

    public FeedbackTagTask(int startIndex, ArrayList resList, ResListUtils.ResListInfo listInfo) {
        this.startIndex = startIndex;
        this.resList = resList;
        this.listInfo = listInfo;
    }

    @Override
    public Boolean call() {
        // A startIndex equal to the size also counts as out of range.
        if (startIndex >= resList.size()) {
            return false;
        }
        ArrayList<String> needRequestTagIds = new ArrayList<>();
        HashMap<String, ThemeItem> needRequestTagItems = new HashMap<>();
        for (int i = startIndex; i < resList.size(); i++) {
            // Each element is cast to ComponentVo, and entries that are not ThemeItem are skipped.
            ComponentVo componentVo = (ComponentVo) resList.get(i);
            if (!(componentVo instanceof ThemeItem)) {
                continue;
            }
            ThemeItem item = (ThemeItem) componentVo;
            if (!TextUtils.isEmpty(item.getResId())) {
                // A repeated id is added to the list twice, while the map keeps only the last item
                // with that id.
                needRequestTagItems.put(item.getResId(), item);
                needRequestTagIds.add(item.getResId());
            }
        }
        // With no ids no request is sent, but the task still returns true.
        if (!needRequestTagIds.isEmpty()) {
            String result = NetworkUtilities.doPost(ThemeUriUtils.getInstance().getFeedbackTagUrl(listInfo.resType, needRequestTagIds));
            JsonParserUtils.getFeedbackTags(ThemeUriUtils.getInstance().decryptSeckeysdkResponse(result), needRequestTagItems);
        }
        return true;
    }
}
