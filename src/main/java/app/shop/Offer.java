/*
 * Holds one offer as private Gson-mapped fields, each marked @Expose and tied to a JSON key, plus
 * an optional nested Seller. Most accessors read or write one field. getIdPredajca and
 * getPredajcaNazov prefer the nested Seller over the flat seller fields, and getLatLng combines
 * the two coordinates into a map LatLng. equals and hashCode both go through getId, so they stay
 * consistent with each other.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Identity is the id alone: equals and hashCode ignore every other field. Two copies of an offer
 * with different prices or dates still compare equal and collapse into one entry in sets and maps.
 * Serializing an instance that holds predajca also serializes that Seller object.
 */
public class Offer implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * The validity bounds are Date values parsed by Gson, while cdate and mdate below are kept as
     * raw strings. The getters return these same Date objects, so mutating a returned Date changes
     * the offer.
     */
    @Expose
    @SerializedName("platnost_od")
    private Date platnostOd;
    @Expose
    @SerializedName("platnost_do")
    private Date platnostDo;

    /**
     * Boxed so that either coordinate may be absent; getLatLng checks both before building a
     * LatLng.
     */
    @Expose
    @SerializedName("poloha_lat")
    private Double lat;
    @Expose
    @SerializedName("poloha_lon")
    private Double lon;

    @Expose
    @SerializedName("nazov")
    private String nazov;

    @Expose
    @SerializedName("symbol")
    private String symbol;


    @Expose
    @SerializedName("povoleny")
    private Boolean povoleny;

    @Expose
    private Boolean bezplatny;

    @Expose
    @SerializedName("cdate")
    private String cdate;
    @Expose
    @SerializedName("mdate")
    private String mdate;

    @Expose
    @SerializedName("pocet")
    private Float pocet;

    @Expose
    @SerializedName("cena_zlava")
    private Double cenaZlava;
    @Expose
    @SerializedName("cena")
    private Double cena;

    @Expose
    @SerializedName("popis")
    private String popis;
    @Expose
    @SerializedName("id_kategoria")
    private Integer idKategoria;
    @Expose
    @SerializedName("id_stav")
    private Integer idStav;
    @Expose
    @SerializedName("id_lang")
    private String idLang;

    @Expose
    @SerializedName("cesta")
    private String cesta;

    @Expose
    @SerializedName("id_media")
    private Integer idMedia;

    /**
     * Read from the avg_hodnotenie key; it is null when the JSON omits that key.
     */
    @Expose
    @SerializedName("avg_hodnotenie")
    private Float hodnotenie;

    /**
     * Flat seller fields, filled when the JSON carries the seller inline. The id and the name are
     * shadowed by the nested predajca whenever it is non-null, and the others are returned exactly
     * as stored.
     */
    @Expose
    @SerializedName("id_predajca")
    private Integer idPredajca;
    @Expose
    @SerializedName("predajca_nazov")
    private String predajcaNazov;
    @Expose
    @SerializedName("kontakt")
    private String predajcaKontakt;
    @Expose
    @SerializedName("email")
    private String predajcaEmail;
    @Expose
    @SerializedName("web")
    private String predajcaWeb;
    @Expose
    @SerializedName("telefon")
    private String predajcaTelefon;
    @Expose
    @SerializedName("ine")
    private String predajcaIne;

    @Expose
    @SerializedName("adresa")
    private String adresa;

    /**
     * Four parallel text fields, one each for the keys stav_sk, stav_cz, stav_ua and stav_hu. Each
     * getter returns only its own field with no fallback, so a missing one is null even when
     * another is filled.
     */
    @Expose
    @SerializedName("stav_sk")
    private String stavSk;
    @Expose
    @SerializedName("stav_cz")
    private String stavCz;
    @Expose
    @SerializedName("stav_ua")
    private String stavUa;
    @Expose
    @SerializedName("stav_hu")
    private String stavHu;

    @Expose
    @SerializedName("predajca")
    private Seller predajca;

    /**
     * The getClass comparison means an instance of a subclass never equals a plain Offer, even
     * with the same id. Two offers whose ids are both null compare equal, because Objects.equals
     * treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Offer that = (Offer) o;
        return Objects.equals(getId(), that.getId());
    }

    /**
     * Returns the nested seller's id when predajca is set and ignores idPredajca: with predajca
     * holding id 7 and idPredajca 3, the result is 7. Only when predajca is null does the flat
     * value come back, and that value may itself be null.
     */
    public Integer getIdPredajca() {
        if (predajca != null) {
            return predajca.getId();
        }
        return idPredajca;
    }

    /**
     * Returns null unless both coordinates are present, so lat 48.1 with lon null yields null and
     * callers must check for null.
     */
    public LatLng getLatLng() {
        if (lat != null && lon != null) {
            return new LatLng(lat, lon);
        } else {
            return null;
        }
    }

    /**
     * Uses the same precedence as getIdPredajca: the nested seller's name wins, so
     * setPredajcaNazov has no visible effect while predajca is set.
     */
    public String getPredajcaNazov() {
        if (predajca != null) {
            return predajca.getNazov();
        } else {
            return predajcaNazov;
        }
    }

    public String getAdresa() {
        return adresa;
    }

    public Boolean getBezplatny() {
        return bezplatny;
    }

    public String getCdate() {
        return cdate;
    }

    public Double getCena() {
        return cena;
    }

    public Double getCenaZlava() {
        return cenaZlava;
    }

    public String getCesta() {
        return cesta;
    }

    public Float getHodnotenie() {
        return hodnotenie;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIdKategoria() {
        return idKategoria;
    }

    public String getIdLang() {
        return idLang;
    }

    public Integer getIdMedia() {
        return idMedia;
    }

    public Integer getIdStav() {
        return idStav;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    /**
     * Returns the same cesta field as getCesta, so the two getters are interchangeable.
     */
    public String getMainMedia() {
        return cesta;
    }

    public String getMdate() {
        return mdate;
    }

    public String getNazov() {
        return nazov;
    }

    public Date getPlatnostDo() {
        return platnostDo;
    }

    public Date getPlatnostOd() {
        return platnostOd;
    }

    public Float getPocet() {
        return pocet;
    }

    public String getPopis() {
        return popis;
    }

    public Boolean getPovoleny() {
        return povoleny;
    }

    public Seller getPredajca() {
        return predajca;
    }

    public String getPredajcaEmail() {
        return predajcaEmail;
    }

    public String getPredajcaIne() {
        return predajcaIne;
    }

    public String getPredajcaKontakt() {
        return predajcaKontakt;
    }

    public String getPredajcaTelefon() {
        return predajcaTelefon;
    }

    public String getPredajcaWeb() {
        return predajcaWeb;
    }

    public String getStavCz() {
        return stavCz;
    }

    public String getStavHu() {
        return stavHu;
    }

    public String getStavSk() {
        return stavSk;
    }

    public String getStavUa() {
        return stavUa;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * Objects.hash wraps the id in a one-element array, so a null id hashes to 31. Because only
     * the id counts, calling setId on an offer already stored in a HashSet or used as a HashMap
     * key leaves it filed under the old hash, and lookups no longer find it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public void setBezplatny(Boolean bezplatny) {
        this.bezplatny = bezplatny;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public void setCena(Double cena) {
        this.cena = cena;
    }

    public void setCenaZlava(Double cenaZlava) {
        this.cenaZlava = cenaZlava;
    }

    public void setCesta(String cesta) {
        this.cesta = cesta;
    }

    public void setHodnotenie(Float hodnotenie) {
        this.hodnotenie = hodnotenie;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdKategoria(Integer idKategoria) {
        this.idKategoria = idKategoria;
    }

    public void setIdLang(String idLang) {
        this.idLang = idLang;
    }

    public void setIdMedia(Integer idMedia) {
        this.idMedia = idMedia;
    }

    public void setIdPredajca(Integer idPredajca) {
        this.idPredajca = idPredajca;
    }

    public void setIdStav(Integer idStav) {
        this.idStav = idStav;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setMdate(String mdate) {
        this.mdate = mdate;
    }

    public void setNazov(String nazov) {
        this.nazov = nazov;
    }

    public void setPlatnostDo(Date platnostDo) {
        this.platnostDo = platnostDo;
    }

    public void setPlatnostOd(Date platnostOd) {
        this.platnostOd = platnostOd;
    }

    public void setPocet(Float pocet) {
        this.pocet = pocet;
    }

    public void setPopis(String popis) {
        this.popis = popis;
    }

    public void setPovoleny(Boolean povoleny) {
        this.povoleny = povoleny;
    }

    /**
     * Passing null here makes getIdPredajca and getPredajcaNazov fall back to the flat idPredajca
     * and predajcaNazov values.
     */
    public void setPredajca(Seller predajca) {
        this.predajca = predajca;
    }

    public void setPredajcaEmail(String predajcaEmail) {
        this.predajcaEmail = predajcaEmail;
    }

    public void setPredajcaIne(String predajcaIne) {
        this.predajcaIne = predajcaIne;
    }

    public void setPredajcaKontakt(String predajcaKontakt) {
        this.predajcaKontakt = predajcaKontakt;
    }

    public void setPredajcaNazov(String predajcaNazov) {
        this.predajcaNazov = predajcaNazov;
    }

    public void setPredajcaTelefon(String predajcaTelefon) {
        this.predajcaTelefon = predajcaTelefon;
    }

    public void setPredajcaWeb(String predajcaWeb) {
        this.predajcaWeb = predajcaWeb;
    }

    public void setStavCz(String stavCz) {
        this.stavCz = stavCz;
    }

    public void setStavHu(String stavHu) {
        this.stavHu = stavHu;
    }

    public void setStavSk(String stavSk) {
        this.stavSk = stavSk;
    }

    public void setStavUa(String stavUa) {
        this.stavUa = stavUa;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
