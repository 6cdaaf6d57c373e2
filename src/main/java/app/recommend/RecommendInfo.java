/*
 * Plain holder pairing a recommendation id with its text; the id stays 0 and the text null until
 * they are set.
 */
package app.recommend;

public class RecommendInfo {

    private int recommendId;
    private String recommendText;

    public int getRecommendId() {
        return recommendId;
    }

    public String getRecommendText() {
        return recommendText;
    }

    public void setRecommendId(int id) {
        this.recommendId = id;
    }

    public void setRecommendText(String text) {
        this.recommendText = text;
    }
}
