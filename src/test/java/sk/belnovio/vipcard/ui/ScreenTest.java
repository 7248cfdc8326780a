package sk.belnovio.vipcard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.config.AppConstants;

import com.google.firebase.auth.FirebaseAuth;
import com.orhanobut.hawk.Hawk;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import sk.belnovio.vipcard.VipcardApp;

/** The screens of the loyalty card on the shop server stand-in, as a new user meets them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static final String EMAIL = "jana@mail.example";
    ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer();
        AppConstants.SERVER_URL = server.url();
        VipcardApp.vipApiService = null;
        VipcardApp.vipApi2Service = null;
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done, for at most about five seconds. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Taps a view and lets what the tap posts run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds (or, for a known id, changes) rows of a table of the stand-in. */
    void addRows(String table, String rowsJson) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/api/v2/_table/" + table).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"resource\": " + rowsJson + "}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    /** n rows of the given JSON, with "#" replaced by 1..n. */
    static String rows(int n, String row) {
        StringBuilder all = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            all.append(i > 1 ? "," : "").append(row.replace("#", String.valueOf(i)));
        }
        return all.append("]").toString();
    }

    /** Signs a user in (an account of these tests alone) and keeps Jana's customer record, as the login screen does. */
    static void signIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("karta." + EMAIL, "heslo123");
        auth.signInWithEmailAndPassword("karta." + EMAIL, "heslo123");
        Hawk.put("current_zakaznik", VipcardApp.getVipApiService().fetchCustomerByEmail(EMAIL).blockingFirst());
    }
}
