/*
 * Byte range of one download connection, turned into a database row keyed by task id and index.
 */
package model;

import android.content.ContentValues;

import database.DownloadOpenHelper;

/** One connection (byte range) of a stored download task. */
public class ConnectionModel {
    public int taskId;
    public int index;
    public long start;
    public long current;
    public long end;

    /**
     * Puts the five fields under the DownloadOpenHelper column names; start, current and end are
     * stored as longs.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(DownloadOpenHelper.TASK_ID, taskId);
        values.put(DownloadOpenHelper.CONNECTION_INDEX, index);
        values.put(DownloadOpenHelper.START_OFFSET, start);
        values.put(DownloadOpenHelper.CURRENT_OFFSET, current);
        values.put(DownloadOpenHelper.END_OFFSET, end);
        return values;
    }
}
