package cipher;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * One-time SQLCipher setup of the tracker's encrypted stores: loads the native libraries and keeps
 * the application context that the stores open their databases with.
 */
public final class DbOpenHelper {
    public static final String TAG = "DbOpenHelper";
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static Context appContext;

    private DbOpenHelper() {
    }

    public static void setup(Context context) {
        SQLiteDatabase.loadLibs(context);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
