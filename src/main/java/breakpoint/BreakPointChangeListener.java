package breakpoint;

/** Told when the window's layout breakpoint (its width class and grid) changes. */
public interface BreakPointChangeListener {
    void onBreakPointChange(BreakPointInfo info);
}
