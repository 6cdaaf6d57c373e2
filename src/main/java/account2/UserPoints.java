/*
 * Carries a point total that GalveZoManager posts on the default EventBus.
 */
package account2;

public class UserPoints {
    public long points = 0;

    public long getPoints() {
        return this.points;
    }

    public void setPoints(long points) {
        this.points = points;
    }
}
