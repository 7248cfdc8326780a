/*
 * Gives every delivery test the same starting point, then acts as the user would. Before each test
 * it starts a fresh ShopServer, points AppConstants.SERVER_URL at it, clears both cached API
 * services and signs out of Firebase; after the test it stops the server. The static helpers do
 * what a user does on screen. They sign in, pump the main looper until background work lands, and
 * start the activity the code just launched. They also answer dialogs, lay out list rows and
 * collect their text. call changes the server's data directly in the middle of a test.
 */
package sk.belnovio.vipcard.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConstants;

import app.shop.CustomerWithConsent;

import com.google.firebase.auth.FirebaseAuth;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import sk.belnovio.vipcard.VipcardApp;

/** The shop server stand-in for each test, the setting pointed at it, and what a user does on screen. */
public abstract class DeliveryTest {
    /**
     * Each test gets its own server, so rows added through call don't carry over into the next
     * test.
     */
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer();
        AppConstants.SERVER_URL = server.url();
        // Clears both cached API services after the new URL is set, so nothing built for an
        // earlier test's server is kept.
        VipcardApp.vipApiService = null;
        VipcardApp.vipApi2Service = null;
        // Every test starts signed out, and only signIn produces a signed-in state.
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A signed-in customer (the server's customer 1) with an account of its own in the Firebase stand-in. */
    public static void signIn() {
        // The account is created before signing in so the sign-in has an account to match on a
        // fresh test. The stored customer uses the same email for both of its email fields.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("donaska@mail.example", "heslo123");
        FirebaseAuth.getInstance().signInWithEmailAndPassword("donaska@mail.example", "heslo123");
        Hawk.put("current_zakaznik", new CustomerWithConsent(1, "donaska@mail.example", "donaska@mail.example"));
    }

    /** Runs the main looper while the Rx io threads answer, for at most about five seconds. */
    public static void waitFor(BooleanSupplier done) {
        // 250 rounds of 20 ms of looper time give about 5 s of looper time. The 5 ms real sleep
        // per round adds at least 1.25 s of wall time, which gives the io threads real time to
        // answer.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of going on with a condition that was only
                // half waited for.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so one met in the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the activity the caller's code started last, as the system would. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each start can be taken only
        // once. A null intent or a different class fails with "no <Name>".
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName(), intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static AlertDialog dialog() {
        // Returns the latest dialog of any kind; the cast throws if it is not an androidx
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Types into the dialog's text field, if it has one, and presses one of its buttons. */
    public static void answer(String text, int button) {
        AlertDialog dialog = dialog();
        if (text != null) {
            // Fills the first EditText found depth-first in the dialog's window. A null text skips
            // typing for dialogs without a field.
            find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        }
        dialog.getButton(button).performClick();
        // Runs the click's follow-up work on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the server directly, as the shop's staff would: a PATCH or POST with a body, a GET without. */
    public String call(String method, String path, String json) throws Exception {
        // A null json gives a request with no body, as a GET needs. OkHttp refuses a PATCH or POST
        // without a body.
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).method(method, body).build()).execute()) {
            return response.body().string();
        }
    }

    /** The row at a position of a list, laid out as the screen shows it. */
    public static View row(RecyclerView list, int position) {
        // A list has no size in a test until it is measured. Laying it out at 1080×800 binds the
        // visible rows, and for a position outside that area findViewHolderForAdapterPosition
        // returns null, so itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not at its superclasses.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** All the texts a view shows. */
    public static String text(View view) {
        if (view instanceof TextView) {
            // Non-breaking spaces become plain spaces and every text ends with a space, so
            // neighbouring views read as words, e.g. "Bistro Lipa " + "Zatvorené ".
            return ((TextView) view).getText().toString().replace('\u00a0', ' ') + " ";
        }
        StringBuilder all = new StringBuilder();
        // Goes depth-first over the children. A view that is neither a TextView nor a ViewGroup
        // adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Returns the view itself if it matches, otherwise the first match found depth-first, or
        // null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
