/*
 * Describes one delivery zone read by Gson, with an id, a name, a psc and a cena. The getters and
 * setters only read and write the public fields.
 */
package app.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryZone implements Serializable {
    public Double getCena() {
        return cena;
    }

    public Integer getId() {
        return id;
    }

    public String getNazov() {
        return nazov;
    }

    public String getPsc() {
        return psc;
    }

    public void setCena(Double cena) {
        this.cena = cena;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNazov(String nazov) {
        this.nazov = nazov;
    }

    public void setPsc(String psc) {
        this.psc = psc;
    }

    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("nazov")
    @Expose
    public String nazov;

    @SerializedName("psc")
    @Expose
    public String psc;

    @SerializedName("cena")
    @Expose
    public Double cena;
}
