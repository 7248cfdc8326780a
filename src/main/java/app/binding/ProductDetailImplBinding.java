/*
 * Binds a Seller to a detail screen: name, slogan, a rating shown both as stars and as text, and
 * five contact views (phone, web, address, email, info). Each contact view is hidden with GONE
 * when its string is empty. setProduct stores the product and raises 0x1, and markDirty raises 0x2
 * at construction. executeBindings works whenever either bit is present, reading every product
 * field once and then rewriting all bound views. The container at slot 0 is held here rather than
 * in SupplierDetailBinding.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity;
import app.shop.Seller;

public class ProductDetailImplBinding extends SupplierDetailBinding {
    /**
     * Only slots 10 to 15 are located by view ID; slots 0 to 9 are the ten views whose tags the
     * constructor clears.
     */
    public static final SparseIntArray idToIndex;
    public long dirtyFlags = -1;

    public final android.widget.FrameLayout container; static {
        idToIndex = new SparseIntArray();

        idToIndex.put(2131362272, 10);
        idToIndex.put(2131362120, 11);
        idToIndex.put(2131362282, 12);
        idToIndex.put(2131362283, 13);
        idToIndex.put(2131362026, 14);
        idToIndex.put(2131361898, 15);
    }
    public ProductDetailImplBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the array size, one slot for each index 0 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, idToIndex));
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setProduct arriving mid-pass raises bits for
            // another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Seller product = this.product;
        java.lang.String productGetTelefon = null;
        java.lang.String productGetWeb = null;
        java.lang.String productGetKontakt = null;
        java.lang.String ratingString = null;
        int infoVisibility = 0;
        java.lang.String productGetNazov = null;
        java.lang.String productGetEmail = null;
        java.lang.String productGetSlogan = null;
        int addressVisibility = 0;
        int webVisibility = 0;
        int emailVisibility = 0;
        int phoneVisibility = 0;
        boolean infoEmpty = false;
        boolean telefonEmpty = false;
        boolean kontaktEmpty = false;
        boolean emailEmpty = false;
        boolean webEmpty = false;
        float rating = 0;
        java.lang.Float productHodnotenie = null;
        java.lang.String productInfo = null;

        // The mask 0x3 joins setProduct's 0x1 and markDirty's 0x2; whichever raised it, the whole
        // product is reread.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null product leaves every string and the boxed rating null, which the steps
                // below turn into a zero rating and five hidden contact views.
                if (product != null) {
                    // read product.telefon
                    productGetTelefon = product.getTelefon();
                    // read product.web
                    productGetWeb = product.getWeb();
                    // read product.kontakt
                    productGetKontakt = product.getKontakt();
                    // read product.hodnotenie
                    productHodnotenie = product.getHodnotenie();
                    // read product.email
                    productGetEmail = product.getEmail();
                    // read product.slogan
                    productGetSlogan = product.getSlogan();
                    // read product.nazov
                    productGetNazov = product.getNazov();
                    // read product.info
                    productInfo = product.getInfo();
                }


                // unbox the rating, 0 when missing
                rating = ViewDataBinding.safeUnbox(productHodnotenie);
                // Example: a rating of 4.5f gives 4.5 for the bar and "4.5" for the text; a
                // missing rating gives 0.0 and "0.0".
                ratingString = String.valueOf(rating);
                // TextUtils.isEmpty is true for both null and "", so a blank string hides its view
                // just as a missing one does.
                telefonEmpty = TextUtils.isEmpty(productGetTelefon);
                webEmpty = TextUtils.isEmpty(productGetWeb);
                kontaktEmpty = TextUtils.isEmpty(productGetKontakt);
                emailEmpty = TextUtils.isEmpty(productGetEmail);
                infoEmpty = TextUtils.isEmpty(productInfo);
            // Each field gets a pair of bits in the local copy, the higher for empty and the lower
            // for filled: telefon 0x80/0x40, web 0x800/0x400, kontakt 0x8/0x4, email 0x20/0x10,
            // info 0x200/0x100. Only the local copy changes, so these bits never reach
            // hasPendingBindings. Inside the outer block, the repeated 0x3 test always passes.
            if ((dirtyFlags & 0x3L) != 0) {
                if (telefonEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (webEmpty) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (kontaktEmpty) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (emailEmpty) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (infoEmpty) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
                // Each visibility follows the same field its view displays. telefon drives
                // phoneView, web drives webView, kontakt drives addressView, email drives
                // emailView and info drives infoView. The rating, name and slogan views are never
                // hidden.
                phoneVisibility = ((telefonEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                webVisibility = ((webEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                addressVisibility = ((kontaktEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                emailVisibility = ((emailEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                infoVisibility = ((infoEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Every bound view is rewritten on each pass, even if only one field changed.
        if ((dirtyFlags & 0x3L) != 0) {
            // ratingBar receives the float rating, and ratingText receives its text form.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, rating);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratingText, ratingString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailView, productGetEmail);
            this.emailView.setVisibility(emailVisibility);
            // kontakt goes to the static setJsonText helper on ProduktDetailActivity instead of
            // setText, so how the address text is formed is decided there.
            ProduktDetailActivity.setJsonText(this.addressView, productGetKontakt);
            this.addressView.setVisibility(addressVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, productGetNazov);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoView, productInfo);
            this.infoView.setVisibility(infoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sloganView, productGetSlogan);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneView, productGetTelefon);
            this.phoneView.setVisibility(phoneVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.webView, productGetWeb);
            this.webView.setVisibility(webVisibility);
        }
    }
    /**
     * Stores the product before raising 0x1, so the pass that requestRebind schedules reads the
     * new value; passing null is allowed and hides the contact views.
     */
    @Override
    public void setProduct(Seller product) {
        this.product = product;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 8 is the same one that ProductItemImplBinding.setProduct reports.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Assigns 0x2 rather than OR-ing, so a pending 0x1 is dropped, though 0x2 alone still runs the
     * same full pass under the 0x3 mask.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public ProductDetailImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SupplierDetailBinding's parameter order, not slot order. Each cast must
        // match the view stored in its slot, and swapping two of the TextView slots would compile
        // but bind text to the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.RatingBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[15]
            , (android.widget.ProgressBar) bindings[14]
            , (me.relex.circleindicator.CircleIndicator) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.ratingBar.setTag(null);
        this.ratingText.setTag(null);
        // Slot 0 is not passed to the parent, so this class keeps it as its own field.
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.emailView.setTag(null);
        this.addressView.setTag(null);
        this.nameView.setTag(null);
        this.infoView.setTag(null);
        this.sloganView.setTag(null);
        this.phoneView.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // markDirty comes last so every field and tag is set before the first pass is scheduled.
        markDirty();
    }
}
