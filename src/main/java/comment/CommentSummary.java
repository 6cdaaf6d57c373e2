/*
 * Holds comment statistics: total count, average score, per-star counts with derived whole-number
 * percentages, the comment list and a hasMore flag that starts true. setScorePercentage recomputes
 * totalNum from the five star counts, so it must run after those setters, and it overwrites any
 * total stored by setTotalNumString.
 */
package comment;

import android.text.TextUtils;

import com.evmerel.theme.comment.CommentItem;
import com.evmerel.theme.utils.NumberUtils;

import java.util.ArrayList;

/**
 * @Desc commentSummary
 **/
public final class CommentSummary {
    public int totalNum = 0;
    public float aveScore = 0;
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

    /**
     * Final and created here, so getCommentList never returns null and callers fill this same
     * list.
     */
    public final ArrayList<CommentItem> commentList = new ArrayList();

    public void setTotalNumString(String totalNum) {
        // A null or empty string keeps the previous total, and a parse exception is printed and
        // also keeps it.
        if (!TextUtils.isEmpty(totalNum)) {
            try {
                this.totalNum = NumberUtils.parseInt(totalNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<CommentItem> getCommentList() {
        return commentList;
    }

    public void setAveScore(float aveScore) {
        this.aveScore = aveScore;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public float getAveScore() {
        return aveScore;
    }

    public int getOneStarPercentage() {
        return oneStarPercentage;
    }

    public int getTwoStarPercentage() {
        return twoStarPercentage;
    }

    public int getThreeStarPercentage() {
        return threeStarPercentage;
    }

    public int getFourStarPercentage() {
        return fourStarPercentage;
    }

    public int getFiveStarPercentage() {
        return fiveStarPercentage;
    }

    public void setOneStarNum(int oneStarNum) {
        this.oneStarNum = oneStarNum;
    }

    public void setTwoStarNum(int twoStarNum) {
        this.twoStarNum = twoStarNum;
    }

    public void setThreeStarNum(int threeStarNum) {
        this.threeStarNum = threeStarNum;
    }

    public void setFourStarNum(int fourStarNum) {
        this.fourStarNum = fourStarNum;
    }

    public void setFiveStarNum(int fiveStarNum) {
        this.fiveStarNum = fiveStarNum;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setResId(String resId) {
    }

    public void setScorePercentage() {
        // Counts must stay below 21474837 so that count * 100 fits in an int.
        int sum = oneStarNum + twoStarNum + threeStarNum + fourStarNum + fiveStarNum;
        totalNum = sum;
        if (sum != 0) {
            // Integer division floors each share; for example, counts 1, 1, 1, 0, 0 give 33, 33,
            // 33, 0, 0.
            oneStarPercentage = oneStarNum * 100 / totalNum;
            twoStarPercentage = twoStarNum * 100 / totalNum;
            threeStarPercentage = threeStarNum * 100 / totalNum;
            fourStarPercentage = fourStarNum * 100 / totalNum;
            // With any five-star count, five stars take the remainder up to 100; for example,
            // counts 1, 1, 0, 0, 1 give 33, 33, 0, 0, 34 and diff 0.
            fiveStarPercentage = fiveStarNum != 0 ? 100 - oneStarPercentage - twoStarPercentage - threeStarPercentage - fourStarPercentage : 0;
            int diff = 100 - percentageSum(oneStarPercentage, twoStarPercentage, threeStarPercentage, fourStarPercentage, fiveStarPercentage);
            // A positive diff arises only when there are no five-star counts, since otherwise the
            // five-star share already makes the sum 100.
            if (diff > 0) {
                // Each count is at most totalNum, so count % totalNum is the count itself, except
                // that a count equal to the total gives 0.
                int remainder1 = oneStarNum % totalNum;
                int remainder2 = twoStarNum % totalNum;
                int remainder3 = threeStarNum % totalNum;
                int remainder4 = fourStarNum % totalNum;
                int max = Math.max(Math.max(Math.max(remainder4, remainder3), remainder2), remainder1);
                // On ties, four stars win, then three, two and one. For counts 1, 1, 1, 0, 0, the
                // remainders are 1, 1, 1, 0 and diff is 1, so three stars become 34 and the sum is
                // 100.
                if (max == remainder4) {
                    fourStarPercentage += diff;
                } else if (max == remainder3) {
                    threeStarPercentage += diff;
                } else if (max == remainder2) {
                    twoStarPercentage += diff;
                } else if (max == remainder1) {
                    oneStarPercentage += diff;
                }
            }
        } else {
            oneStarPercentage = 0;
            twoStarPercentage = 0;
            threeStarPercentage = 0;
            fourStarPercentage = 0;
            fiveStarPercentage = 0;
        }
    }

    public int percentageSum(int oneStarPercentage, int twoStarPercentage, int threeStarPercentage, int fourStarPercentage, int fiveStarPercentage) {
        return oneStarPercentage + twoStarPercentage + threeStarPercentage + fourStarPercentage + fiveStarPercentage;
    }
}
