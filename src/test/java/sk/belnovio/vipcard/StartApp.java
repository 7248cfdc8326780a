/*
 * AppConstants.SERVER_URL is set to the local server before the activity is built, so the app's
 * requests go there from its first screen. The launcher class comes from the package manager's
 * launch intent rather than being named. After setup, the main looper is idled so posted work has
 * run before the view tree is printed, and the server is stopped at the end.
 */
package sk.belnovio.vipcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * Starts the app (README: mvn -B -q test -Dtest=StartApp): the shop server stand-in, the server setting
 * pointed at it, the manifest's launcher activity in Robolectric, and what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShopServer server = new ShopServer();
        AppConstants.SERVER_URL = server.url();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails at once if the launcher class is not an Activity. setup runs the
        // activity through create, start and resume.
        Activity first = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Runs the messages queued on the main looper during startup, so the printed views include
        // their effects.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Server " + server.url() + "; first screen " + first.getLocalClassName() + ":");
        show(first.getWindow().getDecorView());
        server.stop();
    }

    /** Prints the text or description of each shown view. */
    private static void show(View view) {
        // A TextView's text is used. Other views fall back to their content description, and null
        // or empty values print nothing.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (text != null && text.length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Only VISIBLE children are walked, so INVISIBLE and GONE subtrees are left out.
                // The root itself is always checked.
                if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                    show(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
