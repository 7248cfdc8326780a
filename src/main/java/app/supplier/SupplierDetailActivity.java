/*
 * Shows one supplier's detail screen. The supplier id comes from the launching intent, and each
 * onResume asks two view models for the supplier record and its media. The observed results fill
 * the data-bound layout and an image pager, and both handlers drop results that arrive while the
 * activity is below STARTED. Taps on the address, email, phone and web views open a maps search, a
 * mail chooser, a phone call or a browser. On API 23 and up the call path checks CALL_PHONE; when
 * it is not granted, the flow resumes in onRequestPermissionsResult under the same request code.
 */
package app.supplier;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.binding.SupplierDetailBinding;
import app.viewmodel.MediaViewModel;
import app.viewmodel.SellerMediaViewModel;

import com.google.android.material.snackbar.Snackbar;

import app.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.shop.Media;
import app.shop.MediaFile;
import app.shop.Seller;

import sk.belnovio.vipcard.VipcardApp;

import adapter.ProductMediaAdapter;

import app.result.AsyncResult;
import app.result.ListResult;

public abstract class SupplierDetailActivity extends BaseActivity {
    public SupplierDetailBinding binding;

    public SellerMediaViewModel sellerMediaViewModel;
    public List<Media> mediaItems;
    public Seller supplierDetail;
    public Integer supplierId;
    public MediaViewModel supplierViewModel;
    public boolean hasLoaded;

    /**
     * Handles the supplier record result. The loading bar is hidden on success and on error alike.
     */
    private void onDetailLoaded(AsyncResult result) {

        if (!this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        this.binding.loadingBar.setVisibility(View.GONE);
        if (result.getError() != null) {
            Toast.makeText(this, this.getString(2131886258), Toast.LENGTH_LONG).show();
        } else {
            // The data must be a Seller, or the cast throws.
            this.supplierDetail = (Seller) result.getData();
            // Setting the Seller on the binding lets the layout fill its fields from it.
            this.binding.setProduct(this.supplierDetail);
        }
    }

    /**
     * Builds the pager's list from the media result, ordered by media type, before the adapter is
     * set.
     */
    private void onMediaLoaded(ListResult result) {

        if (!this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        if (result.getError() != null) {
            Toast.makeText(this, this.getString(2131886252), Toast.LENGTH_LONG).show();
        } else {
            List items = result.getData();
            this.mediaItems = new ArrayList<Media>();

            // Type 5 goes first, type 3 is skipped, the rest follow the first item.
            for (Object item : items) {
                // Worked order for items A (other), B (main), C (other) and D (other): A gives
                // [A], B gives [B, A], C is inserted at 1 to give [B, C, A], and D gives [B, D, C,
                // A]. Later non-main items therefore end up in reverse order behind index 0.
                int typ = ((Media) item).getMedia().getMediaTyp();
                if (typ != MediaFile.TYP_APP_LOGO) {
                    if (typ == MediaFile.TYP_MAIN) {
                        this.mediaItems.add(0, (Media) item);
                        continue;
                    }
                    if (this.mediaItems.size() > 0) {
                        this.mediaItems.add(1, (Media) item);
                        continue;
                    }
                    this.mediaItems.add((Media) item);
                }
            }
            this.binding.imagePager.setAdapter(new ProductMediaAdapter(this, this.mediaItems));
            // The page indicator is bound only when there is more than one image to swipe through.
            if (this.mediaItems.size() > 1) {
                this.binding.pageIndicator.setViewPager(this.binding.imagePager);
            }
        }
    }

    /**
     * Dials the first line of the phone view's text. TextUtils.split treats \r\n as a pattern, so
     * "111\r\n222" gives "111", while text broken only by \n stays whole.
     */
    public void callSupplier() {

        String rawText = this.binding.phoneView.getText().toString();
        if (TextUtils.isEmpty(rawText)) {
            return;
        }
        String phoneNumber = TextUtils.split(rawText, "\r\n")[0];
        // ACTION_CALL starts the call directly and needs CALL_PHONE; onClick checks that
        // permission first on API 23 and up.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
        this.startActivity(intent);
    }

    /**
     * Dispatches on which bound view was tapped by comparing references. A null view, or any view
     * not listed, does nothing.
     */
    public void onClick(View view) {

        String url;
        if (view == null) {
            return;
        }
        // The address text is used as a maps query. It is URL-encoded as UTF-8, which every
        // Java platform supports, so the catch is not expected to run.
        if (view == this.binding.addressView) {
            try {
                url = ((TextView) view).getText().toString();
                url = URLEncoder.encode(url, "utf-8");
                String mapsUrl = "https://www.google.com/maps/search/?api=1&query=" + url;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mapsUrl));
                this.startActivity(intent);
            } catch (UnsupportedEncodingException exception) {
                Logger.logException(exception);
            }
        } else {
            if (view == this.binding.emailView) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                url = ((TextView) view).getText().toString();
                // EXTRA_EMAIL expects a String array of recipients. The email view's text is
                // passed as the single address.
                intent.putExtra("android.intent.extra.EMAIL", new String[]{url});
                this.startActivity(Intent.createChooser(intent, "Send mail..."));
            } else if (view == this.binding.phoneView) {
                // An empty phone text returns before any permission request, so no prompt appears
                // for an empty number.
                if (TextUtils.isEmpty(((TextView) view).getText().toString())) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                        // Asked for whether or not a rationale is due. This request code must match
                        // the case in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, 11111);
                    } else {
                        this.callSupplier();
                    }
                } else {
                    this.callSupplier();
                }
            } else {
                if (view == this.binding.webView) {
                    url = ((TextView) view).getText().toString();
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    this.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // initBinding must run first, because setupToolbar reads binding.toolbar.
        this.initBinding();
        this.setupToolbar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 11111 is handled. grantResults can be empty when the request is
        // cancelled, which is why the length is checked. Only index 0 is read because one
        // permission was asked for.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11111: {
                Logger.debug("call permissions request result ");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.callSupplier();
                }
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Both loads run on every resume, so coming back to the screen refreshes the detail and
        // the media.
        this.loadSupplierDetail();
    }

    public void setupRecyclerView() {

        RecyclerView recyclerView = this.binding.productList;
        // Sets a vertical linear layout with a divider drawable between rows;
        // setHasFixedSize(false) lets the list's size follow its contents.
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(this.getResources().getDrawable(2131230946));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setupViewModels() {

        super.setupViewModels();
        Bundle arguments = this.getIntent().getExtras();
        // supplierId stays null when the extra is missing, and loadSupplierDetail then reports
        // that as a failure.
        if (arguments != null && arguments.containsKey("predajca_id")) {
            this.supplierId = arguments.getInt("predajca_id");
        }

        // ViewModelProvider scopes both models to this activity, so they outlive configuration
        // changes.
        this.supplierViewModel = new ViewModelProvider(this).get(MediaViewModel.class);
        this.sellerMediaViewModel = new ViewModelProvider(this).get(SellerMediaViewModel.class);

        // Removing this owner's observers before adding one keeps a repeated setupViewModels call
        // from delivering each result twice.
        this.supplierViewModel.getMediaResult().removeObservers(this);
        this.supplierViewModel.getMediaResult().observe(this, asyncResult -> {
            SupplierDetailActivity.this.onDetailLoaded(asyncResult);
        });

        this.sellerMediaViewModel.getSellerMediaResult().removeObservers(this);
        this.sellerMediaViewModel.getSellerMediaResult().observe(this, listResult -> {
            SupplierDetailActivity.this.onMediaLoaded(listResult);
        });
    }

    public void initBinding() {
        this.binding = DataBindingUtil.setContentView(this, 2131558434);
        this.setupRecyclerView();
    }

    public void setupToolbar() {

        this.setSupportActionBar(this.binding.toolbar);
        // The toolbar title is taken from the intent extra only when that extra is present.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(this.isActive);
        if (this.getIntent().hasExtra("predajca_nazov")) {
            this.setToolbarTitle(this.getIntent().getStringExtra("predajca_nazov"));
        }
    }

    public boolean loadSupplierDetail() {

        // When offline, an info dialog is shown and neither load starts.
        if (VipcardApp.isNotConnected(this)) {
            VipcardApp.showInfoDialog(this);
            return false;
        }
        // An id that is null, zero or negative is rejected. For example, a missing extra leaves
        // null, which falls through to the error below.
        if (this.supplierId != null && this.supplierId > 0) {
            this.supplierViewModel.loadMedia(this.supplierId);
            this.sellerMediaViewModel.loadSellerMedia(this.supplierId);
            return true;
        }
        Logger.error("Nepodarilo sa načítať detail o predajcovi.");
        // The snackbar is anchored on nameView, so that view must be in the layout.
        Snackbar.make(this.binding.nameView, "Nepodarilo sa načítať detail o predajcovi.", Snackbar.LENGTH_SHORT).show();
        return false;
    }
}
