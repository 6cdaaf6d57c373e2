package indicator;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

/**
 * An action of a page indicator, of the given kind, kept by the indicator it belongs to.
 */
public final class IndicatorAction {
    public final VPageIndicatorImp indicator;
    public final int kind;

    public IndicatorAction(VPageIndicatorImp indicator, int kind) {
        this.indicator = indicator;
        this.kind = kind;
    }
}
