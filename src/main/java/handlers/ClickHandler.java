/*
 * Answers the saved-file dialog's button clicks and its dismissal. The mode given at construction
 * decides which event does anything, so each role needs its own instance. Mode 1 dismisses on any
 * button, whatever which is; mode 0 hands the task's argument and target to ImageConfig.scanFile
 * once the dialog is gone.
 */
package handlers;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import app.dispatch.DispatchTask;
import app.image.ImageConfig;

/**
 * The saved-file dialog of DispatchTask 12 (argument: the Context, target: the saved File).
 * Mode 1: its button, closes the dialog. Mode 0: when the dialog goes away, hands the saved file
 * to the media scanner.
 */
public final class ClickHandler implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public final DispatchTask task;
    public final int mode;

    public ClickHandler(DispatchTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 1) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mode == 0) {
            // The casts throw ClassCastException unless the task holds a Context as argument and a
            // File as target.
            ImageConfig.scanFile((Context) task.argument, (File) task.target);
        }
    }
}
