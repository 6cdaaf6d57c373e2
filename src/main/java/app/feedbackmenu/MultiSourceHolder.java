package app.feedbackmenu;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.compose.runtime.c2_2;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.vivo.common.blur.GLTextureView;
import com.vivo.livetextsdk.widget.cutout.CustomSurfaceView;
import com.vivo.galvezo.core.retry.room.RetryDatabase_Impl;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import layout.delegate.LayoutDelegate;
import egl.EglErrorReporter;
import egl.RenderCallback6;
import image.option.Options2;
import overscroll.ReboundOverScroller;
import overscroll.ReboundOverScroller2;
import platform.ColumnInfo;
import platform.ForeignKey;
import platform.ForeignKeyWithSequence;
import platform.IndexInfo;
import platform.TableInfo;
import render.AuthorizeSuccessListener;
import render.RenderCallback4;
import retry.RetryItem;
import sqlite.SupportTransactionHelper;
import app.glide.transform.ResourceTransformer;
import app.display.util.MiscUtils;

import vivo.util.VLog;

/**
 * Holds one of several unrelated roles picked by constructor: kind says which role, target holds
 * its object and param its number. Each method assumes a matching kind, and the casts on target
 * fail for any other.
 */
public final class MultiSourceHolder implements ResourceTransformer, LayoutDelegate, RenderCallback6, RenderCallback4, AuthorizeSuccessListener {
    public static MultiSourceHolder instance;
    public int kind;
    public int param;
    public final Object target;

    public MultiSourceHolder(View view, int i) {
        this.kind = i;
        this.target = view;
        // Used by createContext as the first value of the context attribute list.
        this.param = 12440;
    }

    /**
     * The whole check runs under the class lock, so the holder is built once from the first
     * context passed; later contexts are ignored.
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

    public final void abortAnimation2() {
        final int i = this.param;
        // param 1 wraps a Scroller and param 2 a ReboundOverScroller2; any other value does
        // nothing here or in the getters below, which return 0 or false.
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

    public final int getCurrentY() {
        final int i = this.param;
        return i != 1 ? i != 2 ? 0 : ((ReboundOverScroller2) this.target).scrollerY.currentPos : ((Scroller) this.target).getCurrY();
    }

    public final int getFinalY2() {
        final int i = this.param;
        return i != 1 ? i != 2 ? 0 : ((ReboundOverScroller2) this.target).scrollerY.finalPos : ((Scroller) this.target).getFinalY();
    }

    public final boolean isFinished2() {
        final int i = this.param;
        return i != 1 ? i != 2 ? false : ((ReboundOverScroller2) this.target).isFinished() : ((Scroller) this.target).isFinished();
    }

    public final boolean isRunning() {
        final int i = this.param;
        if (i != 2) {
            return false;
        }
        ReboundOverScroller2 reboundOverScroller2 = (ReboundOverScroller2) this.target;
        ReboundOverScroller scrollerX = reboundOverScroller2.scrollerX;
        // Running means either axis is unfinished and in a nonzero state. With param 1 this always
        // returns false, even while a Scroller moves.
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
                // Clearing finished lets the Y scroller resume toward the new end position.
                reboundOverScroller2.scrollerY.finalPos = i;
                reboundOverScroller2.scrollerY.finished = false;
                return;
            }
            return;
        }
        ((Scroller) this.target).setFinalY(i);
    }

    public final void fling(int origin, int begin, int end) {
        // Only the rebound scroller supports this; a plain Scroller ignores the call.
        if (this.param != 2) {
            return;
        }
        ReboundOverScroller2 reboundOverScroller2 = (ReboundOverScroller2) this.target;
        reboundOverScroller2.state = 1;
        // frameInterval is static, so every rebound holder shares the last value stored here
        // before the spring-back starts.
        ReboundOverScroller2.frameInterval = reboundOverScroller2.getDeltaCurrTime();
        reboundOverScroller2.scrollerY.springback(origin, begin, end);
    }

    public final void startScroll2(int begin, int end) {
        final int i = this.param;
        // For a Scroller, end is passed as dy, a distance from begin, not an absolute position.
        // The rebound path uses a 250 duration.
        if (i != 1) {
            if (i == 2) {
                ((ReboundOverScroller2) this.target).springBack(0, begin, 0, end, 250);
                return;
            }
            return;
        }
        ((Scroller) this.target).startScroll(0, begin, 0, end);
    }

    /**
     * The int argument is ignored; this always builds a rebound scroller.
     */
    public MultiSourceHolder(Context context, int i) {
        this.kind = 5;
        this.param = 2;
        this.target = new ReboundOverScroller2(context, null);
    }

    public MultiSourceHolder(GLTextureView gLTextureView) {
        this(gLTextureView, 6);
    }

    public MultiSourceHolder(CustomSurfaceView customSurfaceView) {
        this(customSurfaceView, 7);
    }

    public MultiSourceHolder(com.vivo.livetextsdk.widget.cutout.GLTextureView gLTextureView) {
        this(gLTextureView, 8);
    }

    public MultiSourceHolder(Bitmap.CompressFormat compressFormat) {
        this.kind = 2;
        this.target = compressFormat;
        this.param = 100;
    }

    public MultiSourceHolder() {
        this.kind = 3;
        this.target = new LinkedList();
        this.param = 100;
    }

    public MultiSourceHolder(int i, RetryItem[] retryItemArr) {
        this.kind = 1;
        this.param = i;
        this.target = retryItemArr;
    }

    public MultiSourceHolder(Context context) {
        this.kind = 0;
        this.target = context;
        // Takes the first entry of the menu item widths for this context.
        this.param = MiscUtils.getMenuItemWidths(context)[0];
    }

    public MultiSourceHolder(Context context, DecelerateInterpolator decelerateInterpolator) {
        this.kind = 5;
        this.param = 1;
        this.target = new Scroller(context, decelerateInterpolator);
    }

    public final EGLContext createContext(EGL10 egl10, EGLDisplay eGLDisplay, EGLConfig eGLConfig) {
        // Kind 6 and 7 pick their view types; every other kind is cast to the live-text
        // GLTextureView, so non-GL holders throw ClassCastException here.
        int i = this.kind;
        // A client version of 0 means no attribute list is passed
        if (i == 6) {
            int version = ((GLTextureView) this.target).eglContextClientVersion;
            return egl10.eglCreateContext(eGLDisplay, eGLConfig, EGL10.EGL_NO_CONTEXT, version != 0 ? new int[]{this.param, version, 12344} : null);
        }
        if (i != 7) {
            int version = ((com.vivo.livetextsdk.widget.cutout.GLTextureView) this.target).eglContextClientVersion;
            return egl10.eglCreateContext(eGLDisplay, eGLConfig, EGL10.EGL_NO_CONTEXT, version != 0 ? new int[]{this.param, version, 12344} : null);
        }
        int version = ((CustomSurfaceView) this.target).eglContextClientVersion;
        return egl10.eglCreateContext(eGLDisplay, eGLConfig, EGL10.EGL_NO_CONTEXT, version != 0 ? new int[]{this.param, version, 12344} : null);
    }

    public final void destroyContext(EGL10 egl10, EGLDisplay eGLDisplay, EGLContext eGLContext) {
        int i = this.kind;
        // Only kind 6 reports the error code; its throw null raises a NullPointerException, not a
        // RuntimeException like the other kinds.
        if (i != 6) {
            if (i != 7) {
                // eglGetError is called for its side effect of reading and resetting the pending
                // error; its value is dropped.
                if (!egl10.eglDestroyContext(eGLDisplay, eGLContext)) {
                    Log.e("DefaultContextFactory", "display:" + eGLDisplay + " context: " + eGLContext);
                    egl10.eglGetError();
                    throw new RuntimeException("eglDestroyContex".concat(" failed: "));
                }
                return;
            }
            if (!egl10.eglDestroyContext(eGLDisplay, eGLContext)) {
                Log.e("DefaultContextFactory", "display:" + eGLDisplay + " context: " + eGLContext);
                egl10.eglGetError();
                throw new RuntimeException("eglDestroyContex".concat(" failed: "));
            }
            return;
        }
        if (!egl10.eglDestroyContext(eGLDisplay, eGLContext)) {
            VLog.e("DefaultContextFactory", "display:" + eGLDisplay + " context: " + eGLContext);
            if (GLTextureView.DEBUG) {
                VLog.i("DefaultContextFactory", "tid=" + Thread.currentThread().getId());
            }
            int eglGetError = egl10.eglGetError();
            EglErrorReporter.reportEglError(eglGetError, "eglDestroyContex");
            throw null;
        }
    }

    public MultiSourceHolder(int i) {
        // Any value other than 4 gives a JPEG compressor at quality 100, for example 0 or 2.
        if (i != 4) {
            this.kind = 2;
            this.target = Bitmap.CompressFormat.JPEG;
            this.param = 100;
            return;
        }
        this.kind = i;
        this.param = 2;
        this.target = new ArrayList();
    }

    public MultiSourceHolder(RetryDatabase_Impl retryDatabase_Impl) {
        this.kind = 9;
        this.target = retryDatabase_Impl;
        this.param = 1;
    }

    public static c2_2 validateSchema(SupportTransactionHelper supportSQLiteDatabase) {
        HashMap hashMap = new HashMap(9);
        hashMap.put("id", new ColumnInfo(1, "id", 1, "INTEGER", null, true));
        hashMap.put("actionId", new ColumnInfo(0, "actionId", 1, "TEXT", null, false));
        hashMap.put("count", new ColumnInfo(0, "count", 1, "INTEGER", null, true));
        hashMap.put("token", new ColumnInfo(0, "token", 1, "TEXT", null, false));
        hashMap.put("retryCount", new ColumnInfo(0, "retryCount", 1, "INTEGER", null, true));
        hashMap.put("currentTimestamp", new ColumnInfo(0, "currentTimestamp", 1, "INTEGER", null, true));
        hashMap.put("nextTimestamp", new ColumnInfo(0, "nextTimestamp", 1, "INTEGER", null, true));
        hashMap.put("retryType", new ColumnInfo(0, "retryType", 1, "INTEGER", null, true));
        hashMap.put("maxRetryCount", new ColumnInfo(0, "maxRetryCount", 1, "INTEGER", null, true));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(1);
        hashSet2.add(new IndexInfo("index_retryRecords_actionId", Arrays.asList("actionId"), true));
        TableInfo tableInfo = new TableInfo(hashMap, hashSet, hashSet2);

        // Columns as found in the database
        Cursor columnCursor = supportSQLiteDatabase.query("PRAGMA table_info(`retryRecords`)");
        HashMap foundColumns = new HashMap();
        try {
            // A missing table yields no columns, so the comparison below reports a mismatch rather
            // than failing.
            if (columnCursor.getColumnCount() > 0) {
                int nameIndex = columnCursor.getColumnIndex("name");
                int typeIndex = columnCursor.getColumnIndex("type");
                int notNullIndex = columnCursor.getColumnIndex("notnull");
                int pkIndex = columnCursor.getColumnIndex("pk");
                int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                while (columnCursor.moveToNext()) {
                    String name = columnCursor.getString(nameIndex);
                    String type = columnCursor.getString(typeIndex);
                    boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                    int primaryKeyPosition = columnCursor.getInt(pkIndex);
                    String defaultValue = columnCursor.getString(defaultValueIndex);
                    foundColumns.put(name, new ColumnInfo(primaryKeyPosition, name, 2, type, defaultValue, notNull));
                }
            }
        } finally {
            columnCursor.close();
        }

        // Foreign keys as found in the database
        HashSet foundForeignKeys = new HashSet();
        Cursor foreignKeyCursor = supportSQLiteDatabase.query("PRAGMA foreign_key_list(`retryRecords`)");
        try {
            int idIndex = foreignKeyCursor.getColumnIndex("id");
            int seqIndex = foreignKeyCursor.getColumnIndex("seq");
            int tableIndex = foreignKeyCursor.getColumnIndex("table");
            int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
            int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
            ArrayList rows = TableInfo.readForeignKeyRows(foreignKeyCursor);
            int count = foreignKeyCursor.getCount();
            for (int i = 0; i < count; i++) {
                foreignKeyCursor.moveToPosition(i);
                // Each foreign key starts at the row with seq 0; its column pairs are gathered
                // from every row sharing the same id, so composite keys stay in column order.
                if (foreignKeyCursor.getInt(seqIndex) == 0) {
                    int id = foreignKeyCursor.getInt(idIndex);
                    ArrayList fromColumns = new ArrayList();
                    ArrayList toColumns = new ArrayList();
                    for (ForeignKeyWithSequence row : (ArrayList<ForeignKeyWithSequence>) rows) {
                        if (row.id == id) {
                            fromColumns.add(row.from);
                            toColumns.add(row.to);
                        }
                    }
                    foundForeignKeys.add(new ForeignKey(foreignKeyCursor.getString(tableIndex), foreignKeyCursor.getString(onDeleteIndex),
                            foreignKeyCursor.getString(onUpdateIndex), fromColumns, toColumns));
                }
            }
        } finally {
            foreignKeyCursor.close();
        }

        // Indices as found in the database; null when they cannot be read
        Cursor indexCursor = supportSQLiteDatabase.query("PRAGMA index_list(`retryRecords`)");
        HashSet foundIndices = null;
        try {
            int nameIndex = indexCursor.getColumnIndex("name");
            int originIndex = indexCursor.getColumnIndex("origin");
            int uniqueIndex = indexCursor.getColumnIndex("unique");
            if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                foundIndices = new HashSet();
                while (indexCursor.moveToNext()) {
                    // Only indices made by CREATE INDEX (origin "c") are compared; indices that
                    // SQLite creates for primary-key or UNIQUE constraints are skipped.
                    if (!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                    }
                    IndexInfo index = TableInfo.readIndex(supportSQLiteDatabase, indexCursor.getString(nameIndex),
                            indexCursor.getInt(uniqueIndex) == 1);
                    // One unreadable index makes the whole set null instead of leaving it partly
                    // filled.
                    if (index == null) {
                        foundIndices = null;
                        break;
                    }
                    foundIndices.add(index);
                }
            }
        } finally {
            indexCursor.close();
        }

        TableInfo read = new TableInfo(foundColumns, foundForeignKeys, foundIndices);
        // On mismatch the message lists both schemas so the difference can be read from the log.
        if (!tableInfo.equals(read)) {
            return new c2_2(false, "retryRecords(com.vivo.galvezo.core.retry.room.RetryRecord).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        return new c2_2(true, null);
    }

    @Override
    public final Resource transform(Resource resource, Options2 options2) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.target, this.param, byteArrayOutputStream);
        // Called only after compress, because the bitmap is read just above.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
