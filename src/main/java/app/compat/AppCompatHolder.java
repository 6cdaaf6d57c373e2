package app.compat;

import androidx.appcompat.app.u0_2;

public abstract class AppCompatHolder {
    /**
     * Created once when the class loads and shared by all callers.
     */
    public static final u0_2 appCompatInstance = new u0_2();
}
