package app.relate;

public abstract class ThemeCompanion {
    /**
     * Shared helper created once at class load, built with a null argument.
     */
    public static final RelateInfoHelper helper = new RelateInfoHelper(null);
}
