package app.wallpaper.video;

public interface OneShotFragmentHider {
    /**
     * This is a single-method interface, so a lambda can implement it.
     */
    public abstract boolean hideOneShotFragment();
}
