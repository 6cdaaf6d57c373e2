/*
 * Holds the aggregation state for one action between uploads: the pending action beans, the newest
 * timestamp per evicted event, the last report time, and a pending count that starts at 1.
 */
package app.dispatch;

import android.util.Pair;

import com.vivo.galvezo.bean.ActionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionCounter {
    public List<ActionBean> actions;
    public Map<String, Long> triggerTimes;
    public long lastReportTime;
    public int count;

    public ActionCounter() {
        this.actions = new ArrayList<ActionBean>();
        this.triggerTimes = new HashMap<>();
        this.lastReportTime = System.currentTimeMillis();
        this.count = 1;
    }

    /**
     * Keeps only the newest timestamp per event id and ignores a null pair. For example, (e1, 500)
     * followed by (e1, 300) leaves 500.
     */
    public void addTrigger(Pair<String, Long> evictedEvent) {
        if (evictedEvent == null) {
            return;
        }
        String eventId = evictedEvent.first;
        long timestamp = evictedEvent.second;

        Long existTs = this.triggerTimes.get(eventId);
        if (existTs == null || timestamp > existTs) {
           this.triggerTimes.put(eventId, timestamp);
        }
    }
}
