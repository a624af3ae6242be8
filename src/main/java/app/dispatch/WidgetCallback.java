/*
 * Enter and exit notifications for a widget host, each carrying an int value.
 */
package app.dispatch;

/** Told when a widget host enters or leaves a state (the value says which). */
public interface WidgetCallback {
    void onEnter(int value);

    void onExit(int value);
}
