/*
 * Stores live-wallpaper records in one SQLite table inside a local database file and manages that
 * table's lifecycle. All three framework callbacks (create, upgrade and downgrade) go through the
 * same create routine. Any version change drops the table first, so existing rows are discarded
 * rather than migrated. A synchronized, lazily built instance lets callers share one helper.
 */
package com.evmerel.theme.livewallpaper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LiveWallpaperDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "live_wallpaper.db";

    public static final String TABLE_NAME = "live_wallpaper";

    /**
     * Changing this number in either direction makes the framework call onUpgrade or onDowngrade
     * on the next open, and both of those wipe every stored row.
     */
    private static final int VERSION = 28;

    /**
     * Built on the first getInstance call and read only inside that synchronized method.
     */
    private static LiveWallpaperDatabaseHelper mInstance;

    /**
     * Public, so callers can still build separate helpers that bypass the shared instance.
     */
    public LiveWallpaperDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null/*CursorFactory*/, VERSION);
    }

    /**
     * Uses CREATE TABLE without IF NOT EXISTS, so it throws if the table is already present; the
     * upgrade paths drop it first for that reason. Under SQLite affinity rules the LONG columns
     * get NUMERIC affinity and the FLOAT column gets REAL. The DEFAULT values apply only to
     * inserts that omit those columns.
     */
    private void CreateTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + "_id" + " INTEGER PRIMARY KEY,"
                + "uid" + " TEXT,"
                + "olduid" + " TEXT,"
                + "resId" + " TEXT,"
                + "packagename" + " TEXT,"
                + "name" + " TEXT,"
                + "filename" + " TEXT,"
                + "type" + " INTEGER,"
                + "author" + " TEXT,"
                + "description" + " TEXT,"
                + "size" + " TEXT,"
                + "thumbnail" + " TEXT,"
                + "preview" + " TEXT,"
                + "downloadId" + " LONG,"
                + "download_time" + " LONG,"
                + "downloaded_times" + " LONG,"
                + "theme_style" + " TEXT,"
                + "is_systemapp" + " INTEGER,"
                + "state" + " INTEGER,"
                + "price" + " TEXT DEFAULT '-1',"
                + "before_tax_price" + " FLOAT DEFAULT -1,"
                + "right" + " TEXT DEFAULT 'free',"
                + "openid" + " TEXT DEFAULT 'vivo',"
                + "verify" + " INTEGER DEFAULT 0,"
                + "isOfficial" + " TEXT,"
                + "lw_packageType" + " TEXT,"
                + "extra_pkgService" + " TEXT,"
                + "extra_wallpaperCanNotLauncherOnly" + " INTEGER DEFAULT -1,"
                + "extra_codeApk_version" + " INTEGER DEFAULT 0,"
                + "extra_innerId" + " INTEGER DEFAULT 0,"
                + "extra_relatedData" + " TEXT,"
                + "extra_dapterScreenType" + " TEXT,"
                + "extra_apk_path_type" + " TEXT,"
                + "extra_1" + " TEXT,"
                + "extra_2" + " TEXT,"
                + "extra_3" + " TEXT,"
                + "extra_4" + " TEXT,"
                + "extra_5" + " TEXT,"
                + "wallpaperCustomProperty" + " INTEGER,"
                + "subType" + " INTEGER DEFAULT 0,"
                + "secondarySubtype" + " INTEGER,"
                + "isDeepOpened" + " INTEGER DEFAULT -1,"
                + "isBlurOpen" + " INTEGER DEFAULT -1,"
                + "edition" + " INTEGER,"
                + "googlePrice" + " TEXT,"
                + "googlePrePrice" + " TEXT,"
                + "launcher_thumbnail" + " TEXT,"
                + "googleCurrencySymbol" + " TEXT DEFAULT '',"
                + "googlePriceStr" + " TEXT,"
                + "extraStyleCount" + " INTEGER DEFAULT 0,"
                + "googlePrePriceStr" + " TEXT " + ");");
    }

    private void DropTable(SQLiteDatabase db) {
        // IF EXISTS keeps this a no-op on a database that has no table yet.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Synchronized so two threads racing on the first call still build a single helper. The
     * context given on that first call is the one kept, and contexts passed later are ignored.
     */
    public synchronized static LiveWallpaperDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LiveWallpaperDatabaseHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework calls this only for a database that has no version yet, so no drop is
        // needed here.
        CreateTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both version numbers are ignored: whatever the old schema was, the table is dropped and
        // rebuilt empty.
        DropTable(db);
        CreateTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }
}
