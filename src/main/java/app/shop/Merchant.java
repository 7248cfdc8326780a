/*
 * Adds the open state and its text to Seller, with equality by id alone, so lists and sets treat
 * two copies of one seller as the same.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A seller in the delivery flow: Seller with its open state (PREDAJCA_STAV_*) and its text.
 */
public class Merchant extends Seller {
    public static final int PREDAJCA_STAV_ZATVORENE = 0;
    public static final int PREDAJCA_STAV_OTVORENE = 1;

    @SerializedName("otvorene") public int otvorene;
    @SerializedName("stav_popis") private String stavPopis;

    public Merchant() {
    }

    public Merchant(int id) {
        setId(id);
    }

    public Boolean getOtvorene() {
        // Only the value 1 counts as open; 0, a missing field or any other code reads as closed.
        return otvorene == PREDAJCA_STAV_OTVORENE;
    }

    public void setOtvorene(int otvorene) {
        this.otvorene = otvorene;
    }

    public String getStavPopis() {
        return stavPopis;
    }

    @Override
    public boolean equals(Object o) {
        // Compares getId with Objects.equals, so two Merchants whose ids are both null are equal.
        return o instanceof Merchant && Objects.equals(getId(), ((Merchant) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }
}
