/*
 * Has a single success hook that receives the loaded data as a raw List.
 */
package video.player;

import java.util.List;

/**
 * 数据加载回调
 */
public interface DataLoadCallback {
    void onSuccess(List data);
}
