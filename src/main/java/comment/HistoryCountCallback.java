package comment;

/**
 * Told the weighted length of the comment being typed, and the most it may hold, so the counter
 * under the edit box can follow (CommentEditText.textLengthListener).
 */
public interface HistoryCountCallback {
    void updateCountText(int inputSize, int maxSize);
}
