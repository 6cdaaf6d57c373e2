package expose;

import com.evmerel.theme.DataGather.DataExposeHelper;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Exposure records of a list page. setDataSource names the page's items, its cfrom and page type;
 * the record calls put each item at a visible position into the current map of a page (position to
 * bean, once per position); a report sends that map as a JSON array and empties it.
 */
public final class ExposeUtils {
    private static final String TAG = "ExposeUtils";

    private ArrayList<ThemeItem> dataSource;
    private int cfrom;
    private int pageType;
    private final HashMap<String, Map<Integer, ExposeBean>> curMaps = new HashMap<>();

    public void setDataSource(ArrayList<ThemeItem> list, int cfrom, int pageType) {
        this.dataSource = list;
        this.cfrom = cfrom;
        this.pageType = pageType;
    }

    /** The map of one page (type and sub type), created empty on first use. */
    public Map<Integer, ExposeBean> getCurMap(int pageType, int subType) {
        String key = pageType + "_" + subType;
        Map<Integer, ExposeBean> map = curMaps.get(key);
        if (map == null) {
            map = new LinkedHashMap<>();
            curMaps.put(key, map);
        }
        return map;
    }

    /** {key: [bean, ...]} of the map's beans; null for an empty map or when the JSON fails. */
    public String getDateJsonFromMap(String key, Map<Integer, ExposeBean> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        try {
            JSONArray array = new JSONArray();
            for (ExposeBean bean : map.values()) {
                array.put(bean.toJsonObj());
            }
            JSONObject object = new JSONObject();
            object.put(key, array);
            return object.toString();
        } catch (Exception e) {
            ThemeLog.e(TAG, "getDateJsonFromMap error " + e.getMessage());
        }
        return null;
    }

    public void recordResListStat(int pageType, int first, int last, int jumpSource) {
        record(getCurMap(pageType, -1), first, last);
    }

    public void recordNewRecommendResListStat(int resType, int first, int last, int subType) {
        record(getCurMap(resType, subType), first, last);
    }

    public void reportNewRecommendWaterFallListExpose(int resType, int subType) {
        Map<Integer, ExposeBean> map = getCurMap(resType, subType);
        String data = DataExposeHelper.buildExposeJson(new ArrayList<>(map.values()));
        map.clear();
        if (!data.isEmpty()) {
            VivoDataReporterOverseas.getInstance().reportNewRecommendWaterFallListExpose(resType, data);
        }
    }

    /** Positions outside the data source are skipped; reported positions are 1-based. */
    private void record(Map<Integer, ExposeBean> map, int first, int last) {
        if (dataSource == null || first < 0) {
            return;
        }
        for (int pos = first; pos <= last && pos < dataSource.size(); pos++) {
            ThemeItem item = dataSource.get(pos);
            if (item == null || map.containsKey(pos)) {
                continue;
            }
            ExposeBean bean = new ExposeBean();
            bean.setResName(item.getName());
            bean.setResId(VivoDataReporter.getInstance().getResId(item));
            bean.setPfrom(String.valueOf(cfrom));
            bean.setResType(DataGatherUtils.getReportResType(item));
            bean.setPos(pos + 1);
            bean.pageType = pageType;
            map.put(pos, bean);
        }
    }
}
