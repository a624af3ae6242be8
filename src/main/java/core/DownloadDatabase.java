/*
 * Persists download tasks keyed by an int id, together with rows for their connections. It offers
 * one call for each step of a task's life: start, progress, connection, error, end and removal.
 */
package core;

import java.util.ArrayList;

import database.DatabaseMaintainer;
import model.ConnectionModel;
import model.TaskModel;

/** The download store: tasks and their connections. */
public interface DownloadDatabase {
    void onTaskStart(int id);

    TaskModel find(int id);

    ArrayList findConnections(int id);

    void insertOrUpdate(TaskModel taskModel);

    void insertConnection(ConnectionModel connectionModel);

    void insertIntValue(int id, int value);

    void execWithId(int id);

    void updateProgress(int id, int index, long offset);

    void updateConnected(int id, long total, String tag, String name);

    void updateFields(int id, String text, long first, long second, int number);

    void updateLongField(int id, long value);

    void updateError(int id, long value, Exception exception);

    void recordError(int id, Exception exception);

    void recordFailure(int id, long value);

    void onTaskEnd(int id);

    boolean remove(int id);

    void delete(int id);

    void clear();

    /**
     * Returns an object for one cleanup pass over all stored tasks, such as CursorMaintainer.
     */
    DatabaseMaintainer createMaintainer();
}
