/*
 * RegisterFragment does the form work. This activity holds it in one container and turns its
 * callbacks into a result code and finish. It inflates the menu chosen through showToolbarMenu and
 * routes menu items back to the fragment through form().
 */
package sk.belnovio.vipcard.ui.ucet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.base.MainActivityCallbacks;
import app.binding.FrameLayoutBinding;
import app.category.RegisterFragment;
import app.shop.CustomerWithConsent;
import app.shop.Merchant;
import app.shop.Offer;
import sk.belnovio.vipcard.R;

/**
 * Hosts the registration form; closes with RESULT_OK once the customer is registered or signed in.
 */
public class RegistraciaActivity extends BaseActivity implements MainActivityCallbacks {
    public FrameLayoutBinding binding;
    /**
     * 0 until showToolbarMenu sets a menu resource, which onCreateOptionsMenu then inflates.
     */
    private int menuRes;

    public static void start(Activity activity) {
        // Request code 9999 identifies this screen's result to the caller.
        activity.startActivityForResult(new Intent(activity, RegistraciaActivity.class), 9999);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_registracia);
        // The container needs an id for both the fragment transaction and findFragmentById in
        // form().
        if (binding.frameLayout.getId() == View.NO_ID) {
            binding.frameLayout.setId(R.id.container);
        }
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would make two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.frameLayout.getId(), RegisterFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onLoginChanged(boolean on) {
        setResult(on ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCustomerSubmitted(CustomerWithConsent customer) {
        // The customer is kept in mainViewModel before the screen closes with RESULT_OK.
        mainViewModel.setCustomer(customer);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void selectNavigationItem(int navigationId, String message) {
        // Only a non-null message has an effect: it is shown as a long toast.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /** No seller list here. */
    @Override
    public void showItemDetail(View view, Merchant merchant) {
    }

    /** No offers here. */
    @Override
    public void onOfferSelected(Offer offer) {
    }

    /** The form's menu: save registers a new customer or saves the signed-in one's data; logout signs out. */
    @Override
    public void showToolbarMenu(int menuRes, MenuItem.OnMenuItemClickListener listener) {
        // Item clicks are handled in onOptionsItemSelected, which calls the form through form().
        this.menuRes = menuRes;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuRes != 0) {
            getMenuInflater().inflate(menuRes, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save with no customer in mainViewModel registers a new one; with a customer, it submits
        // the form.
        if (item.getItemId() == R.id.action_save && mainViewModel.getCustomer() == null) {
            form().registerUser();
        } else if (item.getItemId() == R.id.action_save) {
            form().submit();
        } else if (item.getItemId() == R.id.action_logout) {
            form().signOut();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Back asks before leaving a signed-in customer's form. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back closes nothing by itself; what happens is
        // left to showExitDialog.
        form().showExitDialog();
    }

    @Override
    public void navigateBack(boolean confirmed) {
        finish();
    }

    private RegisterFragment form() {
        // Returns whatever fragment sits in the container, cast to RegisterFragment.
        return (RegisterFragment) getSupportFragmentManager().findFragmentById(binding.frameLayout.getId());
    }
}
