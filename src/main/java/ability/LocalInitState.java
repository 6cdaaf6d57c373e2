/*
 * Reports local initialization state; isLocalInit always answers false.
 */
package ability;

public class LocalInitState {
    public boolean isLocalInit() {
        return false;
    }
}
