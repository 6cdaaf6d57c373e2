package app.dallenex;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.recyclerview.MemoryPosRecycleView;

public class DalleNexPosListener implements MemoryPosRecycleView.ReportPosInfoListener {
    public final RecommendListAdapter host;

    public DalleNexPosListener(RecommendListAdapter host) {
        this.host = host;
    }

    @Override // com.evmerel.theme.recyclerview.MemoryPosRecycleView.ReportPosInfoListener
    public void reportPosInfo(int position, int[] posInfo) {
        DataExposeUtils dataExposeUtils = host.exposeUtils;
        if (dataExposeUtils != null) {
            dataExposeUtils.saveDalleNexInfo(position, posInfo);
        }
    }
}
