package app.ixtavo;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Loads one page of the overseas resource list and returns the response text: the resource type
 * and section pick the list, the page index and size the page. The mode records who asks (0 the
 * resource client, 1 the live wallpaper list); both get the same request.
 */
public final class ResourceListCallable implements Callable<String> {
    public final int resType;
    public final int pageIndex;
    public final int pageSize;
    public final int sectionId;
    public final int mode;

    public ResourceListCallable(int resType, int pageIndex, int pageSize, int sectionId, int mode) {
        this.resType = resType;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sectionId = sectionId;
        this.mode = mode;
    }

    @Override
    public String call() {
        HashMap<String, String> map = new HashMap<>(ThemeUriUtils.getInstance().getBaseMap(resType));
        map.put("pageSize", String.valueOf(pageSize));
        return NetworkUtilities.doPost(ThemeUriUtils.getInstance().getResourceListUri(String.valueOf(sectionId), resType) + pageIndex, map);
    }
}
