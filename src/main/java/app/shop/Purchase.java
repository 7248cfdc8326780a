/*
 * Models a shopping cart or a stored order as a list of PurchaseItem lines plus cached totals.
 * Every method here that changes the list calls recalc(), which rebuilds totalCena and totalPocet
 * from the lines, so the totals stay in step only while the list is changed through this class.
 * Delivery is kept as an ordinary line whose synthetic Offer carries
 * AppConstants.DONASKA_KATEGORIA_ID; addDonaska adds it, removeDonaska drops it, and the seller
 * queries skip it. The PurchaseRecord constructor turns a server record into this form and adds a
 * delivery line when the record has a delivery price.
 */
package app.shop;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Purchase implements Serializable {
    @Expose @SerializedName("adresa_donasky") public CustomerAddress adresaDonasky;
    private String casDonasky;
    @Expose @SerializedName("cennik") public DeliveryZone cennikRecord;
    @Expose @SerializedName("datum_platby") public Date datumPlatby;
    @Expose @SerializedName("id") public int id;
    @Expose @SerializedName("id_donaskar") public Integer idDonaskar;
    @Expose @SerializedName("id_zakaznik") public int idZakaznik;
    @Expose @SerializedName("is_jedlo") public boolean isJedlo;
    /**
     * Starts true, so a new cart counts as personal pickup until setJedloOsobnyOdber or the record
     * constructor changes it.
     */
    @Expose @SerializedName("is_osobny_odber") public boolean isJedloOsobnyOdber = true;
    @Expose @SerializedName("id_nakup_stav") public int nakupStav;
    private Boolean isPovolenaDonaska;
    private Boolean isPovolenyOsobnyOdber;
    @Expose @SerializedName("poznamka") public String poznamka;
    private boolean isReadonly;
    @Expose @SerializedName("polozky") public List<PurchaseItem> polozkyNakupu;
    @Expose @SerializedName("suma") public double totalCena;
    @Expose @SerializedName("pocet") public int totalPocet;

    /**
     * Gives the list a non-null starting value; Gson can call a private no-arg constructor
     * reflectively when deserializing.
     */
    private Purchase() {
        this.polozkyNakupu = new ArrayList<>();
    }

    public Purchase(boolean isJedlo) {
        this.polozkyNakupu = new ArrayList<>();
        this.isJedlo = isJedlo;
    }

    public Purchase(List<PurchaseItem> polozkyNakupu, boolean isJedlo) {
        // Goes through the setter so the totals are computed from the given lines at once; a null
        // list leaves both totals at zero.
        this.setPolozkyNakupu(polozkyNakupu);
        this.isJedlo = isJedlo;
    }

    /**
     * A null record leaves every field at its default, including a null item list.
     */
    public Purchase(PurchaseRecord purchaseRecord, boolean isReadonly) {
        if (purchaseRecord != null) {
            this.isReadonly = isReadonly;
            this.id = purchaseRecord.getId();
            this.idZakaznik = purchaseRecord.getIdZakaznik();
            this.totalCena = purchaseRecord.getSuma();
            // The record's own list object is kept, not copied, so the delivery line added below
            // also shows up in purchaseRecord.getPolozkyNakupu().
            this.polozkyNakupu = purchaseRecord.getPolozkyNakupu();
            // Here totalPocet is the number of lines and totalCena is the record's suma; only when
            // a delivery line is added does recalc() replace both with sums over the lines.
            this.totalPocet = this.polozkyNakupu != null ? this.polozkyNakupu.size() : 0;
            this.nakupStav = purchaseRecord.idNakupStav;
            this.isJedlo = purchaseRecord.isDonaska();

            if (purchaseRecord.getCenaDonasky() != null) {
                // pridaj polozku donaska
                Offer donaskaProdukt = createDonaskaProdukt("donáška", purchaseRecord.zakaznikAdresa != null ? String.format("@ %s", purchaseRecord.zakaznikAdresa.getAdresa()) : "", purchaseRecord.getCenaDonasky());
                PurchaseItem donaskaPolozka = new PurchaseItem(donaskaProdukt, 1);
                this.polozkyNakupu.add(donaskaPolozka);

                recalc();
            }
            // Pickup is the opposite of having a delivery price: a record with a delivery price
            // gets false, one without gets true.
            this.isJedloOsobnyOdber = purchaseRecord.getCenaDonasky() != null ? false : true;

            this.datumPlatby = purchaseRecord.getDatumPlatba();
            this.adresaDonasky = purchaseRecord.getZakaznikAdresa();
            this.casDonasky = purchaseRecord.getCasDonasky();
            this.idDonaskar = purchaseRecord.getIdDonaskar();
        }
    }

    /**
     * Builds an unsaved Offer in the delivery category. Both cena and cenaZlava get the same value
     * because PurchaseItem takes its unit price from getCenaZlava. A null or empty popis leaves
     * the description unset.
     */
    private Offer createDonaskaProdukt(String nazov, String popis, double cena) {
        Offer resp = new Offer();
        resp.setIdKategoria(AppConstants.DONASKA_KATEGORIA_ID);
        resp.setNazov(nazov);
        if (!TextUtils.isEmpty(popis))
            resp.setPopis(popis);
        resp.setCena(cena);
        resp.setCenaZlava(cena);

        return resp;
    }

    /**
     * Stores the zone and appends a new delivery line priced at cennikDonasky.cena, named "name
     * (psc)". The returned index is size - 1 after the append, so a cart of 3 lines returns 3. No
     * existing delivery line is removed, so a second call appends a second one.
     */
    public int addDonaska(DeliveryZone cennikDonasky, String poznamka) {
        int resp;
        this.cennikRecord = cennikDonasky;

        Offer donaskaProdukt = createDonaskaProdukt(String.format(Locale.US, "%s (%s)", cennikDonasky.getNazov(), cennikDonasky.getPsc()), poznamka,cennikDonasky.cena);
        PurchaseItem donaskaPolozka = new PurchaseItem(donaskaProdukt, 1);
        this.polozkyNakupu.add(donaskaPolozka);
        resp = this.polozkyNakupu.size() - 1;

        this.recalc();

        return resp;
    }

    /**
     * Always appends a new line with quantity 1, even when the same offer is already in the cart;
     * the two-argument overload merges instead.
     */
    public void addPolozka(Offer produkt) {
        PurchaseItem polozkaNakupu = new PurchaseItem(produkt, 1);
        this.polozkyNakupu.add(polozkaNakupu);

        this.recalc();
    }

    /**
     * Merges into the first line whose product equals produkt by Offer.equals, so adding one offer
     * with pocet 2 and then 3 gives one line with 5; with no match it appends a new line.
     */
    public void addPolozka(Offer produkt, int pocet) {
        PurchaseItem polozkaNakupu = this.findProdukt(produkt);

        if (polozkaNakupu == null) {
            polozkaNakupu = new PurchaseItem(produkt, pocet);
            this.polozkyNakupu.add(polozkaNakupu);
        } else {
            polozkaNakupu.addPocet( (float) pocet );
        }

        this.recalc();
    }

    public void clear() {
        this.polozkyNakupu.clear();
        this.recalc();
    }

    /**
     * Sums quantities over every line whose product equals produkt, so separate lines from
     * addPolozka(Offer) are counted together; returns 0 for a null list or no match. Each line
     * must have a non-null product.
     */
    public Float findPocetProdukt(Offer produkt) {
        Float resp = 0f;

        if (polozkyNakupu != null) {
            for (int i = 0; i < polozkyNakupu.size(); i++) {
                PurchaseItem item = polozkyNakupu.get(i);
                if (item.getProdukt().equals(produkt)) {
                    resp += item.pocet;
                }
            }
        }

        return resp;
    }

    /**
     * Returns the first matching line or null; addPolozka(Offer, int) uses the result to choose
     * between merging and appending.
     */
    public PurchaseItem findProdukt(Offer produkt) {
        PurchaseItem resp = null;

        if (polozkyNakupu != null) {
            for (int i = 0; i < polozkyNakupu.size(); i++) {
                PurchaseItem item = polozkyNakupu.get(i);
                if (item.getProdukt().equals(produkt)) {
                    resp = item;
                    break;
                }
            }
        }

        return resp;
    }

    public CustomerAddress getAdresaDonasky() {
        return adresaDonasky;
    }

    public String getCasDonasky() {
        return casDonasky;
    }

    public DeliveryZone getCennikRecord() {
        return cennikRecord;
    }

    public Date getDatumPlatby() {
        return datumPlatby;
    }

    public int getId() {
        return id;
    }

    public Integer getIdDonaskar() {
        return idDonaskar;
    }

    public int getIdZakaznik() {
        return idZakaznik;
    }

    public int getNakupStav() {
        return nakupStav;
    }

    /**
     * Reads the seller from the first line only; returns null for an empty list or when the first
     * line is the delivery line. A first line without a product still yields its own idPredajca.
     * isSamePredajca checks all lines.
     */
    public Integer getPredajcaId() {
        Integer resp = null;

        if (this.polozkyNakupu != null && this.polozkyNakupu.size() > 0) {
            if (this.polozkyNakupu.get(0).getProdukt() == null || !AppConstants.DONASKA_KATEGORIA_ID.equals(this.polozkyNakupu.get(0).getProdukt().getIdKategoria())) {
                resp = this.polozkyNakupu.get(0).getIdPredajca();
            }
        }

        return resp;
    }

    /**
     * Same first-line rule as getPredajcaId, but the name comes from the product, so the first
     * line must have a non-null product.
     */
    public String getPredajcaNazov() {
        String resp = null;

        if (this.polozkyNakupu != null && this.polozkyNakupu.size() > 0) {
            if (!AppConstants.DONASKA_KATEGORIA_ID.equals(this.polozkyNakupu.get(0).getProdukt().getIdKategoria())) {
                resp = this.polozkyNakupu.get(0).getProdukt().getPredajcaNazov();
            }
        }

        return resp;
    }

    public List<PurchaseItem> getPolozkyNakupu() {
        return polozkyNakupu;
    }

    public String getPoznamka() {
        return poznamka;
    }

    public double getTotalCena() {
        return totalCena;
    }

    public int getTotalPocet() {
        return totalPocet;
    }

    public boolean isJedlo() {
        return this.isJedlo;
    }

    public boolean isJedloOsobnyOdber() {
        return isJedloOsobnyOdber;
    }

    public Boolean isPovolenaDonaska() {
        return isPovolenaDonaska;
    }

    /**
     * Unlike isPovolenaDonaska, which can return null, this maps an unset flag to false.
     */
    public Boolean isPovolenyOsobnyOdber() {
        return isPovolenyOsobnyOdber != null && isPovolenyOsobnyOdber;
    }

    public boolean isReadonly() {
        return isReadonly;
    }

    /**
     * This is true for a null or empty list. Delivery lines and lines without a product are
     * skipped. The seller id comes from the Seller object when present, else from the product.
     * idPredajca must be non-null.
     */
    public boolean isSamePredajca(Integer idPredajca) {
        boolean resp = true;

        if (polozkyNakupu != null) {
            for (int i = 0; i < polozkyNakupu.size(); i++) {
                PurchaseItem item = polozkyNakupu.get(i);
                if (item.getProdukt() != null && !AppConstants.DONASKA_KATEGORIA_ID.equals(item.getProdukt().getIdKategoria())) {
                    Seller predajca = item.getProdukt().getPredajca();
                    // Both sides are compared as int values; comparing two Integer objects with !=
                    // would compare references, not values. With lines of seller 5 and idPredajca
                    // 7, the loop stops at the first such line and returns false.
                    if ((predajca == null ? item.getProdukt().getIdPredajca().intValue() : predajca.getId().intValue()) != idPredajca.intValue()) {
                        resp = false;
                        break;
                    }
                }
            }
        }

        return resp;
    }

    /**
     * Rebuilds both totals from scratch. totalPocet adds each quantity truncated to int, so
     * quantities 1.5 and 2 give 3 while totalCena uses the full 1.5. Each line's cenaSpolu must be
     * non-null.
     */
    public void recalc() {
        this.totalCena = 0;
        this.totalPocet = 0;
        if (this.polozkyNakupu != null) {
            for (PurchaseItem polozka : this.polozkyNakupu) {
                this.totalCena += polozka.getCenaSpolu();
                this.totalPocet += polozka.getPocet().intValue();
            }
        }
    }

    /**
     * Clears the zone even when no delivery line is found. Removes only the first delivery line
     * and returns its former index, or -1 when there is none, recalculating only after a removal.
     * Every line checked before it must have a product.
     */
    public int removeDonaska() {
        int resp = -1;
        this.cennikRecord = null;

        if (this.polozkyNakupu != null) {
            for (int i = 0; i < this.polozkyNakupu.size(); i++) {
                PurchaseItem item = this.polozkyNakupu.get(i);
                if (AppConstants.DONASKA_KATEGORIA_ID.equals(item.getProdukt().getIdKategoria())) {
                    this.polozkyNakupu.remove(i);
                    resp = i;
                    recalc();

                    break;
                }
            }
        }

        return resp;
    }

    public PurchaseItem removePolozka(Integer produktIdx) {
        PurchaseItem item = this.polozkyNakupu.get(produktIdx);
        if (item != null) {
            // Removing by object rather than by produktIdx matters: remove(Integer) would resolve
            // to remove(Object) and look for an Integer element. The get call above throws for an
            // index outside the list.
            this.polozkyNakupu.remove(item);

            recalc();
        }

        return item;
    }

    public void setAdresaDonasky(CustomerAddress adresaDonasky) {
        this.adresaDonasky = adresaDonasky;
    }

    public void setCasDonasky(String casDonasky) {
        this.casDonasky = casDonasky;
    }

    public void setCennikRecord(DeliveryZone cennikRecord) {
        this.cennikRecord = cennikRecord;
    }

    public void setDatumPlatby(Date datumPlatby) {
        this.datumPlatby = datumPlatby;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The int argument is boxed into the Integer field, so this setter cannot reset the courier id
     * to null.
     */
    public void setIdDonaskar(int idDonaskar) {
        this.idDonaskar = idDonaskar;
    }

    public void setIdZakaznik(int idZakaznik) {
        this.idZakaznik = idZakaznik;
    }

    public void setJedlo(boolean jedlo) {
        isJedlo = jedlo;
    }

    public void setJedloOsobnyOdber(boolean jedloOsobnyOdber) {
        isJedloOsobnyOdber = jedloOsobnyOdber;
    }

    public void setNakupStav(int nakupStav) {
        this.nakupStav = nakupStav;
    }

    public void setPovolenaDonaska(Boolean povolenaDonaska) {
        isPovolenaDonaska = povolenaDonaska;
    }

    public void setPovolenyOsobnyOdber(Boolean povolenyOsobnyOdber) {
        isPovolenyOsobnyOdber = povolenyOsobnyOdber;
    }

    public void setPoznamka(String poznamka) {
        this.poznamka = poznamka;
    }

    /**
     * Takes the given list as is and recomputes the totals from it.
     */
    public void setPolozkyNakupu(List<PurchaseItem> polozkyNakupu) {
        this.polozkyNakupu = polozkyNakupu;

        recalc();
    }

    public void setReadonly(boolean readonly) {
        isReadonly = readonly;
    }

    /**
     * Sets the total directly; the next list change or recalc() overwrites it.
     */
    public void setTotalCena(double totalCena) {
        this.totalCena = totalCena;
    }

    public void setTotalPocet(int totalPocet) {
        this.totalPocet = totalPocet;
    }
}
