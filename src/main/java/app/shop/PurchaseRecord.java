/*
 * Server order record that extends Order with the order lines read from the "polozky" key; the
 * Purchase constructor that takes a record keeps this list object rather than copying it.
 */
package app.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseRecord extends Order {
    @Expose @SerializedName("polozky") public List<PurchaseItem> polozkyNakupu;

    public PurchaseRecord() {
    }

    public PurchaseRecord(Integer id) {
        super(id);
    }

    public List<PurchaseItem> getPolozkyNakupu() {
        return polozkyNakupu;
    }

    public void setPolozkyNakupu(List<PurchaseItem> polozkyNakupu) {
        this.polozkyNakupu = polozkyNakupu;
    }
}
