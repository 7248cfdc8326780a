/*
 * Holds one order as exchanged through Gson: the @SerializedName keys match the JSON payload, and
 * @Expose marks the fields that a filtering Gson reads and writes. An Order can be filled from
 * JSON, through setters, or from a PurchaseRecord through copy, which overwrites most fields but
 * keeps id, cdate and poznamka. Identity rests on id alone, so the status code and the nested
 * Seller and CustomerAddress can change without altering equality or hash lookups.
 */
package app.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * An order is identified by its id alone: equals and hashCode look at nothing else. Order is
 * Serializable, so the Seller and ServiceStaff types it holds are Serializable as well.
 */
public class Order implements Serializable{
    private ServiceStaff predajcaObsluha;

    /**
     * Enough to build a lookup key: new Order(5) equals any other Order whose id is 5, whatever
     * its remaining fields hold.
     */
    public Order(Integer id) {
        this.id = id;
    }

    /**
     * A null record leaves this order unchanged. id, cdate and poznamka are not touched, so the
     * order keeps its identity and its hash bucket while every other field takes the record's
     * value.
     */
    public void copy(PurchaseRecord p){
        if(p==null){return;}
        setMdate(p.getMdate());
        setCenaDonasky(p.getCenaDonasky());
        setDatumPlatba(p.getDatumPlatba());
        setDatumPrevzatia(p.getDatumPrevzatia());
        setDatumUhrady(p.getDatumUhrady());
        setDonaska(p.isDonaska());
        setIdNakupStav(p.getIdNakupStav());
        setIdPredajca(p.getIdPredajca());
        setIdPredajcaObsluha(p.getIdPredajcaObsluha());
        setIdZakaznik(p.getIdZakaznik());
        setIdZakaznikAdresa(p.getIdZakaznikAdresa());
        setSuma(p.getSuma());
        setTransakciaErr(p.getTransakciaErr());
        setTransakciaId(p.getTransakciaId());
        setTransakciaStav(p.getTransakciaStav());
        setZakaznikAdresa(p.getZakaznikAdresa());

        setCasDonasky(p.getCasDonasky());
        setPredajca(p.getPredajca());
        setPredajcaObsluha(p.getPredajcaObsluha());
        setIdDonaskar(p.getIdDonaskar());
        setLoginDonaskar(p.getLoginDonaskar());

    }



    /**
     * Two orders of exactly the same class are equal when their ids are equal, whatever their
     * other fields hold. Two orders without an id are equal, as their hash codes are.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;

        // getClass is used instead of instanceof, so a subclass instance never equals a plain
        // Order and equals stays symmetric.
        if(obj == null || getClass() != obj.getClass()) return false;
        Order other = (Order)obj;
        // Objects.equals accepts null on either side, so an order without an id still compares
        // without throwing.
        return Objects.equals(this.getId(), other.getId());
    }

    /**
     * Leaves every field at its default: id null, donaska false.
     */
    public Order() {
    }


    public String getCasDonasky() {
        return casDonasky;
    }

    public Date getCdate() {
        return cdate;
    }

    public Double getCenaDonasky() {
        return cenaDonasky;
    }

    public Date getDatumPlatba() {
        return datumPlatba;
    }

    public Date getDatumPrevzatia() {
        return datumPrevzatia;
    }

    public Date getDatumUhrady() {
        return datumUhrady;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIdDonaskar() {
        return idDonaskar;
    }

    public Integer getIdNakupStav() {
        return idNakupStav;
    }

    public Integer getIdPredajca() {
        return idPredajca;
    }

    public Integer getIdPredajcaObsluha() {
        return idPredajcaObsluha;
    }

    public Integer getIdZakaznik() {
        return idZakaznik;
    }

    public Integer getIdZakaznikAdresa() {
        return idZakaznikAdresa;
    }

    public String getLoginDonaskar() {
        return loginDonaskar;
    }

    public Date getMdate() {
        return mdate;
    }

    public String getPoznamka() {
        return poznamka;
    }

    public Seller getPredajca() {
        return predajca;
    }

    public ServiceStaff getPredajcaObsluha() {
        return predajcaObsluha;
    }

    public Double getSuma() {
        return suma;
    }

    public String getTransakciaErr() {
        return transakciaErr;
    }

    public String getTransakciaId() {
        return transakciaId;
    }

    public String getTransakciaStav() {
        return transakciaStav;
    }

    public CustomerAddress getZakaznikAdresa() {
        return zakaznikAdresa;
    }

    @Override
    public int hashCode() {
        // Built from id only, to match equals: Objects.hash(5) is 31 + 5 = 36, and a null id
        // hashes to 31. Calling setId while the order sits in a HashSet or as a HashMap key puts
        // it in the wrong bucket and makes it unfindable there.
        return Objects.hash(getId());
    }

    /**
     * donaska is a primitive, so a payload without je_donaska reads as false rather than null.
     */
    public boolean isDonaska() {
        return donaska;
    }

    public void setCasDonasky(String casDonasky) {
        this.casDonasky = casDonasky;
    }

    public void setCdate(Date cdate) {
        this.cdate = cdate;
    }

    public void setCenaDonasky(Double cenaDonasky) {
        this.cenaDonasky = cenaDonasky;
    }

    public void setDatumPlatba(Date datumPlatba) {
        this.datumPlatba = datumPlatba;
    }

    public void setDatumPrevzatia(Date datumPrevzatia) {
        this.datumPrevzatia = datumPrevzatia;
    }

    public void setDatumUhrady(Date datumUhrady) {
        this.datumUhrady = datumUhrady;
    }

    public void setDonaska(boolean donaska) {
        this.donaska = donaska;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdDonaskar(Integer idDonaskar) {
        this.idDonaskar = idDonaskar;
    }

    public void setIdNakupStav(Integer idNakupStav) {
        this.idNakupStav = idNakupStav;
    }

    public void setIdPredajca(Integer idPredajca) {
        this.idPredajca = idPredajca;
    }

    public void setIdPredajcaObsluha(Integer idPredajcaObsluha) {
        this.idPredajcaObsluha = idPredajcaObsluha;
    }

    public void setIdZakaznik(Integer idZakaznik) {
        this.idZakaznik = idZakaznik;
    }

    public void setIdZakaznikAdresa(Integer idZakaznikAdresa) {
        this.idZakaznikAdresa = idZakaznikAdresa;
    }

    public void setLoginDonaskar(String loginDonaskar) {
        this.loginDonaskar = loginDonaskar;
    }

    public void setMdate(Date mdate) {
        this.mdate = mdate;
    }

    /**
     * Stores the enum's numeric code, not its ordinal: eStornoPredajca stores 51. state must be
     * non-null.
     */
    public void setNakupStav(OrderState state){
       this.idNakupStav = state.getValue();
    }

    public void setPoznamka(String poznamka) {
        this.poznamka = poznamka;
    }

    public void setPredajca(Seller predajca) {
        this.predajca = predajca;
    }

    public void setPredajcaObsluha(ServiceStaff predajcaObsluha) {
        this.predajcaObsluha = predajcaObsluha;
    }

    public void setSuma(Double suma) {
        this.suma = suma;
    }

    public void setTransakciaErr(String transakciaErr) {
        this.transakciaErr = transakciaErr;
    }

    public void setTransakciaId(String transakciaId) {
        this.transakciaId = transakciaId;
    }

    public void setTransakciaStav(String transakciaStav) {
        this.transakciaStav = transakciaStav;
    }

    public void setZakaznikAdresa(CustomerAddress zakaznikAdresa) {
        this.zakaznikAdresa = zakaznikAdresa;
    }

    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("id_zakaznik")
    @Expose
    public Integer idZakaznik;

    @SerializedName("id_nakup_stav")
    @Expose
    public Integer idNakupStav;

    @SerializedName("id_predajca")
    @Expose
    public Integer idPredajca;

    @SerializedName("suma")
    @Expose
    public Double suma;

    @SerializedName("datum_platba")
    @Expose
    public Date datumPlatba;

    @SerializedName("datum_prevzatia")
    @Expose
    public Date datumPrevzatia;

    @SerializedName("datum_uhrady")
    @Expose
    public Date datumUhrady;

    @SerializedName("transakcia_id")
    @Expose
    public String transakciaId;

    @SerializedName("transakcia_stav")
    @Expose
    public String transakciaStav;

    /**
     * The key is matched literally against the payload, so it has to stay exactly as written for
     * this value to be read.
     */
    @SerializedName("transkacia_err")
    @Expose
    public String transakciaErr;

    @SerializedName("id_predajca_obsluha")
    @Expose
    public Integer idPredajcaObsluha;

    @SerializedName("id_zakaznik_adresa")
    @Expose
    public Integer idZakaznikAdresa;

    /**
     * Holds the nested address object under the key "adresa", while idZakaznikAdresa holds only
     * its numeric id; copy sets both.
     */
    @SerializedName("adresa")
    @Expose
    public CustomerAddress zakaznikAdresa;

    @SerializedName("cdate")
    @Expose
    public Date cdate;

    @SerializedName("mdate")
    @Expose
    public Date mdate;

    @SerializedName("je_donaska")
    @Expose
    public boolean donaska;

    @SerializedName("cena_donasky")
    @Expose
    public Double cenaDonasky;

    /**
     * Private fields are still read and written by Gson through reflection; everything else
     * reaches them through the getters and setters.
     */
    @SerializedName("id_donaskar")
    @Expose
    private Integer idDonaskar;

    @SerializedName("login_donaskar")
    @Expose
    private String loginDonaskar;

    @SerializedName("predajca")
    @Expose
    private Seller predajca;

    @SerializedName("poznamka")
    @Expose
    private String poznamka;

    @SerializedName("cas_donasky")
    @Expose
    private String casDonasky;
}
