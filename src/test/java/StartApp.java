/*
 * Launches the browser activity twice in a Robolectric host, first with the default engine setting
 * and then with AppConfig.x5Engine false. For each run it prints the URL the inner WebView last
 * loaded, the URL bar text, any dialog still showing and the latest toast. It then builds the
 * scanner activity and prints its view tree, one indented line per view. It prints only and
 * asserts nothing.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.browser2.BrowserActivity;
import app.config.AppConfig;
import flashlight.activity.FlashlightActivity;
import support.Host;

// The README's start: launches the screens in their host, Robolectric, and prints what they hold
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        // The host is reset before each launch, so the second run doesn't start from the first
        // run's state.
        Host.reset();
        show("X5 stand-in", Host.launch());
        Host.reset();
        // Set before the second launch, so that run takes the WebView branch in show.
        AppConfig.x5Engine = false;
        show("system WebView", Host.launch());

        // Only create and start run, so the tree printed is the one built before resume.
        FlashlightActivity scanner = Robolectric.buildActivity(FlashlightActivity.class).create().start().get();
        System.out.println("== FlashlightActivity");
        print(scanner.getWindow().getDecorView(), "  ");
    }

    private static void show(String engine, BrowserActivity activity) throws Exception
    {
        // The WebView comes either from currentView or from inside the x5 view, so the shadow can
        // report the last URL loaded in both modes.
        WebView inner = activity.currentView instanceof WebView ? (WebView) activity.currentView
                : (WebView) activity.x5WebView.getView();
        System.out.println("== BrowserActivity on the " + engine);
        System.out.println("  loaded URL: " + shadowOf(inner).getLastLoadedUrl());
        System.out.println("  URL bar: \"" + activity.urlEditText.getText() + "\"");
        // The latest dialog may already be closed, so it is printed only while it is showing;
        // without a message view, the dialog object is printed instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
        {
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("  dialog shown: " + (message != null ? message.getText() : dialog));
        }
        if (ShadowToast.getLatestToast() != null)
        {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Closes the activity before the next launch reuses the host.
        Host.close(activity);
    }

    private static void print(android.view.View view, String indent)
    {
        // Text views also print their text in quotes, which makes labels easy to find in the
        // output.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof android.view.ViewGroup)
        {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                // Depth-first recursion that adds two spaces of indent per level.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
