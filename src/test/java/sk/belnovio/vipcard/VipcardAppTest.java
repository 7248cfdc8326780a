/*
 * Tests VipcardApp's static helpers. These format an order's state, sum and date and a discount
 * into a TextView, and check the stored current customer against the signed-in FirebaseAuth user.
 * They also run the quantity and postcode dialogs. Each dialog test takes the latest dialog from
 * ShadowDialog, fills its input, presses the positive button and idles the main looper, so posted
 * callbacks run before the asserts.
 */
package sk.belnovio.vipcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.belnovio.vipcard.ui.DeliveryTest.find;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.resource.Resource;
import app.shop.Customer;
import app.shop.DeliveryZone;
import app.shop.Offer;
import app.shop.Order;
import app.shop.OrderState;
import app.viewmodel.BasketViewModel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ui.pricelist.OrderViewModel;

@RunWith(RobolectricTestRunner.class)
public class VipcardAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void purchaseStateTextSumAndDate() {
        TextView view = new TextView(app);
        Order order = new Order();
        order.idNakupStav = OrderState.ePotvrdeny.getValue();
        order.suma = 12.5;
        VipcardApp.showPurchaseStateText(view, order);
        // The state value indexes the nakup_stavy string array, so ePotvrdeny shows entry 12. A
        // value outside the array, such as 99, shows "???".
        assertEquals(app.getResources().getStringArray(R.array.nakup_stavy)[12], view.getText().toString());
        order.idNakupStav = 99;
        VipcardApp.showPurchaseStateText(view, order);
        assertEquals("???", view.getText().toString());

        VipcardApp.showPurchaseSum(view, order);
        // Two decimals with a comma. \h accepts whatever horizontal space, including a
        // non-breaking one, the formatter puts before €.
        assertTrue(view.getText().toString().matches("12,50\\h€"));
        order.suma = null;
        VipcardApp.showPurchaseStateText(view, order);
        assertTrue(view.getText().toString().startsWith("12,50"));
        Calendar date = Calendar.getInstance();
        date.set(2024, Calendar.MARCH, 5, 8, 7);
        // Day and month without leading zeros, a two-digit year, and the hour and minute padded to
        // two digits.
        VipcardApp.showDate(view, date.getTime());
        assertEquals("5.3.24 08:07", view.getText().toString());
    }

    @Test
    public void discountIsShownOnlyBetweenZeroAndHundredPercent() {
        TextView view = new TextView(app);
        // A factor of 0.85 is shown as 1 - 0.85 = 15%. A factor of 1.0 means no discount and hides
        // the view.
        VipcardApp.showDiscount(view, 0.85);
        assertEquals("Zľava 15%", view.getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());
        VipcardApp.showDiscount(view, 1.0);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void currentCustomerMustBeTheSignedInUser() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // If creating the user does not report success, the test signs in with the same
        // credentials instead.
        if (!auth.createUserWithEmailAndPassword("jana.app@mail.example", "heslo123").isSuccessful()) {
            auth.signInWithEmailAndPassword("jana.app@mail.example", "heslo123");
        }
        // The stored customer's email matches the signed-in user, so the customer is returned.
        Hawk.put("current_zakaznik", new Customer(1, "jana.app@mail.example"));
        assertEquals(1, VipcardApp.getCurrentCustomer(auth).getId().intValue());

        // On a mismatched email the helper returns null, signs the user out and deletes the Hawk
        // key.
        Hawk.put("current_zakaznik", new Customer(2, "peter@mail.example"));
        assertNull(VipcardApp.getCurrentCustomer(auth));
        assertNull(auth.getCurrentUser());
        assertTrue(!Hawk.contains("current_zakaznik"));
    }

    @Test
    public void quantityDialogFillsTheBasket() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BasketViewModel basket = new BasketViewModel(app);
        Offer pizza = new Gson().fromJson("{\"id\":1,\"id_predajca\":1,\"cena_zlava\":6.9}", Offer.class);
        VipcardApp.showQuantityDialog(activity, pizza, basket, true, false, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker is set to 3, and pressing the positive button adds three units. With these
        // flags the basket ends up with povolenaDonaska false.
        find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(3);
        click(dialog);
        assertEquals(3, basket.getTotalCount().intValue());
        assertEquals(Boolean.FALSE, basket.getBasket().isPovolenaDonaska());
    }

    @Test
    public void postcodeDialogRejectsEmptyAndUnsupportedPostcodes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BasketViewModel basket = new BasketViewModel(app);
        OrderViewModel orders = new OrderViewModel(app);
        DeliveryZone zone = new Gson().fromJson("{\"id\":1,\"nazov\":\"Staré Mesto\",\"psc\":\"81101\",\"cena\":1.5}", DeliveryZone.class);
        // The price lists are set directly so the dialog can check postcodes without loading them,
        // and psc starts as null.
        orders.priceListsLive.setValue(new Resource.Success<>(Arrays.asList(zone)));
        orders.setPsc(null);

        // Empty input shows the psc_is_empty toast and opens a new dialog, which is why the latest
        // dialog is no longer this one.
        AlertDialog empty = enterPostcode(activity, basket, orders, "");
        assertNotSame(empty, ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.psc_is_empty), ShadowToast.getTextOfLatestToast());
        // A postcode with no zone shows psc_missing_offers and leaves psc null. A listed postcode
        // sets both the field and its LiveData.
        enterPostcode(activity, basket, orders, "01001");
        assertEquals(app.getString(R.string.psc_missing_offers), ShadowToast.getTextOfLatestToast());
        assertNull(orders.getPsc());
        enterPostcode(activity, basket, orders, "81101");
        assertEquals("81101", orders.getPsc());
        assertEquals("81101", orders.getPscLive().getValue());
    }

    private static AlertDialog enterPostcode(AppCompatActivity activity, BasketViewModel basket, OrderViewModel orders, String psc) {
        VipcardApp.showPscDialog(activity, basket, orders);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getWindow().getDecorView().findViewWithTag("myEdit1")).setText(psc);
        click(dialog);
        return dialog;
    }

    private static void click(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects are posted to the main looper, so it is idled before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
