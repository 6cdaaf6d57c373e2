/*
 * Aggregates rating statistics: per-star counts, per-star percentages, the average score, a total,
 * a has-more paging flag and the loaded comments. Counts arrive through the setters or
 * updateStarNum, but the percentages, totalNum and aveScore change only when setScorePercentage
 * runs, so it must be called after the counts change. setTotalNumString can set totalNum from
 * text, but the next setScorePercentage overwrites it with the sum of the counts.
 */
package app.comment;

import android.text.TextUtils;

import com.evmerel.theme.comment.CommentItem;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public class CommentScoreStats {
    public int totalNum = 0;
    public float aveScore = 0.0f;
    public int oneStarPercentage = 0;
    public int twoStarPercentage = 0;
    public int threeStarPercentage = 0;
    public int fourStarPercentage = 0;
    public int fiveStarPercentage = 0;
    public int oneStarNum = 0;
    public int twoStarNum = 0;
    public int threeStarNum = 0;
    public int fourStarNum = 0;
    public int fiveStarNum = 0;
    public boolean hasMore = true;
    public ArrayList<CommentItem> commentList = new ArrayList<>();

    public float getAveScore() {
        return this.aveScore;
    }

    public ArrayList<CommentItem> getCommentList() {
        return this.commentList;
    }

    public int getFiveStarPercentage() {
        return this.fiveStarPercentage;
    }

    public int getFourStarPercentage() {
        return this.fourStarPercentage;
    }

    public int getOneStarPercentage() {
        return this.oneStarPercentage;
    }

    public int getThreeStarPercentage() {
        return this.threeStarPercentage;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public int getTwoStarPercentage() {
        return this.twoStarPercentage;
    }

    public void setResId(String str) {
    }

    public void setAveScore(float f) {
        this.aveScore = f;
    }

    public void setFiveStarNum(int i) {
        this.fiveStarNum = i;
    }

    public void setFourStarNum(int i) {
        this.fourStarNum = i;
    }

    public void setOneStarNum(int i) {
        this.oneStarNum = i;
    }

    public void setThreeStarNum(int i) {
        this.threeStarNum = i;
    }

    public void setTwoStarNum(int i) {
        this.twoStarNum = i;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setHasMore(boolean z) {
        this.hasMore = z;
    }

    /**
     * Leaves totalNum unchanged when the text is empty or NumberUtils.parseInt throws.
     */
    public void setTotalNumString(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                this.totalNum = NumberUtils.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setScorePercentage() {
        int oneStarNum = this.oneStarNum;
        int twoStarNum = this.twoStarNum;
        int threeStarNum = this.threeStarNum;
        int fourStarNum = this.fourStarNum;
        int fiveStarNum = this.fiveStarNum;
        int total = oneStarNum + twoStarNum + threeStarNum + fourStarNum + fiveStarNum;
        this.totalNum = total;
        // Computed before the zero check: with total 0 the division gives NaN, and Math.round(NaN)
        // returns 0, so aveScore ends as 0.0.
        float score = (fiveStarNum * 5 + (fourStarNum * 4 + (threeStarNum * 3 + (twoStarNum * 2 + oneStarNum * 1)))) * 1.0f / total;
        if (total != 0) {
            // Integer division truncates, so the four lower levels can round down. Example: one=1,
            // two=1, three=1, four=0, five=0 gives a total of 3 and 33 for each of the first
            // three.
            int onePercentage = oneStarNum * 100 / total;
            this.oneStarPercentage = onePercentage;
            int twoPercentage = twoStarNum * 100 / total;
            this.twoStarPercentage = twoPercentage;
            int threePercentage = threeStarNum * 100 / total;
            this.threeStarPercentage = threePercentage;
            int fourPercentage = fourStarNum * 100 / total;
            this.fourStarPercentage = fourPercentage;
            // When five-star votes exist, five-star takes whatever remains of 100, so the sum is
            // exact and lost below is 0. For example, one=1 and five=2 give 33 and 67.
            if (fiveStarNum != 0) {
                this.fiveStarPercentage = 100 - onePercentage - twoPercentage - threePercentage - fourPercentage;
            } else {
                this.fiveStarPercentage = 0;
            }
            int lost = 100 - percentageSum(onePercentage, twoPercentage, threePercentage, fourPercentage, this.fiveStarPercentage);
            // Add the percentage lost to integer rounding to one of the lower star levels
            if (lost > 0) {
                int totalNum = this.totalNum;
                // With non-negative counts, each remainder equals the count itself unless that
                // count equals the total, when it becomes 0. The largest of the four lower counts
                // therefore receives lost, and ties go to the higher star. In the example above
                // the sum is 99 and lost is 1; the remainders are 0, 1, 1, 1, so
                // threeStarPercentage becomes 34.
                int fourRest = fourStarNum % totalNum;
                int threeRest = threeStarNum % totalNum;
                int twoRest = twoStarNum % totalNum;
                int oneRest = oneStarNum % totalNum;
                int max = Math.max(Math.max(Math.max(fourRest, threeRest), twoRest), oneRest);
                if (max == fourRest) {
                    this.fourStarPercentage += lost;
                } else if (max == threeRest) {
                    this.threeStarPercentage += lost;
                } else if (max == twoRest) {
                    this.twoStarPercentage += lost;
                } else if (max == oneRest) {
                    this.oneStarPercentage += lost;
                }
            }
        } else {
            this.oneStarPercentage = 0;
            this.twoStarPercentage = 0;
            this.threeStarPercentage = 0;
            this.fourStarPercentage = 0;
            this.fiveStarPercentage = 0;
        }
        // Rounds to one decimal: one=1 and five=2 give 11/3 = 3.67; times 10 that rounds to 37, so
        // the result is 3.7.
        this.aveScore = Math.round(score * 10.0f) / 10.0f;
    }

    public int percentageSum(int i, int i2, int i3, int i4, int i5) {
        return i + i2 + i3 + i4 + i5;
    }

    /**
     * Adds one vote to level i and removes one from level i2; a value outside 1 to 5, such as 0,
     * skips that half. Percentages and aveScore are not touched here.
     */
    public void updateStarNum(int i, int i2) {
        ThemeLog.verbose("ResourceComment", "starNumAdd = " + i + "    starNumDecrease = " + i2);
        if (i == 1) {
            this.oneStarNum++;
        } else if (i == 2) {
            this.twoStarNum++;
        } else if (i == 3) {
            this.threeStarNum++;
        } else if (i == 4) {
            this.fourStarNum++;
        } else if (i == 5) {
            this.fiveStarNum++;
        }
        if (i2 == 1) {
            this.oneStarNum--;
        } else if (i2 == 2) {
            this.twoStarNum--;
        } else if (i2 == 3) {
            this.threeStarNum--;
        } else if (i2 == 4) {
            this.fourStarNum--;
        } else if (i2 == 5) {
            this.fiveStarNum--;
        }
    }
}
