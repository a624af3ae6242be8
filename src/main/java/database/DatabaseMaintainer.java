/*
 * Implemented by CursorMaintainer, which only collects marks until onFinishMaintain writes them.
 */
package database;

import model.TaskModel;

/** One pass over the stored tasks: iterate, mark tasks to drop or to rewrite, then finish. */
public interface DatabaseMaintainer extends Iterable<TaskModel> {
    void onRemovedInvalidData(TaskModel taskModel);

    void onRefreshedValidData(TaskModel taskModel);

    void onFinishMaintain();
}
