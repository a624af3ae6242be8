/*
 * Stored download task: its fields map one to one onto the columns of the task table.
 * toContentValues builds a row for insert or update, and fromCursor reads a row back into a new
 * model. The two must stay in step when a column is added.
 */
package model;

import android.content.ContentValues;
import android.database.Cursor;

import database.DownloadOpenHelper;

/** One stored download task. */
public class TaskModel {
    public int id;
    public String url;
    public String path;
    public boolean pathIsDirectory;
    public byte status;
    public long offset;
    public long total;
    public String message;
    public String tag;
    public String name;
    /**
     * Connection count defaults to 1 for a model that was never read from the database.
     */
    public int count = 1;

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(DownloadOpenHelper.ID, id);
        values.put(DownloadOpenHelper.URL, url);
        values.put(DownloadOpenHelper.PATH, path);
        // The boolean is stored as 1 or 0, because ContentValues has no SQLite boolean type.
        values.put(DownloadOpenHelper.PATH_IS_DIRECTORY, pathIsDirectory ? 1 : 0);
        // status is put as a Byte and read back through getShort, so every byte value keeps its
        // sign.
        values.put(DownloadOpenHelper.STATUS, status);
        values.put(DownloadOpenHelper.OFFSET, offset);
        values.put(DownloadOpenHelper.TOTAL, total);
        values.put(DownloadOpenHelper.MESSAGE, message);
        values.put(DownloadOpenHelper.TAG, tag);
        values.put(DownloadOpenHelper.NAME, name);
        values.put(DownloadOpenHelper.CONNECTION_COUNT, count);
        return values;
    }

    /** Reads the row the cursor is on (columns of {@link DownloadOpenHelper#TABLE_TASKS}). */
    public static TaskModel fromCursor(Cursor cursor) {
        TaskModel model = new TaskModel();
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
        // query, so the cursor must select all these columns.
        model.id = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadOpenHelper.ID));
        model.url = cursor.getString(cursor.getColumnIndexOrThrow(DownloadOpenHelper.URL));
        model.path = cursor.getString(cursor.getColumnIndexOrThrow(DownloadOpenHelper.PATH));
        // Only exactly 1 reads as true; any other stored value gives false.
        model.pathIsDirectory = cursor.getShort(cursor.getColumnIndexOrThrow(DownloadOpenHelper.PATH_IS_DIRECTORY)) == 1;
        // The cast keeps the low 8 bits, for example 300 becomes 44.
        model.status = (byte) cursor.getShort(cursor.getColumnIndexOrThrow(DownloadOpenHelper.STATUS));
        model.offset = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadOpenHelper.OFFSET));
        model.total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadOpenHelper.TOTAL));
        model.message = cursor.getString(cursor.getColumnIndexOrThrow(DownloadOpenHelper.MESSAGE));
        model.tag = cursor.getString(cursor.getColumnIndexOrThrow(DownloadOpenHelper.TAG));
        model.name = cursor.getString(cursor.getColumnIndexOrThrow(DownloadOpenHelper.NAME));
        model.count = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadOpenHelper.CONNECTION_COUNT));
        return model;
    }
}
