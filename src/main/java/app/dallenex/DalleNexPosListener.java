/*
 * Forwards the position info reported for a list position to the host adapter's exposure helper,
 * which saves it.
 */
package app.dallenex;

import com.evmerel.theme.DataGather.DataExposeHelper;
import com.evmerel.theme.recyclerview.PosInfoReporter;

public class DalleNexPosListener implements PosInfoReporter {
    public final RecommendListAdapter host;

    public DalleNexPosListener(RecommendListAdapter host) {
        this.host = host;
    }

    @Override // com.evmerel.theme.recyclerview.PosInfoReporter
    public void reportPosInfo(int position, int[] posInfo) {
        DataExposeHelper dataExposeUtils = host.exposeUtils;
        // The helper may be unset, and the info is then dropped without error.
        if (dataExposeUtils != null) {
            dataExposeUtils.saveDalleNexInfo(position, posInfo);
        }
    }
}
