/*
 * Holds one catalog entry that Gson fills from JSON: the @SerializedName keys map snake_case names
 * onto the Java fields, and fields without one are matched by their Java name. The fields are
 * public and are also mirrored one to one by getters and setters, so both routes reach the same
 * state. getLatLng joins the two coordinate fields into one map position. isPredajca and isProdukt
 * sort an entry by testing typ against fixed words.
 */
package app.shop;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class CatalogItem implements Serializable{

    /**
     * LatLng takes primitive doubles, so unboxing a missing coordinate would throw; returning null
     * when either one is absent avoids that. Callers must handle the null case.
     */
    public LatLng getLatLng(){
       if (polohaLat==null || polohaLon==null) return null;
        return new LatLng(polohaLat,polohaLon);
    }

    public Date getCdate() {
        return cdate;
    }

    public Double getCena() {
        return cena;
    }

    public Double getCenaZlava() {
        return cenaZlava;
    }

    public Integer getId() {
        return id;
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

    public Integer getKategoriaId() {
        return kategoriaId;
    }

    public Integer getKategoriaPovoleny() {
        return kategoriaPovoleny;
    }

    public String getKategoriaSymbol() {
        return kategoriaSymbol;
    }

    public String getMainMedia() {
        return mainMedia;
    }

    public Date getMdate() {
        return mdate;
    }

    public String getNazov() {
        return nazov;
    }

    public Double getPolohaLat() {
        return polohaLat;
    }

    public Double getPolohaLon() {
        return polohaLon;
    }

    public Integer getPovoleny() {
        return povoleny;
    }

    public String getPredajcaNazov() {
        return predajcaNazov;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getStav() {
        return stav;
    }

    public String getTyp() {
        return typ;
    }


    /**
     * The comparison ignores case, so "Predajca" and "PREDAJCA" both match. typ must be non-null,
     * since getTyp() is dereferenced directly.
     */
    public boolean isPredajca(){
        return  this.getTyp().equalsIgnoreCase("predajca");
    }

    /**
     * Same rule as isPredajca: the test ignores case and needs a non-null typ. An entry whose typ
     * is neither word makes both methods return false.
     */
    public boolean isProdukt(){
        return  this.getTyp().equalsIgnoreCase("produkt");
    }




    public void setCdate(Date cdate) {
        this.cdate = cdate;
    }

    public void setCena(Double cena) {
        this.cena = cena;
    }

    public void setCenaZlava(Double cenaZlava) {
        this.cenaZlava = cenaZlava;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdLang(String idLang) {
        this.idLang = idLang;
    }

    public void setIdMedia(Integer idMedia) {
        this.idMedia = idMedia;
    }

    public void setIdStav(Integer idStav) {
        this.idStav = idStav;
    }

    public void setKategoriaId(Integer kategoriaId) {
        this.kategoriaId = kategoriaId;
    }

    public void setKategoriaPovoleny(Integer kategoriaPovoleny) {
        this.kategoriaPovoleny = kategoriaPovoleny;
    }

    public void setKategoriaSymbol(String kategoriaSymbol) {
        this.kategoriaSymbol = kategoriaSymbol;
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

    public void setPolohaLat(Double polohaLat) {
        this.polohaLat = polohaLat;
    }

    public void setPolohaLon(Double polohaLon) {
        this.polohaLon = polohaLon;
    }

    public void setPovoleny(Integer povoleny) {
        this.povoleny = povoleny;
    }

    public void setPredajcaNazov(String predajcaNazov) {
        this.predajcaNazov = predajcaNazov;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setStav(String stav) {
        this.stav = stav;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public Integer id;
    public String typ;
    public Integer idStav;
    public String stav;
    public String nazov;
    public String slogan;
    /**
     * The pair is read from separate keys and is only joined into a LatLng by getLatLng.
     */
    @SerializedName("poloha_lat")
    public Double polohaLat;
    @SerializedName("poloha_lon")
    public Double polohaLon;
    /**
     * Numeric fields are boxed, so a key missing from the JSON leaves them null rather than zero;
     * unbox them only after a null check.
     */
    public Double cena;
    @SerializedName("cena_zlava")
    public Double cenaZlava;
    @SerializedName("id_media")
    public Integer idMedia;
    @SerializedName("main_media")
    public String mainMedia;
    @SerializedName("k_id")
    public Integer kategoriaId;
    @SerializedName("k_symbol")
    public String kategoriaSymbol;
    @SerializedName("id_lang")
    public String idLang;
    public Integer povoleny;
    @SerializedName("k_povoleny")
    public Integer kategoriaPovoleny;
    public Date cdate;
    public Date  mdate;
    @SerializedName("predajca_nazov")
    public String predajcaNazov;
}
