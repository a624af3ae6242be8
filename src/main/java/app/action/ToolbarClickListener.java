/*
 * Handles clicks on toolbar buttons of FlashlightActivity, choosing what to do from the action
 * code given at construction. Code 0 closes the activity, 1 flips the torch state and applies it,
 * and any other code opens a chooser for an intent. That intent's action, MIME type and chooser
 * title come from encoded constants run first through decodeBase64Text and then
 * UrlDecoder.decodeUrl. decodeBase64Text is static and keeps no state.
 */
package app.action;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Collections;

import app.browser2.UrlDecoder;
import flashlight.activity.FlashlightActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Fixed per button when the listener is created. In onClick every value other than 0 and 1
     * takes the chooser branch.
     */
    public final int action;
    public final FlashlightActivity activity;

    public static void ignorePair(String first, String second) {
    }

    public static String padding() {
        return "sq9odn006i7wiqdnopeh33umy7nd4a8s7934hiolg6pb1shtn";
    }

    public ToolbarClickListener(FlashlightActivity activity, int action) {
        this.action = action;
        this.activity = activity;
        padding();
    }

    /**
     * Reads the action once into a local and branches on it. Each branch returns right after its
     * work, so only one action runs per click.
     */
    @Override
    public final void onClick(View view) {
        String text;
        int selected = this.action;
        if (selected != 0) {
            if (selected != 1) {
                ToolbarClickListener.padding();
                ignorePair("YseUxI9mZcSNeDViRHVjU0h4NVREdXNTRFlXNWtjbTlwWkM1cGJuUmxiblF1WVdOMGFXOXVMa2RGVkY5RFQwNVVSVTVVeDVURHVzU0Q3cCtJWWNTSmZlxI1mY8SP", "YseUxI9mZcSNeDViRHVjU0h4NVREdXNTRFlXNWtjbTlwWkM1cGJuUmxiblF1WVdOMGFXOXVMa2RGVkY5RFQwNVVSVTVVeDVURHVzU0Q3cCtJWWNTSmZlxI1mY8SP");
                text = UrlDecoder.decodeUrl(ToolbarClickListener.decodeBase64Text("YseUxI9mZcSNeDViRHVjU0h4NVREdXNTRFlXNWtjbTlwWkM1cGJuUmxiblF1WVdOMGFXOXVMa2RGVkY5RFQwNVVSVTVVeDVURHVzU0Q3cCtJWWNTSmZlxI1mY8SP"));
                // The intent action is decoded text, so what gets launched depends on that
                // constant after both decoding steps.
                Intent intent = new Intent(text);
                ToolbarClickListener.padding();
                intent.setType(UrlDecoder.decodeUrl(ToolbarClickListener.decodeBase64Text("7p+IZsSRZmXEjXg1VEhsc1NKeDVURHVzU0RhVzFoWjJVdktzZVV3N3JFZzhlWVljU0xmZcSNx5rHlsSR")));
                ToolbarClickListener.padding();
                ignorePair("x5pmxJNmZcSNWmU2ZmlNU0x4NVREdXNTRDZZQ0o1b3VwNUxxTTU3dTA1NkNCNVp1KzU0bUh4NVREdXNTRFk4ZWN4STA9ZmXEjcO8w7nEkw==", "x5pmxJNmZcSNWmU2ZmlNU0x4NVREdXNTRDZZQ0o1b3VwNUxxTTU3dTA1NkNCNVp1KzU0bUh4NVREdXNTRFk4ZWN4STA9ZmXEjcO8w7nEkw==");
                text = UrlDecoder.decodeUrl(ToolbarClickListener.decodeBase64Text("x5pmxJNmZcSNWmU2ZmlNU0x4NVREdXNTRDZZQ0o1b3VwNUxxTTU3dTA1NkNCNVp1KzU0bUh4NVREdXNTRFk4ZWN4STA9ZmXEjcO8w7nEkw=="));
                // Request code 100 identifies this chooser launch when its result comes back to
                // the activity.
                this.activity.startActivityForResult(Intent.createChooser(intent, text), 100);
                ToolbarClickListener.padding();
                return;
            }
            FlashlightActivity flashlightActivity = this.activity;
            // The flag is flipped before toggleFlash so that call sees the new wanted state. Two
            // presses of action 1 bring torchOn back to where it began.
            flashlightActivity.torchOn = !flashlightActivity.torchOn;
            flashlightActivity.toggleFlash();
            ToolbarClickListener.padding();
            return;
        }
        FlashlightActivity flashlightActivity = this.activity;
        flashlightActivity.finish();
        ToolbarClickListener.padding();
    }

    // Base64-decodes the input, takes the part after the separator and unescapes it;
    // returns the input unchanged when it cannot be decoded.
    public static String decodeBase64Text(String encoded) {
        String payload;
        try {
            SystemClock.uptimeMillis();
            // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which the
            // catch turns into returning the input as is.
            byte[] bytes = Base64.decode(encoded, 0);
            Resources.getSystem();
            String decoded = new String(bytes);
            ToolbarClickListener.padding();
            ViewConfiguration.getPressedStateDuration();
            String[] parts = decoded.split("fe\u010d");
            ViewConfiguration.getPressedStateDuration();
            // When the separator is missing, split yields one element and index 1 throws, which
            // also ends in the fallback return.
            payload = parts[1];
        }
        catch (Exception exception) {
            ToolbarClickListener.padding();
            return encoded;
        }
        Thread.yield();
        ToolbarClickListener.padding();
        ignorePair("\\'", "\\'");
        ToolbarClickListener.padding();
        ViewConfiguration.getPressedStateDuration();
        // Escapes are undone in a set order: \' becomes a quote, then a literal backslash-n
        // becomes a newline, then every literal backslash-r is dropped. Example: the payload
        // it\'s\nok gives it's, a line break, then ok.
        String unescaped = payload.replace("\\'", "'");
        Collections.emptyList();
        ToolbarClickListener.padding();
        ViewConfiguration.getPressedStateDuration();
        ToolbarClickListener.padding();
        String withNewlines = unescaped.replace("\\n", "\n");
        Resources.getSystem();
        ToolbarClickListener.padding();
        ignorePair("\\r", "\\r");
        ToolbarClickListener.padding();
        ignorePair("", "");
        String result = withNewlines.replace("\\r", "");
        Parcel.obtain();
        ToolbarClickListener.padding();
        return result;
    }
}
