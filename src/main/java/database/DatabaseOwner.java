/*
 * Called back once a maintenance pass over the stored tasks has finished.
 */
package database;

/** Owner of the download database; told when a maintenance pass has finished. */
public interface DatabaseOwner {
    void onMaintain();
}
