/*
 * Plain data holder for one recommendation word: the text to display and an integer id, each set
 * and read only through its accessors.
 */
package recommend;

public class RecommendItem {
    private String recommendText;
    private int recommendId;


    public int getRecommendId() {
        return recommendId;
    }

    /**
     * Returns null until setRecommendText is called.
     */
    public String getRecommendText() {
        return recommendText;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }
}
