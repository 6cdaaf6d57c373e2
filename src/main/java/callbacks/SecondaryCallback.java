/*
 * Adds no members to BaseCallback and serves only as a separate callback type.
 */
package callbacks;

public interface SecondaryCallback extends BaseCallback {
}
