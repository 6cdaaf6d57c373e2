/*
 * Runnable that fetches or opens the SQLites instance for its config and context when run, then
 * hands it to the ValueCallback; with a null callback it only opens or reuses the instance.
 */
package app.sqlite;

import android.content.Context;
import android.webkit.ValueCallback;

public final class DbOpenTask implements Runnable {
    public final SQLiteBuilder config;
    public final Context context;
    public final ValueCallback callback;


    public DbOpenTask(SQLiteBuilder config, Context context, ValueCallback callback) {
        this.config = config;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        SQLites db = SQLites.getInstance(config, context);
        if (callback != null) {
            callback.onReceiveValue(db);
        }
    }
}
