/*
 * Creates the database with two tables. The tasks table has one row per download, keyed by id. The
 * connections table is keyed by task id and connection index, so a task has at most one row per
 * index. The column names are public constants, so queries elsewhere use the same spelling.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the download database and makes its two tables. */
public class DownloadOpenHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "downloads.db";
    /**
     * Raising this version triggers onUpgrade, which wipes both tables.
     */
    public static final int VERSION = 1;

    public static final String TABLE_TASKS = "tasks";
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String PATH = "path";
    public static final String PATH_IS_DIRECTORY = "path_is_directory";
    public static final String STATUS = "status";
    public static final String OFFSET = "offset";
    public static final String TOTAL = "total";
    public static final String MESSAGE = "message";
    public static final String TAG = "tag";
    public static final String NAME = "name";
    public static final String CONNECTION_COUNT = "connection_count";

    public static final String TABLE_CONNECTIONS = "connections";
    public static final String TASK_ID = "task_id";
    public static final String CONNECTION_INDEX = "connection_index";
    public static final String START_OFFSET = "start_offset";
    public static final String CURRENT_OFFSET = "current_offset";
    public static final String END_OFFSET = "end_offset";

    public DownloadOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade reuse this after dropping the tables. connection_count
        // becomes 1 when an insert leaves it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TASKS + " ("
                + ID + " INTEGER PRIMARY KEY, "
                + URL + " TEXT, "
                + PATH + " TEXT, "
                + PATH_IS_DIRECTORY + " INTEGER, "
                + STATUS + " INTEGER, "
                + OFFSET + " INTEGER, "
                + TOTAL + " INTEGER, "
                + MESSAGE + " TEXT, "
                + TAG + " TEXT, "
                + NAME + " TEXT, "
                + CONNECTION_COUNT + " INTEGER DEFAULT 1)");
        // Inserting a second row with the same task_id and connection_index fails on the primary
        // key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CONNECTIONS + " ("
                + TASK_ID + " INTEGER, "
                + CONNECTION_INDEX + " INTEGER, "
                + START_OFFSET + " INTEGER, "
                + CURRENT_OFFSET + " INTEGER, "
                + END_OFFSET + " INTEGER, "
                + "PRIMARY KEY (" + TASK_ID + ", " + CONNECTION_INDEX + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep no data: both tables are dropped and recreated empty, so every stored task
        // is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASKS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONNECTIONS);
        onCreate(db);
    }
}
