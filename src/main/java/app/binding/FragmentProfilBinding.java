/*
 * Binds the profile form to a customer record and to optional name and e-mail overrides. Each
 * setter stores its value and calls markDirty, which ORs in the bit and requests a rebind.
 * executeBindings takes and clears the flags under the lock and rewrites the name and e-mail, the
 * button visibilities, the address, card and birth-year fields and the consent boxes, as the bits
 * require. Button taps reach onClick through three ClickDispatcher listeners, which forward them
 * to the fragment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.category.RegisterFragment;
import app.shop.Consent;
import app.shop.CustomerWithConsent;
import db.ClickDispatcher;
import sk.belnovio.vipcard.R;

/**
 * Registration and profile form. Fills the form from the signed-in customer (name and e-mail from
 * fullName and email when those are set), shows register for a new user and save and sign-out for a
 * signed-in one, and passes the three buttons to the fragment: 1 sign out, 2 register, 3 save.
 * Dirty bits: 1 user, 2 full name, 4 email, 8 fragment, 16 full rebind.
 */
public class FragmentProfilBinding extends RegistrationFormBinding implements ClickDispatcher.ClickHandler {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Indexed by source ids 1 to 3. The fill loop starts at 1, so slot 0 stays null and is never
   * attached.
   */
  public final View.OnClickListener[] mCallbacks = new View.OnClickListener[4];
  /**
   * All bits start set; the constructor's invalidateAll narrows them to 16.
   */
  public long mDirtyFlags = -1L;

  static {
    // Slots 0 to 15 are the root and the bound views, found by their tags.
    sViewsWithIds.put(R.id.appBar, 16);
    sViewsWithIds.put(R.id.toolbar, 17);
    sViewsWithIds.put(R.id.progressBar, 18);
    sViewsWithIds.put(R.id.genderGroup, 19);
    sViewsWithIds.put(R.id.man, 20);
    sViewsWithIds.put(R.id.woman, 21);
    sViewsWithIds.put(R.id.countrySpinner, 22);
    sViewsWithIds.put(R.id.passwordInput, 23);
    sViewsWithIds.put(R.id.passwordConfirm, 24);
    sViewsWithIds.put(R.id.passwordConfirmLayout, 25);
    sViewsWithIds.put(R.id.passwordLayout, 26);
  }

  public FragmentProfilBinding(DataBindingComponent bindingComponent, View root) {
    // 27 slots: 0 to 15 are found by tag and 16 to 26 come from the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
  }

  public FragmentProfilBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppBarLayout) bindings[16], (Toolbar) bindings[17], (MaterialButton) bindings[1],
        (MaterialButton) bindings[2], (MaterialButton) bindings[3], (TextInputEditText) bindings[4],
        (TextInputEditText) bindings[5], (ProgressBar) bindings[18], (RadioGroup) bindings[19], (RadioButton) bindings[20],
        (RadioButton) bindings[21], (TextInputEditText) bindings[6], (Spinner) bindings[22], (TextInputEditText) bindings[7],
        (TextInputEditText) bindings[8], (TextInputEditText) bindings[23], (TextInputEditText) bindings[24],
        (TextInputLayout) bindings[25], (TextInputLayout) bindings[26], (TextInputEditText) bindings[9],
        (TextInputEditText) bindings[10], (CheckBox) bindings[11], (CheckBox) bindings[12], (CheckBox) bindings[13],
        (CheckBox) bindings[14], (TextInputEditText) bindings[15]);
    for (int i = 0; i <= 15; i++) {
      ((View) bindings[i]).setTag(null);
    }
    setRootTag(root);
    // Must run before invalidateAll, so the first pass has listeners to attach.
    for (int i = 1; i < mCallbacks.length; i++) {
      mCallbacks[i] = new ClickDispatcher(this, i);
    }
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 16;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setUser(CustomerWithConsent user) {
    this.user = user;
    // Bit 1 is in both mask 23 and mask 17, so a new user refreshes the name, e-mail, buttons and
    // the rest of the form.
    markDirty(1);
  }

  @Override
  public void setFullName(String fullName) {
    this.fullName = fullName;
    // Bit 2 is only in mask 23, so changing the name override rewrites the name and e-mail fields
    // and nothing else.
    markDirty(2);
  }

  @Override
  public void setEmail(String email) {
    this.email = email;
    markDirty(4);
  }

  @Override
  public void setFragment(RegisterFragment fragment) {
    // Read at click time only.
    this.fragment = fragment;
    // Bit 8 is tested nowhere in executeBindings, so the pass this schedules changes no view.
    markDirty(8);
  }

  /**
   * Shared by all four setters: it ORs in the bit under the lock, then schedules one rebind.
   */
  private void markDirty(long flag) {
    synchronized (this) {
      mDirtyFlags |= flag;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CustomerWithConsent user = this.user;
    // Mask 16 is the full rebind, the only time listeners are attached.
    if ((dirtyFlags & 16) != 0) {
      signOutButton.setOnClickListener(mCallbacks[1]);
      registerButton.setOnClickListener(mCallbacks[2]);
      saveButton.setOnClickListener(mCallbacks[3]);
    }
    // Mask 23 means user, name, e-mail or full rebind.
    if ((dirtyFlags & 23) != 0) {
      // An override wins over the user. With fullName "A" and getMeno "B" the field shows "A";
      // with fullName null it shows "B"; with no user either, it is cleared.
      TextViewBindingAdapter.setText(nameField, fullName != null ? fullName : user == null ? null : user.getMeno());
      TextViewBindingAdapter.setText(emailField, email != null ? email : user == null ? null : user.getEmail());
    }
    // Mask 17 means a user change or a full rebind.
    if ((dirtyFlags & 17) != 0) {
      // Save and sign-out share one visibility, and register takes the opposite.
      int signedIn = user == null ? View.GONE : View.VISIBLE;
      registerButton.setVisibility(user == null ? View.VISIBLE : View.GONE);
      saveButton.setVisibility(signedIn);
      signOutButton.setVisibility(signedIn);
      // A null user leaves the address, card and consent fields as they were; only the buttons
      // change.
      if (user != null) {
        TextViewBindingAdapter.setText(streetField, user.getUlica());
        TextViewBindingAdapter.setText(cityField, user.getMesto());
        TextViewBindingAdapter.setText(zipField, user.getPsc());
        TextViewBindingAdapter.setText(cardNumberField, user.getCisloKarty());
        TextViewBindingAdapter.setText(cardDonorField, user.getDarcaKarty());
        // A null birth year clears the field; otherwise its toString text is shown.
        TextViewBindingAdapter.setText(birthYearField, user.getRokNarodenia() == null ? null : user.getRokNarodenia().toString());
        Consent consent = user.getZakaznikSuhlasRecord();
        // Without a consent record the four boxes keep their state. A null value inside a record
        // unboxes to false and clears its box.
        if (consent != null) {
          vopCheck.setChecked(safeUnbox(consent.getVop()));
          personalDataCheck.setChecked(safeUnbox(consent.getOsobneUdaje()));
          emailConsentCheck.setChecked(safeUnbox(consent.getEmail()));
          marketingCheck.setChecked(safeUnbox(consent.getMarketing()));
        }
      }
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // A null fragment drops the tap, and source ids outside 1 to 3 match no case.
    RegisterFragment fragment = this.fragment;
    if (fragment == null) {
      return;
    }
    switch (sourceId) {
      case 1:
        fragment.signOut();
        break;
      case 2:
        fragment.registerUser();
        break;
      case 3:
        fragment.submit();
        break;
    }
  }
}
