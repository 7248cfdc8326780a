/*
 * Gson fills the annotated fields from a seller's JSON object, and @SerializedName gives the key
 * for each field. The getters and setters then read and write those fields one to one. Only
 * getLatLng, getMainMedia and the two boolean getters do more: they combine or unbox fields, so
 * their null rules differ from the plain getters. Fields declared public can also be read and
 * assigned directly, without the setters.
 */
package app.shop;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A merchant as read from JSON, Serializable because an Order holds one. The boxed fields stay
 * null when their keys are absent.
 */
public class Seller implements Serializable {
    /**
     * Returns null unless both coordinates are present, because LatLng takes primitive doubles and
     * a null would fail on unboxing.
     */
    public LatLng getLatLng(){
        if (polohaLat==null || polohaLon==null) return null;
        return new LatLng(polohaLat,polohaLon);
    }

    /**
     * Falls back to cesta when mainMedia is null or empty. The result is still null when cesta is
     * also unset.
     */
    public String getMainMedia() {
        if(TextUtils.isEmpty(mainMedia)){
            return cesta;
        }
        return mainMedia;
    }

    public Date getCdate() {
        return cdate;
    }

    public String getCesta() {
        return cesta;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Holds the value of the avg_hodnotenie key, not a key named hodnotenie, and is null when that
     * key is missing.
     */
    public Float getHodnotenie() {
        return hodnotenie;
    }

    /**
     * Boxed, so a seller parsed without an id key returns null here rather than 0.
     */
    public Integer getId() {
        return id;
    }

    public Integer getIdKategoria() {
        return idKategoria;
    }

    public String getIdLang() {
        return idLang;
    }

    public Integer getIdMediaTyp() {
        return idMediaTyp;
    }

    public String getIne() {
        return ine;
    }

    public String getInfo() {
        return info;
    }

    public String getKontakt() {
        return kontakt;
    }

    public String getLogo() {
        return logo;
    }

    public Date getMdate() {
        return mdate;
    }

    public String getNazov() {
        return nazov;
    }

    public String getObrazok() {
        return obrazok;
    }

    public String getOtvaracieHodiny() {
        return otvaracieHodiny;
    }

    /**
     * Either coordinate can be null on its own; getLatLng is the accessor that yields them only as
     * a complete pair.
     */
    public Double getPolohaLat() {
        return polohaLat;
    }

    public Double getPolohaLon() {
        return polohaLon;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTelefon() {
        return telefon;
    }

    public String getWeb() {
        return web;
    }

    /**
     * donaska is a boxed Boolean unboxed here, so it must be set, from JSON or by setDonaska,
     * before this is called. A missing donaska key leaves it null.
     */
    public boolean isDonaska() {
        return donaska;
    }

    /**
     * Same rule as isDonaska, applied to osobnyOdber.
     */
    public boolean isOsobnyOdber() {
        return osobnyOdber;
    }

    public void setCdate(Date cdate) {
        this.cdate = cdate;
    }

    public void setCesta(String cesta) {
        this.cesta = cesta;
    }

    /**
     * Boxes the argument, so after this call isDonaska no longer meets a null.
     */
    public void setDonaska(boolean donaska) {
        this.donaska = donaska;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public void setIdMediaTyp(Integer idMediaTyp) {
        this.idMediaTyp = idMediaTyp;
    }

    public void setIne(String ine) {
        this.ine = ine;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setKontakt(String kontakt) {
        this.kontakt = kontakt;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMainMedia(String mainMedia) {
        this.mainMedia = mainMedia;
    }

    public void setMdate(Date mdate) {
        this.mdate = mdate;
    }

    public void setNazov(String nazov) {
        this.nazov = nazov;
    }

    public void setObrazok(String obrazok) {
        this.obrazok = obrazok;
    }

    /**
     * Boxes the argument like setDonaska does, so isOsobnyOdber then unboxes a set value.
     */
    public void setOsobnyOdber(boolean osobnyOdber) {
        this.osobnyOdber = osobnyOdber;
    }

    public void setOtvaracieHodiny(String otvaracieHodiny) {
        this.otvaracieHodiny = otvaracieHodiny;
    }

    /**
     * Setting only one coordinate still leaves getLatLng returning null until the other is set
     * too.
     */
    public void setPolohaLat(Double polohaLat) {
        this.polohaLat = polohaLat;
    }

    public void setPolohaLon(Double polohaLon) {
        this.polohaLon = polohaLon;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    @SerializedName("nazov")
    @Expose
    public String nazov;

    @SerializedName("info")
    @Expose
    public String info;

    @SerializedName("ine")
    @Expose
    public String ine;

    @SerializedName("id_media_typ")
    @Expose
    public Integer idMediaTyp;

    @SerializedName("web")
    @Expose
    public String web;

    /**
     * Private, like several fields below, so it is reached only through its getter and setter,
     * while public fields such as nazov can also be written directly.
     */
    @SerializedName("id_kategoria")
    @Expose
    private Integer idKategoria;

    /**
     * Gson turns the cdate value into a Date using whatever date format the Gson instance is
     * configured with.
     */
    @SerializedName("cdate")
    @Expose
    public Date cdate;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("telefon")
    @Expose
    public String telefon;

    @SerializedName("id_lang")
    @Expose
    public String idLang;

    @SerializedName("obrazok")
    @Expose
    private String obrazok;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("cesta")
    @Expose
    public String cesta;

    /**
     * Boxed Boolean, so an absent key stays null; isOsobnyOdber unboxes it.
     */
    @SerializedName("osobny_odber")
    @Expose
    private Boolean osobnyOdber;

    @SerializedName("donaska")
    @Expose
    private Boolean donaska;

    /**
     * Read through getMainMedia, which substitutes cesta when this is null or empty; getCesta
     * returns cesta without that fallback.
     */
    @SerializedName("main_media")
    @Expose
    private String mainMedia;

    /**
     * Float from the avg_hodnotenie key; a missing key leaves it null, so callers of getHodnotenie
     * must handle null before unboxing.
     */
    @SerializedName("avg_hodnotenie")
    @Expose
    private Float hodnotenie;

    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("kontakt")
    @Expose
    public String kontakt;

    /**
     * The JSON key is otvaracie, not the field name.
     */
    @SerializedName("otvaracie")
    @Expose
    private String otvaracieHodiny;

    @SerializedName("slogan")
    @Expose
    public String slogan;

    @SerializedName("symbol")
    @Expose
    private String symbol;

    @SerializedName("mdate")
    @Expose
    public Date mdate;

    /**
     * Latitude and longitude arrive as separate keys, and both must be present for getLatLng. For
     * example, 48.1 and 17.1 give LatLng(48.1, 17.1), while 48.1 with no poloha_lon key gives
     * null.
     */
    @SerializedName("poloha_lat")
    @Expose
    public Double polohaLat;
    @SerializedName("poloha_lon")
    @Expose
    public Double polohaLon;
}
