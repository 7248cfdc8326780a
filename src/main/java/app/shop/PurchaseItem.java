/*
 * One cart or order line, mapped by Gson from server keys and also built locally from an Offer.
 * The constructor copies the Offer's discounted price, name and description, and for non-delivery
 * offers also its product and seller data. recalcCena() then sets cenaSpolu = cenaMj * pocet.
 * Purchase reads cenaSpolu and pocet when it rebuilds its totals, and only addPocet keeps the line
 * total current; the plain setters do not.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;

import app.config.AppConstants;

import java.io.Serializable;
import java.util.Date;

public class PurchaseItem implements Serializable {
    @SerializedName("adresa") public String adresa;
    @SerializedName("bezplatne") public Boolean bezplatne;
    @SerializedName("cena_mj") public Double cenaMj;
    @SerializedName("cena_spolu") public Double cenaSpolu;
    @SerializedName("cesta") public String cesta;
    @SerializedName("datum_prevzatia") public Date datum_prevzatia;
    @SerializedName("id") public Integer id;
    @SerializedName("id_nakup") public Integer idNakup;
    @SerializedName("id_predajca") public Integer idPredajca;
    @SerializedName("id_predajca_obsluha") public Integer id_predajca_obsluha;
    @SerializedName("id_produkt") public Integer idProdukt;
    @SerializedName("nazov") public String nazov;
    /**
     * Float allows fractional quantities; Purchase.recalc truncates them when counting items.
     */
    @SerializedName("pocet") public Float pocet;
    @SerializedName("popis") public String popis;
    @SerializedName("predajca_nazov") public String predajcaNazov;
    /**
     * Set only by the constructor and setProdukt; Purchase's matching and delivery checks call
     * methods on it and need it non-null.
     */
    private Offer produkt;

    public PurchaseItem(Offer produkt, float pocet) {
        this.produkt = produkt;
        this.pocet = pocet;
        // The unit price is the discounted price, which is why delivery offers get both prices set
        // to the same value.
        this.cenaMj = produkt.getCenaZlava();
        this.nazov = produkt.getNazov();
        this.popis = produkt.getPopis();
        // Delivery lines keep idProdukt, cesta, adresa and the seller fields null.
        if (!AppConstants.DONASKA_KATEGORIA_ID.equals(produkt.getIdKategoria())) {
            this.idProdukt = produkt.getId();
            this.cesta = produkt.getCesta();
            this.adresa = produkt.getAdresa();
            this.idPredajca = produkt.getIdPredajca();
            this.predajcaNazov = produkt.getPredajcaNazov();
        }
        recalcCena();
    }

    /**
     * A null price or quantity becomes zero before multiplying; cenaMj 2.5 and pocet 3 give
     * cenaSpolu 7.5, with the float widened to double.
     */
    private void recalcCena() {
        if (this.cenaMj == null)
            this.cenaMj = 0.0;

        if (this.pocet == null)
            this.pocet = 0f;

        this.cenaSpolu = this.cenaMj * pocet;
    }

    /**
     * Adds to the current quantity and recomputes cenaSpolu: pocet 2 plus 3 at 1.20 each gives
     * pocet 5 and cenaSpolu 6.0.
     */
    public void addPocet(Float pocet) {
        this.pocet = this.pocet + pocet;
        recalcCena();
    }

    public Boolean getBezplatne() {
        // Prefers the attached Offer's flag and falls back to the deserialized bezplatne only when
        // no Offer is attached.
        return this.produkt != null ? this.produkt.getBezplatny() : bezplatne;
    }

    public String getAdresa() {
        return adresa;
    }

    public Double getCenaMj() {
        return cenaMj;
    }

    public Double getCenaSpolu() {
        return cenaSpolu;
    }

    public String getCesta() {
        return cesta;
    }

    public Date getDatum_prevzatia() {
        return datum_prevzatia;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIdNakup() {
        return idNakup;
    }

    public Integer getIdPredajca() {
        return idPredajca;
    }

    public Integer getIdProdukt() {
        return idProdukt;
    }

    public Integer getId_predajca_obsluha() {
        return id_predajca_obsluha;
    }

    public String getNazov() {
        return nazov;
    }

    public Float getPocet() {
        return pocet;
    }

    public String getPopis() {
        return popis;
    }

    public String getPredajcaNazov() {
        return predajcaNazov;
    }

    public Offer getProdukt() {
        return produkt;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public void setBezplatne(Boolean bezplatne) {
        this.bezplatne = bezplatne;
    }

    /**
     * Does not recompute cenaSpolu, and neither does setPocet, so Purchase.recalc keeps summing
     * the old line total.
     */
    public void setCenaMj(Double cenaMj) {
        this.cenaMj = cenaMj;
    }

    public void setCenaSpolu(Double cenaSpolu) {
        this.cenaSpolu = cenaSpolu;
    }

    public void setCesta(String cesta) {
        this.cesta = cesta;
    }

    public void setDatum_prevzatia(Date datum_prevzatia) {
        this.datum_prevzatia = datum_prevzatia;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdNakup(Integer idNakup) {
        this.idNakup = idNakup;
    }

    public void setIdPredajca(Integer idPredajca) {
        this.idPredajca = idPredajca;
    }

    public void setIdProdukt(Integer idProdukt) {
        this.idProdukt = idProdukt;
    }

    public void setId_predajca_obsluha(Integer id_predajca_obsluha) {
        this.id_predajca_obsluha = id_predajca_obsluha;
    }

    public void setNazov(String nazov) {
        this.nazov = nazov;
    }

    public void setPocet(Float pocet) {
        this.pocet = pocet;
    }

    public void setPopis(String popis) {
        this.popis = popis;
    }

    public void setPredajcaNazov(String predajcaNazov) {
        this.predajcaNazov = predajcaNazov;
    }

    public void setProdukt(Offer produkt) {
        this.produkt = produkt;
    }
}
