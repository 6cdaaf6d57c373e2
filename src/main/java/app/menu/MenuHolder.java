package app.menu;

import com.vivo.nsr.core.NsrManager;

public abstract class MenuHolder {
    /**
     * One shared NsrManager, built with a null argument when the class loads.
     */
    public static final NsrManager service = new NsrManager((Object) null);

}
