/*
 * Popup action carrying the task's points, which must exceed zero to be claimed.
 */
package app.points.popup;

public class PopWinReward extends PopWinEntry.PopWinAction {

    public final long points;

    public PopWinReward(PointNotifier pointNotifier, long points) {
        this.points = points;
    }
}
