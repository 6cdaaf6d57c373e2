package sdk.init;

import android.content.Context;

import androidx.appcompat.app.h0_2;

/**
 * SDK上下文持有者
 */
public final class DalteTraContextHolder {

    /**
     * Public and static. This class neither creates nor guards the instance.
     */
    public static DalteTraContextHolder instance;

    public Context context;
    public h0_2 delegate;
}
