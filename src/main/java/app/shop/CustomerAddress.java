/*
 * Holds one address record with coordinates and an owning customer id. Each field is marked
 * @Expose and tied to a JSON key by @SerializedName, and the class offers plain getters and
 * setters and Java Serializable support.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CustomerAddress implements Serializable {
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("adresa")
    public String adresa;

    @Expose
    @SerializedName("psc")
    public String psc;

    /**
     * lon and lat are boxed Doubles, so a record without coordinates holds null here rather than
     * 0.0; unboxing either one to double without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("lon")
    public Double lon;
    @Expose
    @SerializedName("lat")
    public Double lat;

    @Expose
    @SerializedName("id_zakaznik")
    public Integer idZakaznik;

    public String getAdresa() {
        return adresa;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIdZakaznik() {
        return idZakaznik;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getPsc() {
        return psc;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdZakaznik(Integer idZakaznik) {
        this.idZakaznik = idZakaznik;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setPsc(String psc) {
        this.psc = psc;
    }
}
