/*
 * Adds no members to BaseCallback; it only gives progress callbacks a type of their own.
 */
package callbacks;

public interface ProgressCallback extends BaseCallback {
}
