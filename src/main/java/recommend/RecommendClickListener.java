package recommend;

/**
 * 推荐词点击回调接口
 */
public interface RecommendClickListener {
    /**
     * 点击接口
     * @param item 推荐词项
     */
    void recommendClickCallback(RecommendItem item);
}
