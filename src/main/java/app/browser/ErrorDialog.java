/*
 * Shows a two-button dialog whose message, HTML text, button labels and listeners are set through
 * public fields before show. The first show runs onCreate, which inflates the layout and binds
 * those fields. Both constructors size the window to a dimension resource's width and wrap-content
 * height; the one-argument form cannot be cancelled, while the two-argument form can. If that
 * setup throws, a plain alert from showErrorDialog reports the exception message instead.
 */
package app.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import r71l.bldu.R;

public final class ErrorDialog extends Dialog {
    public CharSequence message;
    public String htmlMessage;
    public DialogInterface.OnClickListener leftListener;
    public DialogInterface.OnClickListener rightListener;
    public int width;
    public int height;
    public String rightLabel;
    public String leftLabel;
    public final Context context;

    public static void showErrorDialog(final Context context, String message) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.au)).setMessage(message).setIcon(R.drawable.bd)
                .setPositiveButton(context.getString(R.string.ak), new DismissListener()).create();
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        // Unlike the one-argument ErrorDialog, this alert closes on an outside touch.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    public final void dismiss() {
        // Exceptions from the framework dismiss are swallowed, so dismissing after the window is
        // gone does not crash the caller.
        try {
            ErrorDialog.super.dismiss();
        } catch (Exception exception) {
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ViewGroup.LayoutParams layoutParams;
        // onCreate runs once, on first show, and reads the fields only then. They must be set
        // beforehand, because later changes do not reach the views.
        View view = View.inflate(context, R.layout.ad, null);
        TextView leftView = (TextView) view.findViewById(R.id.d1);
        TextView messageView = (TextView) view.findViewById(R.id.e8);
        TextView rightView = (TextView) view.findViewById(R.id.e0);
        TextView htmlView = (TextView) view.findViewById(R.id.d2);
        htmlView.setText(Html.fromHtml(htmlMessage));
        messageView.setText(message);
        // The listener gets this dialog and an index: 0 for the left button and 1 for the right.
        leftView.setOnClickListener(new ButtonClickListener(this, 0));
        rightView.setOnClickListener(new ButtonClickListener(this, 1));
        leftView.setText(leftLabel);
        rightView.setText(rightLabel);
        // Uses the size the constructor settled on, normally the dimension width and -2, which is
        // WRAP_CONTENT. If setup threw before that point, the defaults of 0 by 300 remain.
        layoutParams = new ViewGroup.LayoutParams(width, height);
        ErrorDialog.super.addContentView(view, layoutParams);
    }

    @Override
    public final void show() {
        // A context that is not an Activity makes this cast throw. A live Activity shows the
        // dialog, while a finishing or destroyed one skips it, since showing on a dead window
        // fails.
        Activity activity = (Activity)context;
        if (activity == null || !(activity.isFinishing() || activity.isDestroyed())) {
            ErrorDialog.super.show();
        }
    }

    public ErrorDialog(Context context) {
        super(context, R.style.ij);
        width = 0;
        height = 300;
        message = null;
        htmlMessage = null;
        rightLabel = null;
        leftLabel = null;
        leftListener = null;
        rightListener = null;
        this.context = context;
        try {
            context.getResources();
            Window window = getWindow();
            this.width = context.getResources().getDimensionPixelSize(R.dimen.cc);
            // -2 is WRAP_CONTENT, so the height follows the content.
            this.height = -2;
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = this.width;
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
            // Back presses and outside touches are ignored, so the dialog stays until code
            // dismisses it.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } catch (Exception exception) {
            showErrorDialog(context, exception.getLocalizedMessage());
        }
    }

    /**
     * Same setup as the one-argument constructor, except that the dialog can be cancelled by back
     * or an outside touch.
     */
    public ErrorDialog(Context context, int mode) {
        super(context, R.style.ij);
        width = 0;
        height = 300;
        message = null;
        htmlMessage = null;
        rightLabel = null;
        leftLabel = null;
        leftListener = null;
        rightListener = null;
        this.context = context;
        try {
            context.getResources();
            Window window = getWindow();
            this.width = context.getResources().getDimensionPixelSize(R.dimen.cc);
            this.height = -2;
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = this.width;
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        } catch (Exception exception) {
            showErrorDialog(context, exception.getLocalizedMessage());
        }
    }
}
