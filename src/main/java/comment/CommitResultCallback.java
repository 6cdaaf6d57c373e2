/*
 * Receives the stat and toast text of a finished comment post.
 */
package comment;

public interface CommitResultCallback {
    void commitResult(String stat, String toast);
}
