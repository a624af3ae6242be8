/*
 * Serves as both click and cancel listener for several dialogs, and the mode fixed at construction
 * picks the action. A cancel is handled as a click on the negative button. Modes 0 to 2 all clear
 * permissionDialog and ask for storage access whichever button was used. In mode 3, a cancel falls
 * into the branch that cancels the page's file callbacks.
 */
package app.browser;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import app.browser2.BrowserActivity;
import app.browser2.FileChooserActivity;
import app.browser2.UrlDecoder;
import app.permission.PermissionHelper;

// Dialog buttons of the browser screen, by mode:
// 0, 2 storage-permission dialog cancelled, 1 its button: ask for the permission;
// 3 file-upload option picked (0 camera, 1 file chooser, else none);
// 4 exit confirmed, 5 exit not confirmed
public final class AttachmentDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final BrowserActivity activity;
    public final int mode;

    public AttachmentDialogListener(BrowserActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
                // Cleared first, so the activity no longer refers to a dialog that is closing.
                activity.permissionDialog = null;
                askStoragePermission();
                break;
            case 3:
                // For a list dialog, which is the item's position; a cancel arrives as
                // BUTTON_NEGATIVE (-2) and so reaches the else branch.
                if (which == 0) {
                    openCamera();
                } else if (which == 1) {
                    FileChooserActivity.openFileChooser(activity);
                } else {
                    activity.cancelFileCallbacks();
                }
                break;
            case 4:
                dialog.dismiss();
                activity.finish();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    // Android 11+: the all-files access screen of this app; before: the permission checkStoragePermission checks (request 1)
    public void askStoragePermission() {
        // On API 30 and later, a settings screen for this package replaces the runtime request,
        // and its outcome is not reported to this listener.
        if (Build.VERSION.SDK_INT >= 30) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } else {
            PermissionHelper.request(activity, new String[]{UrlDecoder.decodeUrl(BrowserActivity.decodeString(""))});
        }
    }

    // the photo goes into a new media store entry, kept in cameraUri (request 11)
    public void openCamera() {
        ContentValues values = new ContentValues();
        // The timestamp in the name keeps successive photos from sharing a display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Kept on the activity so its result handler can find the photo, since the camera writes
        // to this URI instead of returning the image.
        activity.cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri);
        // Lets the camera app write into the media store entry this app created.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 11);
    }

}
