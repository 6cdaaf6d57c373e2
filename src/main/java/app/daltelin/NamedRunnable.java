/*
 * Runnable with two modes chosen by constructor: the drawable constructors set type 0 and keep the
 * drawable in paramObj, while the format constructor sets type 1 and stores a formatted string
 * there. In type 1, run renames the current thread to that string only while subclass execute
 * runs, so pooled threads show what they are doing.
 */
package app.daltelin;

import java.util.Locale;

import app.thread2.OkHttpConfigUtils;

public abstract class NamedRunnable implements Runnable {
    public final Object paramObj;
    public int type;

    public abstract void execute();

    public NamedRunnable(com.vivo.gifcodec.gifdrawable.GifDrawable gifDrawable) {
        this.type = 0;
        this.paramObj = gifDrawable;
    }

    public NamedRunnable(com.vivo.gifcodec.gifdrawable.GifDrawable gifDrawable, int i) {
        this(gifDrawable);
    }

    public NamedRunnable(String format, Object[] args) {
        this.type = 1;
        // Reading the shared field makes sure the utility class is initialized first.
        byte[] bytes = OkHttpConfigUtils.BYTES;
        // Locale.US keeps the formatted name independent of the device locale.
        this.paramObj = String.format(Locale.US, format, args);
    }


    @Override
    public final void run() {
        if (this.type != 0) {
            String name = Thread.currentThread().getName();
            Thread.currentThread().setName((String) this.paramObj);
            try {
                execute();
            } finally {
                Thread.currentThread().setName(name);
            }
        } else {
            try {
                ((com.vivo.gifcodec.gifdrawable.GifDrawable) this.paramObj).getClass();
                throw null;
            } catch (Throwable th) {
                Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                if (defaultUncaughtExceptionHandler != null) {
                    defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
                }
                throw th;
            }
        }
    }
}
