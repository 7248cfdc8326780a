/*
 * Base for the main-screen tests: it runs them under Robolectric and adds helpers on top of
 * DeliveryTest to tap views, write table rows through call, build repeated JSON rows and sign a
 * customer in.
 */
package sk.belnovio.vipcard.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.orhanobut.hawk.Hawk;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.belnovio.vipcard.VipcardApp;

/** The screens of the loyalty card on the shop server stand-in, as a new user meets them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest extends DeliveryTest {
    static final String EMAIL = "jana@mail.example";

    /** Taps a view and lets what the tap posts run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds (or, for a known id, changes) rows of a table of the stand-in. */
    void addRows(String table, String rowsJson) throws Exception {
        // The rows are wrapped as the resource array that the table endpoint takes in a POST body.
        call("POST", "/api/v2/_table/" + table, "{\"resource\": " + rowsJson + "}");
    }

    /** n rows of the given JSON, with "#" replaced by 1..n. */
    static String rows(int n, String row) {
        // For example, rows(2, "{id: #}") returns "[{id: 1},{id: 2}]". The comma goes before every
        // row except the first.
        StringBuilder all = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            all.append(i > 1 ? "," : "").append(row.replace("#", String.valueOf(i)));
        }
        return all.append("]").toString();
    }

    /** Signs a user in (an account of these tests alone) and keeps Jana's customer record, as the login screen does. */
    public static void signIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The account is created before the sign-in so that there is one to match. The customer
        // stored under current_zakaznik is looked up by EMAIL without the "karta." prefix.
        auth.createUserWithEmailAndPassword("karta." + EMAIL, "heslo123");
        auth.signInWithEmailAndPassword("karta." + EMAIL, "heslo123");
        Hawk.put("current_zakaznik", VipcardApp.getVipApiService().fetchCustomerByEmail(EMAIL).blockingFirst());
    }
}
