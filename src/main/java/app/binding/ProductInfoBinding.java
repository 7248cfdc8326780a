package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Shows a PurchaseItem in four labels and hides priceContainer when the item is free.
 */
public class ProductInfoBinding extends DetailInfoBinding  {

    public static final SparseIntArray sViewsWithIds = null;

    public ProductInfoBinding(DataBindingComponent bindingComponent, View root) {
        // sViewsWithIds is null because all six views carry binding tags. Slot 0 is rootLayout,
        // the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    public ProductInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.priceContainer.setTag(null);
        this.totalPriceText.setTag(null);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.quantityPriceText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so the first bind runs even if setInfo is never
                // called.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setInfo(app.shop.PurchaseItem info) {
        this.info = info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 6 is the property id observers receive for info.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.shop.PurchaseItem info = this.info;
        java.lang.Double infoCenaSpolu = null;
        double infoCenaSpoluUnboxed = 0.0;
        java.lang.String infoPopis = null;
        int priceVisibility = 0;
        java.lang.String infoNazov = null;

        // Mask 0x3 means either a new info or a full invalidate rebinds every view.
        if ((dirtyFlags & 0x3L) != 0) {
                java.lang.Boolean infoBezplatne = null;

                // With a null info the strings stay null, the price becomes 0.0 and priceContainer
                // stays visible.
                if (info != null) {
                    // read info.popis
                    infoPopis = info.getPopis();
                    // read info.cenaSpolu
                    infoCenaSpolu = info.getCenaSpolu();
                    // read info.bezplatne
                    infoBezplatne = info.getBezplatne();
                    // read info.nazov
                    infoNazov = info.getNazov();
                }


                // read ViewDataBinding.safeUnbox(info.cenaSpolu)
                infoCenaSpoluUnboxed = ViewDataBinding.safeUnbox(infoCenaSpolu);
                // read ViewDataBinding.safeUnbox(info.bezplatne)
                boolean infoBezplatneUnboxed = ViewDataBinding.safeUnbox(infoBezplatne);
            // Bits 0x4 and 0x8 go only into the local copy and are not read afterwards.
            // mDirtyFlags is unaffected.
            if((dirtyFlags & 0x3L) != 0) {
                if(infoBezplatneUnboxed) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read info.bezplatne ? GONE : VISIBLE
            priceVisibility = ((infoBezplatneUnboxed) ? ((View.GONE)) : ((View.VISIBLE)));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.priceContainer.setVisibility(priceVisibility);
            sk.belnovio.vipcard.ui.produkty.ProduktDetailActivity.setPrice(this.totalPriceText, infoCenaSpoluUnboxed);
            adapters.BindingAdapters.setText(this.nameText, infoNazov);
            // quantityPriceText gets the whole item, possibly null, not a single field.
            sk.belnovio.vipcard.ui.ucet.BasketActivity.setPriceText(this.quantityPriceText, info);
            adapters.BindingAdapters.setText(this.descriptionText, infoPopis);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
        flag 2 (0x4L): info.bezplatne ? GONE : VISIBLE
        flag 3 (0x8L): info.bezplatne ? GONE : VISIBLE
    flag mapping end*/
}
