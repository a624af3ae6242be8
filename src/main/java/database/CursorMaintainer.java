/*
 * Runs one cleanup pass over the tasks table. The iterator reads each row as a TaskModel through a
 * cursor, callers mark tasks to drop or rewrite, and onFinishMaintain applies all marks in one
 * transaction and then notifies the holder. Marks are only collected until that call, so the
 * database does not change during the walk.
 */
package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.shrunk.DataHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import model.TaskModel;

/**
 * Walks the stored tasks with a cursor; tasks marked invalid are deleted (with their connections)
 * and refreshed ones written back when the pass finishes.
 */
public class CursorMaintainer implements DatabaseMaintainer {
    public final DataHolder database;
    public final List<Integer> removedIds;
    public final List<TaskModel> refreshed;
    public Cursor cursor;

    public CursorMaintainer(DataHolder database, List<Integer> removedIds, List<TaskModel> refreshed) {
        this.database = database;
        // Null lists are replaced by new ones. Given lists are used directly, so the caller sees
        // marks added to them and sees them emptied at the end.
        this.removedIds = removedIds != null ? removedIds : new ArrayList<Integer>();
        this.refreshed = refreshed != null ? refreshed : new ArrayList<TaskModel>();
    }

    private SQLiteDatabase db() {
        return (SQLiteDatabase) database.delegate;
    }

    @Override
    public Iterator<TaskModel> iterator() {
        // Starting a new iteration closes the previous cursor, so an older iterator then reports
        // no more elements.
        if (cursor != null) {
            cursor.close();
        }
        cursor = db().rawQuery("SELECT * FROM " + DownloadOpenHelper.TABLE_TASKS, null);
        return new Iterator<TaskModel>() {
            @Override
            public boolean hasNext() {
                if (cursor.isClosed()) {
                    return false;
                }
                // The position starts at -1. With 3 rows, hasNext is true at -1, 0 and 1 and false
                // at 2, where the cursor is closed. An empty table closes it on the first call.
                if (cursor.getPosition() < cursor.getCount() - 1) {
                    return true;
                }
                cursor.close();
                return false;
            }

            @Override
            public TaskModel next() {
                // Only next moves the cursor, so hasNext can be called repeatedly without skipping
                // rows.
                if (!cursor.moveToNext()) {
                    throw new NoSuchElementException();
                }
                return TaskModel.fromCursor(cursor);
            }
        };
    }

    @Override
    public void onRemovedInvalidData(TaskModel taskModel) {
        removedIds.add(taskModel.id);
    }

    @Override
    public void onRefreshedValidData(TaskModel taskModel) {
        refreshed.add(taskModel);
    }

    @Override
    public void onFinishMaintain() {
        // Closes a cursor left open by an iteration that stopped early, before the writes begin.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        SQLiteDatabase db = db();
        // The deletes and updates commit together. If any of them throws, endTransaction rolls all
        // of them back, because setTransactionSuccessful was not reached.
        db.beginTransaction();
        try {
            for (Integer id : removedIds) {
                String[] args = {String.valueOf(id)};
                db.delete(DownloadOpenHelper.TABLE_TASKS, DownloadOpenHelper.ID + " = ?", args);
                // A removed task's connection rows go too, matched by task_id.
                db.delete(DownloadOpenHelper.TABLE_CONNECTIONS, DownloadOpenHelper.TASK_ID + " = ?", args);
            }
            for (TaskModel taskModel : refreshed) {
                db.update(DownloadOpenHelper.TABLE_TASKS, taskModel.toContentValues(),
                        DownloadOpenHelper.ID + " = ?", new String[]{String.valueOf(taskModel.id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Clearing the marks lets the same maintainer run another pass without repeating them.
        removedIds.clear();
        refreshed.clear();
        database.onMaintain();
    }
}
