/*
 * Wraps one of several unrelated objects (a view, a context, a list, a scroller or a database) and
 * lets a single type stand in for each of them. The field kind records which constructor built the
 * holder, target holds the wrapped object, and param holds a constructor-chosen value. For
 * scroller holders, param 1 means target is a Scroller and param 2 means a ReboundOverScroller2,
 * and every scroll method branches on it. The same type also serves as an EGL context factory and
 * carries a static schema check for the retryRecords table.
 */
package app.feedbackmenu;

import android.content.Context;
import android.opengl.GLSurfaceView;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;


import com.vivo.livetextsdk.widget.cutout.CustomSurfaceView;
import com.vivo.galvezo.core.retry.room.RetryDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import overscroll.ReboundOverScroller;
import overscroll.ReboundOverScroller2;
import app.display.util.MiscUtils;


public final class MultiSourceHolder implements GLSurfaceView.EGLContextFactory {
    /**
     * Set only by getInstance; once set, it is never replaced.
     */
    public static MultiSourceHolder instance;
    public int kind;
    /**
     * The meaning depends on the constructor: a scroller selector (1 or 2), a fixed number, a menu
     * item width or an EGL attribute key.
     */
    public int param;
    public final Object target;

    public MultiSourceHolder(View view, int i) {
        this.kind = i;
        this.target = view;
        this.param = 12440;
    }

    /**
     * Builds a kind-0 holder from the first context passed in. Later calls ignore their argument
     * and return that same holder.
     */
    public static MultiSourceHolder getInstance(Context context) {
        synchronized (MultiSourceHolder.class) {
            if (instance == null) {
                synchronized (MultiSourceHolder.class) {
                    instance = new MultiSourceHolder(context);
                }
            }
        }
        return instance;
    }

    /**
     * For param 1 this aborts the Scroller. For param 2 it finishes the rebound scroller. Any
     * other value does nothing.
     */
    public final void abortAnimation2() {
        final int i = this.param;
        if (i != 1) {
            if (i == 2) {
                ReboundOverScroller2 reboundOverScroller2 = (ReboundOverScroller2) this.target;
                reboundOverScroller2.finish();
                return;
            }
            return;
        }
        ((Scroller) this.target).abortAnimation();
    }

    /**
     * Reads the Y position from whichever scroller param selects. It returns 0 when param is
     * neither 1 nor 2.
     */
    public final int getCurrentY() {
        final int i = this.param;
        return i != 1 ? i != 2 ? 0 : ((ReboundOverScroller2) this.target).scrollerY.currentPos : ((Scroller) this.target).getCurrY();
    }

    public final int getFinalY2() {
        final int i = this.param;
        return i != 1 ? i != 2 ? 0 : ((ReboundOverScroller2) this.target).scrollerY.finalPos : ((Scroller) this.target).getFinalY();
    }

    /**
     * Any param other than 1 or 2 reports false, not finished.
     */
    public final boolean isFinished2() {
        final int i = this.param;
        return i != 1 ? i != 2 ? false : ((ReboundOverScroller2) this.target).isFinished() : ((Scroller) this.target).isFinished();
    }

    /**
     * Only the rebound scroller can report running. The result is true as soon as one axis is
     * unfinished with a non-zero state. For example, if X is finished and Y has state 1 and is not
     * finished, this returns true.
     */
    public final boolean isRunning() {
        final int i = this.param;
        if (i != 2) {
            return false;
        }
        ReboundOverScroller2 reboundOverScroller2 = (ReboundOverScroller2) this.target;
        ReboundOverScroller scrollerX = reboundOverScroller2.scrollerX;
        if (scrollerX.finished || scrollerX.state == 0) {
            ReboundOverScroller scrollerY = reboundOverScroller2.scrollerY;
            if (scrollerY.finished || scrollerY.state == 0) {
                return false;
            }
        }
        return true;
    }

    public final void setFinalY2(int i) {
        final int i2 = this.param;
        if (i2 != 1) {
            if (i2 == 2) {
                ReboundOverScroller2 reboundOverScroller2 = (ReboundOverScroller2) this.target;
                // Writes the end position directly on the Y axis instead of going through a
                // setter.
                reboundOverScroller2.scrollerY.finalPos = i;
                // Clearing the flag stops isRunning from treating the Y axis as finished because
                // of a stale flag.
                reboundOverScroller2.scrollerY.finished = false;
                return;
            }
            return;
        }
        ((Scroller) this.target).setFinalY(i);
    }

    /**
     * Ignored unless param is 2. A plain Scroller holder therefore never springs back.
     */
    public final void fling(int origin, int begin, int end) {
        if (this.param != 2) {
            return;
        }
        ReboundOverScroller2 reboundOverScroller2 = (ReboundOverScroller2) this.target;
        reboundOverScroller2.state = 1;
        // frameInterval is static, so this refreshes the value for every ReboundOverScroller2, not
        // just this one.
        ReboundOverScroller2.frameInterval = reboundOverScroller2.getDeltaCurrTime();
        reboundOverScroller2.scrollerY.springBack(origin, begin, end);
    }

    /**
     * The X start and delta are always 0, so only vertical movement is scheduled. For the rebound
     * scroller, 250 is passed explicitly as the final argument.
     */
    public final void startScroll2(int begin, int end) {
        final int i = this.param;
        if (i != 1) {
            if (i == 2) {
                ((ReboundOverScroller2) this.target).startAnimation(0, begin, 0, end, 250);
                return;
            }
            return;
        }
        ((Scroller) this.target).startScroll(0, begin, 0, end);
    }

    /**
     * The int argument is not read. This overload always builds a param-2 rebound scroller with
     * kind 5.
     */
    public MultiSourceHolder(Context context, int i) {
        this.kind = 5;
        this.param = 2;
        this.target = new ReboundOverScroller2(context, null);
    }


    /**
     * The only constructor that yields kind 7, which createContext requires because it casts
     * target to CustomSurfaceView.
     */
    public MultiSourceHolder(CustomSurfaceView customSurfaceView) {
        this(customSurfaceView, 7);
    }



    /**
     * Kind 3 holds an empty LinkedList with param fixed at 100.
     */
    public MultiSourceHolder() {
        this.kind = 3;
        this.target = new LinkedList();
        this.param = 100;
    }


    public MultiSourceHolder(Context context) {
        this.kind = 0;
        this.target = context;
        // Keeps the first entry of the widths array that MiscUtils computes for this context.
        this.param = MiscUtils.getMenuItemWidths(context)[0];
    }

    /**
     * Kind 5 with param 1, so all scroll methods route to this Scroller.
     */
    public MultiSourceHolder(Context context, DecelerateInterpolator decelerateInterpolator) {
        this.kind = 5;
        this.param = 1;
        this.target = new Scroller(context, decelerateInterpolator);
    }

    public final EGLContext createContext(EGL10 egl10, EGLDisplay eGLDisplay, EGLConfig eGLConfig) {
        // Only kind 7 (CustomSurfaceView) is created as a context factory. A client version of 0
        // means no attribute list is passed.
        int version = ((CustomSurfaceView) this.target).eglContextClientVersion;
        return egl10.eglCreateContext(eGLDisplay, eGLConfig, EGL10.EGL_NO_CONTEXT, version != 0 ? new int[]{this.param, version, 12344} : null);
    }

    /**
     * On failure it logs the display and context and then throws, so the caller never continues
     * with a context that may still be alive.
     */
    public final void destroyContext(EGL10 egl10, EGLDisplay eGLDisplay, EGLContext eGLContext) {
        if (!egl10.eglDestroyContext(eGLDisplay, eGLContext)) {
            Log.e("DefaultContextFactory", "display:" + eGLDisplay + " context: " + eGLContext);
            egl10.eglGetError();
            throw new RuntimeException("eglDestroyContex".concat(" failed: "));
        }
    }

    /**
     * Kind 9 keeps the database object with param 1. No method here reads target back as a
     * database.
     */
    public MultiSourceHolder(RetryDatabase_Impl retryDatabase_Impl) {
        this.kind = 9;
        this.target = retryDatabase_Impl;
        this.param = 1;
    }

    /**
     * Static, so it uses no holder state. It builds the expected retryRecords table and compares
     * it with what is actually in the database.
     */
    public static RoomOpenHelper.ValidationResult validateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        HashMap<String, TableInfo.Column> hashMap = new HashMap<>(9);
        // id is the only primary-key column (position 1). actionId and token are the only nullable
        // columns; the other seven are NOT NULL.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("actionId", new TableInfo.Column("actionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("currentTimestamp", new TableInfo.Column("currentTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("nextTimestamp", new TableInfo.Column("nextTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("retryType", new TableInfo.Column("retryType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("maxRetryCount", new TableInfo.Column("maxRetryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
        HashSet<TableInfo.Index> hashSet2 = new HashSet<>(1);
        // actionId must be unique, so two records cannot share an actionId.
        hashSet2.add(new TableInfo.Index("index_retryRecords_actionId", true, Arrays.asList("actionId")));
        TableInfo tableInfo = new TableInfo("retryRecords", hashMap, hashSet, hashSet2);
        // Reads columns, foreign keys and CREATE INDEX indices as found in the database.
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "retryRecords");
        // Any difference in columns, keys or indices fails validation. The message contains both
        // the expected and the found table descriptions.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, "retryRecords(com.vivo.galvezo.core.retry.room.RetryRecord).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
