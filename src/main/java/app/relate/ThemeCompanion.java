package app.relate;

public abstract class ThemeCompanion {
    /**
     * Shared reader created once at class load.
     */
    public static final RelateInfoReader relateInfoReader = new RelateInfoReader();
}
