/*
 * Holds one responsive grid configuration: the candidate break point entries in gridOps, how sizes
 * are measured (reference), what is matched (mode) and the listeners told when an entry is
 * applied. GridRuleController reads these fields and writes its results back into the entries.
 */
package ui.grid;

import java.util.ArrayList;
import java.util.Iterator;

import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointInfo;

public final class GridRule {
    /**
     * 0 makes the controller measure its own host view; any other value is an id looked up in the
     * view tree when reference is "component".
     */
    public int viewId;
    public String adapter;
    public String reference;
    /**
     * 1 matches by width only, 2 by width and height; the controller applies nothing for any other
     * value.
     */
    public int mode;
    /**
     * Holds BreakPointInfo entries; the controller takes the first entry whose width break point
     * covers the measured width, so list order decides the match.
     */
    public final ArrayList gridOps;
    public final ArrayList breakPointChangeListeners;

    public GridRule() {
        this.adapter = "spring";
        this.reference = "window";
        this.mode = 1;
        this.gridOps = new ArrayList();
        this.breakPointChangeListeners = new ArrayList();
    }

    /**
     * A listener already present (by equals) is skipped, so binding the same rule again through a
     * provider does not notify it twice.
     */
    public final void addBreakPointChangeListener(BreakPointChangeListener breakPointChangeListener) {
        ArrayList listeners = this.breakPointChangeListeners;
        if (listeners.contains(breakPointChangeListener)) {
            return;
        }
        listeners.add(breakPointChangeListener);
    }

    /**
     * Non-null entries are numbered from 0 in list order, and a null entry uses no number;
     * reference and adapter follow when non-null, while mode, viewId and listeners are left out.
     */
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("GridRule{");
        Iterator iterator = this.gridOps.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            BreakPointInfo breakPointInfo = (BreakPointInfo) iterator.next();
            if (breakPointInfo != null) {
                stringBuffer.append("gridOp");
                stringBuffer.append(i);
                stringBuffer.append("=");
                stringBuffer.append(breakPointInfo.toString());
                stringBuffer.append("\n");
                i++;
            }
        }
        if (this.reference != null) {
            stringBuffer.append(", reference=");
            stringBuffer.append(this.reference.toString());
            stringBuffer.append("\n");
        }
        if (this.adapter != null) {
            stringBuffer.append(", adapter=");
            stringBuffer.append(this.adapter.toString());
            stringBuffer.append("\n");
        }
        stringBuffer.append('}');
        return stringBuffer.toString();
    }
}
