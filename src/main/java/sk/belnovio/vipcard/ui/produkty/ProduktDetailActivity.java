/*
 * Shows the detail of one shop offer and lets the user buy it. The offer comes either as a JSON
 * extra, which fills the screen at once, or from the view models, whose results reach the UI
 * through the observers registered in setupViewModels. In both cases, when the offer id is
 * positive, loadProduct asks for fresh detail and media. The buy button adds paid offers to the
 * shared basket and saves free ones as an already paid order, and the contact views open maps,
 * mail, the dialer or a browser.
 */
package sk.belnovio.vipcard.ui.produkty;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.binding.AbstractProduktDetailBinding;
import app.shop.Address;
import app.shop.Media;
import app.shop.Offer;
import app.shop.Order;
import app.shop.OrderState;
import app.shop.Purchase;
import app.shop.PurchaseItem;
import app.viewmodel.OrderViewModel;
import app.viewmodel.OfferViewModel;
import app.viewmodel.ProductViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.storage.Preferences;

import app.log.Logger;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;
import sk.belnovio.vipcard.ui.MainActivity;

import app.config.AppConstants;

import adapter.ProductMediaAdapter;

import app.result.AsyncResult;
import app.result.ListResult;

public class ProduktDetailActivity extends BaseActivity {
	/**
	 * Public and static, so every instance and caller shares it. startWithProduct serializes with
	 * it and setupViewModels parses with it.
	 */
	public static Gson gson = new Gson();

	/**
	 * Loads the media list for productId. The results go to showMedia.
	 */
	public ProductViewModel mediaViewModel;
	/**
	 * Loads the offer detail for productId. The result goes to onProductLoaded.
	 */
	public OfferViewModel productViewModel;
	public OrderViewModel orderViewModel;

	/**
	 * Stays 0 when neither extra is present, and loadProduct then reports an error instead of
	 * loading.
	 */
	public int productId;
	public List<Media> mediaItems;

	/**
	 * Null until it is parsed from the intent or loaded. onBuyClick and createOrder dereference it
	 * without a check.
	 */
	public Offer product;
	public AbstractProduktDetailBinding binding;

	/**
	 * Results that arrive while the activity is below STARTED are dropped. On an error the user
	 * sees only a toast.
	 */
	private void showMedia(ListResult<Media> result) {
		if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			if (result.getError() != null)
				Toast.makeText(ProduktDetailActivity.this, getString(R.string.unable_retrieve_image), Toast.LENGTH_LONG).show();
			else {

				List<Media> data = result.getData();
				// The list is rebuilt on each result, so a repeated result replaces the pager
				// content rather than adding to it.
				mediaItems = new ArrayList<>();
				int mediaTyp;
				// typ 5 ide na zaciatok, typ 3 na koniec, ostatne za prvy prvok
				for (Media it : data) {
					mediaTyp = it.getMedia().getMediaTyp();
					switch (mediaTyp) {
					case 5:
						mediaItems.add(0, it);
						break;
					case 3:
						mediaItems.add(it);
						break;
					default:
						if (mediaItems.size() > 0) {
							mediaItems.add(1, it);
						} else {
							mediaItems.add(it);
						}
						break;
					}
				}
				binding.imagePager.setAdapter(new ProductMediaAdapter(this, mediaItems));
				// The page indicator is attached only when there is more than one image to page
				// through.
				if (mediaItems.size() > 1) {
					binding.pageIndicator.setViewPager(binding.imagePager);
				}
			}
		}
	}

	/**
	 * Returns the saved order data to the caller as the extra "rezervacia_data". The data must be
	 * Serializable, or the cast throws.
	 */
	private void returnReservation(AsyncResult<?> result, View view) {

		Intent data = new Intent();
		data.putExtra("rezervacia_data", (Serializable) result.getData());

		setResult(Activity.RESULT_OK, data);
		finish();

	}

	/**
	 * On an error it re-enables the button that submitOrder disabled, so the user can retry. On
	 * success the indefinite snackbar's OK action ends the activity with the result.
	 */
	private void onOrderResult(AsyncResult<?> result) {
		if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			if (result.getError() != null) {
				Snackbar.make(binding.actionButton, "Chyba pri registrácii. Opakujte registráciu neskôr. " + result.getError().getLocalizedMessage()
						, Snackbar.LENGTH_INDEFINITE)
						.setAction(android.R.string.ok, null).show();
				binding.actionButton.setEnabled(true);
			} else {
				Snackbar snackbar = Snackbar
						.make(binding.actionButton, getResources().getString(R.string.booking_create_success), Snackbar.LENGTH_INDEFINITE)
						.setAction(R.string.info_ok, view -> returnReservation(result, view));

				View sbView = snackbar.getView();
				// Raises the snackbar text to five lines so the success message is not cut after
				// the default line limit.
				if (sbView != null) {
					TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
					if (textView != null)
						textView.setMaxLines(5);
				}
				snackbar.show();
			}
		}
	}

	/**
	 * Used as the OK action of the snackbar shown after addToBasket. It ends the screen with
	 * RESULT_OK and no data.
	 */
	private void closeActivity(View view) {
		setResult(Activity.RESULT_OK);
		finish();
	}

	public static void setPrice(TextView view, double val) {
		// Formats the value as currency in the app locale rather than the device default.
		var format = NumberFormat.getCurrencyInstance(VipcardApp.getLocale());
		view.setText(format.format(val));
	}

	public static void setProductPrice(TextView view, Offer product) {
		var format = NumberFormat.getCurrencyInstance(VipcardApp.getLocale());

		// The discounted price wins when present. With getCenaZlava 8 and getCena 10, it shows 8,
		// and with neither it shows a dash.
		if (product.getCenaZlava() != null) {
			view.setText(format.format(product.getCenaZlava()));
		} else if (product.getCena() != null) {
			view.setText(format.format(product.getCena()));
		} else {
			view.setText("-");
		}
	}
	/**
	 * The checks run in order: not started yet, already ended, then stock. The first match decides
	 * the text. This method never re-enables the button, and stock above the limit leaves the text
	 * unchanged.
	 */
	public static void updateBuyButton(MaterialButton button, Offer product) {
		if (product == null) return;
		var today = new Date();

		if (product.getPlatnostOd() != null && product.getPlatnostOd().compareTo(today) > 0) {
			// zlava este zacina
			SimpleDateFormat fmt = new SimpleDateFormat("d.M.yy", Locale.GERMANY);
			button.setText(button.getResources().getString(R.string.offer_start_after, fmt.format(product.getPlatnostOd())));
			button.setEnabled(false);
		} else if (product.getPlatnostDo() != null && product.getPlatnostDo().compareTo(today) < 0) {
			// zlava skoncila
			button.setText(button.getResources().getString(R.string.offer_ended));
			button.setEnabled(false);
		} else if (product.getPocet() != null) {
			// Reads the basket saved under "current_basket", falling back to an empty one. The
			// available count subtracts what is already in it.
			final var basket = Preferences.get("current_basket", new Purchase(false));
			Float inBasket = basket.findPocetProdukt(product);
			// Truncates both counts to int. With getPocet 5 and 3 already in the basket, max is 2.
			// The test below compares the total stock, 5, and not max with the limit.
			int max = product.getPocet().intValue() - inBasket.intValue();
			if (max < 1) {
				// vypredane
				button.setText(button.getResources().getString(R.string.sold_out));
				button.setEnabled(false);
			} else if (product.getPocet() <= AppConstants.LOW_STOCK_LIMIT) {

				button.setText(button.getResources().getQuantityString(R.plurals.num_items, max, max));
			}
		}
	}

	public static void setJsonText(TextView view, String json) {
		// Sets an empty text when parsing yields no address.
		Address address = new Gson().fromJson(json, Address.class);
		if (address != null) {
			view.setText(address.toString());
		} else
			view.setText("");
	}

	public static void start(Activity context, Integer id, String predajcaNazov) {
		Intent intent = new Intent(context, ProduktDetailActivity.class);
		intent.putExtra("product_id", id);
		intent.putExtra("predajca_nazov", predajcaNazov);
		// Request code 9995 marks a start by id. The screen must load the offer itself.
		context.startActivityForResult(intent, 9995);
	}

	/**
	 * Request code 9996 marks a start with a full offer, so the screen can fill before loading
	 * finishes.
	 */
	public static void startWithProduct(Activity context, Offer product) {
		// setupViewModels parses "product_gson" with this static instance.
		ProduktDetailActivity.gson = new Gson();
		Intent intent = new Intent(context, ProduktDetailActivity.class);
		intent.putExtra("product_gson", gson.toJson(product));
		intent.putExtra("predajca_nazov", product.getPredajcaNazov());
		context.startActivityForResult(intent, 9996);
	}

	private void onProductLoaded(AsyncResult<Offer> result) {

		if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			// The progress bar is hidden on both success and error. Only success shows the action
			// button.
			binding.progressBar.setVisibility(View.GONE);
			if (result.getError() != null) {
				Toast.makeText(ProduktDetailActivity.this, getString(R.string.unable_retrieve_product), Toast.LENGTH_LONG).show();
			} else {
				product = result.getData();
				binding.setProduct(product);
				binding.actionButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public void loadProduct() {
		if (VipcardApp.isNetworkUnavailable(this)) {
			VipcardApp.showInfoDialog(this);
		} else {
			// Both requests run together. Their results arrive separately through the observers,
			// so details may appear before images or without them.
			if (productId > 0) {
				productViewModel.loadDetail(productId);
				mediaViewModel.loadProduct(productId);

			} else {
				Logger.error("Nepodarilo sa načítať detail o produkte.");
				Snackbar.make(binding.subtitleView, "Nepodarilo sa načítať detail o produkte.", Snackbar.LENGTH_SHORT)
						.show();
			}
		}
	}

	public void onBuyClick() {
		// Free offers need a signed-in user with a loaded customer, because createOrder reads the
		// customer id. Paid offers go to the basket without that check.
		if (product.getBezplatny()) {
			if (auth.getCurrentUser() != null && mainViewModel.getCustomer() != null) {
				submitOrder();
			} else {
				new AlertDialog.Builder(this, R.style.Theme_App_AlertDialogStyle)
						.setTitle(getString(R.string.only_for_registered_users))
						.setPositiveButton(getString(R.string.login), this::openLogin)
						.setNegativeButton(getString(R.string.cancel), null)
						.show();
			}
		} else {
			addToBasket();
		}
	}

	public final void addToBasket() {
		Purchase purchase = mainViewModel.getBasket();
		// With no basket, a new one is created and stored. An existing basket with isJedlo set is
		// not mixed: the user is asked first, and nothing is added unless they confirm.
		if (purchase == null) {
			purchase = new Purchase(false);
			mainViewModel.setBasket(purchase);
		} else if (purchase.isJedlo()) {
			VipcardApp.showConfirmDialog(this, getString(R.string.question_donew_basket)
					, this::resetBasket, ProduktDetailActivity::doNothing);
			return;
		}
		mainViewModel.addProduct(product);

		String msg = getResources().getString(R.string.added_product_to_basket);
		Snackbar.make(binding.actionButton, msg, Snackbar.LENGTH_SHORT)
				.setAction(android.R.string.ok, this::closeActivity)
				.show();
	}

	public final void submitOrder() {
		// Disabled to prevent a second submission while saving. Only the error branch of
		// onOrderResult turns it back on.
		binding.actionButton.setEnabled(false);
		this.createOrder();

	}

	private void openLogin(DialogInterface dialog, int which) {
		MainActivity.start(this, R.id.navigation_login, false);
	}

	public final void createOrder() {
		// Builds a free order for one unit of the product, already marked paid, with the payment,
		// settlement and creation dates set to the same moment. The outcome arrives in
		// onOrderResult.
		Order order = new Order();
		order.idZakaznik = mainViewModel.getCustomer().getId();
		order.idNakupStav = OrderState.eUhradeny.getValue();
		var date = new Date();
		order.datumPlatba = date;
		order.datumUhrady = date;
		order.cdate = date;
		order.suma = 0d;
		order.transakciaStav = getString(R.string.transaction_status_ok);
		PurchaseItem item = new PurchaseItem(product, 1f);

		orderViewModel.savePurchase(order, Collections.singletonList(item));

	}

	/**
	 * Drops the basket and calls addToBasket again, which now finds no basket and creates a new
	 * one.
	 */
	private void resetBasket(DialogInterface dialog, int which) {
		mainViewModel.setBasket(null);
		addToBasket();
	}

	public static void doNothing(DialogInterface dialog, int which) {

	}

	/**
	 * zaregistruje view model pre načítanie produktov
	 */
	@Override
	public void setupViewModels() {
		super.setupViewModels();
		Bundle extras = getIntent().getExtras();
		// A JSON offer takes precedence over "product_id". Its id is still copied so loadProduct
		// refreshes it from the view model.
		if (extras != null && extras.containsKey("product_gson")) {
			product = ProduktDetailActivity.gson.fromJson(extras.getString("product_gson"), Offer.class);
			productId = product.getId();
		} else if (extras != null && extras.containsKey("product_id") ) {
			productId = extras.getInt("product_id");
		}

		productViewModel = new ViewModelProvider(this).get(OfferViewModel.class);
		// Clearing this owner's observers first keeps a repeated call from registering a second
		// callback for the same result.
		productViewModel.getDetailResult().removeObservers(this);
		productViewModel.getDetailResult().observe(ProduktDetailActivity.this, this::onProductLoaded);

		mediaViewModel = new ViewModelProvider(this).get(ProductViewModel.class);
		mediaViewModel.getProductResult().removeObservers(this);
		mediaViewModel.getProductResult().observe(ProduktDetailActivity.this, this::showMedia);

		orderViewModel = new ViewModelProvider(this).get(OrderViewModel.class);
		orderViewModel.getPurchaseResult().removeObservers(this);
		orderViewModel.getPurchaseResult().observe(ProduktDetailActivity.this, this::onOrderResult);
	}


	public void onClick(View view) {
		if (view == null) return;
		// Each branch matches the clicked view by identity and reads that view's own text.
		if (view == binding.addressView) {
			// kliknute na adresu
			try {
				String query = ((TextView) view).getText().toString();
				// Encoding turns spaces and other special characters into a valid query string.
				// "utf-8" is always supported, so the catch only logs.
				query = URLEncoder.encode(query, "utf-8");
				Uri loc = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + query);
				startActivity(new Intent(Intent.ACTION_VIEW, loc));
			} catch (UnsupportedEncodingException e) {
				Logger.exception(e);
			}
		} else if (view == binding.emailView) {
			// email
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			String email = ((TextView) view).getText().toString();
			// EXTRA_EMAIL takes an array of recipients, here the single address from the view.
			sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});

			startActivity(Intent.createChooser(sendIntent, getString(R.string.title_send)));
		} else if (view == binding.phoneView) {

			// An empty number stops here, before any permission request.
			if (TextUtils.isEmpty(((TextView) view).getText().toString())) return;
			// The runtime check applies only from API 23. Older versions grant the permission at
			// install, so they call at once.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
						!= PackageManager.PERMISSION_GRANTED) {
					// Should we show an explanation?
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.CALL_PHONE)) {
						// When a rationale should be shown, this branch only logs. No request is
						// made, so the click does not call.
						Logger.debug("ok.");
					} else {
						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this,
								new String[]{Manifest.permission.CALL_PHONE},
								2222);
					}
				} else {
					callPhone();
				}
			} else {
				callPhone();
			}
		} else if (view == binding.webView) {
			// kliknute na web
			String url = ((TextView) view).getText().toString();
			if (!url.startsWith("https://") && !url.startsWith("http://")) {
				url = "http://" + url;
			}
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(webIntent);
		}
	}
	// callback vracia rozhodnutie pouzivatela pri vyziadani uvoleneni
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// Only the call request is handled. It dials only when the first result is a grant, and a
		// cancelled request gives empty arrays.
		case 2222: {
			Logger.debug("call permissions request result ");
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				callPhone();
			}
		}
		}
	}

	public final void callPhone() {
		String num = binding.phoneView.getText().toString();
		if (TextUtils.isEmpty(num)) return;
		// A multi-line number keeps only its first line, so "A\r\nB" dials "A".
		if (num.contains("\r\n")) {
			String[] parts = TextUtils.split(num, "\r\n");
			num = parts[0];
		}
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num)));
	}


	/**
	 * inicializuje data binding okna
	 */
	public final void initBinding() {
		binding = DataBindingUtil.setContentView(this, R.layout.product_detail);
		// The content layout starts hidden, and the action button is shown only once an offer is
		// known.
		binding.contentLayout.setVisibility(View.GONE);
		binding.actionButton.setVisibility(View.GONE);
		// An offer parsed from the intent is bound at once. Otherwise the progress bar stays until
		// onProductLoaded.
		if (product != null) {
			binding.setProduct(product);
			binding.actionButton.setVisibility(View.VISIBLE);
		} else {
			binding.progressBar.setVisibility(View.VISIBLE);
			binding.actionButton.setVisibility(View.GONE);
		}
		binding.setActivity(this);
	}

	/**
	 * inicializuje tiltebar okna.
	 */
	public void initToolbar() {
		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(isActive);
		// The toolbar title is the seller name passed by both start methods.
		if (getIntent().hasExtra("predajca_nazov"))
			setToolbarTitle(getIntent().getStringExtra("predajca_nazov"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding must exist first, because initToolbar uses its toolbar and loadProduct may
		// show a snackbar on it.
		initBinding();
		initToolbar();
		loadProduct();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final boolean result = super.onCreateOptionsMenu(menu);
		setMenuItemVisible(menu, false);
		return result;
	}

}
