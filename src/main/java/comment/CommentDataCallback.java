/*
 * Hooks for a comment load: start, success with a summary, and failure.
 */
package comment;

public interface CommentDataCallback {
    boolean onStartLoad();

    void onDataLoadSucceed(CommentSummary commentData);

    void onDataLoadFailed();
}
