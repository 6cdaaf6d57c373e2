/*
 * Reports local initialization as never done: isLocalInit always returns false.
 */
package app.syribex;

public final class InitState {
    public boolean isLocalInit() {
        return false;
    }
}
