/*
 * Contract for a delegate that sizes two layout items against a total and can be told to lay them
 * out afresh.
 */
package layout.delegate;

public interface LayoutDelegate {
    void applyMax(int type, float total, LayoutItem itemOne, LayoutItem itemTwo);

    void applyMin(int type, float total, LayoutItem itemOne, LayoutItem itemTwo);

    boolean calculate(float total, LayoutItem itemOne, LayoutItem itemTwo);

    LayoutItem getSecondItem();

    void setLayoutChange(boolean layoutChange);
}
