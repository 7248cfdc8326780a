/*
 * Static helpers shared by the app's screens: they fill TextViews and buttons from Order, Offer
 * and Purchase data, build AlertDialogs for quantities, confirmations and psc entry, and hand out
 * lazily created TableApi and ShopApi services. Locale and currency choices all derive from
 * getLanguage, which returns "sk". The signed-in customer is cached in Hawk under
 * "current_zakaznik" and checked against FirebaseAuth's current user. onCreate stores appContext,
 * initialises Hawk and plants CrashReportingTree, so Hawk and the tree are ready before other code
 * uses them. The psc flow runs showPscDialog, then onPscConfirmed, which may reopen the dialog or
 * ask to clear the basket.
 */
package sk.belnovio.vipcard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.viewmodel.BasketViewModel;

import com.android.volley.toolbox.NetworkImageView;
import com.google.firebase.auth.FirebaseAuth;

import images.ImageRequests;

import app.network.ShopApiClient;
import app.network.ShopApi;
import app.network.TableApi;
import app.network.VipcardApiClient;

import ui.pricelist.OrderViewModel;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.shawnlin.numberpicker.NumberPicker;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.AppConstants;

import timber.log.Timber;

import app.shop.Customer;
import app.shop.CustomerWithConsent;
import app.shop.Offer;
import app.shop.Order;
import app.shop.OrderState;
import app.shop.Purchase;

public class VipcardApp extends Application {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Filled on the first getVipApiService call and reused afterwards.
     */
    public static TableApi vipApiService;
    /**
     * Filled on the first getVipApi2Service call and reused afterwards.
     */
    public static ShopApi vipApi2Service;

    public static void showPurchaseStateText(TextView textView, Order order) {
        // Missing order, state or sum, or a sum of zero or below, returns without touching the
        // view, so any earlier text stays.
        if (order == null || order.idNakupStav == null || order.suma == null || order.suma <= 0) {
            return;
        }
        // The states map to indices 1 through 12 of nakup_stavy in branch order, and index 0 is
        // never read. The array therefore needs at least 13 entries. For example, eOdoslany shows
        // texts[2].
        var texts = textView.getResources().getStringArray(R.array.nakup_stavy);
        String text;

        if (order.idNakupStav == OrderState.eRozpracovany.getValue()) {
            text = texts[1];
        } else if (order.idNakupStav == OrderState.eOdoslany.getValue()) {
            text = texts[2];
        } else if (order.idNakupStav == OrderState.eUhradeny.getValue()) {
            text = texts[3];
        } else if (order.idNakupStav == OrderState.ePovoleny.getValue()) {
            text = texts[4];
        } else if (order.idNakupStav == OrderState.eChybaPlatby.getValue()) {
            text = texts[5];
        } else if (order.idNakupStav == OrderState.eStorno.getValue()) {
            text = texts[6];
        } else if (order.idNakupStav == OrderState.eStornoPredajca.getValue()) {
            text = texts[7];
        } else if (order.idNakupStav == OrderState.ePrebrany.getValue()) {
            text = texts[8];
        } else if (order.idNakupStav == OrderState.eNeprebrany.getValue()) {
            text = texts[9];
        } else if (order.idNakupStav == OrderState.eVdonaske.getValue()) {
            text = texts[10];
        } else if (order.idNakupStav == OrderState.ePripraveny.getValue()) {
            text = texts[11];
        } else if (order.idNakupStav == OrderState.ePotvrdeny.getValue()) {
            text = texts[12];
        } else {
            // A state value that matches no branch shows "???" instead of leaving the old text.
            text = "???";
        }
        textView.setText(text);
    }

    public static void showOrderStatus(TextView textView, Offer offer) {
        String text = null;
        // A null offer leaves text null, which hides the view below.
        if (offer != null) {
            // The cases fall through; the Slovak status is always the one shown.
            switch (getLanguage()) {
                case "cs":
                    text = offer.getStavCz();
                case "ua":
                    text = offer.getStavUa();
                case "hu":
                    text = offer.getStavHu();
                    break;
            }
            text = offer.getStavSk();
        }

        // A null or empty status hides the view with GONE. The view is set VISIBLE again whenever
        // text is present, so a reused view recovers.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            return;
        }

        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }

    public static void showDiscount(TextView textView, Number discount) {
        try {
            // discount is a price multiplier. For 0.85, (1 − 0.85) × 100 gives 15 and the text
            // "Zľava 15%". For 0.875, 12.5 rounds to 13.
            int discountValue = (int) Math.round((1.0 - discount.doubleValue()) * 100.0);
            // A multiplier of 1.0 or more gives 0 or below, and one of 0.0 or below gives 100 or
            // more. Both hide the view, so only results from 1 to 99 are shown.
            if (discountValue <= 0 || discountValue >= 100) {
                textView.setVisibility(View.GONE);
            } else {
                // The fixed locale keeps %d formatting independent of the device, and %% prints a
                // literal percent sign.
                textView.setText(String.format(Locale.GERMANY, "Zľava %d%%", discountValue));
                textView.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            textView.setVisibility(View.GONE);
        }
    }

    public static void showInfoDialog(Context ctx) {
        // A single OK button closes the dialog through dismissDialog. showOfflineDialog also
        // reaches this method.
        new AlertDialog.Builder(ctx, R.style.Theme_VipCard_Dialog)
                .setTitle(R.string.attention)
                .setMessage(R.string.offer_is_not_valid)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    public static void showQuantityDialog(Context ctx, final Offer offer, final BasketViewModel basketViewModel, boolean povolenyOsobnyOdber, boolean povolenaDonaska, boolean jedlo) {
        NumberPicker numberPicker = new NumberPicker(ctx);
        numberPicker.setMinValue(1);
        // The picker covers 1 to 99 and wraps, so scrolling past 99 returns to 1. onQuantityChosen
        // therefore always gets at least 1.
        numberPicker.setMaxValue(99);
        numberPicker.setTextColor(ctx.getResources().getColor(R.color.color_gray_dark));
        numberPicker.setSelectedTextColor(ctx.getResources().getColor(R.color.purple_700));
        numberPicker.setFadingEdgeEnabled(true);
        numberPicker.setScrollerEnabled(true);
        numberPicker.setWrapSelectorWheel(true);

        // The dialog is not cancelable, so only the two buttons close it. The positive button
        // passes the picker and the three flags to onQuantityChosen.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.Theme_VipCard_Dialog)
                .setTitle(ctx.getString(R.string.select_quantity))
                .setCancelable(false)
                .setView(numberPicker)
                .setPositiveButton(R.string.domov, (dialog, which) -> onQuantityChosen(numberPicker, basketViewModel, jedlo, povolenyOsobnyOdber, povolenaDonaska, offer, dialog, which)
                );
        // A null listener means cancel just closes the dialog and changes nothing in the basket.
        builder.setNeutralButton(android.R.string.cancel, null);
        builder.show();
    }

    public static AlertDialog buildMessageDialog(FragmentActivity owner, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner, R.style.Theme_VipCard_Dialog);

        // Inflating with a null parent ignores any layout params set on the layout's root.
        @SuppressLint("InflateParams") View customMsg = owner.getLayoutInflater().inflate(R.layout.dialog_custom_message, null);
        // An empty message keeps the layout's own text and colour.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) customMsg.findViewById(R.id.dlgMessage)).setTextColor(customMsg.getResources().getColor(R.color.purple_700));
            ((TextView) customMsg.findViewById(R.id.dlgMessage)).setText(message);
        }
        builder.setView(customMsg);
        // The dialog is not cancelable, so the caller must dismiss the returned instance itself.
        // show() both displays the dialog and returns it. showProgressDialog uses this method.
        builder.setCancelable(false);

        return builder.show();
    }

    public static void showPscDialog(FragmentActivity owner, BasketViewModel basketViewModel, OrderViewModel priceListViewModel) {
        // Returns when the owner is null or its lifecycle is below CREATED, such as after
        // destruction, because showing a dialog on it would fail.
        if (owner == null || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        final AlertDialog.Builder alert = new AlertDialog.Builder(owner, R.style.Theme_VipCard_Dialog);
        alert.setTitle(R.string.enter_psc);
        EditText input = new EditText(owner);
        input.setTag("myEdit1");
        input.setTextColor(owner.getResources().getColor(android.R.color.white));

        // The field is prefilled with the current psc so it can be edited, and shows only a hint
        // when no psc is set.
        if (TextUtils.isEmpty(priceListViewModel.getPsc())) {
            input.setHint(owner.getString(R.string.psc));
        } else {
            input.setText(priceListViewModel.getPsc());
        }
        input.setSingleLine();
        // A numeric input class brings up a digit keyboard on one line. Done has the label "OK".
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setImeActionLabel("OK", EditorInfo.IME_ACTION_DONE);
        final LinearLayout ll = new LinearLayout(owner);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(input);
        alert.setView(ll);
        // Confirmation goes to onPscConfirmed, which may call this method again when the entry is
        // empty.
        alert.setPositiveButton("Pokračovať", (dialog, whichButton) -> onPscConfirmed(owner, input, basketViewModel, priceListViewModel, dialog, whichButton));
        alert.setNegativeButton("Zrušiť", (dialog, whichButton) -> onPscCancelled(owner, dialog, whichButton));
        alert.show();
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onPositiveClick, DialogInterface.OnClickListener onNegativeClick) {
        // The dialog cannot be closed by back press or an outside tap. Each button closes it and
        // runs its listener.
        new AlertDialog.Builder(context, R.style.Theme_VipCard_Dialog)
                .setTitle(context.getString(R.string.confirm))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, onPositiveClick)
                .setNegativeButton(R.string.no, onNegativeClick)
                .show();
    }

    public static void showPurchaseSum(TextView textView, Order order) {
        if (order != null) {
            Double sum = order.suma;
            // A null sum or one of zero or below leaves the view untouched.
            if (sum != null && sum > 0) {
                // The currency format follows getLocale, currently sk-SK, so 12.5 prints with a
                // comma decimal separator and the euro sign.
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance(getLocale());
                String formattedSum = numberFormat.format(order.suma);
                textView.setText(formattedSum);
            }
        }
    }


    public static void showDate(TextView textView, Date date) {
        if (date != null) {
            // The pattern has day and month without leading zeros, a two-digit year and 24-hour
            // time. It uses the device's default locale.
            SimpleDateFormat fmt = new SimpleDateFormat("d.M.yy HH:mm");
            String str = fmt.format(date);
            textView.setText(String.format("%s", str));
        }
    }

    /**
     * Returns the first entry from the user's getProviderData() whose getProviderId() equals
     * "facebook.com". Returns null when getCurrentUser() gives no user or no entry matches.
     */
    public static UserInfo getFacebookProvider() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }

        for (UserInfo pi : user.getProviderData()) {
            // An exact, case-sensitive match on the provider id picks the Facebook entry out of
            // all linked providers.
            if (pi.getProviderId().compareTo("facebook.com") == 0)
                return pi;
        }

        return null;
    }

    public static Locale getLocale() {
        // getLanguage returns "sk", so this yields sk-SK. Unknown codes also fall to sk through
        // default.
        switch (getLanguage()) {
            default:
            case "sk":
                return new Locale("sk", "SK");
            case "cs":
                return new Locale("cs", "CZ");
            case "hu":
                return new Locale("hu", "HU");
            case "ua":
                // The app code "ua" maps to the locale language "uk".
                return new Locale("uk", "UA");
        }
    }

    public static Context getAppContext() {
        return VipcardApp.appContext;
    }

    public static ShopApi getVipApi2Service() {
        // Created on first use, and later calls return the same instance.
        if (vipApi2Service == null) {
            Timber.d("Create VipApi2Service...");
            vipApi2Service = ShopApiClient.create(ShopApi.class);
        }
        return vipApi2Service;
    }

    public static TableApi getVipApiService() {
        // Created on first use, and later calls return the same instance.
        if (vipApiService == null) {
            Timber.d("Create VipApiService...");

            vipApiService = VipcardApiClient.create(TableApi.class);
        }
        return vipApiService;
    }

    public static String getLanguage() {
        // Every language switch in this class follows this constant.
        return "sk";
    }

    public static String getCurrency() {
        // The codes are lowercase. "ua" maps to "usd", and unknown codes fall back to "eur".
        switch (getLanguage()) {
            default:
            case "sk":
                return "eur";
            case "cs":
                return "czk";
            case "ua":
                return "usd";
            case "hu":
                return "huf";
        }
    }

    // Returns true when there is no connected network.
    public static boolean isNotConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager the method reports that a network is present.
        if (cm == null) {
            return false;
        }

        // Without ACCESS_NETWORK_STATE it also reports that a network is present, and it shows a
        // long toast and logs an error.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            Timber.e("access network state not permited!");
            Toast.makeText(context, "ACCESS NETWORK STATE permission not granted!", Toast.LENGTH_LONG).show();
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network, or one that is not connected, counts as offline.
        return activeNetwork == null || !activeNetwork.isConnected();
    }

    public static void requestLocationPermission(Activity activity) {
        List<String> permissions = new ArrayList<>();

        // Both permissions are requested only when neither is granted. If either one is held,
        // nothing is asked.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!permissions.isEmpty()) {
            // 241 is the request code the activity gets back in its permission result callback.
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 241);
        }
    }

    /**
     * Returns the cached "current_zakaznik" only when a user is present and the user's getEmail()
     * equals that customer's email. Otherwise auth.signOut() runs when a user exists, the cached entry is
     * removed and null is returned.
     */
    public static Customer getCurrentCustomer(FirebaseAuth auth) {
        // A null auth skips the user check and sign-out and goes straight to clearing the cached
        // entry.
        if (auth != null) {
            FirebaseUser user = auth.getCurrentUser();
            Customer customer = Hawk.get("current_zakaznik");

            // Objects.equals also matches when both emails are null.
            if (user != null && customer != null && Objects.equals(user.getEmail(), customer.getEmail())) {
                return customer;
            }

            if (user != null) {
                // On a mismatch or a missing cached customer, signing out keeps FirebaseAuth and
                // the cache in step, since both end up empty.
                auth.signOut();
            }
        }

        if (Hawk.contains("current_zakaznik")) {
            Hawk.delete("current_zakaznik");
        }
        return null;
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Creates a basket first when there is none, so the following setters and addQuantity have a
     * basket to act on.
     */
    public static void onQuantityChosen(NumberPicker numberPicker, BasketViewModel basketViewModel, boolean jedlo, boolean povolenyOsobnyOdber, boolean povolenaDonaska, Offer offer, DialogInterface dialog, int which) {
        // The value lies between 1 and 99 because of the picker range set in showQuantityDialog.
        int quantity = numberPicker.getValue();

        if (basketViewModel.getBasket() == null) {
            basketViewModel.saveBasket(new Purchase(jedlo));
        }
        // The flags are overwritten on every pick, so the flags of the last chosen offer apply to
        // the whole basket.
        basketViewModel.getBasket().setPovolenyOsobnyOdber(povolenyOsobnyOdber);
        basketViewModel.getBasket().setPovolenaDonaska(povolenaDonaska);
        basketViewModel.addQuantity(offer, quantity);
    }

    public static void clearBasket(BasketViewModel basketViewModel, DialogInterface dialog, int which) {
        // Saving null empties the basket. The next onQuantityChosen then creates a new Purchase.
        basketViewModel.saveBasket(null);
    }

    /**
     * A do-nothing listener for buttons that only need to close their dialog.
     */
    public static void ignoreDialogClick(DialogInterface dialog, int which) { }

    public static boolean isNetworkUnavailable(Context context) {
        // Same result as isNotConnected. isOffline below is the same as well.
        return isNotConnected(context);
    }

    public static boolean isOffline(Context context) {
        return isNotConnected(context);
    }

    public static void showOfflineDialog(Context context) {
        showInfoDialog(context);
    }

    public static Customer getCustomer(FirebaseAuth auth) {
        return getCurrentCustomer(auth);
    }

    public static AlertDialog showProgressDialog(FragmentActivity owner, String message) {
        return buildMessageDialog(owner, message);
    }

    public static void onPscConfirmed(FragmentActivity owner, EditText input, BasketViewModel basketViewModel, OrderViewModel priceListViewModel, DialogInterface dialog, int whichButton) {
        // A click can arrive after the owner is gone, so nothing happens below CREATED.
        if (!owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }

        String psc = input.getText().toString();
        // An empty entry reopens the psc dialog, since this one has already closed, and then shows
        // a toast.
        if (TextUtils.isEmpty(psc)) {
            showPscDialog(owner, basketViewModel, priceListViewModel);
            Toast.makeText(owner, R.string.psc_is_empty, Toast.LENGTH_LONG).show();
            return;
        }

        // Re-entering the current psc changes nothing, and the basket is left alone.
        if (psc.equals(priceListViewModel.getPsc())) {
            return;
        }

        // An unsupported psc shows a toast and keeps the old psc.
        if (!priceListViewModel.isPscSupported(psc)) {
            Toast.makeText(owner, R.string.psc_missing_offers, Toast.LENGTH_LONG).show();
            return;
        }

        // A non-empty basket needs confirmation. Yes clears the basket and then sets the new psc.
        // No keeps both unchanged.
        if (basketViewModel.getTotalCount().intValue() > 0) {
            VipcardApp.showConfirmDialog(owner, owner.getString(R.string.clear_basket),
                    (dialog1, which) -> { clearBasket(basketViewModel, dialog1, which); priceListViewModel.setPsc(psc); },
                    (dialog1, which) -> VipcardApp.ignoreDialogClick(dialog1, which)

            );
            return;
        }
        priceListViewModel.setPsc(psc);
    }

    public static void onPscCancelled(FragmentActivity owner, DialogInterface dialog, int whichButton) {
        if (!owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }

        // cancel() also fires any cancel listener, unlike dismiss().
        dialog.cancel();
    }

    /**
     * imageUrl is a path appended to the server (AppConstants.SERVER_URL). Null or empty paths load
     * nothing and leave the view as it was.
     */
    public static void loadImage(NetworkImageView imageView, String imageUrl) {
        // A null or empty path loads nothing, so the view keeps its current image.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // No separator is added between SERVER_URL and the path, so the path must supply any slash
        // the join needs.
        ImageRequests.getInstance(imageView.getContext()).loadInto(imageView, AppConstants.SERVER_URL + imageUrl);
    }

    public static void updateMapButton(Button mapButton, Purchase purchase) {
        if (purchase == null) {
            return;
        }

        // The map button is enabled and shown only in the eVdonaske state with a non-null
        // getIdDonaskar. Any other purchase hides and disables it.
        if (purchase.getNakupStav() == OrderState.eVdonaske.getValue() && purchase.getIdDonaskar() != null) {
            mapButton.setEnabled(true);
            mapButton.setVisibility(View.VISIBLE);
        } else {
            mapButton.setEnabled(false);
            mapButton.setVisibility(View.GONE);
        }
    }

    public static void showPurchaseStatus(TextView txtPurchaseState, Purchase purchase) {
        if (purchase == null) {
            return;
        }

        // The view is visible for every state with a branch, and the final else hides it.
        int visibility = View.VISIBLE;
        if (purchase.getNakupStav() == OrderState.ePovoleny.getValue()) {
            txtPurchaseState.setText(R.string.purchase_authorized);
        } else if (purchase.getNakupStav() == OrderState.ePotvrdeny.getValue()) {
            // A confirmed purchase with a time shows the delivery text when an address exists and
            // the store text otherwise. Without a time it shows the plain confirmation.
            if (purchase.getCasDonasky() != null) {
                if (purchase.getAdresaDonasky() != null) {
                    txtPurchaseState.setText(txtPurchaseState.getResources().getString(R.string.purchase_confirmed_delivery, purchase.getCasDonasky()));
                } else {
                    txtPurchaseState.setText(txtPurchaseState.getResources().getString(R.string.purchase_confirmed_store, purchase.getCasDonasky()));
                }
            } else {
                txtPurchaseState.setText(txtPurchaseState.getResources().getString(R.string.purchase_confirmed));
            }
        } else if (purchase.getNakupStav() == OrderState.eStornoPredajca.getValue()) {
            txtPurchaseState.setText(R.string.purchase_storno);
        } else if (purchase.getNakupStav() == OrderState.ePrebrany.getValue()) {
            txtPurchaseState.setText(R.string.purchase_collected);
        } else if (purchase.getNakupStav() == OrderState.eNeprebrany.getValue()) {
            txtPurchaseState.setText(R.string.purchase_uncollected);
        } else if (purchase.getNakupStav() == OrderState.eVdonaske.getValue()) {
            if (purchase.getCasDonasky() != null) {
                txtPurchaseState.setText(txtPurchaseState.getResources().getString(R.string.purchase_donation, purchase.getCasDonasky()));
            } else {
                txtPurchaseState.setText(txtPurchaseState.getResources().getString(R.string.purchase_donation_no_date));
            }
        } else if (purchase.getNakupStav() == OrderState.ePripraveny.getValue()) {
            txtPurchaseState.setText(R.string.purchase_ready);
        } else {
            visibility = View.GONE;
        }

        txtPurchaseState.setVisibility(visibility);
        // The background colour is applied for every non-null purchase, even when the view has
        // just been hidden.
        txtPurchaseState.setBackgroundColor(txtPurchaseState.getResources().getColor(R.color.colorSecondary));
    }

    public static final class CrashReportingTree extends Timber.Tree {
        @Override
        public boolean isLoggable(String tag, int priority) {
            // Only INFO and higher reach log, which keeps VERBOSE and DEBUG out of Crashlytics.
            return priority >= Log.INFO;
        }

        @Override
        public void log(int priority, String tag, String message, Throwable t) {
            // Repeats the priority filter from isLoggable, so VERBOSE and DEBUG stay dropped even when
            // log is reached directly.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            try {
                // The cached customer's id is attached as a custom key, so reports can be tied to
                // a customer. A failure reading the cached entry is itself recorded, and logging
                // still goes on.
                CustomerWithConsent customer = Hawk.get("current_zakaznik");
                if (customer != null) {
                    crashlytics.setCustomKey("id_zakaznik", customer.getId());
                }
            } catch (Exception ex) {
                crashlytics.recordException(ex);
            }
            // A throwable is recorded in place of the message. The message is sent only when there
            // is no throwable and it is not empty.
            if (t != null) {
                crashlytics.recordException(t);
            } else if (!TextUtils.isEmpty(message)) {
                crashlytics.log(message);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The application context is stored first so the static helpers and Hawk can use it.
        appContext = getApplicationContext();
        // Hawk must be built before any Hawk.get, contains or delete in this class, including
        // those in CrashReportingTree.log.
        Hawk.init(appContext).build();

        // Planted after Hawk is ready, because the tree reads the cached customer while logging.
        Timber.plant(new CrashReportingTree());
    }

}
